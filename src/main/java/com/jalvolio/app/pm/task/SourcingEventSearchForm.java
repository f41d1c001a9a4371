/*
 * Editable search form with one group that holds name and code text fields and a hidden
 * rows-per-page select. SourcingEventDialog reads that select by finding the group through the
 * same message text, so the two must stay identical.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.SelectControl;

public class SourcingEventSearchForm extends PlainForm
{
    public SourcingEventSearchForm(  )
    {
        addGroup( new Message( "Enter Search Criteria" ) , 1 );
        addControl(SourcingEvent.NAME, ControlType.TEXT_FIELD);
        addControl(SourcingEvent.CODE, ControlType.TEXT_FIELD);
        SelectControl recordsPerPage = new SelectControl( new Message("Rows per page"), false );
        recordsPerPage.addOption("20", new Message("2"));
        recordsPerPage.addOption("30", new Message("3"));
        recordsPerPage.addOption("40", new Message("4"));
        recordsPerPage.setMode( FormMode.EDIT );
        recordsPerPage.setValue( "20" );
        // Because the select is hidden, its value stays at "20" unless code changes it. It is the
        // form's only SelectControl, which is how the dialog finds it.
        recordsPerPage.setVisible( false );
        addControl( recordsPerPage );
        setMode( FormMode.EDIT );
    }

}
