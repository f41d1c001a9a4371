package com.jalvolio.app.mdm.user.standin;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * Stand-in for the Supplier Lifecycle Management (SLM) application that the SLM window of the
 * virtual supplier master opens, served at /slm/* (the setting slm.web.url points at it, for
 * example /melnenix/slm). Its single-sign-on landing page /sso_landing.jsp is a plain page naming
 * the application; any other page is not found.
 */
public class SupplierLifecycleManagementServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    if (!"/sso_landing.jsp".equals(request.getPathInfo()))
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    response.setContentType("text/html; charset=UTF-8");
    response.getWriter().write("<html><head><title>Supplier Lifecycle Management</title></head>"
        + "<body><h3>Supplier Lifecycle Management</h3><p>Signed in through the single-sign-on landing page.</p></body></html>");
  }
}
