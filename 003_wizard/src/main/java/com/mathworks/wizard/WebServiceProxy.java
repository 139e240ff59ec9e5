package com.mathworks.wizard;

import com.mathworks.mlwebservices.BaseOptionsConfigurator;
import com.mathworks.mlwebservices.webproxy.ProxyOptionsConfigurator;
import com.mathworks.webproxy.ProxyConfiguration;

import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.Stub;

/**
 * Web service proxy object.
 * 
 * @param <T> type of service stub
 */
abstract class WebServiceProxy<T extends Stub> {

    private static final ResourceBundle RESOURCES = ResourceBundle.getBundle("com.mathworks.mlwebservices.resources.RES_mlwebservices_notranslation");
    private T inner;
    private final ProxyConfiguration proxyConfiguration;
    private final Properties properties;

    WebServiceProxy(final ProxyConfiguration proxyConfiguration, final Properties properties) {
        this.proxyConfiguration = proxyConfiguration;
        this.properties = properties;
    }

    protected T getInner() throws AxisFault {
        // Lazily creates the stub on first use and then caches it; not synchronized.
        return (inner == null) ? getNewInner() : inner;
    }

    protected T getNewInner() throws AxisFault {
        // Replaces the cached stub, so later getInner calls use this new one.
        inner = createStubInstance();
        configureOptions();
        return inner;
    }

    /**
     * Creates a new service stub.  The inheriting class will instantiate the correct service.
     * For example:
     * <blockquote><pre>
     * protected VersionStub createStubInstance() throws AxisFault {
     *     return new VersionStub();
     * }
     * </pre></blockquote>
     * @return new service stub
     * @throws AxisFault if there is a problem
     */
    protected abstract T createStubInstance() throws AxisFault;
    
    /**
     * Gets the property key associated with the web service endpoint URL.
     * @return the property key
     */
    protected abstract String getPropertyKey();
    
    /**
     * Gets the default web service endpoint URL.
     * @return the default URL
     */
    protected abstract String getDefaultEndpointURL();

    private void configureOptions() {
        final Options options = inner._getServiceClient().getOptions();
        final String endpointURL = getEndpointURL();
        // Timeout and endpoint are read again on every stub creation, so property changes take
        // effect on the next new stub.
        new BaseOptionsConfigurator(endpointURL, getTimeOut()).configureOptions(options);
        new ProxyOptionsConfigurator(proxyConfiguration, endpointURL).configureOptions(options);
    }

    private long getTimeOut() {
        // Default is 20000 (milliseconds as passed to the configurator), used when the property is
        // absent, empty or not a number.
        long timeOut = 20000;
        try {
            timeOut = Long.parseLong(properties.getProperty(PropertyKey.TIME_OUT.get(), String.valueOf(timeOut)));
        } catch (NumberFormatException ignore) {
            // Just use the default timeout.
            // If the property is not a well formed number, then default to a safe big one.
        }
        return timeOut;
    }

    private String getEndpointURL() {
        // An empty property value falls back to the default only when properties is a
        // NormalizedProperties; a plain Properties returns "".
        return properties.getProperty(getPropertyKey(), getDefaultEndpointURL());
    }
}
