package com.jalvolio.app.mdm.country;

import com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm;

/**
 * The batch upload definition form of countries: the master data definition form; countries have
 * no data source and no search index, so neither option is shown.
 */
public class CountryBatchUploadDefinitionForm extends BatchUploadDefinitionForm
{
}
