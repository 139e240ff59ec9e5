/*
 * Records activation values in a NormalizedProperties under ActivationCommandLineArgument keys.
 * getProperties returns that same live object, so values set later are visible to any caller
 * already holding it. Each string setter ignores null and leaves any earlier value in place.
 */
package com.mathworks.installwizard.model;

import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.NormalizedProperties;

import java.util.Properties;

final class InstallWizardPropertiesImpl implements InstallWizardProperties
{

    private final Properties properties;

    InstallWizardPropertiesImpl(Properties properties)
    {
        this.properties = new NormalizedProperties(properties);
    }

    InstallWizardPropertiesImpl()
    {
        this.properties = new NormalizedProperties();
    }

    public Properties getProperties()
    {
        return properties;
    }

    public void setToken(String token)
    {
        setProperty(ActivationCommandLineArgument.TOKEN, token);
    }

    public void setEmail(String email)
    {
        setProperty(ActivationCommandLineArgument.EMAIL, email);
    }

    public void setEntitlement(MWAEntitlement entitlement)
    {
        final String activationKey = entitlement.getActivationKey();
        final String id = entitlement.getId();
        // A non-empty activation key takes priority, and the entitlement id is recorded only when
        // there is no such key. If both are null or empty, nothing changes. Setting one never
        // removes the other if an earlier call stored it.
        if (activationKey != null && !"".equalsIgnoreCase(activationKey))
        {
            properties.setProperty(ActivationCommandLineArgument.ACTIVATION_KEY.get(), activationKey);
        }
        else if (id != null && !"".equalsIgnoreCase(id))
        {
            properties.setProperty(ActivationCommandLineArgument.ENTITLEMENT_ID.get(), id);
        }
    }

    public void setRoot(String root)
    {
        setProperty(ActivationCommandLineArgument.ROOT, root);
    }

    public void setLWS(String lws)
    {
        setProperty(ActivationCommandLineArgument.LWS, lws);
    }

    public void setAWS(String aws)
    {
        setProperty(ActivationCommandLineArgument.AWS, aws);
    }

    public void setPropertiesFile(String propertiesFile)
    {
        setProperty(ActivationCommandLineArgument.PROPERTIES_FILE, propertiesFile);
    }

    private void setProperty(ActivationCommandLineArgument commandLineArgument, String value)
    {
        // Only null is skipped; an empty string is still stored.
        if (value != null)
        {
            properties.setProperty(commandLineArgument.get(), value);
        }
    }
}
