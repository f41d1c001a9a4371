package com.jalvolio.ui.servlet;

import com.jalvolio.log.Logger;
import com.jalvolio.ui.app.Application;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.webcontainer.ContainerInstance;

/**
 * Looks after the HTTP sessions of the applications. A session holds one Echo2 container (and so
 * one application) per servlet, under the key Echo2 gives it, and the id of the user logged in to
 * an application of the session, so that the session's other applications (the other servlets, or
 * an application built anew on a full refresh) take the login over. The manager knows the sessions
 * of this server in which a user is logged in, so that one can be ended by its id.
 */
public class SessionManager {

	/**
	 * Log
	 */
	private static final Logger s_log = Logger.getLogger(SessionManager.class.getName());

	/**
	 * The prefix of the session key under which Echo2 keeps the container of a servlet; the servlet
	 * name follows.
	 */
	private static final String USER_INSTANCE_KEY_PREFIX = "Echo2UserInstance:";

	/**
	 * The session attribute holding the user logged in to the session (a {@link SessionUser}).
	 */
	private static final String SESSION_USER = "jalvolio.user";

	private static final SessionManager s_instance = new SessionManager();

	/**
	 * The sessions of this server in which a user is logged in.
	 */
	private final Set<HttpSession> _sessions = Collections.newSetFromMap(new IdentityHashMap<HttpSession, Boolean>());

	private SessionManager() {

	}

	/**
	 * @return the one session manager
	 */
	public static SessionManager getInstance() {

		return s_instance;
	}

	/**
	 * Returns the Echo2 container of a servlet in a session.
	 * 
	 * @param session the session
	 * @param servletName the name of the servlet
	 * @return the container, null if the session has none for the servlet
	 */
	public static ContainerInstance getContainerInstance(HttpSession session, String servletName) {

		Object value = session.getAttribute(USER_INSTANCE_KEY_PREFIX + servletName);
		if (value instanceof ContainerInstance) {
			return (ContainerInstance) value;
		}
		return null;
	}

	/**
	 * Called when a full refresh is requested while the application is still busy with an earlier
	 * request: the application's container is removed from the session (which disposes of the
	 * application), so that the full refresh builds a new application, which takes the login over
	 * from the session.
	 * 
	 * @param request the full refresh request
	 * @param app the busy application
	 * @return the application of the request: null, since the full refresh builds a new one
	 */
	public Application resetSessionForFullRefresh(HttpServletRequest request, Application app) {

		HttpSession session = request.getSession();
		Enumeration names = session.getAttributeNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			Object value = session.getAttribute(name);
			if (value instanceof ContainerInstance && ((ContainerInstance) value).getApplicationInstance() == app) {
				s_log.warn("Application of user " + app.getUsername() + " busy on a full refresh - starting a new application");
				session.removeAttribute(name);
				break;
			}
		}
		return null;
	}

	/**
	 * Records, at the end of a request, which user the request's session belongs to: the user of the
	 * request's application, if that application belongs to the session and is logged in.
	 * 
	 * @param request the request
	 * @param userId the id of the user of the request's application, null if none
	 */
	public void update(HttpServletRequest request, String userId) {

		HttpSession session = request.getSession(false);
		if (session == null || userId == null) {
			return;
		}
		// An application from a session invalidated in this request must not log the new session in.
		Enumeration names = session.getAttributeNames();
		while (names.hasMoreElements()) {
			Object value = session.getAttribute((String) names.nextElement());
			if (value instanceof ContainerInstance) {
				ApplicationInstance app = ((ContainerInstance) value).getApplicationInstance();
				if (app instanceof Application && ((Application) app).isLoggedIn() && userId.equals(((Application) app).getUserId())) {
					if (!userId.equals(getUserId(session))) {
						session.setAttribute(SESSION_USER, new SessionUser(userId));
					}
					return;
				}
			}
		}
	}

	/**
	 * Returns the user logged in to an application of a session.
	 * 
	 * @param session the session
	 * @return the id of the user, null if none
	 */
	public String getUserId(HttpSession session) {

		SessionUser user = (SessionUser) session.getAttribute(SESSION_USER);
		return user == null ? null : user.getUserId();
	}

	/**
	 * Ends a session with a logged-in user, if this server holds it: its applications are disposed
	 * of and it is invalidated.
	 * 
	 * @param sessionId the id of the session
	 */
	public void removeSession(String sessionId) {

		HttpSession found = null;
		synchronized (_sessions) {
			for (HttpSession session : _sessions) {
				if (session.getId().equals(sessionId)) {
					found = session;
					break;
				}
			}
		}
		if (found == null) {
			return;
		}
		s_log.info("Removing session " + sessionId);
		try {
			found.invalidate();
		} catch (IllegalStateException e) {
			// invalidated already
			synchronized (_sessions) {
				_sessions.remove(found);
			}
		}
	}

	/**
	 * Gives the request's session a new id after a login, so that an id known before the login
	 * (session fixation) is of no use. The session keeps its applications. The id is changed only
	 * once per request: the login does it while the response is not yet written; after that the
	 * call does nothing.
	 * 
	 * @param request the request in which the user logged in
	 * @param servletName the servlet of the application the user logged in to
	 */
	public void startNewSession(HttpServletRequest request, String servletName) {

		HttpSession session = request.getSession(false);
		if (session == null || !session.getId().equals(request.getRequestedSessionId())) {
			return;
		}
		request.changeSessionId();
		s_log.debug("New session id after login to " + servletName);
	}

	/**
	 * The user logged in to a session, kept as a session attribute; the session manager knows the
	 * session while the attribute is bound to it.
	 */
	private static class SessionUser implements HttpSessionBindingListener, Serializable {

		private static final long serialVersionUID = 1L;

		private final String _userId;

		SessionUser(String userId) {

			_userId = userId;
		}

		String getUserId() {

			return _userId;
		}

		public void valueBound(HttpSessionBindingEvent event) {

			synchronized (s_instance._sessions) {
				s_instance._sessions.add(event.getSession());
			}
		}

		public void valueUnbound(HttpSessionBindingEvent event) {

			synchronized (s_instance._sessions) {
				s_instance._sessions.remove(event.getSession());
			}
		}
	}
}
