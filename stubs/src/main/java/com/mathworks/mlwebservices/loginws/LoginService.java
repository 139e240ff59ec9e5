/* Replacement for the outside login web-service interface. */
package com.mathworks.mlwebservices.loginws;

import java.rmi.RemoteException;

/**
 * The login service: signs a user in and answers pings.
 */
public interface LoginService {

    /**
     * @return a reply holding a token when the result is 0, else the failing result and messages
     */
    LoginReturn getLoginToken(String email, String password, String locale, String client) throws RemoteException;

    String ping() throws RemoteException;
}
