package com.jalvolio.app.pm.datasyncclient.standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

/*
 * Stand-in for the contract-management sync server that the PGM sync client registers with and
 * receives contracts from, served at /ecmsync/* (the setting melnenix.appserver.ecmUrl points at
 * its /register, for example http://localhost:8080/melnenix/ecmsync/register).
 * POST /register takes a client's registration as HttpSyncClientConfigurator posts it (form
 * parameters clientId, port and servlet.<DTO class name> = servlet path) and remembers it; the
 * client is reached at the address the registration came from, on the port it names.
 * POST /send takes one DTO as the sync client reads it (XML, root element named after the DTO
 * class, e.g. com.melnenix.contract.sync.common.ContractDTO) and posts it unchanged to each
 * client registered for that class; the answer lists each client's status, and is 502 when a
 * client did not take it, 404 when no client is registered for the class.
 */
public class EcmSyncServerServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;
  private static final String SERVLET_PREFIX = "servlet.";

  /** client id to (DTO class name to client servlet URL) */
  private final Map<String, Map<String, String>> _clients = new ConcurrentHashMap<String, Map<String, String>>();

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    String path = request.getPathInfo() == null ? "" : request.getPathInfo();
    if (path.equals("/register"))
    {
      register(request, response);
    }
    else if (path.equals("/send"))
    {
      send(request, response);
    }
    else
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }
  }

  private void register(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    String clientId = request.getParameter("clientId");
    String port = request.getParameter("port");
    if (clientId == null || port == null)
    {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "clientId and port are required");
      return;
    }
    String host = request.getRemoteAddr();
    String base = "http://" + (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + Integer.parseInt(port) + "/";
    Map<String, String> servlets = new HashMap<String, String>();
    for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();)
    {
      String name = names.nextElement();
      if (name.startsWith(SERVLET_PREFIX))
      {
        servlets.put(name.substring(SERVLET_PREFIX.length()), base + request.getParameter(name));
      }
    }
    _clients.put(clientId, servlets);
    log("Sync client " + clientId + " registered: " + servlets);
    response.setStatus(HttpServletResponse.SC_OK);
  }

  private void send(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    byte[] body = request.getInputStream().readAllBytes();
    String dtoClass;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      dtoClass = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement().getTagName();
    }
    catch (Exception e)
    {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, String.valueOf(e.getMessage()));
      return;
    }

    StringBuilder answer = new StringBuilder();
    boolean allTaken = true;
    for (Map.Entry<String, Map<String, String>> client : _clients.entrySet())
    {
      String url = client.getValue().get(dtoClass);
      if (url != null)
      {
        int status = post(url, body);
        allTaken &= status / 100 == 2;
        answer.append(client.getKey()).append(' ').append(url).append(' ').append(status).append('\n');
      }
    }
    if (answer.length() == 0)
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "No sync client registered for " + dtoClass);
      return;
    }
    response.setStatus(allTaken ? HttpServletResponse.SC_OK : HttpServletResponse.SC_BAD_GATEWAY);
    response.setContentType("text/plain; charset=UTF-8");
    response.getWriter().write(answer.toString());
  }

  /**
   * @return the client's HTTP status, or 0 when it could not be reached
   */
  private int post(String url, byte[] body)
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try
      {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream())
        {
          out.write(body);
        }
        int status = connection.getResponseCode();
        InputStream answer = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
        if (answer != null)
        {
          answer.close();
        }
        return status;
      }
      finally
      {
        connection.disconnect();
      }
    }
    catch (IOException e)
    {
      log("Cannot post to sync client at " + url, e);
      return 0;
    }
  }
}
