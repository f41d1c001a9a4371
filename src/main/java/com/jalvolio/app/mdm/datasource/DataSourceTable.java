/*
 * Lists data sources with only two columns: display name and the internal flag.
 */
package com.jalvolio.app.mdm.datasource;

import com.jalvolio.model.mdm.DataSource;

public class DataSourceTable extends com.jalvolio.app.datasource.DataSourceTable {
	  protected void addColumns() {
	    	addColumn(DataSource.DISPLAY_NAME, true);
	   	 	addColumn(DataSource.IS_INTERNAL);
	     }	
}
