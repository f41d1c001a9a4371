package com.jalvolio.util;

import com.jalvolio.i18n.Message;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * Returns true when the string is null or holds only white space.
     */
    public static boolean isEmptyString(String s)
    {
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * Replaces every occurrence of <tt>find</tt> in <tt>s</tt> by <tt>replacement</tt>, literally
     * (no regular expressions). A null string gives null; an empty <tt>find</tt> leaves the string
     * unchanged and a null replacement counts as the empty string. For example
     * <tt>replace("O'Neil", "'", "''")</tt> gives "O''Neil".
     */
    public static String replace(String s, String find, String replacement)
    {
        if ((s == null) || (find == null) || (find.length() == 0))
        {
            return s;
        }
        return s.replace(find, replacement == null ? "" : replacement);
    }

    /**
     * Returns true when the two strings differ. Two nulls are the same; null and a string are
     * different.
     */
    public static boolean stringsDifferent(String s1, String s2)
    {
        return !ObjectUtil.equals(s1, s2);
    }

    /**
     * Splits a comma separated string into a list of its trimmed, non-empty items, in order and
     * with duplicates kept. For example " A, B,,A " gives [A, B, A]. A null string gives an empty
     * list. The list returned can be changed by the caller.
     */
    public static List<String> toList(String s)
    {
        List<String> list = new ArrayList<String>();
        if (s == null)
        {
            return list;
        }
        for (String item : s.split(","))
        {
            String trimmed = item.trim();
            if (trimmed.length() > 0)
            {
                list.add(trimmed);
            }
        }
        return list;
    }

    /**
     * Joins the items into one string for a message, separated by a comma and a space. For
     * example [Alpha, Beta] gives "Alpha, Beta". A null list gives the empty string.
     */
    public static String formatMessage(List<String> items)
    {
        StringBuilder sb = new StringBuilder();
        if (items != null)
        {
            for (String item : items)
            {
                if (sb.length() > 0)
                {
                    sb.append(", ");
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the names of the bracketed parameters in the string, in order of appearance and each
     * name once. For example ".../search.json?name=[pump],code=[P1]" gives [pump, P1]. An opening
     * bracket without a closing one ends the search. A null string gives an empty list.
     */
    public static List<String> parseParameters(String s)
    {
        List<String> parameters = new ArrayList<String>();
        if (s == null)
        {
            return parameters;
        }
        int start = s.indexOf('[');
        while (start >= 0)
        {
            int end = s.indexOf(']', start + 1);
            if (end < 0)
            {
                break;
            }
            String name = s.substring(start + 1, end);
            if (!parameters.contains(name))
            {
                parameters.add(name);
            }
            start = s.indexOf('[', end + 1);
        }
        return parameters;
    }

    /**
     * Replaces the bracketed parameters of the string (see {@link #parseParameters(String)}) that
     * name an attribute of a business object by the display of its value (empty for none). For
     * example "Organization: [organization]" with a user gives the name of the user's organization.
     * Other parameters stay as they are.
     */
    public static String replaceParameters(String s, Persistent object)
    {
        for (String name : parseParameters(s))
        {
            if (object.getDefinition().isAttributeDefined(name))
            {
                Object value = object.getValue(name);
                String text = value == null ? "" : value instanceof Persistent ? ((Persistent) value).toDisplay() : value.toString();
                s = replace(s, "[" + name + "]", text);
            }
        }
        return s;
    }

    /**
     * Makes a label out of a name such as a column or attribute name: words are split at
     * underscores, spaces and lower-to-upper case changes, and each word is written with a capital
     * first letter and the rest in lower case. For example "SUPPLIER_NAME" and "supplierName" both
     * give "Supplier Name".
     */
    public static Message createLabel(Message name)
    {
        String text = name.getUnTranslatedText();
        StringBuilder label = new StringBuilder();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if ((c == '_') || Character.isWhitespace(c))
            {
                appendWord(label, word);
            }
            else
            {
                if (Character.isUpperCase(c) && (word.length() > 0)
                    && Character.isLowerCase(word.charAt(word.length() - 1)))
                {
                    appendWord(label, word);
                }
                word.append(c);
            }
        }
        appendWord(label, word);
        return new Message(label.toString());
    }

    /**
     * Appends the word, capitalised, to the label and empties it.
     */
    private static void appendWord(StringBuilder label, StringBuilder word)
    {
        if (word.length() == 0)
        {
            return;
        }
        if (label.length() > 0)
        {
            label.append(' ');
        }
        label.append(Character.toUpperCase(word.charAt(0)));
        label.append(word.substring(1).toLowerCase());
        word.setLength(0);
    }
}
