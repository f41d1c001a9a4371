package com.jalvolio.app.mdm.misc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.json.JSONObject;

/**
 * The session timeout the host page of the applications ({@link CustomWindowHtmlService}) reads
 * at jaxrs/session-timeout-config for js/session-timeout.js: the seconds the session of the
 * request lasts without a request ("timeout", 0 for no session or one that does not end) and the
 * seconds before its end the user is warned ("warning"). Asking counts as a request of the
 * session, so it also keeps the session alive.
 */
@Path("session-timeout-config")
public class SessionTimeoutConfig
{
    /**
     * The longest warning, in seconds; a short session is warned for half its time.
     */
    private static final int WARNING = 120;

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public String getConfig(@Context HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);
        int timeout = session == null ? 0 : Math.max(session.getMaxInactiveInterval(), 0);
        return new JSONObject().put("timeout", timeout).put("warning", Math.min(WARNING, timeout / 2)).toString();
    }
}
