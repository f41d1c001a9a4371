package com.jalvolio.version.install.seeddata;

import com.jalvolio.exception.RMException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;

/**
 * Seed data that each application account (customer) has of its own, such as its data sources.
 */
public abstract class CustomerPrivateSeedData extends SeedData
{
	/**
	 * Adds the seed data that is missing for an application account.
	 * 
	 * @param appAcct the application account
	 * @throws RMException if the data cannot be saved
	 */
	public abstract void synchronize(ApplicationAccount appAcct) throws RMException;
	
	/**
	 * Adds the seed data that is missing for each application account, committing after each
	 * one.
	 */
	@Override
	public void synchronize() throws RMException
	{
		ObjectQuery<ApplicationAccount> query = ApplicationAccount.select();
		query.setApplyDatasetExpression(false);
		for (ApplicationAccount appAcct : query.execute())
		{
			synchronize(appAcct);
			PersistenceService.getInstance().commit();
		}
	}
}
