package com.jalvolio.version.install.seeddata;

import com.jalvolio.exception.RMException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

/**
 * Data the program needs in its database from the start, such as the values of the lookup
 * lists. An application declares its seed data as constants of a class of its own (for example
 * com.jalvolio.app.gateway.GatewaySeedData); creating a seed data registers it, and the installer
 * synchronizes every registered seed data, in the order they were created, when it installs the
 * program on an empty database. Synchronizing adds what is missing and leaves what is there, so
 * it may run again.
 */
public abstract class SeedData
{
	/**
	 * The folder on the class path that holds the seed data files.
	 */
	public static final String RESOURCE_FOLDER = "com/jalvolio/version/install/seeddata/";
	
	private static final List<SeedData> s_seedData = new ArrayList<SeedData>();
	
	/**
	 * Creates the seed data and registers it.
	 */
	protected SeedData()
	{
		synchronized (s_seedData)
		{
			s_seedData.add(this);
		}
	}
	
	/**
	 * Returns every seed data created so far, in the order they were created.
	 * 
	 * @return seed data
	 */
	public static List<SeedData> getSeedData()
	{
		synchronized (s_seedData)
		{
			return Collections.unmodifiableList(new ArrayList<SeedData>(s_seedData));
		}
	}
	
	/**
	 * Adds the seed data that is missing from the database.
	 * 
	 * @throws RMException if the data cannot be read or saved
	 */
	public abstract void synchronize() throws RMException;
	
	/**
	 * Reads a seed data file: a UTF-8 CSV file of the resource folder whose first row names the
	 * columns.
	 * 
	 * @param fileName name of the file within {@link #RESOURCE_FOLDER}, e.g. TIME_ZONE.csv
	 * @return the rows, the first one the names of the columns
	 * @throws RMException if there is no such file or it cannot be read
	 */
	protected List<String[]> readFile(String fileName) throws RMException
	{
		InputStream in = SeedData.class.getClassLoader().getResourceAsStream(RESOURCE_FOLDER + fileName);
		if (in == null)
		{
			throw new RMException(new IOException("Seed data file " + RESOURCE_FOLDER + fileName + " not found"));
		}
		try
		{
			CSVReader reader = new CSVReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			try
			{
				List<String[]> rows = new ArrayList<String[]>();
				for (String[] row = reader.readNext(); row != null; row = reader.readNext())
				{
					// Blank lines are left out
					if (row.length > 1 || row[0].trim().length() > 0)
					{
						rows.add(row);
					}
				}
				if (rows.isEmpty())
				{
					throw new RMException(new IOException("Seed data file " + RESOURCE_FOLDER + fileName + " has no header row"));
				}
				return rows;
			}
			finally
			{
				reader.close();
			}
		}
		catch (IOException e)
		{
			throw new RMException(e);
		}
	}
}
