package com.jalvolio.app.mdm.misc;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The host page's session timeout: a session's timeout comes with a warning of two minutes, or of
 * half the timeout for a short session; without a session (or for one that does not end) the
 * timeout is 0, which shows no warning.
 */
public class SessionTimeoutConfigTest
{
    @Test
    public void timeoutAndWarningFollowTheSession()
    {
        assertConfig(1800, 1800, 120);
        assertConfig(60, 60, 30);
        assertConfig(-1, 0, 0);
        assertConfig(null, 0, 0);
    }

    private static void assertConfig(final Integer maxInactiveInterval, int timeout, int warning)
    {
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] {HttpSession.class},
                (proxy, method, args) -> maxInactiveInterval);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> maxInactiveInterval == null ? null : session);
        JSONObject config = new JSONObject(new SessionTimeoutConfig().getConfig(request));
        assertEquals(timeout, config.getInt("timeout"));
        assertEquals(warning, config.getInt("warning"));
    }
}
