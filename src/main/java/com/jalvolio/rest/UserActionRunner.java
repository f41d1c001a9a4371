package com.jalvolio.rest;

import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.servlet.SessionManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.Label;

/**
 * Runs a user or contact data action for the REST resources of {@link DoAction}, as pressing its
 * button on the user's form would. The actor is the user the container authenticated, else the
 * user logged in to the HTTP session; the actor must be granted the action and be able to
 * administer the user acted on ({@link DoAction#canActorAdministerUser}). The answer is the text of
 * the messages the action shows: 200, or 401 without an actor, 403 if not allowed, 404 if the user
 * is not found, 409 if the action does not apply to the user's state, 400 for other errors.
 */
class UserActionRunner
{
	/**
	 * @param username the user acted on, or null to find a contact by email
	 * @param contactEmail the email of the contact acted on, when username is null
	 */
	static Response perform(HttpServletRequest request, String username, String contactEmail, Class<? extends DataAction> actionClass)
	{
		Application app = null;
		try
		{
			String actorName = request.getRemoteUser();
			HttpSession session = request.getSession(false);
			if (actorName == null && session != null && SessionManager.getInstance().getUserId(session) != null)
			{
				actorName = ((ApplicationUser) ApplicationUser.DEFINITION.findByKey(SessionManager.getInstance().getUserId(session))).getUsername();
			}
			if (actorName == null)
			{
				return Response.status(Response.Status.UNAUTHORIZED).build();
			}
			app = DoAction.createApplicationInstance(actorName);
			ApplicationUser actor = (ApplicationUser) app.getApplicationUser();
			ApplicationUser user = username != null ? (ApplicationUser) ApplicationUser.findByUsername(username) : DoAction.findContactByEmail(contactEmail);

			DataAction action = ApplicationUser.DEFINITION.createDataAction(actionClass);
			action.setForm(DoAction.createForm(ApplicationUser.DEFINITION));
			action.getForm().setObject(user);
			if (!action.isAllowed() || !DoAction.canActorAdministerUser(actor, user))
			{
				return Response.status(Response.Status.FORBIDDEN).build();
			}
			if (!action.isEnabledFor(user))
			{
				return Response.status(Response.Status.CONFLICT).build();
			}
			action.doAction();

			StringBuilder text = new StringBuilder();
			for (Component component : app.getDefaultWindow().getContent().getComponents())
			{
				if (component instanceof MessageDialog)
				{
					appendText(((MessageDialog) component).getContent(), text);
				}
			}
			return Response.ok(text.toString(), MediaType.TEXT_PLAIN).build();
		}
		catch (NoSuchObjectException e)
		{
			return Response.status(Response.Status.NOT_FOUND).entity(e.getReason().getTranslatedText()).type(MediaType.TEXT_PLAIN).build();
		}
		catch (RMException e)
		{
			return Response.status(Response.Status.BAD_REQUEST).entity(e.getReason().getTranslatedText()).type(MediaType.TEXT_PLAIN).build();
		}
		finally
		{
			if (app != null)
			{
				app.dispose();
			}
			Application.clearInstance();
		}
	}

	private static void appendText(Component component, StringBuilder text)
	{
		if (component instanceof Label && ((Label) component).getText() != null)
		{
			text.append(((Label) component).getText()).append('\n');
		}
		for (Component child : component.getComponents())
		{
			appendText(child, text);
		}
	}
}
