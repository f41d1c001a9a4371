/*
 * Regenerates Solr's synonyms.txt in the configured Solr conf directory from a mapping string,
 * replacing any earlier content. The constructor does the whole job, so creating an instance is
 * what triggers the write, and write failures are only logged.
 */
package com.ibm.emptoris.ssm.indexserver;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SolrSearchSynonymUpdator {
	private static final String SYNONYMS_FILE_NAME = "synonyms.txt";
	private static final Logger s_log =  Logger.getLogger(SolrSearchSynonymUpdator.class.getName());

public SolrSearchSynonymUpdator(String commonNameMappings) {
	
		
		
	createOrUpdateSynonyms(commonNameMappings);
		
	}
	
	/**
	 * Write a "synonyms.txt" file with the known common names
	 * 
	 * @param commonNameMappings mappings of the form "name=common1,common2;..." holding the known Common Names
	 */
	private void createOrUpdateSynonyms(String commonNameMappings) {
		File file = new File(GatewayProperties.getSolrConfDirectory(), SYNONYMS_FILE_NAME);
		
		s_log.debug("Synonyms file: " + file.getAbsoluteFile());
		s_log.debug("SSM Synonyms/Common words: "+ commonNameMappings);
		
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// createNewFile only makes sure the file exists; the FileWriter below opens without
			// append, so every run replaces the whole file.
			file.createNewFile();
			fw = new FileWriter(file.getAbsoluteFile());
			bw = new BufferedWriter(fw);
			
			// Lowercasing the whole input makes both sides of every synonym rule lowercase.
			String valueString = commonNameMappings.toString().toLowerCase().trim();
			
			// synonyms are multiple mapping separated by a ";"
			String valueArray[] = valueString.split(";");
			// each normalized name should be on it's own line
			for (String val : valueArray) {
				String mapping[] = val.trim().split("=");
				// Entries with no "=" or with more than one are skipped, as is "a=", because split
				// drops the trailing empty part.
				if (mapping.length == 2) {
					String mappedTo = mapping[0].trim();
					String commonNames[] = mapping[1].trim().split(",");
					for (String mTo : commonNames) {
						// Each common name gets its own rule pointing at the normalized name, e.g.
						// "acme=acme inc,acme co" yields "acme inc => acme" and "acme co => acme".
						String combined = mTo.trim() + " => " + mappedTo;
						s_log.debug("Solr Synonym: " + combined);
						bw.write(combined);
						bw.newLine();
					}
				}
			}
			
		} catch (IOException e) {
			s_log.warn("Failed to create/update synonyms file:" + file.getAbsoluteFile(), e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				    s_log.warn("Failed to close synonyms file:" + file.getAbsoluteFile(), e);
				}
				
			}
		}
	}
}
