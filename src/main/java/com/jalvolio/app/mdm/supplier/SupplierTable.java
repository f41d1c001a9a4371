package com.jalvolio.app.mdm.supplier;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.DataSource;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.misc.BaseSelectField;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableColumn;

public class SupplierTable extends BaseTable
{
	private static final Logger s_log = Logger.getLogger(SupplierTable.class.getName());
	private Supplier _callerSupplier = null;
	private DataSource _callerSupplierDataSource = null;

	public SupplierTable()
	{
		super(Supplier.DEFINITION);

		addColumn(Supplier.ID);
		addColumn(Supplier.COMPANY_NAME, true);
		addColumn(Supplier.LEGAL_NAME);
		addColumn(Supplier.STATUS, false);
		addColumn(Supplier.DATA_SOURCE, false);
		addColumn(Supplier.VSM_ID);
		addColumn(Supplier.DUPLICATE_OF);

		addColumn(Supplier.legalAddress().street1());
		addColumn(Supplier.legalAddress().city());
		addColumn(Supplier.legalAddress().state(), false);

		addColumn(Supplier.legalAddress().country().countryCode(), Address.COUNTRY.getColumnLabel(), false);
		addColumn(Supplier.legalAddress().postalCode());
		addColumn(Supplier.legalAddress().country().region(), false);
        addColumn(Supplier.LINKING_STATUS, false);
        
		// Rows with no data source show the same label as the manually-entered search option.
		setNullText(Supplier.DATA_SOURCE, MessageVSM.MANUALLY_ENTERED);

		// override the paging config of the parent class 'this' instance will override the defaults
		setPreserveSelectionsAcrossPages(true);
		setSelectAllRowsThreshold(500);
	}

	public void setCallerSupplier(Supplier supplier)
	{
		_callerSupplier = supplier;
	}

	public void setCallerSuppplierDataSource(DataSource source)
	{
		_callerSupplierDataSource = source;
	}

	/**
	 * Filters must be added to the query before search(query, false) runs it. Descendant pruning
	 * works on the rows that search loads.
	 */
	public <E extends Persistent> void search(ObjectQuery<E> query)
	{
		// If user is searching for 'Manually Entered' then we must use the IS NULL criteria when calling DB
		query = modifyForManuallyEntered(query);
		
		if (_callerSupplier != null)
		{
			// Add the data source to the query - otherwise we get suppliers from any source
			query = query.and(Supplier.DATA_SOURCE.isEqualTo(_callerSupplierDataSource));
		}
		
		/**
		 * Must set show logical deletes on the query if it is not set - we call search instead of append here, and the parent
		 * table logic does it on loadData().
		 */
		if (getRowLevelSecurity() != null && getRowLevelSecurity().getShowLogicalDeletes())
		{
			query.setShowLogicalDeletes(true);
		}
		
		if (MessageVSM.DISCONTINUED.equals(query.getName()))
		{
			query.setShowLogicalDeletes(true);
		}

		/*
		 *  Get the rows.
		 *  Will set super.getObjectQuery() as well as paging
		 */
		search(query, false);

		if (_callerSupplier != null)
		{
			int n = getRowCount();
			int checkedCount = 0;

			/*
			 * Remove the descendants of the caller supplier from the rows.  Removing rows reloads the row set, so we repeat
			 * until all of the remaining rows have been checked.
			 */

			while (n > 0 && n > checkedCount)
			{
				// Rows below lastCheckedCount are already known to be kept, so each pass scans
				// only the rest, from the top index down. Example: with 5 rows where rows 4 and 1
				// are descendants, the pass removes 4 and 1 and keeps 3, 2 and 0. That gives
				// checkedCount 3 and n 3, so the loop ends.
				int lastCheckedCount = checkedCount;
				for (int i = n - 1; i >= lastCheckedCount; i--)
				{
					Supplier sup = (Supplier) getObject(i);
					boolean isChild = sup.isDescendant(_callerSupplier);
					if (isChild)
					{
						removeRow(i);
					}
					else
					{
						checkedCount++;
					}
				}
				n = getRowCount();
			}
		}

		// Do not allow creating a supplier using master data criteria
		if (MessageVSM.MASTER_DATA.equals(query.getName()))
		{
			removeInsertAction();
		}
	}

	/**
	 * A null value at index 0 means nothing was chosen. A null value at any later index is the
	 * manually-entered option added in createSearchControl, so the query gains DATA_SOURCE IS
	 * NULL.
	 */
	private ObjectQuery modifyForManuallyEntered(ObjectQuery query)
	{
		BaseTableColumn col = getColumn(Supplier.DATA_SOURCE);
		if (col != null)
		{
			SelectControl dataSourceSearchCtrl = (SelectControl) col.getSearchControl();
			if (dataSourceSearchCtrl != null)
			{
				Object val = dataSourceSearchCtrl.getValue();
				BaseSelectField sel = dataSourceSearchCtrl.getControl();
				int idx = sel.getSelectedIndex();

				// If they selected manually entered option, then we change to IS NULL
				if (val == null && idx > 0)
				{
					query = query.and(Supplier.DATA_SOURCE.isNull());
				}
			}
		}
		return query;
	}

