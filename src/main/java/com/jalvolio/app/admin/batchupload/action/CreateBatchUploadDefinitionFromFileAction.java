package com.jalvolio.app.admin.batchupload.action;

import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.FileInfo;
import com.jalvolio.file.FileManager;
import com.jalvolio.file.FileRow;
import com.jalvolio.file.excel.ExcelIterator;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormCloseHandler;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;
import com.jalvolio.util.StreamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

/**
 * A DataAction which will facilitate the creation of a batch upload definition based on an excel file
 */
public class CreateBatchUploadDefinitionFromFileAction extends DataAction {

    public BaseButton _importDefinition;

    /**
     * Creates a new CreateBatchUploadDefinitionFromFileAction object
     */
    public CreateBatchUploadDefinitionFromFileAction() {
        super(BatchUploadDefinition.DEFINITION, Message.CREATE_DEFINITION.args("").append("..."), Message.CREATE_DEFINITION.args(Message.BATCH_UPLOAD_DEFINITION), BaseImage.getImage(ResourcePath.IMAGE_ICON, "xls"), true, false);
    }

    /**
     * (Overridden from ActionListener) actionPerformed displays a dialog to create a batch upload definition (allowing the user to provide an example file)
     * 
     * @param event An ActionEvent which will be received by the action listener
     */
    public void actionPerformed(ActionEvent event) {
        // Data actions are removed so the import form can only be submitted through this dialog's
        // OK and Cancel.
        ImportBatchUploadDefinitionForm form = ComponentFactory.getInstance().createImportBatchUploadDefinitionForm();
        form.removeAllDataActions();
        ImportDefinitionDialog formDialog = new ImportDefinitionDialog(form);
        formDialog.setVisible(true);
    }

    /**
     * (Overridden from Action) resetState reenables the action
     */
    public void resetState() {
        setEnabled(true);
    }

    /**
     * FormDialog which will facilitate the creation of a batch upload definition based on an excel file
     */
    private class ImportDefinitionDialog extends FormDialog {

        /**
         * Both fields are set during doOK. _headerRow is filled by validateExcelFile and read by
         * createColumnDefinitionsFromFile, so those two must run in that order.
         */
        BatchUploadDefinition _uploadDefinition = null;
        FileRow _headerRow = null;

        /**
         * Creates a new ImportDefinitionDialog object
         * 
         * @param form A BaseForm that the ImportDefinitionDialog will use
         */
        public ImportDefinitionDialog(BaseForm form) {
            super(form, Buttons.OK_CANCEL, true);
        }

        /**
         * validateControls performs final validation and shows the reasons of a failure
         * 
         * @return true if all controls on the form are valid
         */
        private boolean validateControls() {
            try {
                getForm().validateControls();
                return true;
            } catch (ValidationException e) {
                // All validation reasons are joined into one dialog, one reason per line.
                StringBuffer text = new StringBuffer("");
                for (Message reason: e.getReasons()) {
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(reason);
                }
                (new MessageDialog(Message.ERROR, new Message(text.toString()), Buttons.OK)).setVisible(true);
            }
            return false;
        }

        /**
         * (Overridden from FormDialog) doOK controls the submission of the import batch upload definition form
         */
        public void doOK() {
            if (validateControls()) {
                try {
                    // Returns normally even when the file is rejected. Only an RMException keeps
                    // this dialog open.
                    importBatchUploadDefinition();
                } catch (RMException e) {
                    ErrorDialog acrDialog = new ErrorDialog(e);
                    acrDialog.setVisible(true);
                    return;
                }
                // This is called in order to pop close the import dialog.
                close();
            }
        }

