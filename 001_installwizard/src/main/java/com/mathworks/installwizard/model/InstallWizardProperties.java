/*
 * Exposes a Properties object plus setters that record activation values, such as a token, an
 * email address or an entitlement, into it.
 */
package com.mathworks.installwizard.model;

import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;

import java.util.Properties;

public interface InstallWizardProperties
{
    public Properties getProperties();

    public void setToken(String token);

    public void setEmail(String email);

    public void setEntitlement(MWAEntitlement entitlement);

    public void setRoot(String root);

    public void setLWS(String lws);

    public void setAWS(String aws);

    public void setPropertiesFile(String propertiesFile);
}
