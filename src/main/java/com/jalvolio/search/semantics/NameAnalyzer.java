package com.jalvolio.search.semantics;

import com.jalvolio.search.LocalSearchManager;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;

/**
 * Analyzes names: standard words, lowercased, with the short forms of {@link NameReplacementSemantics};
 * no stop words are removed.
 */
public class NameAnalyzer extends Analyzer
{
    public TokenStream tokenStream(String fieldName, Reader reader)
    {
        TokenStream stream = new StandardTokenizer(LocalSearchManager.version, reader);
        stream = new StandardFilter(LocalSearchManager.version, stream);
        stream = new LowerCaseFilter(LocalSearchManager.version, stream);
        return new NameReplacementFilter(stream);
    }
}
