/*
 * Drives the Edit All action of the batch upload definition table in a started application logged
 * in as gwadmin. Each test saves a definition with a name of its own, so a search by that name
 * finds only that row. editAll runs the action, sets the one form control whose attribute is
 * given, presses OK, and returns the dialog that is then topmost. The teardown clears the
 * Application and persistence service instances between tests.
 */
package com.jalvolio.ui.action;

import static com.jalvolio.app.VSMApplicationTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.VSMApplicationTest;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionTable;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.misc.BaseLabel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Edit All of the batch upload definitions a table lists writes the values set in its dialog and
 * leaves the yes/no columns not chosen alone; a yes/no column can be set to False; a number that
 * is not one is told. The table's search row leaves out a yes/no column not chosen.
 */
public class EditAllRecordsActionTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void onlyTheValuesSetAreWritten() throws Exception
    {
        ApplicationWithModules app = VSMApplicationTest.start();
        VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        BatchUploadDefinition definition = newDefinition();
        // Only CREATE_FULL_INDEX is given a value; INSERT_ONLY was saved true by newDefinition, so
        // the check below proves an unchosen yes/no column keeps its value. doOK presses OK on
        // whatever dialog is topmost after the edit.
        editAll(app, definition, BatchUploadDefinition.CREATE_FULL_INDEX, Boolean.TRUE).doOK();
        // Closing the service makes the lookup below read the edited row anew.
        PersistenceService.closeInstance();

        BatchUploadDefinition edited = (BatchUploadDefinition) BatchUploadDefinition.findByKey(definition.getId());
        assertEquals(Boolean.TRUE, edited.isCreateFullIndex());
        assertEquals(Boolean.TRUE, edited.isInsertOnly());
        app.dispose();
    }

    @Test
    public void aYesNoColumnIsSetToFalseAndANumberThatIsNoneIsTold() throws Exception
    {
        ApplicationWithModules app = VSMApplicationTest.start();
        VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        BatchUploadDefinition definition = newDefinition();
        editAll(app, definition, BatchUploadDefinition.INSERT_ONLY, Boolean.FALSE).doOK();
        PersistenceService.closeInstance();
        assertEquals(Boolean.FALSE, ((BatchUploadDefinition) BatchUploadDefinition.findByKey(definition.getId())).isInsertOnly());

        // "abc" is not a number for BATCH_SIZE, so the topmost dialog after OK is expected to be
        // an error dialog whose first label carries the translated message.
        BaseDialog error = editAll(app, definition, BatchUploadDefinition.BATCH_SIZE, "abc");
        assertTrue(error instanceof ErrorDialog);
        assertEquals(Message.PLEASE_ENTER_A_VALID_NUMBER.getTranslatedText(), find(error, BaseLabel.class).get(0).getText());
        app.dispose();
    }

    @Test
    public void theSearchRowFindsTheRowsOfADayAndLeavesOutAYesNoColumnNotChosen() throws Exception
    {
        ApplicationWithModules app = VSMApplicationTest.start();
        VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        BatchUploadDefinition definition = newDefinition();
        BatchUploadDefinitionTable table = new BatchUploadDefinitionTable();
        table.executeDefaultQuery();
        // Showing the search row gives each column the search control set below.
        table.showSearchFields();
        table.getColumn(BatchUploadDefinition.DEFINITION_NAME).getSearchControl().setValue(definition.getDefinitionName());
        search(table);
        // Only the name is set, so the unset yes/no search controls add no condition and the
        // single matching row is listed.
        assertEquals(1, table.getRowCount());
        // Formatting and parsing back drops the time of day, e.g. a creation at 14:05 becomes
        // midnight of that date, and the search must still match the row.
        DateFormat day = new SimpleDateFormat("MM/dd/yyyy");
        table.getColumn(BatchUploadDefinition.CREATION_DATE).getSearchControl().setValue(day.parse(day.format(definition.getCreationDate())));
        search(table);
        assertEquals(1, table.getRowCount());
        // The definition was saved insert-only, so choosing False for that column leaves no rows.
        table.getColumn(BatchUploadDefinition.INSERT_ONLY).getSearchControl().setValue(Boolean.FALSE);
        search(table);
        assertEquals(0, table.getRowCount());
        app.dispose();
    }

    /*
     * Presses the Search button of a table's search row
     */
    private static void search(BatchUploadDefinitionTable table)
    {
        for (BaseButton button : find(table, BaseButton.class))
        {
            // Buttons are matched by translated text; if several carry it, each one is pressed.
            if (Message.SEARCH.getTranslatedText().equals(button.getText()))
            {
                        button.doAction();
            }
        }
    }

    /*
     * Saves an insert-only definition of a name of its own
     */
    private static BatchUploadDefinition newDefinition() throws Exception
    {
        BatchUploadDefinition definition = (BatchUploadDefinition) BatchUploadDefinition.DEFINITION.newInstance();
        // The nanoTime suffix keeps the name apart from rows saved by other tests or runs.
        definition.setDefinitionName("Edit All " + System.nanoTime());
        definition.setInsertOnly(true);
        definition.commit();
        return definition;
    }

    /*
     * Edits all the definitions of the name, giving one column a value, and returns the dialog
     * shown then
     */
    private static BaseDialog editAll(ApplicationWithModules app, BatchUploadDefinition definition, Attribute attribute, Object value)
    {
        BatchUploadDefinitionTable table = new BatchUploadDefinitionTable();
        // Limiting the table to the one name means Edit All covers only this test's definition.
        table.search(BatchUploadDefinition.select().where(BatchUploadDefinition.DEFINITION_NAME.isEqualTo(definition.getDefinitionName())));
        for (DataAction action : table.getDataActions())
        {
            // Only the EditAllRecordsAction among the table's data actions is run; it opens the
            // dialog found below.
            if (action instanceof EditAllRecordsAction)
            {
                action.doAction();
            }
        }
        // The last dialog found in the default window is taken as the one just opened; an empty
        // list would make the index -1 and throw.
        List<BaseDialog> dialogs = find(app.getDefaultWindow(), BaseDialog.class);
        for (FormControl control : find(dialogs.get(dialogs.size() - 1), FormControl.class))
        {
            // Attributes are compared by identity, so only the control bound to that very
            // attribute constant is given the value.
            if (control.getAttribute() == attribute)
            {
                control.setValue(value);
            }
        }
        dialogs.get(dialogs.size() - 1).doOK();
        // Searched again after OK, since a validation failure opens a new dialog that then becomes
        // the last one.
        dialogs = find(app.getDefaultWindow(), BaseDialog.class);
        return dialogs.get(dialogs.size() - 1);
    }
}
