package com.jalvolio.rest;

import com.jalvolio.app.mdm.user.ContactSuspendAction;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Suspends a contact, found by email address (POST, form parameter "email"); see {@link UserActionRunner}.
 */
@Path("suspendContact")
public class SuspendContact
{
	@POST
	@Produces(MediaType.TEXT_PLAIN)
	public Response suspendContact(@Context HttpServletRequest request, @FormParam("email") String email)
	{
		return UserActionRunner.perform(request, null, email, ContactSuspendAction.class);
	}
}
