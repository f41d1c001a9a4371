/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.supplier.integration.AbstractDataSourceSupplierProcessor catches it around
 * SynchronizationService.sync.
 */
package com.melnenix.sync.common;

/**
 * A synchronization service that cannot work as set up, for example one whose DTO builder
 * cannot be created.
 */
public class SynchronizationServiceRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public SynchronizationServiceRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
