package com.jalvolio.app.gateway.org;

import com.jalvolio.app.admin.batchupload.GenericBatchUploadDefinitionForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessor;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the addresses of organizations: a row finds its organization by code and its address by
 * the data source app id. An organization has one primary address at most.
 */
public class OrganizationAddressBatchProcessor
	extends ObjectBasedBatchProcessor
{
	/**
	 * Sets the number of rows committed together; a batch size of zero or less leaves the batch
	 * update settings unchanged.
	 * 
	 * @param batchSize number of rows per batch
	 */
	protected void init(int batchSize)
	{
		if (batchSize > 0)
		{
			setSupportBatchUpdates(true);
			setBatchSize(batchSize);
		}
	}

	@Override
	public Message getName()
	{
		return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(Organization.DEFINITION.getName() + " " + OrganizationAddress.DEFINITION.getName());
	}

	@Override
	public BatchUploadDefinitionForm createUploadDefinitionForm()
	{
		return new GenericBatchUploadDefinitionForm();
	}

	@Override
	public BusinessObjectDefinition getBusinessObjectDefinition()
	{
		return OrganizationAddress.DEFINITION;
	}

	@Override
	public List<BatchUploadColumnDefinition> getDefaultColumns()
	{
		List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
		addColumn(columns, "Organization Code", OrganizationAddress.organization().code(), "lookup");
		addColumn(columns, "Type", OrganizationAddress.TYPE);
		addColumn(columns, "Street 1", OrganizationAddress.STREET1);
		addColumn(columns, "Street 2", OrganizationAddress.STREET2);
		addColumn(columns, "City", OrganizationAddress.CITY);
		addColumn(columns, "State", OrganizationAddress.state().shortName());
		addColumn(columns, "Country Code", OrganizationAddress.country().countryCode());
		addColumn(columns, "Postal Code", OrganizationAddress.POSTAL_CODE);
		addColumn(columns, "Primary", OrganizationAddress.PRIMARY);
		addColumn(columns, "Data Source App ID", OrganizationAddress.DATA_SOURCE_APP_ID, "lookup");
		return columns;
	}

	@Override
	protected void validateObject(Persistent object) throws ValidationException
	{
		super.validateObject(object);
		List<Message> errors = new ArrayList<Message>();
		validatePrimary((OrganizationAddress) object, errors);
		if (!errors.isEmpty())
		{
			throw new ValidationException(errors);
		}
	}

	/**
	 * Adds an error when the address is primary and another address of its organization is too.
	 * 
	 * @param address the address of a row
	 * @param errors the errors found
	 */
	protected void validatePrimary(OrganizationAddress address, List<Message> errors)
	{
		if (!Boolean.TRUE.equals(address.isPrimary()) || address.getOrganization() == null)
		{
			return;
		}
		for (OrganizationAddress other : address.getOrganization().getAddresses())
		{
			if (!other.equals(address) && Boolean.TRUE.equals(other.isPrimary()))
			{
				errors.add(MessageVSM.ONLY_ONE_PRIMARY_ADDRESS_ALLOWED.args(address.getOrganization().getName()));
				return;
			}
		}
	}
}
