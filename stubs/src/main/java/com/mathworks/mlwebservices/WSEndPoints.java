/* Replacement for the outside web-service endpoint list: the default service addresses, read from the
   RES_mlwebservices_notranslation bundle (they stay settings; the in-process services use no network). */
package com.mathworks.mlwebservices;

import java.util.ResourceBundle;

/**
 * Default endpoints of the login, activation and download services.
 */
public final class WSEndPoints {

    private static final ResourceBundle ENDPOINTS =
            ResourceBundle.getBundle("com.mathworks.mlwebservices.resources.RES_mlwebservices_notranslation");

    private WSEndPoints() {
    }

    public static String getLoginWSEndPoint() {
        return ENDPOINTS.getString("endpoint.login");
    }

    public static String getActivationServiceEndPoint() {
        return ENDPOINTS.getString("endpoint.activation");
    }

    public static String getDownloadWSEndPoint() {
        return ENDPOINTS.getString("endpoint.download");
    }
}
