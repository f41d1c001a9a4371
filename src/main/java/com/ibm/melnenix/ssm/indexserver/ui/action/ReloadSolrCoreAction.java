/*
 * A data action on search indexes that asks the enterprise search server to reload its core
 * indexes, then reports in a dialog whether the reload succeeded or failed.
 */
package com.ibm.melnenix.ssm.indexserver.ui.action;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.search.SearchIndex;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Reloads the search server's indexes, so that changed synonyms and stop words take effect.
 */
public class ReloadSolrCoreAction extends DataAction {

	public ReloadSolrCoreAction() {
		// Labelled with the reload message and its description, and shown with the refresh icon.
		super(SearchIndex.DEFINITION, MessageVSM.RELOAD_SEARCH_INDEXES, MessageVSM.RELOAD_SEARCH_INDEXES_DESCRIPTION,
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "refresh"), true, false);
	}

	public void actionPerformed(final ActionEvent e) {
		try {
			EnterpriseSolrSearchServer.getInstance().reloadSolrCoreIndexes();
			// Shown only when the reload returns normally. Any exception, including one from this
			// dialog, goes to an error dialog instead of leaving the action.
			new MessageDialog(MessageVSM.RELOAD_SEARCH_INDEXES, MessageVSM.SEARCH_INDEXES_RELOADED, Buttons.OK).setVisible(true);
		}
		catch (Exception ex) {
			new ErrorDialog(ex).setVisible(true);
		}
	}
}
