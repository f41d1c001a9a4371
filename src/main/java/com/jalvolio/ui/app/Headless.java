package com.jalvolio.ui.app;

/**
 * Marks an application without a browser: it works on behalf of a user outside a request (jobs,
 * web services, batch processing), so nothing it would send to a browser (cookies, redirects) is
 * sent.
 */
public interface Headless {

}
