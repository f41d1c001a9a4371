package com.ibm.melnenix.ssm.indexserver.ui;

import com.ibm.melnenix.ssm.indexserver.ui.action.EnableSearchIndexAction;
import com.ibm.melnenix.ssm.indexserver.ui.action.ReloadSolrCoreAction;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.SearchIndex;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.TableRow;

public class SearchIndexTable extends BaseTable {
	
	  public SearchIndexTable() {
		    super(SearchIndex.DEFINITION);
		    addColumn(SearchIndex.ENTITY_TYPE, true);
		    addColumn(SearchIndex.ROW_COUNT);
		    addColumn(SearchIndex.PERCENT_COMPLETE);
		    addColumn(SearchIndex.MODIFICATION_DATE);
		    addColumn(SearchIndex.STATUS);
		    // Rows come from existing indexes, so insert, delete and other non-standard actions
		    // are hidden. Only enable/disable and reload are offered.
		    getInsertDataAction().setVisible(false);
		    getDeleteDataAction().setVisible(false);
		    removeNonStandardDataActions();
		    addDataAction(new EnableSearchIndexAction());
		    addDataAction(new ReloadSolrCoreAction());
	  }

	  /**
	   * The index builder job writes the state of an index to its row itself, so the row is read
	   * again each time it is shown.
	   */
	  protected TableRow createRow(Persistent object) {
		  try {
			  object.refresh();
		  }
		  catch (PersistenceException e) {
			  throw new RMRuntimeException(e);
		  }
		  return super.createRow(object);
	  }
}
