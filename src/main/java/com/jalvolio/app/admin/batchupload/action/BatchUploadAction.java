/*
 * Table action that opens a form for creating a new BatchUpload for one object type. The
 * constructor keeps that type's class name and resolves a definition for it. actionPerformed stops
 * with an error when no application account is selected and the type has a security manager.
 * Otherwise it opens the BatchUpload form in edit mode, with the upload-definition control limited
 * to definitions whose object class name matches. isAllowed refuses whenever no application
 * account is set. A static helper lists the metadata types offered for batch upload.
 */
package com.jalvolio.app.admin.batchupload.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class BatchUploadAction extends DataAction {
   
    /**
     * Holds the dialog from the most recent actionPerformed; null before the first run and
     * returned by getDialog.
     */
    private FormDialog _dialog;
    private String _objectClassName = null;
    private BusinessObjectDefinition<? extends Persistent> _objectDefinition = null;
    /**
     * Shown on tables only, with a label built from the definition's name.
     */
    public BatchUploadAction(BusinessObjectDefinition<? extends Persistent> bod) {
        this(bod, MessageAdministration.BATCH_UPLOAD.append("..."),
             Message.BATCH_UPLOAD_OBJECT.args(bod.getName()),
             BaseImage.getImage(ResourcePath.IMAGE_ICON, "upload"),
             true, false);
    }
    
    protected BatchUploadAction(BusinessObjectDefinition<? extends Persistent> bod, Message text,
                                Message description, BaseImage icon, boolean shownOnTable, boolean shownOnForm) {
        super(bod, text, description, icon, shownOnTable, shownOnForm);
        _objectClassName = getBusinessObjectDefinition().getClassName();
        // The class name and definition are set here together, but the setters below change each
        // one alone without updating the other.
        _objectDefinition = BusinessObjectDefinition.getInstance(_objectClassName);
    }
    
    /**
     * Walks every metadata type by index and keeps each BusinessObjectDefinition that is
     * batch-uploadable or not a base type; the result follows metadata order and may be empty.
     */
    public static List<BusinessObjectDefinition> getBatchUploadableObjects() {
        MetadataManager mm = MetadataManager.getInstance();
        int numTypes = mm.getTypeCount();
        List<BusinessObjectDefinition> batchUploadableObjects = new ArrayList<BusinessObjectDefinition>();
        for (int i = 0; i < numTypes; i++) {
            Type type = mm.getType(i);
            if (type instanceof BusinessObjectDefinition) {
                BusinessObjectDefinition<? extends Persistent> bod = (BusinessObjectDefinition<? extends Persistent>) type;
                if(bod.isBatchUploadable() || (!type.isBase()) ) {
                    batchUploadableObjects.add(bod);
                }
            }
        }
        return batchUploadableObjects;
    }

    public void actionPerformed(ActionEvent e) {

        // A null account id together with a security manager on the object type shows an error
        // naming the plural and returns before any form is made.
        if (Application.getInstance().getApplicationAccountId() == null && _objectDefinition.getSecurityManager() != null) {
            new MessageDialog(Message.ERROR, Message.YOU_CAN_NOT_BATCH_UPLOAD_WHILE_VIEWING_ALL_DATASETS.args(_objectDefinition.getPlural()), Buttons.OK).setVisible(true);
            return;
        }

        BatchUpload batchUpload = BatchUpload.DEFINITION.newInstance();
        BaseForm form = BatchUpload.DEFINITION.createForm(batchUpload);
        form.setMode(FormMode.EDIT);
        FormControl defnControl = form.getControl(BatchUpload.UPLOAD_DEFINITION);
        // Only upload definitions whose object class name equals _objectClassName are offered.
        ObjectQuery<BatchUploadDefinition> defnRLS = BatchUploadDefinition.select().
            where(BatchUploadDefinition.OBJECT_CLASS_NAME.isEqualTo(_objectClassName));
        defnRLS.setName(Message.OBJECT_DEFINITIONS.args((_objectDefinition.getName())));
        // A popup list receives the query as row-level security; a select control is cleared and
        // filled right away by running the query; other control types are left unrestricted.
        if(defnControl instanceof PopupListControl) {
            ((PopupListControl)defnControl).setRowLevelSecurity(defnRLS);
        } else if(defnControl instanceof SelectControl) {
            ((SelectControl)defnControl).removeAllOptions();
            for(BatchUploadDefinition batchDefn : defnRLS.execute()) {
                ((SelectControl)defnControl).addOption(batchDefn);
            }
        }
        _dialog = new FormDialog(form, Buttons.NONE, true);
        // The form's post-insert action is set to PROMPT just before the dialog is shown.
        form.setPostInsertAction(BaseForm.PostInsertAction.PROMPT);
        _dialog.setVisible(true);
    }

    /**
     * The name argument is used only when the action is attached to a table; otherwise the text is
     * unchanged.
     */
    public void setBusinessObjectName(Message name) {
        if (getTable() != null) {
            setText(Message.BATCH_UPLOAD_OBJECT.args(name).append("..."));
        }
    }
    
    /**
     * Applicability follows _objectDefinition, so setObjectDefinition can change it.
     */
    public boolean isApplicable() {
        return _objectDefinition.isBatchUploadable();
    }

    /**
     * Sets the objectClassName attribute of the BatchUploadAction object
     * 
     * @param objectClassName The new objectClassName value
     */
    public void setObjectClassName(String objectClassName) {
        _objectClassName = objectClassName;
    }
    
    /**
     * Sets the objectDefinition attribute of the BatchUploadAction object
     * 
     * @param objectDefinition The new objectDefinition value
     */
    public void setObjectDefinition(BusinessObjectDefinition<? extends Persistent> objectDefinition) {
        _objectDefinition = objectDefinition;        
    }

    protected FormDialog getDialog() {
        return _dialog;
    }

    /**
     * Check if user is authorized to perform this action.
     *
     * @return true if the user has enough privileges, false otherwise.
     */
    public boolean isAllowed() {
        if (Application.getInstance().getApplicationAccountId() == null) {
            return false;
        }
        return super.isAllowed();
        }

}
