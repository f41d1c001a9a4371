package com.jalvolio.app.gateway;

import com.ibm.melnenix.ssm.indexserver.ui.EnterpriseSearchDialog;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.app.ApplicationTabbedPane;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.module.Module;

import java.util.Collection;

import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

/**
 * The tabbed pane component for the application.
 */
public class GatewayApplicationTabbedPane
    extends ApplicationTabbedPane {
    
    /**
     * Creates the tabbed pane.
     * 
     */
    public GatewayApplicationTabbedPane(Collection<Module> modules) {
        super(modules);
    }
    
    /**
     * Returns the action listener used to perform searches initiated from the
     * search form.  Subclasses may override this method to return custom action
     * listeners.
     */
    protected ActionListener getEnterpriseSearchActionListener() {
        // Replaces the inherited listener, so searches from this pane open the enterprise search
        // dialog.
        return new GatewayEnterpriseSearchActionListener();
    }
    
    /**
     * An action listener that triggers an enterprise search.
     */
    private class GatewayEnterpriseSearchActionListener implements ActionListener {
        
        /**
         * Creates the action listener.
         */
        public GatewayEnterpriseSearchActionListener() {
            super();
        }
        
        /**
         * @see nextapp.echo2.app.event.ActionListener#actionPerformed(nextapp.echo2.app.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // The field is cleared right after it is read, so it empties whether or not a search
            // runs.
            String searchText = ((BaseTextField) e.getSource()).getText();
            ((BaseTextField) e.getSource()).setText(null);
            if (searchText != null &&
                !searchText.trim().equals("")) {
                try {
                    new EnterpriseSearchDialog(searchText).setVisible(true);
                } catch (PersistenceException ex) {
                    // A persistence failure while building the search dialog is shown in an error
                    // dialog instead of propagating.
                    new ErrorDialog(ex).setVisible(true);
                }
            } else {
                new MessageDialog(
                    Message.ERROR,
                    MessageCommon.PLEASE_PROVIDE_SEARCH_CRITERIA,
                    Buttons.OK).setVisible(true);
            }
        }
    }
    

}
