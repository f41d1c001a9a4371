package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class Annual_Sale implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private String _Sales_Amount;

  public String getSales_Amount()
  {
    return _Sales_Amount;
  }
}
