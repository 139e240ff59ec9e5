package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.ui.components.ProxyContainer;

/**Handles fetched proxy data, and configures panel UI and proxy data model accordingly.
 *
 */
interface ProxyConfigurator {
    /**
     * Shows the proxy dialog for the given step and applies or rolls back the proxy settings.
     */
    void configure(ProxyContainer proxyContainer, Step currentStep);
}
