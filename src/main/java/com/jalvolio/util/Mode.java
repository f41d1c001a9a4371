package com.jalvolio.util;

/**
 * The mode the program runs in: production or development. The mode is read once, from the
 * system property <tt>jalvolio.mode</tt>; any value other than "development" (ignoring case),
 * including no value at all, means production.
 */
public final class Mode
{
    /**
     * Name of the system property holding the mode.
     */
    public static final String PROPERTY = "jalvolio.mode";

    private static final boolean s_production =
        !"development".equalsIgnoreCase(System.getProperty(PROPERTY, "production").trim());

    private Mode()
    {
    }

    /**
     * Returns true when the program runs in production mode.
     */
    public static boolean isProduction()
    {
        return s_production;
    }
}
