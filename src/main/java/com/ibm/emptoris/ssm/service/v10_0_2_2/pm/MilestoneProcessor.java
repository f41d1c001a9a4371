/*
 * Creates, updates and deletes project milestones from a web-service Milestone request by passing
 * each one through the inner MilestoneServiceBatchProcessor, a MilestoneBatchProcessor run on one
 * row. addKeyAttributes decides which request values act as lookup keys. The inner processor's
 * validateCreateOrUpdate replaces project values with project ids before the inherited batch
 * validation runs. update can fill a null type, name and project from the stored milestone before
 * the row is uploaded, and delete runs the definition's delete data action unless the milestone is
 * already deleted.
 */
package com.ibm.emptoris.ssm.service.v10_0_2_2.pm;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.ServiceUploadRow;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.v10_0_2_2.type.converter.ConverterFactory;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key.MilestoneKey;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key.ProjectKey;
import com.jalvolio.app.pm.batch.MilestoneBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.DataActionManager;

import java.util.List;
import java.util.Map;

public class MilestoneProcessor extends WebServiceProcessor{
		
	// Milestone Object handle
	private Milestone _pmMilestone;

	/**
	 * Adapts the batch milestone upload to a single web-service request, sending row uploads back
	 * to the enclosing processor.
	 */
	private class MilestoneServiceBatchProcessor extends MilestoneBatchProcessor implements WebServiceBatchUpload {
		protected MilestoneServiceBatchProcessor() {
			this(true);
		}

		protected MilestoneServiceBatchProcessor(boolean ignoreNullFields) {
			// The flag is stored on the enclosing processor, not on this batch object, and the
			// definition is looked up by the enclosing processor's class name.
			MilestoneProcessor.this.setIgnoreNullFields(ignoreNullFields);
			setBusinessObjectDefinition((BusinessObjectDefinition)MetadataManager.getInstance().getType(MilestoneProcessor.this.getBusinessObjectDefinitionClassName()));
		}

		@Override
		protected Persistent getObject(Map<String, Object> allAttributes, BusinessObjectDefinition<?> objectDefinition, String attributeBaseName, boolean showAllRecordStates) {
			// An object already present under the attribute's base name is returned directly
			// instead of being looked up again.
			if(attributeBaseName != null && allAttributes.containsKey(attributeBaseName)) {
				return (Persistent)allAttributes.get(attributeBaseName);
			}
			return super.getObject(allAttributes, objectDefinition, attributeBaseName, showAllRecordStates);
		}

		@Override
		protected void performDataAction(DataAction action, Persistent persistent) throws RMException, ValidationException {
			super.performDataAction(action, persistent);
		}

		@Override
		public Long uploadRow() throws RMException {
			// Hands this processor, the column mapping and the lookup attributes to the enclosing
			// processor's performUpload.
			return MilestoneProcessor.this.performUpload(this, getColumnsByLabelOrIndex(), getLookupAttributes());
		}

		@Override
		public void uploadRow(ServiceUploadRow uploadRow) throws UploadRowErrorException, UploadRowSkippedException {
			setBatchSize(2);
			super.uploadRow(uploadRow);
		}

		// no validation is performed here
		@Override
		public void validate() throws RMException {}
		
		@Override
		protected void validateCreateOrUpdate(int isCreateOrUpdate ) throws RMException {
			// map the project value to its id for both update and lookup values, then drop the project entries
			MilestoneProcessor.this.setValueForBatchUploadPersistentObjectValidation(Milestone.PROJECT.getFullName(),
					Milestone.project().id().getFullName(), Project.ID,
					getUpdateValuesByAttributeName());
			// Applied to both update and lookup values so that both identify the project by id;
			// the project entries are then removed so the inherited validation sees only the id
			// form.
			MilestoneProcessor.this.setValueForBatchUploadPersistentObjectValidation(Milestone.PROJECT.getFullName(),
					Milestone.project().id().getFullName(), Project.ID,
					getLookupValuesByAttributeName());
			getUpdateValuesByAttributeName().remove(Milestone.PROJECT.getFullName());
			getLookupValuesByAttributeName().remove(Milestone.PROJECT.getFullName());			
			super.validateCreateOrUpdate(isCreateOrUpdate);			
		}
	}

