package com.jalvolio.app.gateway;

import com.jalvolio.util.ResourcePath;

/**
 * The resource folders of the gateway applications.
 */
public class GatewayResourcePath extends ResourcePath
{
	/**
	 * The images of the virtual supplier master, such as the logos of the discovery providers.
	 */
	public static final GatewayResourcePath IMAGE_VSM = new GatewayResourcePath("image/vsm/", ".gif");

	private GatewayResourcePath(String folder, String extension)
	{
		super(folder, extension);
	}
}
