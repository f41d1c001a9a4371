/*
 * Uploads groups in bulk on top of the base group batch processor. It defines the upload columns,
 * validates each group and assigns a UUID when a group is created. After each row that created or
 * updated a group, it reloads that group by key and sends it to the user group sync service.
 * upload must run before uploadRow, because it sets the definition and key attribute that
 * uploadRow reads.
 */
package com.jalvolio.app.mdm.group;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.util.UuidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupBatchProcessor extends com.jalvolio.app.admin.batchupload.GroupBatchProcessor {

	private static Logger s_log = Logger.getLogger(GroupBatchProcessor.class.getName());

	private static final String EXTERNAL_VALUE = "External";
	private static final String INTERNAL_VALUE = "Internal";

	/**
	 * Set in upload and read in uploadRow; both are null until an upload has started.
	 */
	private BusinessObjectDefinition<? extends Persistent> _bod;
	private Attribute _keyAttribute;

	/**
	 * The "* " prefix marks only the name and type columns, the two that validation rejects when
	 * empty.
	 */
	public List<BatchUploadColumnDefinition> getDefaultColumns() {
		List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
		addColumn(columns, "* " + Message.NAME.getTranslatedText(), Group.NAME, "lookup");
		addColumn(columns, Message.DESCRIPTION.getTranslatedText(), new CustomAttribute(Group.DEFINITION, "DESCRIPTION"));
		addColumn(columns, "* " + Message.TYPE.getTranslatedText(), new CustomAttribute(Group.DEFINITION, "EXTERNAL"));
		addColumn(columns, MessageAdministration.APPLICATIONS.getTranslatedText(), Group.APPLICATIONS);
		addColumn(columns, MessageVSM.REMOTE_ID.getTranslatedText(), new CustomAttribute(Group.DEFINITION, "REMOTE_ID"));
		return columns;
	}

	/*
	 * In doCreateOrUpdate if we are creating (0) we create a UUID for every group created
	 */
	@Override
	protected String doCreateOrUpdate(Persistent object, int isCreateOrUpdate) throws RMException {
		AdfGroup group = (AdfGroup) object;
		// A UUID already present on the group, such as one that was uploaded, is kept; only a
		// missing one is generated.
		if (isCreateOrUpdate == 0) {
			String uuid = (String) group.getCustomValue("UUID");
			if (uuid == null) {
				uuid = UuidUtil.newUuid();
				group.setCustomValue("UUID", uuid);
			}
		}
		return super.doCreateOrUpdate(object, isCreateOrUpdate);
	}

	/*
	 * Validates the name, type, applications and remote ID of an uploaded group.
	 */
	protected void validateObject(Persistent object) throws ValidationException {
		// Errors are collected rather than thrown one at a time, so a row reports all its problems
		// in one ValidationException.
		List<Message> errors = new ArrayList<Message>();

		AdfGroup group = (AdfGroup) object;

		validateGroupName(group, errors);

		// Besides validating, this rewrites the EXTERNAL value in place to "Y" or "N", so the
		// stored value is not the uploaded text.
		validateGroupType(group, errors);

		// Returns the installed spelling of the application, or null when the value is blank or
		// not installed. Both of those cases reach the else branch below.
		String applications = validateApplications(group, errors);

		String remoteId = (String) group.getCustomValue("REMOTE_ID");

		if (applications != null) {
			// The check is an exact match, which is safe because validateApplications already
			// replaced the uploaded text with the installed name, so an upload of "esp" is
			// compared in that form.
			if (applications.equals("ESP") && (remoteId == null || remoteId.trim().isEmpty())) {
				errors.add(MessageVSM.REMOTE_ID_IS_REQUIRED_FOR_APP_GROUP.args(MessageVSM.SOURCING.getUnTranslatedText()));
			}

			// The length is measured on the untrimmed value, so 51 characters fail even if some
			// are spaces. Uniqueness is checked only within the same application.
			if (remoteId != null && !remoteId.trim().isEmpty()) {
				//maximum length check
				if (remoteId.length() > 50)
					errors.add(MessageVSM.GROUP_REMOTE_ID_MAX_LENGTH.args(50));

				// check if remote ID is unique for this application
				if (!isRemoteIdUnique(applications, remoteId, group))
					errors.add(MessageVSM.REMOTE_ID_HAS_TO_BE_UNIQUE);
			}
		} else {
			//remote IDs are only supported for groups with an application
			if (!(remoteId == null || remoteId.trim().isEmpty())) {
				errors.add(MessageVSM.REMOTE_ID_IS_NOT_SUPPORTED);
			}
		}

		if (!errors.isEmpty())
			throw new ValidationException(errors);
	}

	@Override
	public void upload(BatchUpload batchUpload) throws UploadException {
		//METADATA : set business object definition
		_bod = (BusinessObjectDefinition<? extends Persistent>) MetadataManager.getInstance().getType(
				batchUpload.getUploadDefinition().getObjectClassName());
		// The key attribute's type is used later to convert each row's key back into a typed
		// value.
		_keyAttribute = _bod.getKeyAttribute();
		super.upload(batchUpload);
	}

	/***********
	 * @see com.jalvolio.app.admin.batchupload.BaseBatchProcessor#uploadRow(com.jalvolio.file.upload.UploadRow)
	 *      Syncs each created or updated group after its row is uploaded.
	 */
	@Override
	protected void uploadRow(UploadRow uploadRow) throws UploadRowErrorException, UploadRowSkippedException {
		super.uploadRow(uploadRow);
		// Rows that neither created nor updated a group are not synced; failed rows already threw
		// in the superclass call.
		if (uploadRow.wasCreated() || uploadRow.wasUpdated()) {
			try {

				// The group is reloaded from storage by its converted key, so the sync uses the
				// saved id rather than the uploaded object.
				Object key = _keyAttribute.getType().toValue(uploadRow.getKey());
				Persistent source = (Persistent) ((BusinessObjectDefinition<?>) _bod).findByKey((Serializable) key);
				syncGroup((AdfGroup) source);

			} catch (NoSuchObjectException e) {
				// A group that cannot be found after saving turns this row into an error.
				throw new UploadRowErrorException(e);
			}
		}
	}

	private void validateGroupName(AdfGroup group, List<Message> errors) {
		String name = group.getName();

		if (name != null && !name.trim().isEmpty()) {
			// The group's own id is excluded, so an update may keep its current name.
			ObjectQuery<AdfGroup> query = AdfGroup.select().where(AdfGroup.NAME.isEqualTo(name)).and(AdfGroup.ID.isNotEqualTo(group.getId()));
			// Logically deleted groups count, so their names cannot be reused; the group updated does not.
			query.setShowLogicalDeletes(true);
			ObjectList<AdfGroup> adfGroups = query.execute();
			if (!adfGroups.isEmpty()) {
				errors.add(Message.THE_IS_ALREADY_IN_USE.args(name));
			}
		} else {
			errors.add(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(Message.NAME));
		}

		//name size
		int maxSize = AdfGroup.NAME.getSize();
		// A null name counts as length 0; the missing-value error above already covers it.
		int actualSize = name == null ? 0 : name.length();
		
		if (actualSize > maxSize) {
			errors.add(MessageVSM.VALUE_TOO_LARGE_OBJECT.args(AdfGroup.NAME.getName(), actualSize, maxSize));
		}
	}

	private void validateGroupType(AdfGroup group, List<Message> errors) throws ValidationException {
		String isExternal = (String) group.getCustomValue("EXTERNAL");

		// Blankness is tested on the trimmed text, but the comparison below is not trimmed, so "
		// External " is reported as invalid.
		if (isExternal != null && !isExternal.trim().isEmpty()) {

			boolean typeValid = false;
			if (isExternal.equalsIgnoreCase(EXTERNAL_VALUE)) {
				group.setCustomValue("EXTERNAL", "Y");
				typeValid = true;
			}

			if (!typeValid && isExternal.equalsIgnoreCase(INTERNAL_VALUE)) {
				group.setCustomValue("EXTERNAL", "N");
				typeValid = true;
			}

			if (!typeValid)
				errors.add(Message.INVALID_OBJECT_VALUE.args(Message.TYPE, isExternal));
		} else
			errors.add(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(Message.TYPE));

	}

	private String validateApplications(AdfGroup group, List<Message> errors) throws ValidationException {
		String applications = group.getApplications();

		// A blank value adds no error and returns null, meaning the group has no application.
		if (applications != null && !applications.trim().isEmpty()) {

			List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();

			// The first case-insensitive match wins, and the group is rewritten with the installed
			// spelling.
			for (SuiteApplicationDefinition app : installedApps) {
				if (applications.equalsIgnoreCase(app.getName())) {
					group.setApplications(app.getName());
					return app.getName();
				}
			}

			errors.add(MessageVSM.APPLICATION_NOT_INSTALLED.args(applications));
		}
		return null;
	}

	protected boolean isRemoteIdUnique(String app, String remoteId, AdfGroup newGroup) {

		// The list can hold nulls from groups without a remote ID; remoteId.equals(null) is false,
		// so those never clash.
		List<String> remoteIdsList = getGroupsCustomValueList(app, "REMOTE_ID", newGroup);
		boolean ret = true;

		for (String id : remoteIdsList)
			if (remoteId.equals(id))
				return false;

		return ret;
	}

	protected List<String> getGroupsCustomValueList(String app, String customAttribute, AdfGroup newGroup) {
		
		Long newId = newGroup.getId();
		
		List<String> valuesList = new ArrayList<String>();
		// Only groups with the same application whose REF starts with "Default.Root." are
		// compared, and the group itself is left out.
		ObjectQuery<AdfGroup> query = AdfGroup.DEFINITION
				.select()
				.where(
						AdfGroup.APPLICATIONS.isEqualTo(app)
								.and(AdfGroup.REF.startsWith("Default.Root.")))
				.and(AdfGroup.ID.isNotEqualTo(newId));

		// Logically deleted groups are included, so their remote IDs cannot be reused.
		query.setShowLogicalDeletes(true);
		ObjectList<AdfGroup> adfGroupList = query.execute();

		for (AdfGroup group : adfGroupList)
			valuesList.add((String) group.getCustomValue(customAttribute));

		return valuesList;
	}



	private void syncGroup(AdfGroup group) {

		// Generic groups are not synced. A sync failure is only logged, so the uploaded row still
		// counts as successful.
		if (!(group.isGeneric())) {
			try {
				VSMDataSyncHelper.getInstance().getUserGroupSyncService().sync(group.getId().toString(), SyncAction.CREATE);
			} catch (SynchronizationException e) {
				s_log.error("failed syncing group " + group.getName() + "(" + group.getId() + ")", e);
			}
		}
	}
}
