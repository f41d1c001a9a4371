/*
 * Adds a submodule entry that opens the SLM window through a BrowserOpenWindowAction, labelled
 * "SLM..." with the user icon, and marks the entry allowed.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.action.ActionSubModule;
import com.jalvolio.util.ResourcePath;

/**
 * This is the submodule that opens the SLM window
 */

public class SLMSubModule extends ActionSubModule
{
	public SLMSubModule(ModuleWithSubModules module)
	{
		super(module,new BrowserOpenWindowAction(MessageVSM.SLM.append("..."),
				MessageVSM.OPENS_SLM_WINDOW, BaseImage.getImage(ResourcePath.IMAGE_ICON, "user")));
		// The label and icon repeat the ones passed to the action, so that the submodule entry
		// shows the same text and image.
		setLabel(MessageVSM.SLM.append("..."));
		setIconName("user");
		setAllowed();
	}
}
