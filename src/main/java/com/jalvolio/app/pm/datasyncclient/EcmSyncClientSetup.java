/*
 * Holds one lazily built configurator for the HTTP sync client. The first getInstance call builds
 * it with the app name and version and a single client config. That config points at the gateway
 * URL and port, names a serializer class and maps contract records to a servlet path.
 * Configuration then starts asynchronously, and later calls return the same object.
 */
package com.jalvolio.app.pm.datasyncclient;

import com.melnenix.sync.client.config.HttpSyncClientConfigurator;
import com.melnenix.sync.common.config.HttpSyncClientConfig;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.config.SystemProperties;
import com.jalvolio.log.Logger;
import com.jalvolio.version.VersionManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EcmSyncClientSetup
{
	private static EcmSyncClientSetup _instance = null;
	private HttpSyncClientConfigurator _configurator = null;
	/**
	 * Serves as both the application name and the client id.
	 */
	private String PGM = "PGM";
	private static final Logger s_log = Logger.getLogger(EcmSyncClientSetup.class.getName());

	private EcmSyncClientSetup() throws FileNotFoundException, IOException
	{
		super();
		
		_configurator = new HttpSyncClientConfigurator();
		_configurator.setAppName( PGM );
		_configurator.setAppVersion( VersionManager.getInstance().getVersion().toString() );
		Set<HttpSyncClientConfig> configs = new HashSet<HttpSyncClientConfig>();
		HttpSyncClientConfig config = _getSyncClientConfig();
		configs.add(config);
		_configurator.setConfiguration(configs);
		
		// Started last, once the configuration set is complete.
		_configurator.doConfigureAsynchronously();
	}
	
	private HttpSyncClientConfig _getSyncClientConfig()
	{
		HttpSyncClientConfig config = new HttpSyncClientConfig();
		config.setClientId(PGM);
		try
		{
			URL url = new URL(GatewayProperties.ECM_URL);
			config.setSyncServerUrl(url);
			config.setPort(SystemProperties.PORT);
		}
		catch (MalformedURLException e)
		{
			// A malformed gateway URL becomes an unchecked exception that escapes the constructor
			// and getInstance. This leaves _instance null, so a later call builds again.
			throw new IllegalArgumentException("Invalid URL: " + GatewayProperties.ECM_URL, e );
		}
		
		config.setMessageSerializerClassName("com.melnenix.msgbus.XStreamMessageSerializer");
		Map<String, String> classToServletMapping = new HashMap<String, String>();
		classToServletMapping.put("com.melnenix.contract.sync.common.ContractDTO", "melnenix/syncClient/contract");
		config.setClassToServlet(classToServletMapping);
		
		s_log.info("Setting up sync client to " + GatewayProperties.ECM_URL);
		return config;
	}
	
	/**
	 * Replaces the configurator the constructor built; getConfigurator then returns the
	 * replacement.
	 */
	public void setConfigurator(HttpSyncClientConfigurator configurator)
	{
		_configurator = configurator;
	}
	
	public HttpSyncClientConfigurator getConfigurator()
	{
		return _configurator;
	}

	public static EcmSyncClientSetup getInstance() throws FileNotFoundException, IOException
	{
		if ( _instance == null )
		{
			_instance = new EcmSyncClientSetup();
		}
		
		return _instance;
	}
}
