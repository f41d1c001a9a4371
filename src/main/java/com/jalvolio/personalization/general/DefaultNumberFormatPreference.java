package com.jalvolio.personalization.general;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.personalization.StringPreference;

import java.util.Arrays;
import java.util.List;

/**
 * Preference for the format numbers are shown in, chosen among the formats the applications know.
 */
public class DefaultNumberFormatPreference extends StringPreference
{
    private static final long serialVersionUID = 1L;

    /**
     * The formats to choose from; the first is the default.
     */
    private static final List<String> FORMATS = Arrays.asList("#,###.##", "#.###,##", "# ###,##");

    /**
     * Creates the preference, offering each format.
     */
    public DefaultNumberFormatPreference()
    {
        super(Message.GENERAL, MessageAdministration.NUMBER_FORMAT, MessageAdministration.NUMBER_FORMAT, FORMATS.get(0));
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
            throw new ValidationException(Message.INVALID_OBJECT_VALUE.args(MessageAdministration.NUMBER_FORMAT, value));
        }
    }
}