	public FormControl createSearchControl(Attribute attribute)
	{
		FormControl result = null;
		if (attribute.getName().equals(Supplier.DATA_SOURCE.getName()))
		{
			DataSource ds = null;
			// The caller supplier's own data source takes precedence over the one in row-level
			// security.
			if (_callerSupplier != null)
			{
				ds = _callerSupplier.getDataSource();
			}
			else
			{
				ds = getDataSource();
			}
			
			if (ds != null)
			{
				// There is special security set on this table.. it is not master data, so we can be sure of the DS
				SelectControl sel = new SelectControl();
				sel.addOption(ds);
				// With a single known source, no null option is offered, so manually entered
				// suppliers cannot be searched for.
				sel.setDisplayNullOption(false);
				result = sel;
			}
			else
			{
				/*
				 * We need to add the NULL option so a user can search for suppliers that were manually entered,
				 * i.e. not from an external source.
				 */
				result = getCellProvider().createSearchControl(this, attribute);
				((SelectControl) result).addOption(null, MessageVSM.MANUALLY_ENTERED);
			}
		}
		else
		{
			result = getCellProvider().createSearchControl(this, attribute);
		}
		return result;
	}

	/**
	 * Sets the data source on the new supplier when this table is restricted to an internal data source.
	 */
	protected BaseForm createDefaultForm(Persistent object)
	{
		DataSource dataSource = getDataSource();
		
		// Only internal data sources are preset on a new supplier. Otherwise the object is left
		// unchanged.
		if (dataSource != null && dataSource.isIsInternal()) 
		{
				Supplier supplier = (Supplier) object;
				supplier.setDataSource((com.jalvolio.model.mdm.DataSource) dataSource);
		}
		return super.createDefaultForm(object);
	}

	public DataSource getDataSource()
	{
		if (getRowLevelSecurity() != null)
		{
			return getDataSource(getRowLevelSecurity().getWhere());
		}
		else
		{
			return null;
		}
	}

	private DataSource getDataSource(Expression where)
	{
		if (where == null)
		{
			return null;
		}

		// For AND and OR, the first data source found is returned, searching the left side before
		// the right.
		if (where.getOperator() == Operator.AND || where.getOperator() == Operator.OR)
		{
			DataSource ds = getDataSource((Expression) where.getLeft());
			if (ds != null)
			{
				return ds;
			}
			ds = getDataSource((Expression) where.getRight());
			if (ds != null)
			{
				return ds;
			}
			return null;
		}

		Object left = where.getLeft();

		if (left.equals(Supplier.RECORD_STATE))
		{
			int recordState = (Integer) where.getRight();
			if (where.getOperator().equals(Operator.EQUAL_TO))
			{
				if (recordState != 0)
				{
					return null;
				}
			}
			else
			{
				if (recordState == 0)
				{
					return null;
				}
			}
		}

		if (left.equals(Supplier.dataSource().id()) || left.equals(Supplier.DATA_SOURCE))
		{
			// -1 marks a right-hand value that is neither a DataSource nor a Long, and no lookup
			// is done then.
			long dsId = -1;
			if (where.getRight() instanceof DataSource)
			{
				dsId = ((DataSource) where.getRight()).getId();
			}
			else if (where.getRight() instanceof Long)
			{
				dsId = ((Long) where.getRight()).longValue();
			}

			if (dsId != -1)
			{
				try
				{
					DataSource dataSource = DataSource.findByKey(dsId);
					return dataSource;
				}
				catch (NoSuchObjectException e)
				{
					// An unknown id is logged and treated as no data source, not as an error.
					s_log.error(e);
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * Returns true if the record state should be initialized to the active state (0).
	 * This will be true unless the record state restriction in the rowLevelSecurity
	 * expression excludes the active state.
	 */
	public boolean isRecordStateActive()
	{
		if (getRowLevelSecurity() != null)
		{
			return checkRecordState(getRowLevelSecurity().getWhere(), 0);
		}
		else
		{
			return true;
		}
	}

	/**
	 * A null condition allows the state. AND needs both sides to allow it, OR needs either side.
	 * Any operator other than EQUAL_TO counts as "not equal". Example: "state = 1" or "state <> 0"
	 * rejects 0, while "state = 0 OR state = 2" accepts it.
	 */
	private boolean checkRecordState(Expression where, Integer recordState)
	{
		if (where == null)
		{
			return true;

		}
		if (where.getOperator() == Operator.AND)
		{
			return checkRecordState((Expression) where.getLeft(), recordState) && checkRecordState((Expression) where.getRight(),
					recordState);
		}
		if (where.getOperator() == Operator.OR)
		{
			return checkRecordState((Expression) where.getLeft(), recordState)
					|| checkRecordState((Expression) where.getRight(),
					recordState);
		}

		Object left = where.getLeft();

		if (left.equals(Supplier.RECORD_STATE))
		{
			int recordStateValue = (Integer) where.getRight();
			if (where.getOperator().equals(Operator.EQUAL_TO))
			{
				if (!recordState.equals(recordStateValue))
				{
					return false;
				}
			}
			else
			{
				if (recordState.equals(recordStateValue))
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Edit-all is always turned off for supplier tables.
	 */
	protected boolean isEditAllApplicable()
	{
		return false;
	}
}
