/*
 * Builds the welcome page of the install agent wizard: a right-anchored Advanced button above a
 * scrollable welcome text, with three empty rows below. The title is formatted with the product
 * name. Pressing Advanced hands a proxy panel and the bound step to the proxy configurator. The
 * proxy panel is built once, when the page is constructed, so every click reuses the same panel.
 * The Back button is disabled on this page, and focus goes to whatever first focusable component
 * the caller passes in.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.components.ProxyContainer;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InstallAgentWelcomePanelUI extends AbstractPanelUI {
  private final JPanel panel;
  /**
   * Step handed to the proxy configurator on each Advanced click; the inner action reads it from
   * the outer instance.
   */
  private Step bindStep;

  public InstallAgentWelcomePanelUI(final ResourceBundle bundle,
                                    final SwingComponentFactory factory,
                                    final PanelBuilder builder,
                                    final WizardUI wizardUI,
                                    final Step bindStep,
                                    final ProxyConfigurator proxyConfigurator,
                                    final String productName,
                                    final String welcomeText) {
    super(bundle, factory, WizardResourceKeys.INSTALL_AGENT_WELCOME_TITLE_LABEL.getString(productName));
    this.bindStep = bindStep;
    final JButton advancedButton = factory.createButton(AllButtonProperties.ADVANCED,
                                                        new AdvancedButtonAction(factory, wizardUI, proxyConfigurator),
                                                        WizardComponentName.WELCOME_ADVANCED_BUTTON);
    final JScrollPane textPane = factory.createTransparentScrollPane(
        factory.createPrintableTransparentEditorPane(welcomeText, WizardComponentName.WELCOME_TEXT_PANE));
    this.panel = builder
        .addRightAnchoredRow(advancedButton)
        .addVerticalFillRow(textPane)
        .addRow()
        .addRow()
        .addRow()
        .buildPanel();
  }

  /**
   * Returns the caller's candidate unchanged, so focus follows the panel's default order.
   */
  public JComponent getInitialFocus(final JComponent firstFocusable) {
    return firstFocusable;
  }

  public String getAccessibleName() {
    return WizardResourceKeys.WELCOME_ACCESSIBLE.getString();
  }

  public JPanel getPanel() {
    return this.panel;
  }

  public void configureBackButton(final AbstractButton backButton) {
    backButton.setEnabled(false);
  }

  private class AdvancedButtonAction extends AbstractAction {
    private ProxyConfigurator proxyConfigurator;
    private final ProxyContainer proxyPanel;

    AdvancedButtonAction(final SwingComponentFactory factory,
                         final WizardUI wizardUI,
                         final ProxyConfigurator proxyConfigurator) {
      this.proxyConfigurator = proxyConfigurator;
      // The proxy panel is created once per action, not per click, so every click passes the same
      // panel instance to the configurator.
      this.proxyPanel = factory.createProxyPanel(wizardUI);
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
      proxyConfigurator.configure(proxyPanel, bindStep);
    }
  }
}
