package com.jalvolio.app.mdm.category;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.table.BaseTable;

/**
 * Table sub-module for categories. Besides the queries of the roles it lists the categories of
 * each data source, the master first: the category table takes the data source of a new category,
 * and whether all rows may be edited at once, from the query it runs.
 */
public class CategorySubModule extends TableSubModule
{
	public CategorySubModule(ModuleWithSubModules module)
	{
		super(module, Category.DEFINITION);
	}

	@Override
	protected BaseTable createTable()
	{
		BaseTable table = Category.DEFINITION.createDefaultTable();
		for (DataSource ds : DataSource.getDataSourcesWithSubscriptionOptions(Category.DEFINITION, false, true))
		{
			ObjectQuery<Category> fromQuery = Category.select().where(Category.dataSource().id().isEqualTo(ds.getId())).orderBy(Category.NAME);
			fromQuery.setName(MessageVSM.FROM_SOURCE.args(ds));
			table.addQuery(fromQuery);
		}
		return table;
	}
}
