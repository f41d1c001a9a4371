/*
 * Builds the detail form for a request and keeps two derived displays in step with it. The
 * constructor lays out controls in rows and groups, adds a read-only last-comment field and a
 * related supplier tab, and wires the supplier control so that picking a supplier copies its legal
 * name into the supplier-name control. setObject loads a request through the base form and then
 * fills the last-comment field from the request's latest tracking entry. doSubmit marks the
 * request submitted, commits it, closes the form and shows the configured confirmation text.
 * isIncomplete reports whether the status is exactly "Incomplete".
 */
package com.jalvolio.app.mdm.request;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.pm.WorkflowEnabledForm;
import com.jalvolio.app.pm.supplier.RelatedSupplierTab;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.ObjectUtil;

import nextapp.echo2.app.event.ActionEvent;

public class RequestForm extends WorkflowEnabledForm {

    // Instance Variables -----------------------------------------------------------------------

    private FormControl _lastComment;

    // Constructors -----------------------------------------------------------------------------

    public RequestForm() {
        // Passes the request definition, the details title and the request type attribute up to
        // the workflow-enabled base form.
        super(Request.DEFINITION, MessagePGM.REQUEST_DETAILS, Request.TYPE);
        setPrefersMaximized(true);

        // Extra Large fields
        addControl(Request.ID);
        // Kept in a local so a listener can be attached to it; every action event on the supplier
        // control runs doSupplierChanged.
        FormControl supplier = addControl(Request.SUPPLIER);
        supplier.addActionListener(new BaseActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doSupplierChanged();
            }
        });
        addControl(Request.STATUS);
        addControl(Request.SUPPLIER_NAME);
        addControl(Request.REQUESTED_DUE_DATE);
        addControl(Request.CATEGORY);

        // Large fields
        startNewRow(false);
        addControl(Request.DESCRIPTION);

        // Requestor group
        startNewRow(true);
        addGroup(MessagePGM.REQUESTOR);
        addControl(Request.CREATED_BY);
        addControl(Request.CREATION_DATE);
        // Phone and email are reached through the creator's contact path. They are made read-only
        // because they show the creating user's data, not fields of the request.
        FormControl phone = addControl(Request.createdBy().contact().phone());
        phone.setEditable(false);
        FormControl email = addControl(Request.createdBy().contact().email());
        email.setEditable(false);

        // Last Comment
        startNewRow(false);
        // Built by hand with the LAST_COMMENT label instead of being added from the attribute, so
        // only setObject gives it a value; setEditable(false) keeps users from typing into it.
        _lastComment = new TextFieldControl(Request.LAST_COMMENT.getFormLabel(), false);
        _lastComment.setEditable(false);
        addControl(_lastComment);

        // Request tracking group
        addGroup(MessagePGM.REQUEST_TRACKING);
        addControl(Request.ASSIGNED_USER);
        addControl(Request.INITIAL_ASSIGNMENT_DATE);
        addControl(Request.START_DATE);
        addControl(Request.ACTUAL_COMPLETION_DATE);
        // The related supplier tab receives this form as its owner.
        addRelatedTab(new RelatedSupplierTab(this));
    }

    // Private Methods --------------------------------------------------------------------------

    private void doSupplierChanged() {
        // Nothing happens when the layout has no supplier-name control or the supplier is null; in
        // the null case the previous name stays in the field.
        FormControl supplierName = getControl(Request.SUPPLIER_NAME);
        if (supplierName != null) {
            // The cast assumes the supplier control always holds a Supplier or null.
            Supplier supplier = (Supplier)getControl(Request.SUPPLIER).getValue();
            if (supplier != null) {
                supplierName.setValue(supplier.getLegalName());
            }
        }
    }

    // Protected Methods ------------------------------------------------------------------------

    @Override
    protected boolean isIncomplete(Persistent object) {
        // Returns true only when the status string is exactly "Incomplete"; any other value, such
        // as "Submitted", counts as complete.
        return ObjectUtil.equals(((Request)object).getStatus(), "Incomplete");
    }

    @Override
    protected void doSubmit() {
        // Set status to Submitted and close the form
        Request request = (Request)getObject();
        // The status is changed in memory first, and the commit below saves it.
        request.setSubmitted();

        // Save and close form
        try {
            // If the commit fails, the error is shown and the method returns. The form stays open,
            // and the request object already has the submitted status set but not saved.
            request.commit();
        } catch (PersistenceException e) {
            new ErrorDialog(e).setVisible(true);
            return;
        }
        // The form closes only after a successful commit, and the confirmation dialog follows.
        close();

        // Inform user that a request has been submitted
        Message submittedMsg = new Message(GatewayProperties.getRequestSubmittedMessage());
        // The body text comes from the gateway properties, so its wording is set outside this
        // class; the title is filled with the request definition's name.
        MessageDialog dialog = new MessageDialog(MessagePGM.REQUEST_SUBMITTED_TITLE.args(Request.DEFINITION.getName()), submittedMsg,
                        Buttons.OK);
        // The dialog gets a fixed size of 500 by 300.
        dialog.setWidth(500);
        dialog.setHeight(300);
        dialog.setVisible(true);
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void setObject(Persistent object) {
        // The base setObject runs first, so the bound controls are loaded before the unbound
        // last-comment control is set.
        super.setObject(object);

        // The cast means this form must only be given Request objects; any other type throws
        // ClassCastException.
        Request request = (Request)object;
        // With no last comment the control is cleared. Otherwise it shows "[<date>]
        // <creator display name>: <description>".
        FieldTracking lastComment = request.getLastComment();
        if (lastComment != null) {
            StringBuffer lastCommentText = new StringBuffer();
            lastCommentText.append("[");
            // Example: a comment whose creator is displayed as Analyst and whose description is
            // "Price checked" gives "[<formatted date>] Analyst: Price checked".
            lastCommentText.append(DateUtil.formatDate(lastComment.getCreationDate(), true, false, true));
            lastCommentText.append("] ");
            lastCommentText.append(lastComment.getCreatedBy().getDisplayName());
            lastCommentText.append(": ");
            lastCommentText.append(lastComment.getDescription());
            _lastComment.setValue(lastCommentText.toString());
        } else {
            // If setObject is called again for a request with no comments, this stops the previous
            // request's comment from staying on screen.
            _lastComment.setValue(null);
        }
    }

}
