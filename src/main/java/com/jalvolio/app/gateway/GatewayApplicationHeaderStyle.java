package com.jalvolio.app.gateway;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.MutableStyle;

/**
 * The Echo2 style of the gateway applications' header in the IBM skin: a white background under
 * the navigation bar, whose own parts are styled by css/navbar.css.
 */
class GatewayApplicationHeaderStyle
	extends MutableStyle
{
	/**
	 * Creates the style.
	 */
	GatewayApplicationHeaderStyle()
	{
		setProperty(Column.PROPERTY_BACKGROUND, Color.WHITE);
	}
}
