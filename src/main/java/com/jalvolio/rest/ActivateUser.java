package com.jalvolio.rest;

import com.jalvolio.app.mdm.user.ActivateUserAction;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Activates a suspended user and sends a password by email (POST, form parameter "username"); see {@link UserActionRunner}.
 */
@Path("activateUser")
public class ActivateUser
{
	@POST
	@Produces(MediaType.TEXT_PLAIN)
	public Response activateUser(@Context HttpServletRequest request, @FormParam("username") String username)
	{
		return UserActionRunner.perform(request, username, null, ActivateUserAction.class);
	}
}
