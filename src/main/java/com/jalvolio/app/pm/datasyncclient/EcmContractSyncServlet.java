/*
 * Receives contract records from the sync client and upserts them as Contract objects. The
 * constructor takes its configurator from the shared setup object. Each sync call opens an
 * admin-authenticated application instance and installs a fresh persistence service. It then finds
 * the contract by its external id or creates one, copies the record's fields onto it, and saves
 * and commits. The instance is disposed in a finally block.
 */
package com.jalvolio.app.pm.datasyncclient;

import com.melnenix.contract.sync.common.ContractDTO;
import com.melnenix.sync.client.servlet.HttpSyncClientServlet;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.Currency;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.ui.app.Application;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class EcmContractSyncServlet extends HttpSyncClientServlet<ContractDTO>
{
	static Logger logger = Logger.getLogger(EcmContractSyncServlet.class.getName());

	/**
	 * Setup load failures are logged and rethrown as unchecked exceptions, so the servlet cannot
	 * be constructed without a configurator.
	 */
	public EcmContractSyncServlet()
	{	
		EcmSyncClientSetup ecmSyncClientSetup = null;
		try
		{
			ecmSyncClientSetup = EcmSyncClientSetup.getInstance();
		}
		catch (FileNotFoundException e)
		{
			logger.error("", e);
			throw new RuntimeException(e);
		}
		catch (IOException e)
		{
			logger.error("", e);
			throw new RuntimeException(e);
		}

		setConfigurator(ecmSyncClientSetup.getConfigurator());
	}
	
	/**
	 * Turns an optional calendar into a date. A set calendar yields its time; null yields the
	 * current time when defaultNow is true, otherwise null. Every call here passes false, so
	 * absent dates stay null on the contract.
	 */
	private static Date getCalendarDate(Calendar cal, boolean defaultNow)
	{
		return cal != null ? cal.getTime() : (defaultNow ? new Date() : null);
	}
	
	private static ApplicationUser getUserByLogin(String login) throws RMException
	{
		// PGM Login is in the ApplicationUser customer ID
		return login == null ? null : ApplicationUser.findByCustomer(null, login);
	}
	
	@Override
	protected void sync(ContractDTO contractDTO) throws Exception
	{	
		com.jalvolio.ui.app.Application appInstance = null;
		
		try
		{
			AdminUser sysUser = AdminUser.getInstance();
			appInstance = Application.createAuthenticatedInstance(sysUser);
			ApplicationUser appUser = Application.getInstance().getApplicationUser();
	
			PersistenceService ps = new PersistenceService();
			// Registered before any lookup, so each PersistenceService.getInstance call below,
			// including the save and commit, uses this service.
			PersistenceService.setInstance(ps);
	
			Contract contract = null;
	
			try
			{
				// A lookup failure is treated like a missing contract: it is logged and a new
				// contract is created below.
				contract = Contract.findByEcmId(contractDTO.getUuId());
			}
			catch(RMException e)
			{
				logger.info("creating new contract " + contractDTO.getUuId());
			}
	
			if(contract == null)
			{
				// contract not found; create a new one
				contract = Contract.DEFINITION.newInstance();
			}
	
			contract.setEcmId(contractDTO.getUuId());
			contract.setContractNumber(String.valueOf(contractDTO.getContractNumber()));
			contract.setContractTotal(contractDTO.getContractTotal());
	
			ApplicationUser user = null;
	
			try
			{
				user = getUserByLogin(contractDTO.getCreatedBy());
			}
			catch (RMException rme)
			{
				logger.info("cannot find user with login: " + contractDTO.getCreatedBy() + " using: " + appUser.getUsername() + " instead.");
			}
	
			// A null login, or one that cannot be resolved, falls back to the admin application
			// user. From here on user is non-null, so its account can be read below.
			if (user == null)
			{
				user = appUser;
			}
	
			contract.setCreatedBy(user);
			contract.setCurrency(Currency.findByKey(contractDTO.getCurrencyCode()));
			contract.setEffectiveEndDate(getCalendarDate(contractDTO.getEffectiveEndDate(), false));
			contract.setEffectiveStartDate(getCalendarDate(contractDTO.getEffectiveStartDate(),  false));
			contract.setModificationDate(getCalendarDate(contractDTO.getLastModificationDate(), false ));
			contract.setName(contractDTO.getName());
			contract.setNote(contractDTO.getNotes());
			ApplicationAccount account = user.getApplicationAccount();
			contract.setOwnerAccount(account);
			contract.setStatus(contractDTO.getStatus());
			contract.setTerminationDate(getCalendarDate(contractDTO.getTerminationDate(), false));
			contract.setTitle(contractDTO.getTitle());
			contract.setType(contractDTO.getType());
	
			// Save and commit errors are not caught here. They propagate out of sync after the
			// finally block has disposed the instance.
			PersistenceService.getInstance().saveOrUpdate(contract);
	
			PersistenceService.getInstance().commit();
		}
		finally
		{
			if(appInstance != null)
			{
				appInstance.dispose();
			}
		}
	}
}
