package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class NAICS implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private int _NAICS_Code;
  private String _NAICS_Desc;

  public int getNAICS_Code()
  {
    return _NAICS_Code;
  }

  public String getNAICS_Desc()
  {
    return _NAICS_Desc;
  }
}
