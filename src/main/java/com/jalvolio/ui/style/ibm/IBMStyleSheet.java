package com.jalvolio.ui.style.ibm;

import com.jalvolio.ui.style.anduin.AnduinStyleSheet;

import nextapp.echo2.app.Color;

/**
 * The IBM skin, drawn in IBM blue. There is one instance, to which the applications add the
 * styles of their own components (for example the header of the gateway applications).
 */
public class IBMStyleSheet extends AnduinStyleSheet
{
    /**
     * The one instance.
     */
    private static final IBMStyleSheet s_instance = new IBMStyleSheet();

    /**
     * Creates the skin.
     */
    private IBMStyleSheet()
    {
        super("ibm", "IBM", new Color(0x0075A3));
    }

    /**
     * Returns the one instance of the IBM skin.
     *
     * @return the IBM skin
     */
    public static IBMStyleSheet getInstance()
    {
        return s_instance;
    }
}
