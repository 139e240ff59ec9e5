/* Replacement for the outside web-service helper BaseOptionsConfigurator: sets a service client's
   endpoint and timeout. */
package com.mathworks.mlwebservices;

import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;

/**
 * Points the client options at an endpoint with a timeout.
 */
public final class BaseOptionsConfigurator {

    private final String endpointURL;
    private final long timeoutMillis;

    /**
     * @param endpointURL the service address
     * @param timeoutMillis the call timeout in milliseconds
     */
    public BaseOptionsConfigurator(final String endpointURL, final long timeoutMillis) {
        this.endpointURL = endpointURL;
        this.timeoutMillis = timeoutMillis;
    }

    public void configureOptions(final Options options) {
        options.setTo(new EndpointReference(endpointURL));
        options.setTimeOutInMilliSeconds(timeoutMillis);
    }
}
