package com.jalvolio.app.mdm.discovery.equifax.generated;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public class DetailsResult implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;
  private final Detail _detailsResult;

  public DetailsResult(Detail detailsResult)
  {
    _detailsResult = detailsResult;
  }

  public Detail getDetailsResult()
  {
    return _detailsResult;
  }
}
