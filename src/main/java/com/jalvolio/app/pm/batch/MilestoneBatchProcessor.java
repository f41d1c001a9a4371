package com.jalvolio.app.pm.batch;

import com.jalvolio.batch.generic.ObjectBasedBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the milestones of projects (see ObjectBasedBatchProcessor). A row names the milestone's
 * project by the project's attributes (project.name, project.id); the values a
 * milestone's tasks give it are not uploaded.
 */
public class MilestoneBatchProcessor extends ObjectBasedBatchProcessor
{
	/**
	 * @return the names of the attributes the milestone's tasks set: its status and its scheduled
	 *         and projected dates
	 */
	public static List<String> getBatchUploadAttributesToHide()
	{
		return Arrays.asList("status", "scheduledStartDate", "scheduledEndDate", "projectedStartDate", "projectedEndDate");
	}

	@Override
	public Message getName()
	{
		return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(Milestone.DEFINITION.getName());
	}

	/**
	 * The milestone is found by its name and its project's name.
	 */
	@Override
	public List<BatchUploadColumnDefinition> getDefaultColumns()
	{
		List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
		addColumn(columns, "Name", Milestone.NAME, "lookup");
		addColumn(columns, "Project", Milestone.project().name(), "lookup");
		addColumn(columns, "Type", Milestone.TYPE);
		addColumn(columns, "Description", Milestone.DESCRIPTION);
		addColumn(columns, "Actual Start Date", Milestone.ACTUAL_START_DATE);
		addColumn(columns, "Actual End Date", Milestone.ACTUAL_END_DATE);
		return columns;
	}

	/**
	 * Checks the row (see {@link #validate()}) before it is loaded.
	 */
	@Override
	protected void uploadRow(UploadRow row) throws UploadRowErrorException, UploadRowSkippedException
	{
		try
		{
			setValuesByIndexOrLabel(row.getValuesByIndexOrLabel());
			getValuesByAttributeName();
			validate();
		}
		catch (RMException e)
		{
			throw new UploadRowErrorException(e);
		}
		super.uploadRow(row);
	}

	/**
	 * Checks the current row: it names the project of the milestone.
	 *
	 * @throws RMException if it names none or one that is not found
	 */
	public void validate() throws RMException
	{
		HashMap<String, Object> values = new HashMap<String, Object>(getLookupValuesByAttributeName());
		values.putAll(getUpdateValuesByAttributeName());
		if (getObject(values, Project.DEFINITION, "project", false) == null)
		{
			throw new RMException(Message.NO_OBJECT_FOUND.args(Project.DEFINITION.getName()));
		}
	}

	/**
	 * Finds the object a row names through a reference by the row's values of the attributes
	 * under the reference's name (for "project": project.name, project.id, ...).
	 *
	 * @param allAttributes the values of the row, by attribute name
	 * @param objectDefinition the definition of the object referenced
	 * @param attributeBaseName the name of the reference
	 * @param showAllRecordStates whether a logically deleted object is found too
	 * @return the object, <code>null</code> if the row names none or not one is found
	 */
	protected Persistent getObject(Map<String, Object> allAttributes, BusinessObjectDefinition<?> objectDefinition, String attributeBaseName,
			boolean showAllRecordStates)
	{
		ObjectQuery<? extends Persistent> query = objectDefinition.select();
		query.setShowLogicalDeletes(showAllRecordStates);
		boolean named = false;
		for (Map.Entry<String, Object> value : allAttributes.entrySet())
		{
			if (value.getKey().startsWith(attributeBaseName + ".") && value.getValue() != null)
			{
				Attribute attribute = objectDefinition.getAttribute(value.getKey().substring(attributeBaseName.length() + 1));
				query = query.where(attribute.isEqualTo(attribute.getType().toValue(value.getValue())));
				named = true;
			}
		}
		List<? extends Persistent> objects = named ? query.execute() : null;
		return objects != null && objects.size() == 1 ? objects.get(0) : null;
	}

	/**
	 * Carries out a data action on a milestone through its form, if the user may; a delete action
	 * deletes it without asking.
	 *
	 * @throws RMException if the user may not or the action fails
	 */
	protected void performDataAction(DataAction action, Persistent persistent) throws RMException, ValidationException
	{
		BaseForm form = FormManager.getFormManager(persistent.getDefinition()).createDefaultForm();
		form.setServiceRequest(true);
		form.setObject(persistent);
		action.setForm(form);
		if (!action.isAllowed() || !action.isEnabledFor(persistent))
		{
			throw new RMException(Message.OPERATION_NOT_ALLOWED.args(persistent.getDefinition().getPlural()));
		}
		if (action instanceof DeleteAction)
		{
			form.doDelete();
		}
		else
		{
			action.actionPerformed(null);
		}
	}
}
