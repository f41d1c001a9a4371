package com.jalvolio.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.DataActionManager;
import com.jalvolio.ui.app.HeadlessApplication;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * U12: the Administrator role grants the first-commit ActivateUserAction, so the application of a
 * user with that role shows it (allowed, and among the data actions created for user tables), and
 * that of a user without any role hides it.
 */
public class ApplicationSecurityManagerTest
{
	@After
	public void clear()
	{
		Application.clearInstance();
		PersistenceService.closeInstance();
	}

	@Test
	public void roleGrantShowsDataActionOnlyToItsHolders() throws Exception
	{
		SystemInitializer.initializeDatabase();
		ApplicationUser administrator = newUser("Administrator");
		ApplicationUser plain = newUser(null);
		HeadlessApplication app = new HeadlessApplication();
		Application.setInstance(app);

		app.setUserId(plain.getId());
		assertFalse(new ActivateUserAction().isAllowed());
		assertEquals(0, countActivateActions());

		app.setUserId(administrator.getId());
		assertTrue(new ActivateUserAction().isAllowed());
		assertEquals(1, countActivateActions());
	}

	private static ApplicationUser newUser(String roles) throws Exception
	{
		ApplicationUser user = ApplicationUser.DEFINITION.newInstance();
		user.setUsername("sec" + System.nanoTime());
		if (roles != null)
		{
			user.setRoles(roles);
		}
		user.commit();
		return user;
	}

	private static int countActivateActions()
	{
		List<DataAction> actions = DataActionManager.getDataActionManager(ApplicationUser.DEFINITION).createDataActions();
		int count = 0;
		for (DataAction action : actions)
		{
			count += action instanceof ActivateUserAction ? 1 : 0;
		}
		return count;
	}
}
