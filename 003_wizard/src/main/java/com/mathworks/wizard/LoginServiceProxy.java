/*
 * Puts the LoginService interface in front of a LoginServiceStub that is built lazily. Endpoint,
 * timeout and proxy setup are left to WebServiceProxy, so this subclass only supplies the stub,
 * the property key for an endpoint override and the default endpoint.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.mlwebservices.WSEndPoints;
import com.mathworks.mlwebservices.loginws.LoginReturn;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.mlwebservices.loginws.LoginServiceStub;
import com.mathworks.webproxy.ProxyConfiguration;

import java.rmi.RemoteException;
import java.util.Properties;

import org.apache.axis2.AxisFault;

/**
 * Manage the connection to the Lws backend.
 */
public final class LoginServiceProxy extends WebServiceProxy<LoginServiceStub> implements LoginService {

    /** Construct a new instance of the login service. */
    @Inject
    public LoginServiceProxy(final ProxyConfiguration proxies, final Properties properties) {
        super(proxies, properties);
    }

    @Override
    protected LoginServiceStub createStubInstance() throws AxisFault {
        return new LoginServiceStub();
    }

    @Override
    public LoginReturn getLoginToken(final String login, final String str, final String str1, final String str2) throws RemoteException {
        // Reuses the cached stub, and creates and configures one only on first use.
        return getInner().getLoginToken(login, str, str1, str2);
    }

    @Override
    public String ping() throws RemoteException {
        // Always builds and configures a fresh stub, which replaces the cached one, so later
        // getLoginToken calls reuse the stub this ping created.
        return getNewInner().ping();
    }
    
    /* (non-Javadoc)
     * @see com.mathworks.wizard.WebServiceProxy#getPropertyKey()
     */
    @Override
    protected String getPropertyKey() {
        // WebServiceProxy reads the endpoint override under exactly this key and falls back to the
        // default endpoint below when the key is absent.
        return PropertyKey.LWS.get();
    }

    /* (non-Javadoc)
     * @see com.mathworks.wizard.WebServiceProxy#getDefaultEndpointURL()
     */
    @Override
    protected String getDefaultEndpointURL() {
        return WSEndPoints.getLoginWSEndPoint();
    }
}
