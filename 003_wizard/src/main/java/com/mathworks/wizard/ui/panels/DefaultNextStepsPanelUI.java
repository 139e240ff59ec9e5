/*
 * Concrete next-steps panel with no behaviour of its own. It passes the bundle, factory, builder,
 * image path, launch path and hyperlink provider straight to AbstractNextStepsPanelUI.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

final class DefaultNextStepsPanelUI extends AbstractNextStepsPanelUI {
    DefaultNextStepsPanelUI(
        ResourceBundle resourceBundle,
        SwingComponentFactory factory,
        PanelBuilder builder,
        String productImagePath,
        String installerLaunchPath,
        HyperlinkProvider hyperlinkProvider
    ) {
        super(resourceBundle, factory, builder,
            productImagePath,
            installerLaunchPath,
            hyperlinkProvider);
    }
}
