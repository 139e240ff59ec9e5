/*
 * Stores wizard settings in a NormalizedProperties, using keys from ActivationCommandLineArgument.
 * getProperties returns that same live object, so setters called later change what an earlier
 * caller already holds.
 */
package com.mathworks.installwizard.model;

import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.NormalizedProperties;

import java.util.Properties;

final class InstallWizardPropertiesImpl implements InstallWizardProperties {

    private final Properties properties;

    InstallWizardPropertiesImpl(Properties properties) {
        this.properties = new NormalizedProperties(properties);
    }

    InstallWizardPropertiesImpl() {
        this.properties = new NormalizedProperties();
    }

    public Properties getProperties() {
        return properties;
    }

    public void setToken(String token) {
        setProperty(ActivationCommandLineArgument.TOKEN, token);
    }

    public void setEmail(String email) {
        setProperty(ActivationCommandLineArgument.EMAIL, email);
    }

    /**
     * A non-empty activation key wins and is the only thing written. The entitlement id is written
     * only when the key is null or empty and the id itself is non-empty. With both empty, nothing
     * changes, and neither branch removes a previously stored key or id.
     */
    public void setEntitlement(MWAEntitlement entitlement) {
        String key = entitlement.getActivationKey();
        String id = entitlement.getId();

        if (key == null || "".equalsIgnoreCase(key)) {
            if (id != null && !"".equalsIgnoreCase(id)) {
                properties.setProperty(ActivationCommandLineArgument.ENTITLEMENT_ID.get(), id);
            }
        } else {
            properties.setProperty(ActivationCommandLineArgument.ACTIVATION_KEY.get(), key);
        }
    }

    public void setRoot(String destinationFolderPath) {
        setProperty(ActivationCommandLineArgument.ROOT, destinationFolderPath);
    }

    public void setLWS(String lwsPropertyString) {
        setProperty(ActivationCommandLineArgument.LWS, lwsPropertyString);
    }

    public void setAWS(String awsPropertyString) {
        setProperty(ActivationCommandLineArgument.AWS, awsPropertyString);
    }

    public void setPropertiesFile(String propertiesFileName) {
        setProperty(ActivationCommandLineArgument.PROPERTIES_FILE, propertiesFileName);
    }

    /**
     * Null values are skipped, so a setter called with null leaves any existing entry for that key
     * untouched.
     */
    private void setProperty(ActivationCommandLineArgument argument, String value) {
        if (value != null) {
            properties.setProperty(argument.get(), value);
        }
    }
}
