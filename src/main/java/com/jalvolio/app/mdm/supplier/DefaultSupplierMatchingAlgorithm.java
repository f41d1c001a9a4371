package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.mdm.matching.JaroWinklerScoringAlgorithm;
import com.jalvolio.app.mdm.matching.ScoringAlgorithm;

/**
 * The supplier matching algorithm used when a data source names none: the full-text score of the
 * search index averaged with the Jaro-Winkler similarity of the company names.
 */
public class DefaultSupplierMatchingAlgorithm extends AbstractSupplierMatchingAlgorithm
{
    private static final ScoringAlgorithm s_scoring = new JaroWinklerScoringAlgorithm();

    @Override
    public ScoringAlgorithm getScoringAlgorithm()
    {
        return s_scoring;
    }
}
