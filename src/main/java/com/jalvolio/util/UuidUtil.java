package com.jalvolio.util;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Creates and recognises universally unique identifiers in their usual 36 character text form,
 * for example "3f2c6a1e-9b4d-4c6e-8a41-0d5e7b9f2c13".
 */
public final class UuidUtil
{
    private static final Pattern s_uuidPattern =
        Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    private UuidUtil()
    {
    }

    /**
     * Returns a new random UUID as text.
     */
    public static String newUuid()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns true when the string is a UUID in its 8-4-4-4-12 hexadecimal form. Null gives false.
     */
    public static boolean isUuidString(String s)
    {
        return (s != null) && s_uuidPattern.matcher(s).matches();
    }
}
