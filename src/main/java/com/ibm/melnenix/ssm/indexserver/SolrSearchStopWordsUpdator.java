/*
 * Writes a comma-separated list of stop words into stopwords.txt in the Solr configuration
 * directory as soon as an instance is constructed, with one lower-cased, trimmed word per line.
 * The file is created if missing and overwritten otherwise. Write failures are logged as warnings
 * and not thrown.
 */
package com.ibm.melnenix.ssm.indexserver;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class provides method to update stop words configuration file. It
 * writes the given comma separated stop words, one per line, into the
 * Solr configuration directory.
 */
public class SolrSearchStopWordsUpdator
{
	private static final String STOP_WORDS_FILE = "stopwords.txt";
	private static final Logger s_log = Logger.getLogger(SolrSearchStopWordsUpdator.class.getName());
    public SolrSearchStopWordsUpdator(String stopWords)
    {
    	createOrUpdateStopWords(stopWords);
    }

    private void createOrUpdateStopWords(String stopWords)
    {
		File file = new File(GatewayProperties.getSolrConfDirectory(), STOP_WORDS_FILE);
		s_log.debug("Stop words file: " +file.getAbsoluteFile());
		s_log.debug("SSM stop words: " +stopWords);
		FileWriter fw = null;
		BufferedWriter bw = null;
		try
		{
			file.createNewFile();
			// FileWriter without append truncates the file, so earlier words are replaced, not
			// added to.
			fw = new FileWriter(file.getAbsoluteFile());
			bw = new BufferedWriter(fw);
			// For example, "The, AND ,of" gives the lines the, and, of; an empty input still
			// writes one empty line.
			String valueString = stopWords.toString().toLowerCase().trim();
			String[] valueArray = valueString.split(",");
			for(String val : valueArray)
			{
				s_log.debug("Solr Stop weord: " +val);
				bw.write(val.trim());
				bw.newLine();
			}
		}
		catch (IOException e)
		{
			s_log.warn("Failed to create/update stop words file:" +file.getAbsoluteFile(), e);
		}
		finally
		{
			if(bw != null)
			{
				try
				{
					// Closing the BufferedWriter flushes it and also closes the FileWriter under
					// it.
					bw.close();
				}
				catch (IOException e)
				{
					s_log.warn("Failed to close the stop words", e);
				}
			}
		}
    }
}
