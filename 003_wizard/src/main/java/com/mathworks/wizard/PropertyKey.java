package com.mathworks.wizard;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Recognised property keys. The values exists to use with <code>Properties.getProperty</code>
 * and convenience methods <code>get</code>, <code>matches</code> and <code>getProperty</code> to
 * obtain values from Properties.
 * 
 * 
 */
public enum PropertyKey {
    /**
     * The first value of each constant is its primary name, returned by get(); any later values
     * are aliases.
     */
    ROOTDIR("root"),
    /**
     * Two names are accepted, for example both "inputFile" and "if" match this key.
     */
    INPUT_FILE("inputFile", "if"),
    OUTPUT_FILE("outputFile", "of"),
    DEBUG("debug"),
    MODE("mode"),
    CONNECTION_MODE("connectionMode"),
    LWS("lws"),
    AWS("aws"),
    DWS("dws"),
    TIME_OUT("wsTimeout"),
    LICENSE_FILE_PATH("licensePath"),
    ACTIVATION_PROPERTIES_FILE("activationPropertiesFile"),
    PROXY_HOST("proxyHost"),
    PROXY_PORT("proxyPort"),
    PROXY_USER("proxyUser"),
    PROXY_PASSWORD("proxyPassword"),
    USE_SYSTEM_PROXIES("useSystemProxies"),
    CONSOLE_LOG("consoleLog"),
    TOKEN("token"),
    EMAIL("email"),
    AUTOMATED_TIMEOUT("automatedModeTimeout"),
    STANDALONE("standalone"),
    DOWNLOAD_ONLY("downloadonly"),
    INSTALL_BUNDLE("installbundle"),
    INSTALL_LICENSE_FILE_DIR("installLicenseFileDir");

    private final List<String> valueList;

    PropertyKey(final String... values) {
        // Every constant passes at least one value, which get() relies on to read index 0.
        valueList = Arrays.asList(values);
    }

    /**
     * Get the primary value for the PropertyKey
     * @return
     */
    public String get() {
        return valueList.get(0);
    }

    /**
     * Determine whether a given value matches this PropertyKey
     * @param value
     * @return
     */
    public boolean matches(final String value) {
        for (final String key : valueList) {
            // Matching ignores case, so "IF" and "If" both match INPUT_FILE; a null value never
            // matches.
            if (key.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * accept all alias in properties
     * @return value from properties when key value exists, otherwise empty string 
     */
    public String getProperty(final Properties properties) {
        return getProperty(properties, "");
    }

    /**
     * accept all alias in properties
     * @return value from properties when key value exists, otherwise defaultValue
     */
    public String getProperty(final Properties properties, final String defaultValue) {
        // Names are tried in declaration order and the first one present wins, so the primary name
        // beats an alias.
        for (final String key : valueList) {
            if (properties.containsKey(key)) {
                // Can still return null or empty if the key is present with such a value; the
                // default applies only when no name is present.
                return properties.getProperty(key);
            }
        }
        return defaultValue;
    }
}
