package com.jalvolio.app.mdm.matching;

import com.jalvolio.or.Persistent;

import java.util.List;

/**
 * Finds the business objects that match a source object (closest matches). A data source names the
 * algorithm of its objects; the implementations are listed as <tt>Implementation</tt> rows of this
 * interface.
 */
public interface MatchingAlgorithm
{
    /**
     * @return the objects matching the source of the criteria, best first, each with its score
     */
    List<? extends Persistent> findMatches(MatchingCriteria matchingCriteria);
}
