package com.jalvolio.config;

import java.util.Date;

/**
 * Settings of the running server, read from JVM system properties once, when the class loads.
 */
public class SystemProperties
{
    /** The name of the operating system, from "os.name". */
    public static final String OS_NAME = System.getProperty("os.name");

    /** The HTTP port the server listens on, from "jalvolio.port"; 8080 by default. */
    public static final int PORT = Integer.getInteger("jalvolio.port", 8080);

    /** When the server started, taken as the time this class loads. */
    public static final Date SERVER_STARTUP = new Date();

    /**
     * Whether the program runs on its own, outside a server cluster (for example from a test),
     * from "jalvolio.standalone"; off by default.
     */
    public static final boolean STANDALONE = Boolean.getBoolean("jalvolio.standalone");

    /**
     * Not instantiable; the class only holds constants.
     */
    private SystemProperties()
    {
    }
}
