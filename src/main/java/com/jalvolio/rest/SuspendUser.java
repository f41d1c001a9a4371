/*
 * Sends a POST on the suspendUser path to UserActionRunner, which checks the actor and the action
 * and answers with a status code.
 */
package com.jalvolio.rest;

import com.jalvolio.app.user.SuspendUserAction;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Suspends a user (POST, form parameter "username"); see {@link UserActionRunner}.
 */
@Path("suspendUser")
public class SuspendUser
{
	/**
	 * The plain-text body is the text of the messages the suspend action showed.
	 */
	@POST
	@Produces(MediaType.TEXT_PLAIN)
	public Response suspendUser(@Context HttpServletRequest request, @FormParam("username") String username)
	{
		// With a null contact email, the runner looks the user up by username.
		return UserActionRunner.perform(request, username, null, SuspendUserAction.class);
	}
}
