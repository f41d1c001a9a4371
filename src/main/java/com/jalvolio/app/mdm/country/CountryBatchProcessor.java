/*
 * Batch processor for inserting and updating Country records from uploaded files. It names itself
 * from the Country definition, targets that definition, supplies its own upload definition form
 * and builds a default column layout. The last default column maps a currency code through the
 * country's currency relation and carries a default value.
 */
package com.jalvolio.app.mdm.country;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryBatchProcessor extends GenericInsertUpdateBatchProcessor
{

	@Override
	public Message getName()
	{
		return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(Country.DEFINITION.getName());
	}

	@Override
	public BusinessObjectDefinition getBusinessObjectDefinition()
	{
		return Country.DEFINITION;
	}
	
	public BatchUploadDefinitionForm createUploadDefinitionForm()
	{
		return new CountryBatchUploadDefinitionForm();
	}

	@Override
	public List<BatchUploadColumnDefinition> getDefaultColumns()
	{
		List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
		// Columns are appended in this order: Code, Name, ISO3Code, RegionCode, CountryCode, then
		// CurrencyCode.
		addColumn(columns, "Code", Country.NUMERICAL_CODE);
		addColumn(columns, "Name", Country.NAME);
		addColumn(columns, "ISO3Code", Country.ISO3_CODE);
		addColumn(columns, "RegionCode", Country.region().code());
		// CountryCode is the only column here given the extra "lookup" argument.
		addColumn(columns, "CountryCode", Country.COUNTRY_CODE, "lookup");
		// Built by hand instead of through addColumn so it can carry a default value. Its position
		// is columns.size() before the add, which is 5, the count of columns already in the list.
		// The attribute name is the full path of the currency's code attribute, the usage is
		// "update", and the default is "USD".
		BatchUploadColumnDefinition column = BatchUploadColumnDefinition.DEFINITION.newInstance();
		column.setColumnLabel("CurrencyCode");
		column.setAttributeName(Country.currency().currencyCode().getFullName());
		column.setColumnUsage("update");
		column.setColumnPosition(columns.size());
		column.setDefaultValue("USD");
		columns.add(column);
		return columns;
	}

}
