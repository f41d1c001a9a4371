package com.jalvolio.app.mdm.supplier.integration;

import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceService;

/**
 * The processor of the suppliers of the data sources of the internal (suite) applications:
 * Sourcing, Contract Management and Supplier Lifecycle Management. A supplier saved in one of them
 * gives its trusted attributes to its master record and is sent to the subscribers of its data
 * source; the copy of a master in one of them is made from the master's values.
 */
public class InternalDataSourceSupplierProcessor extends AbstractDataSourceSupplierProcessor
{
	/**
	 * Copies the trusted attributes of a supplier linked to a master onto the master, processed then
	 * as a saved master is (its copies are updated), then sends the supplier to the subscribers of
	 * its data source.
	 */
	@Override
	public void process(Supplier supplier) throws Exception
	{
		Supplier masterRecord = supplier.getMasterRecord();
		if (masterRecord != null && copyTrustedAttributes(supplier, masterRecord))
		{
			PersistenceService.getInstance().saveOrUpdate(masterRecord);
			PersistenceService.getInstance().commit();
			DataSourceProcessorManager.getInstance().process(masterRecord);
		}
		writeToQueue(supplier);
	}

	/** The copy of a master is a clone of it in the data source, with the master's values. */
	@Override
	public Supplier create(Supplier masterSupplier, DataSource targetDataSource) throws Exception
	{
		return clone(masterSupplier, targetDataSource);
	}

	@Override
	public boolean update(Supplier masterSupplier, Supplier targetSupplier) throws Exception
	{
		updateSupplier(masterSupplier, targetSupplier);
		return true;
	}
}
