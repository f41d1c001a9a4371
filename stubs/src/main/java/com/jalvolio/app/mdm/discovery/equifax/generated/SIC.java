package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class SIC implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private int _SIC_Code;
  private String _SIC_Desc;

  public int getSIC_Code()
  {
    return _SIC_Code;
  }

  public String getSIC_Desc()
  {
    return _SIC_Desc;
  }
}
