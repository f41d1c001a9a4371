package com.jalvolio.app.mdm.search;

import com.jalvolio.search.LocalSearchManager;
import com.jalvolio.search.semantics.NameAnalyzer;

import java.io.Reader;

import org.apache.lucene.analysis.StopAnalyzer;
import org.apache.lucene.analysis.StopFilter;
import org.apache.lucene.analysis.TokenStream;

/**
 * The {@link NameAnalyzer} with the English stop words removed, for the stop filter on.
 */
public class VSMNameAnalyzer extends NameAnalyzer
{
    public TokenStream tokenStream(String fieldName, Reader reader)
    {
        return new StopFilter(LocalSearchManager.version, super.tokenStream(fieldName, reader), StopAnalyzer.ENGLISH_STOP_WORDS_SET);
    }
}
