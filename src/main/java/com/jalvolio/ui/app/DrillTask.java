package com.jalvolio.ui.app;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.Action;
import com.jalvolio.ui.servlet.RequestParameters;
import com.jalvolio.util.ClassUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 * A drill-down entry: a URL of an application that names something to show once the user is
 * logged in, either an action (<tt>?drillToAction=&lt;class name&gt;</tt>, one of the drill-to
 * actions the component factory registers) or the form of a business object
 * (<tt>?drillTo=&lt;class name of the business object&gt;&amp;key=&lt;key&gt;</tt>).
 */
public class DrillTask implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The parameter naming the class of the action to carry out.
	 */
	public static final String PARAM_DRILL_TO_ACTION = "drillToAction";

	/**
	 * The parameter naming the class of the business object whose form to open.
	 */
	public static final String PARAM_DRILL_TO = "drillTo";

	/**
	 * The parameter holding the key of the business object whose form to open.
	 */
	public static final String PARAM_KEY = "key";

	private final String _actionClassName;

	private final String _objectClassName;

	private final String _key;

	private DrillTask(String actionClassName, String objectClassName, String key) {

		_actionClassName = actionClassName;
		_objectClassName = objectClassName;
		_key = key;
	}

	/**
	 * Tells whether a request is a drill-down entry.
	 * 
	 * @param request the request
	 * @return true if the request names an action, or a business object and its key
	 */
	public static boolean isDrill(HttpServletRequest request) {

		return request.getParameter(PARAM_DRILL_TO_ACTION) != null
				|| (request.getParameter(PARAM_DRILL_TO) != null && request.getParameter(PARAM_KEY) != null);
	}

	/**
	 * Returns the drill-down that request parameters name.
	 * 
	 * @param parameters the parameters
	 * @return the drill-down, null if the parameters name none
	 */
	public static DrillTask create(RequestParameters parameters) {

		String actionClassName = parameters.getParameter(PARAM_DRILL_TO_ACTION);
		String objectClassName = parameters.getParameter(PARAM_DRILL_TO);
		String key = parameters.getParameter(PARAM_KEY);
		if (actionClassName != null) {
			return new DrillTask(actionClassName, null, null);
		}
		if (objectClassName != null && key != null) {
			return new DrillTask(null, objectClassName, key);
		}
		return null;
	}

	/**
	 * @return true if the drill-down carries out an action, false if it opens a form
	 */
	public boolean isDrillToAction() {

		return _actionClassName != null;
	}

	/**
	 * Creates the action the drill-down names.
	 * 
	 * @return the action
	 * @throws RMException if the class is not a drill-to action of the component factory or cannot be
	 *         instantiated
	 */
	public Action getDrillToAction() throws RMException {

		if (!ComponentFactory.getInstance().isDrillToAction(_actionClassName)) {
			throw new RMException(MessageAdministration.INVALID_DATA.append(": " + PARAM_DRILL_TO_ACTION + "=" + _actionClassName));
		}
		return (Action) ClassUtil.newInstance(_actionClassName);
	}

	/**
	 * Reads the business object the drill-down names.
	 * 
	 * @return the object
	 * @throws RMException if there is no such business object
	 */
	public Persistent getDrillToObject() throws RMException {

		BusinessObjectDefinition<? extends Persistent> definition = BusinessObjectDefinition.getInstance(_objectClassName);
		if (definition == null) {
			throw new RMException(MessageAdministration.INVALID_DATA.append(": " + PARAM_DRILL_TO + "=" + _objectClassName));
		}
		return definition.findByKey(_key);
	}

	/**
	 * @return the parameters of the drill-down as the query string of a URL
	 */
	public String getQueryString() {

		if (isDrillToAction()) {
			return PARAM_DRILL_TO_ACTION + "=" + encode(_actionClassName);
		}
		return PARAM_DRILL_TO + "=" + encode(_objectClassName) + "&" + PARAM_KEY + "=" + encode(_key);
	}

	private static String encode(String value) {

		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {

		return getQueryString();
	}
}
