/*
 * Records install settings such as token, email, entitlement, destination root, LWS, AWS and
 * properties file name as key/value properties, and returns the collected set.
 */
package com.mathworks.installwizard.model;

import com.mathworks.internal.activationws.client.MWAEntitlement;

import java.util.Properties;

public interface InstallWizardProperties {

    Properties getProperties();

    void setToken(String token);

    void setEmail(String email);

    void setEntitlement(MWAEntitlement entitlement);

    void setRoot(String destinationFolderPath);

    void setLWS(String lwsPropertyString);

    void setAWS(String awsPropertyString);

    void setPropertiesFile(String propertiesFileName);

}
