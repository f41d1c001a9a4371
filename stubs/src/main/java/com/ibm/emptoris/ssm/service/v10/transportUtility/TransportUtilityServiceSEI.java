/*
 * Stand-in for the in-house sync library's SOAP transport of a sync server, written from its
 * callers: the endpoints TransportUtilityService and TransportUtilityServiceAuthToken name it as
 * their endpoint interface.
 */
package com.ibm.emptoris.ssm.service.v10.transportUtility;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * How a sync peer (a client of the sync server that is not pushed to) takes the messages queued
 * for it: it asks for the next one and acknowledges it once taken.
 */
@WebService(targetNamespace = "http://transportUtility.v10_0_2_0.service.ssm.melnenix.ibm.com")
public interface TransportUtilityServiceSEI
{
    /**
     * Returns the next message queued for the peer, subscribing it to the sync server the first
     * time: the DTO as XML (the root element named after its class, one element per field) in a
     * <tt>message</tt> element with its id and action. The same message comes again until it is
     * acknowledged.
     *
     * @param clientId the peer's id
     * @param channelId the only channel the peer listens to, or null for all
     * @return the message, or null if none came within a few seconds or no sync server runs
     */
    String receive(@WebParam(name = "clientId") String clientId, @WebParam(name = "channelId") String channelId);

    /**
     * Tells that the peer took the message, so that the next one can come.
     */
    void acknowledge(@WebParam(name = "clientId") String clientId, @WebParam(name = "messageId") long messageId);
}
