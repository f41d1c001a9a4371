/*
 * Each POST parses the request's SOAP Body, takes its first child element as the operation, and
 * copies every made-up Detail that matches it into a SOAP 1.2 envelope. Any parse or write failure
 * surfaces as a ServletException, not as a SOAP fault.
 */
package com.jalvolio.app.mdm.discovery.equifax.standin;

import java.io.IOException;
import java.io.StringReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/*
 * Stand-in for the Equifax CISDM web service (the credit-data provider of the discovery), served at
 * /equifax for the client in equifax.generated: it answers the operations "details" (by EFX_ID) and
 * "search" (Company_Name contained, City and State equal when given) from a few made-up companies of
 * its own. It accepts any credentials.
 */
public class EquifaxServiceServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;

  private static final String DATA = """
      <Details>
        <Detail><EFX_ID>1001</EFX_ID><Company_Name>Northwind Components</Company_Name><Legal_Name>Northwind Components Inc.</Legal_Name>
          <Bus_Type>Corporation</Bus_Type><Date_Established>1987</Date_Established><Fiscal_Yr_End>12/31</Fiscal_Yr_End>
          <Num_Employees>420</Num_Employees><Web_Addr>www.northwind.example</Web_Addr><Tax_ID>12-3456789</Tax_ID><EFX_Rating>A2</EFX_Rating>
          <Company_Phone>312-555-0100</Company_Phone><Company_Fax>312-555-0101</Company_Fax><US_Citizen>1</US_Citizen>
          <Addresses><Address><Address_Type>legal</Address_Type><Street>100 Lake St</Street><City>Chicago</City><State>IL</State>
            <Zip>60601</Zip><Country_ISO2>US</Country_ISO2><Country_Name>United States</Country_Name></Address></Addresses>
          <Primary_Contact><Contact_Info><First_Name>Ann</First_Name><Last_Name>Lee</Last_Name><EMail>ann.lee@northwind.example</EMail>
            <Title_Desc>Purchasing Director</Title_Desc></Contact_Info></Primary_Contact>
          <Exectives><Contact_Info><First_Name>Raj</First_Name><Last_Name>Patel</Last_Name><Title_Desc>CEO</Title_Desc></Contact_Info></Exectives>
          <Annual_Sales><Annual_Sale><Sales_Amount>52000000</Sales_Amount></Annual_Sale></Annual_Sales>
          <Primary_NAICS><NAICS_Code>334418</NAICS_Code><NAICS_Desc>Printed Circuit Assembly Manufacturing</NAICS_Desc></Primary_NAICS>
          <Primary_SIC><SIC_Code>3672</SIC_Code><SIC_Desc>Printed Circuit Boards</SIC_Desc></Primary_SIC>
          <Non_FIs><Non_FI><Product_Code>CR</Product_Code><Score>512</Score><Risk_Level>Low</Risk_Level><Risk_Perc>2</Risk_Perc></Non_FI></Non_FIs>
          <Leg_Imm_Parent_AT_Key>1003</Leg_Imm_Parent_AT_Key></Detail>
        <Detail><EFX_ID>1002</EFX_ID><Company_Name>Northwind Logistics</Company_Name><Legal_Name>Northwind Logistics LLC</Legal_Name>
          <Bus_Type>LLC</Bus_Type><Date_Established>2004</Date_Established><Company_Phone>414-555-0150</Company_Phone>
          <Addresses><Address><Address_Type>legal</Address_Type><Street>8 Harbor Dr</Street><City>Milwaukee</City><State>WI</State>
            <Zip>53202</Zip><Country_ISO2>US</Country_ISO2><Country_Name>United States</Country_Name></Address></Addresses>
          <Primary_NAICS><NAICS_Code>488510</NAICS_Code><NAICS_Desc>Freight Transportation Arrangement</NAICS_Desc></Primary_NAICS></Detail>
        <Detail><EFX_ID>1003</EFX_ID><Company_Name>Northwind Holdings</Company_Name><Legal_Name>Northwind Holdings Corp.</Legal_Name>
          <Bus_Type>Corporation</Bus_Type><Stock_Exch>NYSE</Stock_Exch><Stock_Sym>NWH</Stock_Sym>
          <Addresses><Address><Address_Type>legal</Address_Type><Street>1 Tower Plz</Street><City>New York</City><State>NY</State>
            <Zip>10004</Zip><Country_ISO2>US</Country_ISO2><Country_Name>United States</Country_Name></Address></Addresses></Detail>
        <Detail><EFX_ID>2001</EFX_ID><Company_Name>Bluegate Office Supply</Company_Name><Legal_Name>Bluegate Office Supply Ltd.</Legal_Name>
          <Company_Phone>416-555-0199</Company_Phone>
          <Addresses><Address><Address_Type>legal</Address_Type><Street>77 King St W</Street><City>Toronto</City><State>ON</State>
            <Zip>M5K 1A1</Zip><Country_ISO2>CA</Country_ISO2><Country_Name>Canada</Country_Name></Address></Addresses></Detail>
      </Details>
      """;

  @Override
  protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document data = factory.newDocumentBuilder().parse(new InputSource(new StringReader(DATA)));
      Element operation = firstChild((Element) factory.newDocumentBuilder().parse(request.getInputStream())
          .getElementsByTagNameNS("*", "Body").item(0));

      Document answer = factory.newDocumentBuilder().newDocument();
      String soap = "http://www.w3.org/2003/05/soap-envelope";
      Element envelope = answer.createElementNS(soap, "soap:Envelope");
      Element body = answer.createElementNS(soap, "soap:Body");
      answer.appendChild(envelope).appendChild(body);
      NodeList details = data.getElementsByTagName("Detail");
      for (int i = 0; i < details.getLength(); i++)
      {
        Element detail = (Element) details.item(i);
        // A Body with no child element gives a null operation, and the answer is then an empty
        // Body.
        if (operation != null && matches(operation, detail))
        {
          body.appendChild(answer.importNode(detail, true));
        }
      }
      response.setContentType("application/soap+xml; charset=UTF-8");
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(response.getOutputStream()));
    }
    catch (Exception e)
    {
      throw new ServletException(e);
    }
  }

  /** Whether a company answers an operation: its id for "details", name and place for "search". */
  private static boolean matches(Element operation, Element detail)
  {
    if (operation.getLocalName().equals("details"))
    {
      return text(operation, "EFX_ID").equals(text(detail, "EFX_ID"));
    }
    String name = text(operation, "Company_Name").toLowerCase();
    String city = text(operation, "City");
    String state = text(operation, "State");
    // A blank Company_Name matches nothing, and so does an operation named neither details nor
    // search. For example, name "north" with state "wi" matches only 1002, since Company_Name and
    // State are compared ignoring case.
    return operation.getLocalName().equals("search") && name.length() > 0 && text(detail, "Company_Name").toLowerCase().contains(name)
        && (city.isEmpty() || city.equalsIgnoreCase(text(detail, "City"))) && (state.isEmpty() || state.equalsIgnoreCase(text(detail, "State")));
  }

  /** The text of the first element of a name under an element; blank when there is none. */
  private static String text(Element element, String name)
  {
    Node node = element.getElementsByTagName(name).item(0);
    return node == null ? "" : node.getTextContent().trim();
  }

  private static Element firstChild(Element element)
  {
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element)
      {
        return (Element) n;
      }
    }
    return null;
  }
}
