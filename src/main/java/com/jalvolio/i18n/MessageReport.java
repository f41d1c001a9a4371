package com.jalvolio.i18n;

/**
 * This class contains the <code>Message</code> objects that are used by reports and by the
 * report utilities of the administration.
 */
public class MessageReport
{
    /**
     * Not instantiable; the class only groups the Message constants used by reports.
     */
    private MessageReport()
    {
    }

    public static final Message COMPONENT = new Message("Component");
    public static final Message DEPENDENCIES = new Message("Dependencies");
}
