/*
 * Builds, for any field name, a token stream that splits text with Lucene's standard tokenizer,
 * runs it through the standard filter and lowercases each token, all at the search manager's
 * shared Lucene version; no stop filter is applied.
 */
package com.jalvolio.app.mdm.search;

import com.jalvolio.search.LocalSearchManager;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;

/**
 * Analyzes CONTENTS when the stop filter is off: standard words, lowercased, stop words kept.
 */
public class ContentAnalyzer extends Analyzer
{
    public TokenStream tokenStream(String fieldName, Reader reader)
    {
        TokenStream stream = new StandardTokenizer(LocalSearchManager.version, reader);
        stream = new StandardFilter(LocalSearchManager.version, stream);
        return new LowerCaseFilter(LocalSearchManager.version, stream);
    }
}
