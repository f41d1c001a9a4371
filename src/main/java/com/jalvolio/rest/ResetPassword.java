package com.jalvolio.rest;

import com.jalvolio.app.user.ResetPasswordAction;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Resets the password of a user and sends the new one by email (POST, form parameter "username"); see {@link UserActionRunner}.
 */
@Path("resetPassword")
public class ResetPassword
{
	@POST
	@Produces(MediaType.TEXT_PLAIN)
	public Response resetPassword(@Context HttpServletRequest request, @FormParam("username") String username)
	{
		return UserActionRunner.perform(request, username, null, ResetPasswordAction.class);
	}
}
