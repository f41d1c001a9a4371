package com.jalvolio.personalization.general;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.personalization.StringPreference;

import java.util.Arrays;
import java.util.List;

/**
 * Preference for the format dates are shown in, chosen among the formats the applications know.
 */
public class DefaultDateFormatPreference extends StringPreference
{
    private static final long serialVersionUID = 1L;

    /**
     * The formats to choose from; the first is the default.
     */
    private static final List<String> FORMATS = Arrays.asList("MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD", "DD.MM.YYYY", "YYYY-MM-DD");

    /**
     * Creates the preference, offering each format.
     */
    public DefaultDateFormatPreference()
    {
        super(Message.GENERAL, MessageAdministration.DATE_FORMAT, MessageAdministration.DATE_FORMAT, FORMATS.get(0));
        for (String format : FORMATS)
        {
            addOption(format, new Message(format));
        }
    }

    /**
     * Checks that a value is one of the formats.
     *
     * @param value the value, <code>null</code> for none, which is valid
     *
     * @throws ValidationException if the value is not a format
     */
    public static void validateValue(String value) throws ValidationException
    {
        if (value != null && !FORMATS.contains(value))
        {
            throw new ValidationException(Message.INVALID_OBJECT_VALUE.args(MessageAdministration.DATE_FORMAT, value));
        }
    }
}
