package com.jalvolio.app.mdm.discovery;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;

/**
 * The Discovery sub-module: a search pane for each discovery service provider enabled, in which
 * suppliers are looked up at the provider and compared; a note when none is enabled.
 */
public class DiscoverySubModule extends SubModule
{
	public DiscoverySubModule(ModuleWithSubModules module)
	{
		super(module, MessageVSM.DISCOVERY, "discovery");
	}

	@Override
	protected Component createContent()
	{
		List<DiscoveryServiceProvider> providers = DiscoveryServiceProviderFactory.getInstance().getProviders();
		if (providers.isEmpty())
		{
			return new BaseLabel(MessageVSM.NO_DISCOVERY_SERVICE_PROVIDERS_ENABLED_DESCRIPTION);
		}
		Column content = new Column();
		for (DiscoveryServiceProvider provider : providers)
		{
			content.add(new DiscoveryServicePane(provider));
		}
		return content;
	}
}
