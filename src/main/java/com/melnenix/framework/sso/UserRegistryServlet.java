/*
 * Answers user registry queries over HTTP GET. The action parameter picks one UserRegistry method,
 * the other parameters feed it, and XStream serialises the return value as the XML response body.
 * Every request builds its own RequestContext and UserRegistry, tears both down in the finally
 * block, then invalidates the session, so nothing is kept between calls. An unknown action or any
 * exception is reported as an error element in the same response rather than as an HTTP error
 * status.
 */
package com.melnenix.framework.sso;

import com.jalvolio.ui.servlet.RequestContext;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserRegistryServlet extends HttpServlet
{
	/**
	 * Request parameter names read by doGet; the action values are literal strings in the dispatch
	 * chain.
	 */
	public static final String ACTION = "action";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String USERID = "userId";
	public static final String GROUPNAME = "groupName";
	public static final String GROUPID = "groupId";
	public static final String PATTERN = "pattern";
	public static final String LIMIT = "limit";

	/**
	 * init and destroy only delegate to HttpServlet.
	 */
	@Override
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
	}

	// Escapes XML special characters so that values cannot break the response markup
	static String escapeXml(String value)
	{
		// Null passes through, and string concatenation then prints it as null, e.g.
		// <error>null</error> for a missing action or an exception without a message.
		if(value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		UserRegistry _userRegistry = null;
		// The encoding is set before getWriter, because the writer's charset is fixed when it is
		// obtained.
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		PrintWriter writer = response.getWriter();
		XStream xstream = new XStream();
		// Must run before the first getParameter call, since parameters are decoded only once.
		request.setCharacterEncoding("UTF-8");

		String action = request.getParameter(ACTION);
		try
		{
			// Created inside the try so that the finally block clears it even if UserRegistry
			// construction fails.
			RequestContext.createInstance(getServletContext(), getServletName(), request);
			_userRegistry = new UserRegistry();
			if("checkPassword".equals(action))
			{
				String username = request.getParameter(USERNAME);
				String password = request.getParameter(PASSWORD);
				String ret = _userRegistry.checkPassword(username, password);
				writer.write(xstream.toXML(ret));
			}
			else if("getUserDisplayName".equals(action))
			{
				String username = request.getParameter(USERNAME);
				String ret = _userRegistry.getUserDisplayName(username);
				writer.write(xstream.toXML(ret));
			}
			else if("isValidUser".equals(action))
			{
				String username = request.getParameter(USERNAME);
				Boolean ret = _userRegistry.isValidUser(username);
				writer.write(xstream.toXML(ret));
			}
			else if("getUniqueUserId".equals(action))
			{
				String username = request.getParameter(USERNAME);
				String ret = _userRegistry.getUniqueUserId(username);
				writer.write(xstream.toXML(ret));
			}
			else if("getUserSecurityName".equals(action))
			{
				String userId = request.getParameter(USERID);
				String ret = _userRegistry.getUserSecurityName(userId);
				writer.write(xstream.toXML(ret));
			}
			else if("getUsers".equals(action))
			{
				String pattern = request.getParameter(PATTERN);
				String limitStr = request.getParameter(LIMIT);
				// A missing limit becomes -1; a non-numeric one throws NumberFormatException,
				// which the catch below turns into an error element.
				int limit = limitStr == null ? -1 : Integer.parseInt(limitStr);
				UserRegistry.Result ret = _userRegistry.getUsers(pattern, limit);
				// The alias makes the root element result instead of the class name.
				xstream.alias("result", UserRegistry.Result.class);
				writer.write(xstream.toXML(ret));

			}
			else if("getGroupDisplayName".equals(action))
			{
				String groupName = request.getParameter(GROUPNAME);
				String ret = _userRegistry.getGroupDisplayName(groupName);
				writer.write(xstream.toXML(ret));
			}
			else if("isValidGroup".equals(action))
			{
				String groupName = request.getParameter(GROUPNAME);
				Boolean ret = _userRegistry.isValidGroup(groupName);
				writer.write(xstream.toXML(ret));
			}
			else if("getUniqueGroupId".equals(action))
			{
				String groupName = request.getParameter(GROUPNAME);
				String ret = _userRegistry.getUniqueGroupId(groupName);
				writer.write(xstream.toXML(ret));
			}
			else if("getGroupSecurityName".equals(action))
			{
				String groupId = request.getParameter(GROUPID);
				String ret = _userRegistry.getGroupSecurityName(groupId);
				writer.write(xstream.toXML(ret));
			}
			else if("getGroups".equals(action))
			{
				// Reads no request parameters and always asks for all groups, with pattern % and
				// limit -1.
				UserRegistry.Result ret = _userRegistry.getGroups("%", -1);
				xstream.alias("result", UserRegistry.Result.class);
				writer.write(xstream.toXML(ret));

			}
			else if("getUniqueGroupIds".equals(action))
			{
				String userId = request.getParameter(USERID);
				List<String> ret = _userRegistry.getUniqueGroupIds(userId);
				writer.write(xstream.toXML(ret));
			}
			else if("getGroupsForUser".equals(action))
			{
				String username = request.getParameter(USERNAME);
				List<String> ret = _userRegistry.getGroupsForUser(username);
				writer.write(xstream.toXML(ret));
			}
			else if("getUsersForGroup".equals(action))
			{
				String groupName = request.getParameter(GROUPNAME);
				String limitStr = request.getParameter(LIMIT);
				int limit = limitStr == null ? -1 : Integer.parseInt(limitStr);
				UserRegistry.Result ret = _userRegistry.getUsersForGroup(groupName, limit);
				xstream.alias("result", UserRegistry.Result.class);
				writer.write(xstream.toXML(ret));
			}
			else
			{
				writer.write("<error>Unsupported action: " + escapeXml(action) + "</error>");
			}
		}
		catch (Exception e)
		{
			writer.write("<error>" + escapeXml(e.getMessage()) + "</error>");
		}
		finally
		{
			// Null when context setup or the registry constructor threw.
			if(_userRegistry != null)
				_userRegistry.disposeApplicationInstance();
			RequestContext.clearInstance();
			// getSession creates a session if the request had none, and invalidating it means no
			// session outlives the request.
			HttpSession session = request.getSession();
			session.invalidate();
		}
		// Runs after the finally block, so output is flushed only after cleanup, and the writer is
		// closed whatever was written.
		writer.flush();
		writer.close();
	}


}
