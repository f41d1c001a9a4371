package com.jalvolio.app.mdm.matching;

/**
 * A string metric: how alike two texts are.
 */
public interface ScoringAlgorithm
{
    /**
     * @return the similarity of the texts, from 0 (nothing alike) to 100 (equal)
     */
    int score(String s1, String s2);
}
