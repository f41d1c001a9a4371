package com.jalvolio.version.install;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UpgradeException;
import com.jalvolio.log.Logger;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.version.handler.SynchronizeSchemaTask;
import com.jalvolio.version.install.seeddata.LanguageSeedData;
import com.jalvolio.version.install.seeddata.SeedData;

/**
 * Installs the program on an empty database: creates the schema from the metadata, creates the
 * system users and adds the seed data. The VersionManager runs it when the database has no version
 * yet, then records the program's version.
 * <p>
 * The system users and the seed data are classes of their own, named here: a system user is
 * created, if missing, when its class is initialized; the seed data of an application is declared
 * by the constants of its class, which register when the class is initialized. A named class that
 * is not in the build is logged and left out.
 */
public class Installer
{
	private static final Logger s_log = Logger.getLogger(Installer.class.getName());
	
	/**
	 * The system users, created in this order. The admin user comes first, with the application
	 * account the customer-private seed data is then added for.
	 */
	private static final String[] SYSTEM_USERS = {
		"com.jalvolio.security.AdminUser",
		"com.jalvolio.security.GatewayAdminUser",
		"com.jalvolio.security.ContractManagementSeededUsers"};
	
	/**
	 * The classes declaring the seed data, synchronized in this order.
	 */
	private static final String[] SEED_DATA = {
		"com.jalvolio.app.gateway.GatewaySeedData"};
	
	/**
	 * The languages, added before the system users, who are given the language of the server's
	 * default locale.
	 */
	private static final SeedData LANGUAGES = new LanguageSeedData();
	
	/**
	 * Installs the program on the database.
	 * 
	 * @throws UpgradeException if a step fails
	 */
	public void install() throws UpgradeException
	{
		s_log.info("Installing on an empty database");
		new SynchronizeSchemaTask(true, true).execute();
		
		try
		{
			LANGUAGES.synchronize();
			PersistenceService.getInstance().commit();
			for (String className : SYSTEM_USERS)
			{
				initialize(className);
			}
			PersistenceService.closeInstance();
			
			for (String className : SEED_DATA)
			{
				initialize(className);
			}
			for (SeedData seedData : SeedData.getSeedData())
			{
				s_log.info("Adding seed data " + seedData.getClass().getSimpleName());
				seedData.synchronize();
				PersistenceService.getInstance().commit();
			}
		}
		catch (RMException e)
		{
			throw new UpgradeException(e);
		}
		finally
		{
			PersistenceService.closeInstance();
		}
	}
	
	/*
	 * Initializes a class, which does what it declares
	 */
	private static void initialize(String className)
	{
		try
		{
			Class.forName(className, true, Installer.class.getClassLoader());
		}
		catch (ClassNotFoundException e)
		{
			s_log.error(className + " is not in the build, the install leaves it out");
		}
	}
}
