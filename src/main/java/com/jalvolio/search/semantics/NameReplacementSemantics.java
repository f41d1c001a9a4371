package com.jalvolio.search.semantics;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces the words of company names that have a usual short form by that form (e.g.
 * "incorporated" and "inc" both become "inc"), so that names match whichever form they use. The
 * words and their short forms are the replacement candidates.
 */
public class NameReplacementSemantics
{
    private static final Map<String, String> s_replacements = new HashMap<String, String>();

    static
    {
        String[][] forms = { { "incorporated", "inc" }, { "corporation", "corp" }, { "company", "co" },
                { "limited", "ltd" }, { "international", "intl" }, { "brothers", "bros" },
                { "associates", "assoc" }, { "manufacturing", "mfg" }, { "llc", "llc" }, { "plc", "plc" },
                { "gmbh", "gmbh" } };
        for (String[] form : forms)
        {
            s_replacements.put(form[0], form[1]);
            s_replacements.put(form[1], form[1]);
        }
    }

    private static final ThreadLocal<String[]> s_found = new ThreadLocal<String[]>();

    /**
     * @param term a lowercased word
     * @return its short form, the word itself if it has none
     */
    public String replace(String term)
    {
        String replacement = s_replacements.get(term);
        return replacement == null ? term : replacement;
    }

    /**
     * @param term a lowercased word
     * @return <code>true</code> if the word is a replacement candidate
     */
    public static boolean isNameReplacementCandidate(String term)
    {
        return s_replacements.containsKey(term);
    }

    /**
     * Looks for the longest replacement candidate ending a word (e.g. "inc" in "acmeinc") and keeps
     * it, for the calling thread, for {@link #getCandidateName()} and {@link #getReplacementName()}.
     *
     * @param term a lowercased word
     * @return <code>true</code> if one was found
     */
    public static boolean checkNameContainsReplacementCandidate(String term)
    {
        String candidateName = null;
        String replacementName = null;
        for (Map.Entry<String, String> entry : s_replacements.entrySet())
        {
            String candidate = entry.getKey();
            if (term.endsWith(candidate) && (candidateName == null || candidate.length() > candidateName.length()))
            {
                candidateName = candidate;
                replacementName = entry.getValue();
            }
        }
        s_found.set(new String[] { candidateName, replacementName });
        return candidateName != null;
    }

    /**
     * @return the candidate found by the last {@link #checkNameContainsReplacementCandidate(String)}
     */
    public static String getCandidateName()
    {
        String[] found = s_found.get();
        return found == null ? null : found[0];
    }

    /**
     * @return the short form of the candidate found by the last check
     */
    public static String getReplacementName()
    {
        String[] found = s_found.get();
        return found == null ? null : found[1];
    }
}
