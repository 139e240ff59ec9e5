/*
 * Lets the user edit proxy settings in a message and applies them to the transport client
 * properties. configure captures the current host, port, user and password once. showProxyPanel
 * then applies what was entered, re-prompts after an error, or restores the captured values on
 * cancel. These originals pass unchanged through every retry and into the back-navigation
 * callback, so a later cancel restores the settings from before the first prompt, not from a
 * previous attempt.
 */
package com.mathworks.wizard.ui.panels;

import com.google.inject.Inject;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.net.transport.MWTransportClientProperties;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.components.ProxyContainer;

final class ProxyConfiguratorImpl implements ProxyConfigurator {
    private final MWTransportClientProperties tcp;
    private final WizardUI ui;
    private UsageDataCollector usageDataCollector;

    @Inject
    ProxyConfiguratorImpl(MWTransportClientProperties tcp, WizardUI ui, UsageDataCollector usageDataCollector) {
        this.tcp = tcp;
        this.ui = ui;
        this.usageDataCollector = usageDataCollector;
    }


    @Override
    public void configure(ProxyContainer proxyContainer, Step currentStep) {
        String originalServer = tcp.getProxyHost();
        String originalPort = tcp.getProxyPort();
        String originalUser = tcp.getProxyUser();
        String originalPassword = tcp.getProxyPassword();

        showProxyPanel(originalServer, originalPort, originalUser, originalPassword, proxyContainer, currentStep);
    }


    private void showProxyPanel(String originalServer, String originalPort, String originalUser, String originalPassword, ProxyContainer proxyContainer, Step currentStep) {
        // The return value is treated as whether the user accepted the message rather than
        // dismissed it.
        boolean proxyAccepted = this.ui.showPlainMessage(WizardResourceKeys.PROXY_TITLE.getString(), proxyContainer.getComponent());

        if (proxyAccepted) {
            String server = proxyContainer.getServerData();
            String port = proxyContainer.getPortData();
            String user = proxyContainer.getUserData();
            String password = proxyContainer.getPassword();

            // If every field is empty, those empty strings are written, clearing the proxy
            // settings without validation or binding.
            if (anyDataProvided(server, port, user, password)) {
                tryToBind(originalServer, originalPort, originalUser, originalPassword, proxyContainer, server, port, user, password, currentStep);
            } else {
                setProxySettings(server, port, user, password);
            }
        } else {
            resetProxySettings(proxyContainer, originalServer, originalPort, originalUser, originalPassword);
        }
    }


    private void tryToBind(String originalServer, String originalPort, String originalUser, String originalPassword, ProxyContainer proxyContainer, String server, String port, String user, String password, Step currentStep) {
        // For example, server "proxy" with port "8080" is applied and bound. An empty server, or a
        // port of "70000" or "abc", shows the error and reopens the prompt by recursion.
        if (userAndValidPortProvided(server, port)) {
            setProxySettings(server, port, user, password);
            bind(originalServer, originalPort, originalUser, originalPassword, proxyContainer, user, currentStep);
        } else {
            this.ui.showErrorMessage(WizardResourceKeys.PROXY_ERROR_TITLE.getString(), WizardResourceKeys.PROXY_ERROR_MESSAGE.getString());
            showProxyPanel(originalServer, originalPort, originalUser, originalPassword, proxyContainer, currentStep);
        }
    }


    /**
     * Null fields leave the existing setting untouched; only non-null values overwrite it.
     */
    private void setProxySettings(String server, String port, String user, String password) {
        if (server != null) { this.tcp.setProxyHost(server); }
        if (port != null) { this.tcp.setProxyPort(port); }
        if (user != null) { this.tcp.setProxyUser(user); }
        if (password != null) { this.tcp.setProxyPassword(password); }
    }


    private void bind(final String originalServer, final String originalPort, final String originalUser, final String originalPassword, final ProxyContainer proxy, final String user, final Step bindStep) {
        this.usageDataCollector.addData(UsageDataCollectorKey.CONNECTION_SETTINGS_CHANGED, true);

        // The callback's stepBack reopens the prompt with the captured originals, so returning to
        // this step lets the user edit again or cancel back to the old settings. stepForward does
        // nothing, and both directions report as allowed.
        bindStep.forwardVisitStep(new StepCallback() {
            @Override
            public void stepBack() {
                showProxyPanel(originalServer, originalPort, originalUser, originalPassword, proxy, bindStep);
            }


            @Override
            public void stepForward() {

            }


            @Override
            public boolean canStepBack() {
                return true;
            }


            @Override
            public boolean canStepForward() {
                return true;
            }
        });
    }


    private static boolean userAndValidPortProvided(String server, String port) {
        boolean validPortNumber = false;
        try {
            // The port must parse as an integer from 0 to 65535 inclusive; a parse failure,
            // including a null port, leaves this false.
            validPortNumber = Integer.parseInt(port) >= 0 && Integer.parseInt(port) <= 65535;
        } catch (NumberFormatException ignored) {}

        // A null server passes this test, because "".equalsIgnoreCase(null) is false.
        return (!"".equalsIgnoreCase(server) && validPortNumber);
    }


    private static boolean anyDataProvided(String server, String port, String user, String password) {
        // True if any field is not the empty string; a null field counts as provided for the same
        // reason.
        return (!"".equalsIgnoreCase(server) || !"".equalsIgnoreCase(port) || !"".equalsIgnoreCase(user) || !"".equalsIgnoreCase(password));
    }


    /**
     * Writes the originals back with null replaced by "", while the container is reset with the
     * raw values, nulls included.
     */
    private void resetProxySettings(ProxyContainer container, String host, String port, String user, String password) {
        if (host == null) {
            this.tcp.setProxyHost("");
        } else {
            this.tcp.setProxyHost(host);
        }

        if (port == null) {
            this.tcp.setProxyPort("");
        } else {
            this.tcp.setProxyPort(port);
        }

        if (user == null) {
            this.tcp.setProxyUser("");
        } else {
            this.tcp.setProxyUser(user);
        }

        if (password == null) {
            this.tcp.setProxyPassword("");
        } else {
            this.tcp.setProxyPassword(password);
        }

        container.resetProxyContainer(host, port, user, password);
    }
}
