/*
 * An action that, when performed, asks the browser to open the anchor URL that
 * SuiteApplicationDefinition returns for the suite application "SLM" in a new window.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.image.BaseImage;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.webcontainer.command.BrowserOpenWindowCommand;

/**
 * Opens the SLM application in a new browser window, through its single-sign-on landing page
 * (setting "slm.web.url").
 */
public class BrowserOpenWindowAction extends AbstractAction
{
	public BrowserOpenWindowAction(Message text, Message description, BaseImage icon)
	{
		super(text, description, icon);
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The command is only queued on the active application instance and reaches the browser
		// with the next response; "_blank" asks for a new window on every click, and null passes
		// no window features.
		ApplicationInstance.getActive().enqueueCommand(new BrowserOpenWindowCommand(SuiteApplicationDefinition.getAnchorUrl("SLM"), "_blank", null));
	}
}
