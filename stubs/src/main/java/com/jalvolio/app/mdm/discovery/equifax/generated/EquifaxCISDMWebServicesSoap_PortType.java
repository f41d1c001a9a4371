package com.jalvolio.app.mdm.discovery.equifax.generated;

import java.rmi.RemoteException;

/*
 * Stand-in for the client generated (Axis 1.4) from the Equifax CISDM web service: only the members
 * the code calls. It talks to the local stand-in service (equifax.standin.EquifaxServiceServlet).
 */
public interface EquifaxCISDMWebServicesSoap_PortType extends java.rmi.Remote
{
  /** The details of the company with an Equifax id; a result of no detail when there is none. */
  DetailsResult details(EFXID parameters) throws RemoteException;

  /** The companies whose name holds a text, in a city and state when given (blank: any). */
  Detail[] search(String companyName, String city, String state) throws RemoteException;
}
