package com.ibm.emptoris.ssm.indexserver.semantics;

import com.jalvolio.search.semantics.NameReplacementSemantics;

/**
 * The name replacements of supplier names, as the closest-match search of the search server
 * applies them to the terms of its parsed queries.
 */
public class VSMNameReplacementSemantics extends NameReplacementSemantics {

	/**
	 * @param term a term of a parsed query, e.g. title:"paper towels"~4
	 * @return whether a word of the term holds a replacement candidate
	 */
	public boolean checkNameContainsReplacementNameAnywhere(String term) {
		for (String word : term.toLowerCase().split("[^a-z0-9]+")) {
			if (word.length() > 0 && checkNameContainsReplacementCandidate(word)) {
				return true;
			}
		}
		return false;
	}
}