        /**
         * importBatchUploadDefinition builds a batch upload definition from the uploaded file and opens it for editing
         * 
         * @exception RMException when the column definitions can't be imported
         */
        private void importBatchUploadDefinition() throws RMException {

            // A new unsaved definition is created first, because the uploaded file is looked for
            // in that definition's attachments directory.
            _uploadDefinition = BatchUploadDefinition.DEFINITION.newInstance();

            if (validateExcelFile(getForm().getAttachmentsDirectory(_uploadDefinition))) {
                createColumnDefinitionsFromFile();
                // The object class name comes from the import form. The editor then locks that
                // field so the generated columns stay tied to that class.
                _uploadDefinition.setObjectClassName(((ImportBatchUploadDefinitionForm) getForm()).getObjectClassNameCtrl().getValue().toString());
                // Every definition built here uses the generic insert/update processor as its
                // type.
                _uploadDefinition.setDefinitionType(GenericInsertUpdateBatchProcessor.class.getName());
                BaseForm form = BatchUploadDefinition.DEFINITION.createDefaultForm();
                form.getControl(BatchUploadDefinition.OBJECT_CLASS_NAME).setEditable(false);
                form.setObject(_uploadDefinition);
                form.setMode(FormMode.EDIT);
                FormDialog dialog = new FormDialog(form, Buttons.NONE, false);
                dialog.setVisible(true);
                // The handler closes both the dialog and the form, whether the editor is saved,
                // cancelled or deleted.
                form.setCloseHandler(new PopupFormListener(form, dialog));
            }
        }

        /**
         * validateExcelFile does some preliminary validation on the provided excel file
         * 
         * @param attachmentDir The directory where we're storing the imported excel file
         * @return true if the file is valid
         */
        private boolean validateExcelFile(String attachmentDir) {
            File file = null;
            ExcelIterator iterator = null;
            String fileName = "";
            try {

                // Exactly one file must be in the attachments directory. No file and several files
                // each get their own message.
                if (FileManager.getDirectoryListing(attachmentDir).size() == 0) {
                    new MessageDialog(Message.ERROR, Message.PLEASE_SELECT_A_FILE, Buttons.OK).setVisible(true);
                    return false;
                } else if (FileManager.getDirectoryListing(attachmentDir).size() > 1) {
                    new MessageDialog(Message.ERROR, Message.PLEASE_SELECT_ONLY_ONE_FILE, Buttons.OK).setVisible(true);
                    return false;
                }

                for (FileInfo fileInfo: FileManager.getDirectoryListing(attachmentDir)) {
                    // The suffix is compared in lower case, so "DATA.XLS" is accepted and
                    // "data.xlsx" is rejected.
                    if (!fileInfo.getName().toLowerCase().endsWith(".xls")) {
                        new MessageDialog(Message.ERROR, MessageAdministration.INVALID_FILE_FORMAT_UPLOADED_ONLY_EXCEL_FILES_ARE_SUPPORTED, Buttons.OK).setVisible(true);
                        return false;
                    }
                    fileName = fileInfo.getName();
                }

                // The upload is copied into a uniquely named file in the JVM temp directory, and
                // the spreadsheet is read from that copy.
                file = File.createTempFile("batchupload", ".xls");
                StreamUtil.copy(FileManager.getInputStream(attachmentDir, fileName), file);

                _headerRow = null;
                iterator = new ExcelIterator(file, false);
                // Only the first row is read, and it is treated as the header.
                if (iterator.hasNext()) {
                    _headerRow = iterator.next();
                }

                // A missing first row, or one with no columns, is thrown into the same catch as
                // read errors, so the user sees a single kind of message.
                if (_headerRow == null || _headerRow.getColumnCount() == 0) {
                    throw new Exception("File does not have a valid header row"); //$NON-NLS-1$
                }               
                
            } catch (Exception e) {
                Message message;
                // file is still null only if the failure came before the temp path was set. In
                // that case no file name is shown.
                if (file == null) {
                    message = Message.BLANK;
                } else {
                    message = Message.INVALID_FILE_NAME_UPLOADED.args(fileName);
                }
                new MessageDialog(Message.ERROR, message
                    .append(Message.ERROR_IS_OBJECT_PLEASE_SEE_LOG_FOR_FURTHER_DETAILS.args(e.getMessage())), Buttons.OK)
                    .setVisible(true);
                return false;
            } finally {
                // Closed whether reading succeeds or fails. The early returns above happen before
                // the iterator exists.
                if (iterator != null) {
                    iterator.close();
                }
                if (file != null) {
                    file.delete();
                }
            }

            return true;
        }

