package com.mathworks.wizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.mathworks.instutil.InstUtilPropertyKey;
import com.mathworks.instutil.Platform;
import com.mathworks.internal.dws.client.DownloadService;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.net.transport.MWTransportClientProperties;
import com.mathworks.net.transport.MWTransportClientPropertiesFactory;
import com.mathworks.webproxy.ProxyAuthenticator;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webproxy.SystemProxySettings;
import com.mathworks.webproxy.WebproxyFactory;

import java.util.Properties;

/**
 * Guice Module to configure the binding of the login, activation and download service proxies.
 */
final class WebServicesModule extends AbstractModule {

    @Override
    protected void configure() {
        // Singletons, so each service shares one proxy and its cached stub.
        bind(LoginService.class).to(LoginServiceProxy.class).in(Scopes.SINGLETON);
        bind(ActivationService.class).to(ActivationServiceProxy.class).in(Scopes.SINGLETON);
        bind(DownloadService.class).to(DownloadServiceProxy.class).in(Scopes.SINGLETON);
        bind(ProxyAuthenticator.class).toInstance(WebproxyFactory.createProxyAuthenticator()); 
        
        // suppress logging output from axis2
        System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
        // These are JVM-wide system properties, so they also affect any other commons-logging use
        // in the process.
        System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.axis2.transport.http", "off");
        System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.commons.httpclient", "off");
    }
    
    /**
     * Creates a singleton {@link MWTransportClientProperties} instance backed by user-set properties.
     * @param properties properties from which to back the instance
     * @return new singleton instance of {@link MWTransportClientProperties}
     */
    @Provides @Singleton
    static MWTransportClientProperties provideTCP(final Properties properties) {
        final MWTransportClientProperties tcp = MWTransportClientPropertiesFactory.create("http");
        // Each value is kept from the factory defaults unless the user property is set.
        tcp.setProxyHost(properties.getProperty(PropertyKey.PROXY_HOST.get(), tcp.getProxyHost()));
        tcp.setProxyPort(properties.getProperty(PropertyKey.PROXY_PORT.get(), tcp.getProxyPort()));
        tcp.setProxyUser(properties.getProperty(PropertyKey.PROXY_USER.get(), tcp.getProxyUser()));
        tcp.setProxyPassword(properties.getProperty(PropertyKey.PROXY_PASSWORD.get(), tcp.getProxyPassword()));

        return tcp;
    }
    
    /**
     * Creates the system proxy settings using the native library path.
     * @see com.mathworks.webproxy.WebproxyFactory#createSystemProxySettings(String)
     * @param properties
     * @param sourcePathProvider
     * @param platform
     * @return the system proxy settings for the wizard application
     */
    @Provides
    static SystemProxySettings proxySystemProxySettings(final Properties properties, final SourcePathProvider sourcePathProvider, final Platform platform) {
        final String libDirPath = properties.getProperty(InstUtilPropertyKey.LIBDIR.get());
        // The installer source path is used when the library directory property is absent.
        final String sourcePath = (libDirPath == null) ? sourcePathProvider.getSourcePath() : libDirPath; // use installer source path if libDirPath is not set
        final String nativeLibraryPath = platform.getNativeLibraryPath(sourcePath);
        return WebproxyFactory.createSystemProxySettings(nativeLibraryPath);
    }
    
    /**
     * Creates the default proxy configuration.  @see com.mathworks.webproxy.WebproxyFactory#createDefaultProxyConfiguration(SystemProxySettings)
     * @param systemProxySettings
     * @param properties
     * @return the proxy configuration for the wizard application.
     */
    @Provides @Singleton
    static ProxyConfiguration provideProxyConfiguration(final SystemProxySettings systemProxySettings, final Properties properties) {
        // System proxies are enabled unless the property parses as something other than "true",
        // matched case-insensitively.
        final boolean useSystemProxiesEnabled = Boolean.parseBoolean(properties.getProperty(PropertyKey.USE_SYSTEM_PROXIES.get(), "true"));
        // Sets a global flag in the factory before the configuration is created, and it stays in
        // effect for later callers.
        WebproxyFactory.setUseSystemProxiesEnabled(useSystemProxiesEnabled);
        return WebproxyFactory.createDefaultProxyConfiguration(systemProxySettings);
    }
}
