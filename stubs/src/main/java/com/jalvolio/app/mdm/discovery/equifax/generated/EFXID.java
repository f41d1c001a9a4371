package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class EFXID implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private final int _EFX_ID;

  public EFXID(int EFX_ID)
  {
    _EFX_ID = EFX_ID;
  }

  public int getEFX_ID()
  {
    return _EFX_ID;
  }
}
