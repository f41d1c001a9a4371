package com.jalvolio.ui.action;

import static com.jalvolio.app.VSMApplicationTest.find;
import static org.junit.Assert.assertEquals;

import com.jalvolio.app.VSMApplicationTest;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionTable;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.form.control.FormControl;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Edit All of the batch upload definitions a table lists writes the values set in its dialog and
 * leaves the boxes not ticked alone.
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
        BatchUploadDefinition definition = (BatchUploadDefinition) BatchUploadDefinition.DEFINITION.newInstance();
        definition.setDefinitionName("Edit All " + System.nanoTime());
        definition.setInsertOnly(true);
        definition.commit();
        BatchUploadDefinitionTable table = new BatchUploadDefinitionTable();
        table.search(BatchUploadDefinition.select().where(BatchUploadDefinition.DEFINITION_NAME.isEqualTo(definition.getDefinitionName())));
        for (DataAction action : table.getDataActions())
        {
            if (action instanceof EditAllRecordsAction)
            {
                action.doAction();
            }
        }
        List<BaseDialog> dialogs = find(app.getDefaultWindow(), BaseDialog.class);
        for (FormControl control : find(dialogs.get(dialogs.size() - 1), FormControl.class))
        {
            if (control.getAttribute() == BatchUploadDefinition.CREATE_FULL_INDEX)
            {
                control.setValue(Boolean.TRUE);
            }
        }
        dialogs.get(dialogs.size() - 1).doOK();
        dialogs = find(app.getDefaultWindow(), BaseDialog.class);
        dialogs.get(dialogs.size() - 1).doOK();
        PersistenceService.closeInstance();

        BatchUploadDefinition edited = (BatchUploadDefinition) BatchUploadDefinition.findByKey(definition.getId());
        assertEquals(Boolean.TRUE, edited.isCreateFullIndex());
        assertEquals(Boolean.TRUE, edited.isInsertOnly());
        app.dispose();
    }
}
