/*
 * Supplies the panels and images for navigation panels by delegating to SwingComponentFactory and
 * ResourceRetriever, on top of AbstractNavigationPanelBuilder. Each create method builds a new
 * component on every call.
 */
package com.mathworks.wizard.ui.navigation;

import com.google.inject.Inject;
import com.mathworks.instutil.wizard.AbstractNavigationPanelBuilder;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

final class NavigationPanelBuilderImpl
    extends AbstractNavigationPanelBuilder<NavigationPanelBuilder>
    implements NavigationPanelBuilder {

    private final SwingComponentFactory factory;
    private final ResourceRetriever resourceRetriever;

    @Inject
    NavigationPanelBuilderImpl(SwingComponentFactory factory, ResourceRetriever resourceRetriever) {
        this.factory = factory;
        this.resourceRetriever = resourceRetriever;
    }

    @Override
    protected NavigationPanelBuilder getThis() {
        return this;
    }

    protected JPanel createNavigationBackgroundPanel() {
        return factory.createNavigationBackgroundPanel();
    }

    protected JPanel createPanel(LayoutManager manager) {
        return factory.createPanel(manager);
    }

    protected JComponent createFooterImage() {
        // Loads the footer image by resource key and wraps it in a new image component; the main
        // image below works the same way.
        return factory.createImageComponent(resourceRetriever.getImage(WizardResourceKeys.FOOTER_IMAGE));
    }

    protected JComponent createMainImage() {
        return factory.createImageComponent(resourceRetriever.getImage(WizardResourceKeys.MAIN_IMAGE));
    }
}
