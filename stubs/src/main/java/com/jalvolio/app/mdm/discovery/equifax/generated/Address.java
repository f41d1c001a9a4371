package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class Address implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private String _Address_Type;
  private String _City;
  private String _Country_ISO2;
  private String _Country_Name;
  private String _State;
  private String _Street;
  private String _Zip;

  public String getAddress_Type()
  {
    return _Address_Type;
  }

  public String getCity()
  {
    return _City;
  }

  public String getCountry_ISO2()
  {
    return _Country_ISO2;
  }

  public String getCountry_Name()
  {
    return _Country_Name;
  }

  public String getState()
  {
    return _State;
  }

  public String getStreet()
  {
    return _Street;
  }

  public String getZip()
  {
    return _Zip;
  }
}
