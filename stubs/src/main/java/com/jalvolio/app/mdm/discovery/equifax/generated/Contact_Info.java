package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class Contact_Info implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private String _First_Name;
  private String _Last_Name;
  private String _EMail;
  private String _Ethnicity_Desc;
  private String _Gender_Desc;
  private String _Ownership_Percentage;
  private String _Title_Desc;

  public String getFirst_Name()
  {
    return _First_Name;
  }

  public String getLast_Name()
  {
    return _Last_Name;
  }

  public String getEMail()
  {
    return _EMail;
  }

  public String getEthnicity_Desc()
  {
    return _Ethnicity_Desc;
  }

  public String getGender_Desc()
  {
    return _Gender_Desc;
  }

  public String getOwnership_Percentage()
  {
    return _Ownership_Percentage;
  }

  public String getTitle_Desc()
  {
    return _Title_Desc;
  }
}