        /**
         * createColumnDefinitionsFromFile creates a set of column definitions for the batch upload definition
         */
        private void createColumnDefinitionsFromFile() {
            // A LinkedHashSet keeps the column definitions in header order.
            Set<BatchUploadColumnDefinition> columnDefinitions = new LinkedHashSet<BatchUploadColumnDefinition>();
            ArrayList<String> collectionAttributes = new ArrayList<String>();
            if (_headerRow != null) {
                for (int i = 0; i < _headerRow.getColumnCount(); i++) {
                    String key = (String) _headerRow.getValue(i);
                    // Empty header cells produce no column definition.
                    if (key != null) {
                        // A header whose text after the last dot parses as an integer is one
                        // element of a collection attribute. "phone.1" and "phone.2" produce a
                        // single "phone" column, added at its first occurrence. A header with a
                        // leading dot (".5"), an empty suffix ("phone.") or a non-numeric suffix
                        // ("name.first") is kept whole.
                        if(key.lastIndexOf(".") > 0) {
                            String actualKey = key.substring(0, key.lastIndexOf("."));
                            String index = key.substring(key.lastIndexOf(".") + 1, key.length());
                            try {
                                Integer.parseInt(index);
                                if(!collectionAttributes.contains(actualKey)) {
                                    collectionAttributes.add(actualKey);
                                    columnDefinitions.add(createColumnDefinition(actualKey));
                                }
                            } catch (NumberFormatException e) {
                                columnDefinitions.add(createColumnDefinition(key));
                            }
                        } else {
                            columnDefinitions.add(createColumnDefinition(key));
                        }
                    }
                }
            }
            _uploadDefinition.setColumnDefinitions(columnDefinitions);
        }

        /**
         * createColumnDefinition creates a column definition for the column with the provided label
         * 
         * @param key The column label
         * @return a column definition corresponding to the specified column
         */
        private BatchUploadColumnDefinition createColumnDefinition(String key) {
            BatchUploadColumnDefinition columnDefinition = BatchUploadColumnDefinition.DEFINITION.newInstance();
            columnDefinition.setColumnLabel(key);
            // Each column starts as "ignore" with no attribute, leaving the mapping to the user in
            // the editor that opens next.
            columnDefinition.setColumnUsage("ignore"); //$NON-NLS-1$
            columnDefinition.setAttributeName(null);
            return columnDefinition;
        }
    }

    /**
     * 
     * A class to do actions on the form after save/cancel in the dialog
     */
    private static class PopupFormListener implements FormCloseHandler {

        private BaseForm _form;
        private FormDialog _dialog;

        /**
         * Creates a new PopupFormListener object
         * 
         * @param form The form shown in the dialog
         * @param dialog The dialog to close
         */
        private PopupFormListener(BaseForm form, FormDialog dialog) {
            _form = form;
            _dialog = dialog;
        }

        /**
         * Close after cancel
         * 
         * @param form The form being closed
         */
        public void closeFormAfterCancel(BaseForm form) {
            _dialog.close();
            _form.close();
        }

        /**
         * Close after save
         * 
         * @param form The form being closed
         */
        public void closeFormAfterSave(BaseForm form) {
            _dialog.close();
            _form.close();
        }

        /**
         * Close after delete
         * 
         * @param form The form being closed
         */
        public void closeFormAfterDelete(BaseForm form) {
            _dialog.close();
            _form.close();
        }

    }
    /**
     * Indicates if this action is allowed.
     * 
     * @return true if an application account is selected and the action is otherwise allowed.
     */
    public boolean isAllowed() {
        if (Application.getInstance().getApplicationAccountId() == null) {
            return false;
        }
        return super.isAllowed();
    }    
}
