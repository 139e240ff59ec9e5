/* Stand-in for the login server (sign-in is not rebuilt): an in-process service that gives a token for
   any non-empty e-mail and password and refuses otherwise. A ping fails when the endpoint setting is not
   an http(s) address. It never touches the network. */
package com.mathworks.mlwebservices.loginws;

import java.util.UUID;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;

/**
 * In-process login service.
 */
public final class LoginServiceStub extends Stub implements LoginService {

    private static final int FAILED = 1;
    private static final int ERROR_SEVERITY = 1;
    private static final int MISSING_CREDENTIALS = 100;

    public LoginServiceStub() throws AxisFault {
        _serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
    }

    @Override
    public LoginReturn getLoginToken(final String email, final String password, final String locale, final String client) {
        if (isEmpty(email) || isEmpty(password)) {
            return new LoginReturn(FAILED, null,
                    new MWMessage(ERROR_SEVERITY, MISSING_CREDENTIALS, "Enter your e-mail address and password."));
        }
        return new LoginReturn(0, UUID.randomUUID().toString());
    }

    /**
     * @throws AxisFault when the configured endpoint is not an http or https address
     */
    @Override
    public String ping() throws AxisFault {
        final String endpoint = _getServiceClient().getOptions().getTo().getAddress();
        if (!endpoint.matches("https?://[^/\\s]+.*")) {
            throw new AxisFault("Cannot reach the login service at " + endpoint);
        }
        return "ok";
    }

    private static boolean isEmpty(final String value) {
        return value == null || value.trim().isEmpty();
    }
}
