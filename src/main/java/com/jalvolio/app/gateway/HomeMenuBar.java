/*
 * Builds a menu bar holding one home-icon menu whose single item sends the user back to a default
 * module: it closes all open windows, selects that module's tab and re-selects the module. The
 * module is resolved once, when the bar is constructed. It is the one matching the user's
 * preferred module reference, otherwise the first module flagged as default, otherwise the first
 * module in the list.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.i18n.Message;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.action.Action;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationHeader;
import com.jalvolio.ui.app.ApplicationTabbedPane;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.menu.BaseMenu;
import com.jalvolio.ui.menu.BaseMenuBar;
import com.jalvolio.ui.module.Module;
import com.jalvolio.util.ResourcePath;

import java.util.List;

import nextapp.echo2.app.Insets;
import nextapp.echo2.app.event.ActionEvent;

public class HomeMenuBar
	extends BaseMenuBar
{
	private ApplicationHeader _header;
	private List<Module> _modules;
	
	public HomeMenuBar(ApplicationHeader header, List<Module> modules)
	{
		super(true);
		
		_header = header;
		_modules = modules;
		
		BaseMenu home = new BaseMenu(null, true, true);
		home.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "home"));
		home.setInsets(new Insets(0,7,0,8));
		
		home.addMenuItem(getHomeAction());
		
		this.add(home);
	}

	/**
	 * An empty module list leaves no match, so execution reaches get(0), which throws
	 * IndexOutOfBoundsException.
	 */
	protected Action getHomeAction()
	{
		Module defaultModule = null;
		String defaultModuleRef = UserPreferences.getInstance().getString(Module.PREFERENCE_DEFAULT);
		if (defaultModuleRef != null)
		{
			for (Module module : _modules)
			{
				if (module.getRef().equals(defaultModuleRef))
				{
					defaultModule = module;
					break;
				}
			}
		}
		if (defaultModule == null)
		{
			for (Module module : _modules)
			{
				if (module.isDefault())
				{
					defaultModule = module;
					break;
				}
			}
		}
		if (defaultModule == null)
		{
			defaultModule = _modules.get(0);
		}

		final Module module = defaultModule;
		return new AbstractAction(Message.HOME, Message.HOME, null)
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Setting the module unselected before selected makes the final call a change from
				// false to true, even when the module was already selected. The cast through
				// Object lets the container be cast to ApplicationTabbedPane; any other container
				// type fails at run time with ClassCastException.
				Application.getInstance().closeAllWindows();
				
				((ApplicationTabbedPane)(Object)module.getSelectableComponentContainer()).selectTab(module);
				
				module.setSelected(false);
				module.setSelected(true);
			}
		};
	}
	/**
	 * Returns a new bar that shares the same header and module list. Because the constructor
	 * resolves the default module again, a changed preference takes effect in the copy.
	 */
	@Override
	public BaseMenuBar newInstance()
	{
		return new HomeMenuBar(_header, _modules);
	}
}
