/*
 * Stand-in for the in-house sync library, written from its callers: the *DTOBuilder classes of
 * app.mdm.datasyncserver.
 */
package com.melnenix.sync.service;

import java.util.Map;

/**
 * Builds the DTO that is sent for one object, given the object's id as the sync request named it.
 * Implementations need a public constructor without arguments: a SynchronizationService creates
 * its builder itself.
 */
public interface ConfigurableDtoBuilder<T>
{
    /**
     * @return the DTO for the object with this id, or null when there is none to send
     */
    T getDTO(String id);

    /**
     * As getDTO(id), with parameters of the request.
     */
    T getDTO(String id, Map<String, String> parameters);

    /**
     * @return the class of the DTOs built; its name identifies the entity type of a sync message
     */
    Class<T> getEntityType();
}
