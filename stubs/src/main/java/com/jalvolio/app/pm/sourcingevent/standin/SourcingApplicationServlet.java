package com.jalvolio.app.pm.sourcingevent.standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Stand-in for the sourcing application that tasks and requests link their sourcing events to,
 * served at /esp/* (the setting esp.web.url points at it, for example
 * http://localhost:8080/melnenix/esp). It answers the REST search of sourcing events
 * GET /rest/rfx/search.json?name=%..%,code=%..%&rows=N[&sidx=..&sord=ASC|DESC] (name and code
 * contained, ignoring case) with {"success":true,"rows":[...]}, and shows an event's page at
 * /rest/nav/rfx/<id>/view and /rest/nav/rfx/<id>/summary, from a few made-up events of its own.
 */
public class SourcingApplicationServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;

  /** id, name, code, eventStatus, businessUnitName, eventType */
  private static final String[][] EVENTS = {
      { "501", "Office Furniture 2026", "RFX-501", "Open", "Facilities", "RFP" },
      { "502", "Printed Circuit Boards", "RFX-502", "Draft", "Manufacturing", "RFQ" },
      { "503", "Freight Services North America", "RFX-503", "Awarded", "Logistics", "RFP" },
      { "504", "Office Supplies Catalog", "RFX-504", "Closed", "Facilities", "RFI" },
      { "505", "Laptop Refresh", "RFX-505", "Open", "IT", "Auction" } };

  private static final List<String> FIELDS = List.of("id", "name", "code", "eventStatus", "businessUnitName", "eventType");

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    String path = request.getPathInfo() == null ? "" : request.getPathInfo();
    if (path.equals("/rest/rfx/search.json"))
    {
      search(request, response);
      return;
    }
    String[] parts = path.split("/");
    // /rest/nav/rfx/<id>/view or /summary
    if (parts.length == 6 && path.startsWith("/rest/nav/rfx/") && find(parts[4]) != null)
    {
      String[] event = find(parts[4]);
      response.setContentType("text/html; charset=UTF-8");
      StringBuilder html = new StringBuilder("<html><body><h3>").append(escape(event[1])).append("</h3><table>");
      for (int i = 0; i < FIELDS.size(); i++)
      {
        html.append("<tr><td>").append(FIELDS.get(i)).append("</td><td>").append(escape(event[i])).append("</td></tr>");
      }
      response.getWriter().write(html.append("</table></body></html>").toString());
      return;
    }
    response.sendError(HttpServletResponse.SC_NOT_FOUND);
  }

  private static void search(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    // The client writes the code inside the value of name: name=%a%,code=%b%
    String name = null;
    String code = null;
    for (String parameter : String.valueOf(request.getQueryString()).split("[&,]"))
    {
      String value = parameter.substring(parameter.indexOf('=') + 1);
      if (parameter.startsWith("name="))
      {
        name = pattern(value);
      }
      else if (parameter.startsWith("code="))
      {
        code = pattern(value);
      }
    }
    List<String[]> found = new ArrayList<String[]>();
    for (String[] event : EVENTS)
    {
      if ((name == null || event[1].toLowerCase().contains(name)) && (code == null || event[2].toLowerCase().contains(code)))
      {
        found.add(event);
      }
    }
    String sortBy = request.getParameter("sidx");
    if (sortBy != null)
    {
      int field = Math.max(0, FIELDS.indexOf("status".equals(sortBy) ? "eventStatus" : sortBy));
      Comparator<String[]> order = Comparator.comparing(event -> event[field].toLowerCase());
      found.sort("DESC".equalsIgnoreCase(request.getParameter("sord")) ? order.reversed() : order);
    }
    int rows = request.getParameter("rows") == null ? found.size() : Integer.parseInt(request.getParameter("rows"));
    JSONArray array = new JSONArray();
    for (String[] event : found.subList(0, Math.min(rows, found.size())))
    {
      JSONObject row = new JSONObject();
      for (int i = 0; i < FIELDS.size(); i++)
      {
        row.put(FIELDS.get(i), event[i]);
      }
      array.put(row);
    }
    response.setContentType("application/json; charset=UTF-8");
    response.getWriter().write(new JSONObject().put("success", true).put("rows", array).toString());
  }

  /** The text a search value holds, without the % around it, in lower case */
  private static String pattern(String value)
  {
    String text = URLDecoder.decode(value, StandardCharsets.UTF_8).replace("%", "").trim().toLowerCase();
    return text.isEmpty() ? null : text;
  }

  private static String[] find(String id)
  {
    for (String[] event : EVENTS)
    {
      if (event[0].equals(id))
      {
        return event;
      }
    }
    return null;
  }

  private static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
