/*
 * Lets the assigned user attach a sourcing event to a request. A sourcing event search dialog
 * opens, and when it closes without cancel the event it returns is linked to the request directly,
 * with no lookup step between. Linking creates data action tracking, sets and commits the sourcing
 * event, records field tracking, fires the data action workflows, then refreshes the table or
 * form. An RMException from linking is shown in an error dialog.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.app.pm.task.SourcingEventDialog;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.Arrays;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Links a sourcing event, searched for in the sourcing application, to the selected request.
 * Offered, as the creation of a sourcing event is, to the assigned user while the status is
 * Analysis, Planning or Submitted and the request has neither a contract nor a sourcing event.
 */
public class LinkSourcingEventToRequestAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public LinkSourcingEventToRequestAction() {
        super(Request.DEFINITION, MessagePGM.REQUEST_LINK_SOURCING_EVENT, MessagePGM.REQUEST_LINK_SOURCING_EVENT,
                        BaseImage.getImage(ResourcePath.IMAGE_ICON, "link"), false, true);

        // Because the rule admits only requests whose SOURCING_EVENT is null, linkSourcingEvent
        // records the field change with null as the old value.
        setBaseRule(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isContainedIn(Arrays.asList("Analysis", "Planning", "Submitted")))
                        .and(Request.CONTRACT.isNull().and(Request.SOURCING_EVENT.isNull())));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        SourcingEventDialog dialog = new SourcingEventDialog(MessagePGM.SOURCING_EVENT_SEARCH);
        dialog.addListener(new DialogListener() {
            @Override
            public void dialogClosed(BaseDialog d) {
                if (!d.isCanceled()) {
                    // The selection is read before the try block; a null selection links nothing
                    // and shows no message.
                    SourcingEvent sourcingEvent = ((SourcingEventDialog) d).getSelectedSourcingEvent();
                    try {
                        if (sourcingEvent != null) {
                            // Only the first selected request is linked, even when several are
                            // selected.
                            linkSourcingEvent((Request) getSelectedObjects().get(0), sourcingEvent);
                        }
                    } catch (RMException ex) {
                        new ErrorDialog(ex).setVisible(true);
                    }
                }
            }
        });
        dialog.setVisible(true);
    }

    // Private Methods --------------------------------------------------------------------------

    private void linkSourcingEvent(Request request, SourcingEvent sourcingEvent) throws RMException {
        // Tracking precedes the change. If the commit fails, the field tracking, the workflows and
        // the refresh are skipped.
        createDataActionTracking(request);
        request.setSourcingEvent(sourcingEvent);
        request.commit();
        createFieldTracking(request, Request.SOURCING_EVENT, null, sourcingEvent);
        triggerDataActionWorkflows(request);

        if (getTable() != null) {
            getTable().refresh();
        }
        else if (getForm() != null) {
            // On a form the request is refreshed in place, so the form stays open showing the
            // linked event.
            getForm().doRefresh();
        }
    }

}
