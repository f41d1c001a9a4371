package com.jalvolio.app.mdm.matching;

/**
 * The Jaro-Winkler similarity of two texts, as a score from 0 to 100: the Jaro similarity (the
 * characters they share within a window of half the longer length, and how many of those are
 * transposed), raised for a common prefix of up to four characters.
 */
public class JaroWinklerScoringAlgorithm implements ScoringAlgorithm
{
    public int score(String s1, String s2)
    {
        if (s1.equals(s2))
        {
            return 100;
        }
        int window = Math.max(0, Math.max(s1.length(), s2.length()) / 2 - 1);
        boolean[] matched1 = new boolean[s1.length()];
        boolean[] matched2 = new boolean[s2.length()];
        int matches = 0;
        for (int i = 0; i < s1.length(); i++)
        {
            for (int j = Math.max(0, i - window); j < Math.min(s2.length(), i + window + 1); j++)
            {
                if (!matched2[j] && s1.charAt(i) == s2.charAt(j))
                {
                    matched1[i] = true;
                    matched2[j] = true;
                    matches++;
                    break;
                }
            }
        }
        if (matches == 0)
        {
            return 0;
        }
        int transpositions = 0;
        for (int i = 0, j = 0; i < s1.length(); i++)
        {
            if (matched1[i])
            {
                while (!matched2[j])
                {
                    j++;
                }
                if (s1.charAt(i) != s2.charAt(j++))
                {
                    transpositions++;
                }
            }
        }
        double m = matches;
        double jaro = (m / s1.length() + m / s2.length() + (m - transpositions / 2.0) / m) / 3;
        int prefix = 0;
        while (prefix < Math.min(4, Math.min(s1.length(), s2.length())) && s1.charAt(prefix) == s2.charAt(prefix))
        {
            prefix++;
        }
        return (int) Math.round((jaro + prefix * 0.1 * (1 - jaro)) * 100);
    }
}
