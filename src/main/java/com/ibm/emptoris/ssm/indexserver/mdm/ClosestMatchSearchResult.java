package com.ibm.emptoris.ssm.indexserver.mdm;

import java.util.HashMap;

/**
 * The suppliers a closest-match search found: the score of each by its key, and the best score of
 * the search before it was restricted to data sources.
 */
public class ClosestMatchSearchResult extends HashMap<String, Float> {

	private static final long serialVersionUID = 1L;

	private Float _maxScore;

	public void setMaxScore(Float maxScore) {
		_maxScore = maxScore;
	}

	public void setValue(String id, Float score) {
		put(id, score);
	}
}
