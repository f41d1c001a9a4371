/*
 * Dialog that puts a search form and a search button above a single-select result table. A search
 * first requires a name or a code. It then takes the page size from the form's hidden select,
 * fetches results through SourcingEventHelper and either fills the table or shows a message. The
 * OK button is enabled only while a row is selected. After the dialog closes, the caller reads the
 * chosen event through getSelectedSourcingEvent.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.app.pm.sourcingevent.SourcingEventTable;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.group.CollapsableControlGroupLabel;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.TableMode;
import com.jalvolio.util.ResourcePath;

import java.util.Collection;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

public class SourcingEventDialog extends BaseDialog
{
    /**
     * Both are created together with the dialog, and the constructor lays them out.
     */
    BaseTable _sourcingEventTable = new SourcingEventTable();
    SourcingEventSearchForm   _sourcingForm   = new SourcingEventSearchForm();

    public SourcingEventDialog( Message title )
    {
        super( title, 900, 500, true, Buttons.OK_CANCEL_CLEAR );
        _sourcingEventTable.setActionBarVisible( false );
        _sourcingEventTable.setPagingBarVisible( true );
        _sourcingEventTable.setMultiSelectMode( false );
        _sourcingEventTable.setMode(TableMode.EXPLORER);
        _sourcingEventTable.setOptionsVisible( false );
        // This page size applies only until the first search; getRowsPerPage replaces it with the
        // form's value each time.
        _sourcingEventTable.setPageSize( 3 );

        BaseButton search = new BaseButton( Message.SEARCH, BaseImage.getImage( ResourcePath.IMAGE_ICON, "search" ) );
        search.addActionListener(new BaseActionListener(){
        	public void actionPerformed( ActionEvent e )
			{
				doSearch();
			}
		} );
        Column col = new Column();

        Row formRow = new Row();
        RowLayoutData rld = new RowLayoutData();
        rld.setWidth( new Extent( 100, Extent.PERCENT ) );
        rld.setInsets(new Insets(0, 5, 0, 0));
        _sourcingForm.setLayoutData( rld );
        formRow.add( _sourcingForm );

        RowLayoutData rld1 = new RowLayoutData();
        rld1.setAlignment( BaseAlignment.EAST );
        rld1.setInsets(new Insets(10,0, 0, 0));
        search.setLayoutData(rld1);
        formRow.add( search );
        col.add( formRow );

        CollapsableControlGroupLabel tableLabel = new CollapsableControlGroupLabel( MessagePGM.MATCHING_SOURCING_EVENTS );
        ColumnLayoutData cld = new ColumnLayoutData();
        cld.setInsets( new Insets( 0, 10, 10, 0 ) );
        tableLabel.setLayoutData( cld );
        col.add( tableLabel );

        ColumnLayoutData cld1 = new ColumnLayoutData();
        cld1.setInsets(new Insets(10,0,0,0));
        _sourcingEventTable.setLayoutData(cld1);
        col.add( _sourcingEventTable );

        setContent( col );
        // OK starts out disabled and is enabled only by the selection listener below.
        setOkButtonEnabled( false );
        _sourcingEventTable.addListener(new SourcingTableListener()
        {
            @Override
            public void selectionChanged( BaseTableEvent e )
            {
                // OK stays enabled while at least one row is selected; clearing the selection
                // disables it again.
                if(_sourcingEventTable.getSelectionCount() > 0 ){
                    setOkButtonEnabled( true );
                }else {
                    setOkButtonEnabled( false );
                }
            }
        } );

    }

    public SourcingEvent getSelectedSourcingEvent(){
        return (SourcingEvent) _sourcingEventTable.getSelectedObject();
    }

    /**
     * Returns true if either name or code contains non-blank text; for example, a name of "  "
     * with a null code gives false.
     */
    private boolean validateSearchCriteria(){
        String nameCriteria = (String) _sourcingForm.getControl( SourcingEvent.NAME ).getValue();
        if( nameCriteria != null && nameCriteria.trim().length() != 0 ){
            return true;
        }
        String codeCriteria = (String) _sourcingForm.getControl( SourcingEvent.CODE ).getValue();
        if( codeCriteria != null && codeCriteria.trim().length() != 0){
            return true;
        }
        return false;
    }

    /**
     * Finds the first SelectControl in the search group, uses its value as the table's page size
     * and returns it. A null value is replaced by "3" and written back to the control. If the
     * group holds no SelectControl, the result is "3" and the page size is left unchanged. With
     * the default of "20", the page size becomes 20 and "20" is returned.
     */
    private String getRowsPerPage(){
        Collection<FormControl> formControls = _sourcingForm.getGroup(new Message( "Enter Search Criteria" )).getControls();
        String rowsPerPage = "3";
        for( FormControl selectControl : formControls ){
            if( !(selectControl instanceof SelectControl) ){
                continue;
            }
            rowsPerPage = (String) selectControl.getValue();
            if( rowsPerPage == null ){
                rowsPerPage = "3";
                selectControl.setValue( rowsPerPage );
            }
            _sourcingEventTable.setPageSize( Integer.parseInt( rowsPerPage ) );
            break;
        }
        return rowsPerPage;
    }

    private void doSearch( ){
        boolean toProceed = validateSearchCriteria();
        if( !toProceed ){
            new MessageDialog( MessagePGM.SOURCING_EVENT_SEARCH,
                    MessagePGM.PLEASE_ENTER_NAME_OR_CODE_TO_INITIATE_THE_SEARCH, Buttons.OK ).setVisible( true );
            return;
        }
        String nameParam = (String) _sourcingForm.getControl( SourcingEvent.NAME ).getValue();
        String codeParam = (String) _sourcingForm.getControl( SourcingEvent.CODE ).getValue();
        String rowsPerPage = getRowsPerPage();

        // Name and code are passed unchanged, so a blank field reaches the helper as whatever
        // value the control holds.
        DefaultObjectList<SourcingEvent> sourcingEvents = SourcingEventHelper.getSourcingEvents( nameParam, codeParam, rowsPerPage );
        // A null result means the HTTP call failed inside the helper, which is reported here as
        // the sourcing application not running.
        if( sourcingEvents == null ){
            new MessageDialog( MessagePGM.SOURCING_EVENT_SEARCH,
                    MessagePGM.SOURCING_APPLICATION_IS_NOT_RUNNING, Buttons.OK ).setVisible( true );
            return;
        }
        // An empty result clears the table and reports that nothing was found; any other result
        // replaces the table's rows.
        if( sourcingEvents.size() == 0 ){
            _sourcingEventTable.reset();
            new MessageDialog( Message.NO_RECORDS_FOUND,
                    Message.NO_RECORDS_FOUND, Buttons.OK ).setVisible( true );
        }else {
            _sourcingEventTable.setObjects(sourcingEvents);
        }
    }
}
