/*
 * Popup control that opens a sourcing event search dialog and, when the dialog closes without
 * being cancelled, passes on the chosen event's code. If no event was selected it passes null
 * instead.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.form.control.PopupControl;

public class SourcingEventPopUpControl extends PopupControl
{
    protected SourcingEventPopUpControl(Message label)
    {
        super( ControlType.POPUP_FORM, label, false );
    }

    public void doPopup()
    {
        final SourcingEventDialog dialog = new SourcingEventDialog(new Message("Sourcing Event Search"));
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                // A cancelled dialog calls notifyPopupClosed with nothing, so the control gets no
                // notification at all.
                if (!d.isCanceled() )
                {
                    String eventPicked = null;
                    SourcingEvent srcEvent = ((SourcingEventDialog)d).getSelectedSourcingEvent();
                    if (srcEvent != null)
                        eventPicked = srcEvent.getCode();
                    notifyPopupClosed( eventPicked );
                }
            }
        });
        dialog.setVisible(true);
    }
}