	@Override
	protected List<Attribute> getHiddenAttributes() {
		// Fills the inherited list only while it is empty, so later calls return it without adding
		// duplicates; batch-hidden attributes plus audit and record-state fields are hidden.
		if(super.getHiddenAttributes().isEmpty()) {
			for(String attributeName: MilestoneBatchProcessor.getBatchUploadAttributesToHide()) {
				super.getHiddenAttributes().add(Milestone.DEFINITION.getAttribute(attributeName));
			}
			super.getHiddenAttributes().add(Milestone.CREATED_BY);
			super.getHiddenAttributes().add(Milestone.CREATION_DATE);
			super.getHiddenAttributes().add(Milestone.MODIFICATION_DATE);
			super.getHiddenAttributes().add(Milestone.RECORD_STATE);
		}
		return super.getHiddenAttributes();
	}
	
	@Override
	protected void addKeyAttributes() throws RMException {

		// With an internal id, the ID alone is the lookup key; for example, id 42 on an update
		// adds ID as a lookup and sends name and project as values to set.
		boolean useIdInLookup = ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getInternalId() != null;

		if (useIdInLookup) {
			addAttributeValue(Milestone.ID, ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getInternalId(), true);
		}

		// Without an id, name and project become lookup keys only on update; on create they are
		// plain values.
		boolean setAsLookup = !useIdInLookup && !isCreate();

		addAttributeValue(Milestone.NAME, ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getName(), setAsLookup);
		try {	
	        addAttributeValue(
				Milestone.PROJECT,
				(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getProject() == null) ? null: 
				((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getProject().resolve(false) , setAsLookup);
			} 
			catch (RMException rme) {
			throwAttributeResolveException(
				Milestone.PROJECT,				
				(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getProject() == null) ? "null": ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)
				getBusinessObjectKey()).getProject().getKeyIdentifier(),
				rme);
			} 
	}

	@Override
	protected WebServiceFormProcessor getWebServiceFormProcessor() {
		return _wsFromProcessor;
	}	

	/**
	 * Checks create authorization, then uploads with ignoreNullFields true and returns the id from
	 * the upload.
	 */
	public Long create() throws RMException {
		authorized4Create();
		return new MilestoneServiceBatchProcessor(true).uploadRow();
	}

	/**
	 * Any RMException while resolving or filling defaults is rethrown as UNABLE_2_UPDATE_BO,
	 * before any upload is attempted.
	 */
	public void update(boolean ignoreNullFields) throws RMException {

		try {	
			_pmMilestone = (Milestone)getBusinessObjectKey().resolve(false);
			//set blank/null values from match if set to
			if(ignoreNullFields) {
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getType() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).setType(_pmMilestone.getType());
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getName() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).setName(_pmMilestone.getName());
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).getProject() == null){
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone)getBusinessObjectKey()).setProject(ConverterFactory.getInstance().convert(_pmMilestone.getProject(), true, ProjectKey.class));
				}				
			}
		} 
		catch (RMException rme) {
			throw new RMException(MessageWS.UNABLE_2_UPDATE_BO.args(Milestone.DEFINITION.getSimpleName()), rme);
		}		
		// The upload runs outside the try block, so its errors propagate unwrapped.
		new MilestoneServiceBatchProcessor(ignoreNullFields).uploadRow();
	}

	public void delete() throws RMException  {
		Milestone milestone = (Milestone)getBusinessObjectKey().resolve(true);
		// An already deleted milestone is left as is; otherwise the definition's delete data
		// action runs through a default batch processor.
		if(!milestone.isDeleted()) {			
			new MilestoneServiceBatchProcessor().performDataAction(
				DataActionManager.getDataActionManager(getBusinessObjectDefinition()).createDelete(), milestone);
		}	
	}
	/**
	 * Binds the Milestone definition to the incoming request key.
	 */
	public MilestoneProcessor(MilestoneKey milestone) throws RMException{
		super(Milestone.DEFINITION, milestone);
	}	
}
