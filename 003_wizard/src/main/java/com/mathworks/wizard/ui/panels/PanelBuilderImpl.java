/*
 * Supplies the Swing pieces that the abstract panel builder assembles: plain and background
 * panels, the privacy-policy label and the main image. All of them are made by the shared
 * SwingComponentFactory. getThis returns this, so the inherited fluent methods yield PanelBuilder.
 * Guice supplies the three collaborators through the injected constructor.
 */
package com.mathworks.wizard.ui.panels;

import com.google.inject.Inject;
import com.mathworks.instutil.wizard.AbstractPanelBuilder;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

final class PanelBuilderImpl extends AbstractPanelBuilder<PanelBuilder> implements PanelBuilder {
    private final SwingComponentFactory factory;
    private final ResourceRetriever resourceRetriever;
    private final HyperlinkProvider hyperlinkProvider;

    @Inject
    PanelBuilderImpl(SwingComponentFactory factory,
                     ResourceRetriever resourceRetriever,
                     HyperlinkProvider hyperlinkProvider) {
        this.factory = factory;
        this.resourceRetriever = resourceRetriever;
        this.hyperlinkProvider = hyperlinkProvider;
    }

    @Override
    protected PanelBuilder getThis() {
        return this;
    }

    protected JPanel createPanel(LayoutManager layout) {
        return factory.createPanel(layout);
    }

    protected JComponent createPrivacyPolicyLabel() {
        // The privacy-policy link from HyperlinkProvider is filled into the localized label text.
        return factory.createLabel(WizardResourceKeys.LABEL_PRIVACYPOLICY.getString(hyperlinkProvider.getPrivacyPolicyLink()), WizardComponentName.LABEL_PRIVACYPOLICY);
    }

    protected JPanel createBackgroundPanel() {
        return factory.createBackgroundPanel();
    }

    protected JComponent createMainImage() {
        // The no-argument form loads the default main image from resources, and the overload below
        // wraps any icon a caller passes in.
        ImageIcon image = resourceRetriever.getImage(WizardResourceKeys.MAIN_IMAGE);
        return createMainImage(image);
    }

    protected JComponent createMainImage(ImageIcon image) {
        return factory.createImageComponent(image);
    }

}
