/*
 * Holds one company's fields as read from a service answer. The bean WSDL2Java generates in Axis
 * 1.4 also has setters, a constructor taking every field, equals, hashCode and a type descriptor
 * for Axis's serializers. This one has only getters and a no-argument constructor. Its fields are
 * set by reflection in EquifaxCISDMWebServicesLocator, which matches each answer element to the
 * field of that name with a leading underscore. Renaming a field here therefore stops that element
 * from being read.
 */
package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class Detail implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private long _EFX_ID;
  private String _Company_Name;
  private String _Legal_Name;
  private String _Owner_Gender;
  private String _Owner_Ethnicity;
  private String _Primary_Business_Description;
  private String _Primary_Narrative_Description;
  private String _Bus_Type;
  private String _Date_Established;
  private String _Dead_Status;
  private String _Dead_Date;
  private String _Disabled;
  private String _Fiscal_Yr_End;
  private String _Stock_Exch;
  private String _Stock_Sym;
  private String _Num_Employees;
  private String _Veteran;
  private String _Web_Addr;
  private String _Tax_Exempt;
  private String _Tax_ID;
  private String _W9_Name;
  private String _W9_Bus_Name;
  private String _CMSA;
  private String _CMSA_Desc;
  private String _PMSA;
  private String _PMSA_Desc;
  private String _CBSA;
  private String _CBSA_Desc;
  private String _CBSA_Type;
  private String _Congressional_District;
  private String _EFX_Rating;
  private Address[] _Addresses;
  private String _Company_Phone;
  private String _Company_Fax;
  private String _US_Citizen;
  private Contact_Info[] _Primary_Contact;
  private Contact_Info[] _Exectives;
  private Contact_Info[] _Principal_Owners;
  private Annual_Sale[] _Annual_Sales;
  private NAICS _Primary_NAICS;
  private SIC _Primary_SIC;
  private Non_FI[] _Non_FIs;
  private long _Leg_Imm_Parent_AT_Key;
  private long _Imm_Parent_AT_Key;

  public long getEFX_ID()
  {
    return _EFX_ID;
  }

  public String getCompany_Name()
  {
    return _Company_Name;
  }

  public String getLegal_Name()
  {
    return _Legal_Name;
  }

  public String getOwner_Gender()
  {
    return _Owner_Gender;
  }

  public String getOwner_Ethnicity()
  {
    return _Owner_Ethnicity;
  }

  public String getPrimary_Business_Description()
  {
    return _Primary_Business_Description;
  }

  public String getPrimary_Narrative_Description()
  {
    return _Primary_Narrative_Description;
  }

  public String getBus_Type()
  {
    return _Bus_Type;
  }

  public String getDate_Established()
  {
    return _Date_Established;
  }

  public String getDead_Status()
  {
    return _Dead_Status;
  }

  public String getDead_Date()
  {
    return _Dead_Date;
  }

  public String getDisabled()
  {
    return _Disabled;
  }

  public String getFiscal_Yr_End()
  {
    return _Fiscal_Yr_End;
  }

  public String getStock_Exch()
  {
    return _Stock_Exch;
  }

  public String getStock_Sym()
  {
    return _Stock_Sym;
  }

  public String getNum_Employees()
  {
    return _Num_Employees;
  }

  public String getVeteran()
  {
    return _Veteran;
  }

  public String getWeb_Addr()
  {
    return _Web_Addr;
  }

  public String getTax_Exempt()
  {
    return _Tax_Exempt;
  }

  public String getTax_ID()
  {
    return _Tax_ID;
  }

  public String getW9_Name()
  {
    return _W9_Name;
  }

  public String getW9_Bus_Name()
  {
    return _W9_Bus_Name;
  }

  public String getCMSA()
  {
    return _CMSA;
  }

  public String getCMSA_Desc()
  {
    return _CMSA_Desc;
  }

  public String getPMSA()
  {
    return _PMSA;
  }

  public String getPMSA_Desc()
  {
    return _PMSA_Desc;
  }

  public String getCBSA()
  {
    return _CBSA;
  }

  public String getCBSA_Desc()
  {
    return _CBSA_Desc;
  }

  public String getCBSA_Type()
  {
    return _CBSA_Type;
  }

  public String getCongressional_District()
  {
    return _Congressional_District;
  }

  public String getEFX_Rating()
  {
    return _EFX_Rating;
  }

  public Address[] getAddresses()
  {
    return _Addresses;
  }

  public String getCompany_Phone()
  {
    return _Company_Phone;
  }

  public String getCompany_Fax()
  {
    return _Company_Fax;
  }

  public String getUS_Citizen()
  {
    return _US_Citizen;
  }

  public Contact_Info[] getPrimary_Contact()
  {
    return _Primary_Contact;
  }

  public Contact_Info[] getExectives()
  {
    return _Exectives;
  }

  public Contact_Info[] getPrincipal_Owners()
  {
    return _Principal_Owners;
  }

  public Annual_Sale[] getAnnual_Sales()
  {
    return _Annual_Sales;
  }

  public NAICS getPrimary_NAICS()
  {
    return _Primary_NAICS;
  }

  public SIC getPrimary_SIC()
  {
    return _Primary_SIC;
  }

  public Non_FI[] getNon_FIs()
  {
    return _Non_FIs;
  }

  public long getLeg_Imm_Parent_AT_Key()
  {
    return _Leg_Imm_Parent_AT_Key;
  }

  public long getImm_Parent_AT_Key()
  {
    return _Imm_Parent_AT_Key;
  }
}
