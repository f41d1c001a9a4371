package com.jalvolio.ui.servlet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A copy of the parameters of a request, kept by the application after the request has ended. A
 * drill-down entry stores its parameters in the application this way before the browser is
 * redirected to the plain application URI, where the drill task is carried out.
 */
public class RequestParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The parameter values by name, as the request gave them.
	 */
	private final Map<String, String[]> _parameters = new HashMap<String, String[]>();

	/**
	 * Copies the parameters of a request.
	 * 
	 * @param request the request
	 */
	public RequestParameters(HttpServletRequest request) {

		this(request.getParameterMap());
	}

	/**
	 * Copies a parameter map, as Echo2's initial request parameter map holds it.
	 * 
	 * @param parameterMap the values (String[]) by parameter name
	 */
	public RequestParameters(Map parameterMap) {

		for (Object name : parameterMap.keySet()) {
			String[] values = (String[]) parameterMap.get(name);
			_parameters.put((String) name, values.clone());
		}
	}

	/**
	 * Returns the first value of a parameter.
	 * 
	 * @param name the parameter name
	 * @return the first value, null if the parameter was not given
	 */
	public String getParameter(String name) {

		String[] values = _parameters.get(name);
		if (values == null || values.length == 0) {
			return null;
		}
		return values[0];
	}
}
