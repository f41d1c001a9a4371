/*
 * The Axis 1.4 locator extends org.apache.axis.client.Service, and its generated stub sends
 * through an Axis Call with registered type mappings. Here the locator is a plain class with a
 * single getter that must be given the port's URL. Its stub writes the envelope as text and fills
 * the beans by reflection, so no Axis engine, handler chain or serializer takes part; the headers
 * set on the stub are the only Axis state that goes along.
 */
package com.jalvolio.app.mdm.discovery.equifax.generated;

import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. The port is an Axis Stub (for its SOAP headers) that posts a SOAP 1.2 envelope
 * over plain HTTP and reads the elements of the answer into the beans by their field names.
 */
public class EquifaxCISDMWebServicesLocator
{
  public EquifaxCISDMWebServicesSoap_PortType getEquifaxCISDMWebServicesSoap12(URL portAddress) throws ServiceException
  {
    return new Soap12Stub(portAddress);
  }

  private static final class Soap12Stub extends Stub implements EquifaxCISDMWebServicesSoap_PortType
  {
    private static final long serialVersionUID = 1L;
    private final URL _address;

    private Soap12Stub(URL address)
    {
      _address = address;
    }

    public DetailsResult details(EFXID parameters) throws RemoteException
    {
      List<Detail> details = call("<details><EFX_ID>" + parameters.getEFX_ID() + "</EFX_ID></details>");
      return details.isEmpty() ? null : new DetailsResult(details.get(0));
    }

    public Detail[] search(String companyName, String city, String state) throws RemoteException
    {
      List<Detail> details = call("<search><Company_Name>" + escape(companyName) + "</Company_Name><City>" + escape(city)
          + "</City><State>" + escape(state) + "</State></search>");
      return details.toArray(new Detail[details.size()]);
    }

    /** Posts an operation with the headers of the stub; the Detail elements of the answer's body. */
    private List<Detail> call(String operation) throws RemoteException
    {
      try
      {
        StringBuilder envelope = new StringBuilder("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Header>");
        for (SOAPHeaderElement header : getHeaders())
        {
          envelope.append(header.getAsString());
        }
        envelope.append("</soap:Header><soap:Body>").append(operation).append("</soap:Body></soap:Envelope>");
        HttpURLConnection connection = (HttpURLConnection) _address.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/soap+xml; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream())
        {
          out.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 becomes a plain RemoteException carrying only the status and
        // address, including a SOAP fault sent with status 500. The Axis stub would instead throw
        // an AxisFault holding the fault's code and text.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
          throw new RemoteException("HTTP " + connection.getResponseCode() + " from " + _address);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(connection.getInputStream())
            .getElementsByTagNameNS("*", "Body").item(0);
        List<Detail> details = new ArrayList<Detail>();
        for (Element e : children(body))
        {
          details.add(read(Detail.class, e));
        }
        return details;
      }
      catch (RemoteException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new RemoteException(e.getMessage(), e);
      }
    }

    /** A bean of a class from an element: each child element sets the field of its name. */
    private static <T> T read(Class<T> type, Element element) throws Exception
    {
      T bean = type.getDeclaredConstructor().newInstance();
      for (Element child : children(element))
      {
        Field field = type.getDeclaredField("_" + child.getLocalName());
        field.setAccessible(true);
        Class<?> fieldType = field.getType();
        String text = child.getTextContent().trim();
        if (fieldType.isArray())
        {
          List<Element> items = children(child);
          Object array = Array.newInstance(fieldType.getComponentType(), items.size());
          for (int i = 0; i < items.size(); i++)
          {
            Array.set(array, i, read(fieldType.getComponentType(), items.get(i)));
          }
          field.set(bean, array);
        }
        else if (fieldType == String.class)
        {
          field.set(bean, text);
        }
        else if (fieldType == long.class)
        {
          field.setLong(bean, Long.parseLong(text));
        }
        else if (fieldType == int.class)
        {
          field.setInt(bean, Integer.parseInt(text));
        }
        else
        {
          field.set(bean, read(fieldType, child));
        }
      }
      return bean;
    }

    private static List<Element> children(Element element)
    {
      List<Element> children = new ArrayList<Element>();
      for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n instanceof Element)
        {
          children.add((Element) n);
        }
      }
      return children;
    }

    private static String escape(String s)
    {
      return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
  }
}
