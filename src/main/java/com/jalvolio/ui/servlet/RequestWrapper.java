package com.jalvolio.ui.servlet;

import com.jalvolio.log.Logger;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Wraps a request to log what the servlet reads from it. The servlet only wraps a request when
 * debug logging is enabled for this class.
 */
public class RequestWrapper extends HttpServletRequestWrapper {

	/**
	 * Log; the servlet checks its debug level before wrapping a request.
	 */
	public static final Logger s_log = Logger.getLogger(RequestWrapper.class.getName());

	/**
	 * Wraps the request and logs its method, URI, session and parameters.
	 * 
	 * @param request the request to wrap
	 */
	public RequestWrapper(HttpServletRequest request) {

		super(request);

		StringBuffer sb = new StringBuffer();
		sb.append(request.getMethod());
		sb.append(" ");
		sb.append(request.getRequestURI());
		sb.append(" session=");
		sb.append(request.getRequestedSessionId());
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			sb.append(" ");
			sb.append(name);
			sb.append("=");
			sb.append(request.getParameter(name));
		}
		s_log.debug(sb.toString());
	}

	/**
	 * Logs each parameter read with its value.
	 * 
	 * @see javax.servlet.ServletRequest#getParameter(java.lang.String)
	 */
	@Override
	public String getParameter(String name) {

		String value = super.getParameter(name);
		s_log.debug("getParameter(" + name + ") = " + value);
		return value;
	}
}
