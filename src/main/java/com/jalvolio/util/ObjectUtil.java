package com.jalvolio.util;

/**
 * Null-safe comparisons of objects.
 */
public final class ObjectUtil
{
    private ObjectUtil()
    {
    }

    /**
     * Returns true when both objects are null, or when <tt>o1.equals(o2)</tt>.
     */
    public static boolean equals(Object o1, Object o2)
    {
        if (o1 == o2)
        {
            return true;
        }
        if ((o1 == null) || (o2 == null))
        {
            return false;
        }
        return o1.equals(o2);
    }

    /**
     * Returns true when both objects are null, or when their string forms are equal ignoring case.
     * For example a stored value "None" matches "none".
     */
    public static boolean equalsIgnoreCase(Object o1, Object o2)
    {
        if (o1 == o2)
        {
            return true;
        }
        if ((o1 == null) || (o2 == null))
        {
            return false;
        }
        return o1.toString().equalsIgnoreCase(o2.toString());
    }
}
