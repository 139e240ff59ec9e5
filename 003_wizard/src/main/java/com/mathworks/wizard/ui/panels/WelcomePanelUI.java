/*
 * Builds the wizard's opening page: a header with a help link, release number and product name, a
 * choice between an online and an offline connection, an Advanced button that opens proxy
 * configuration, and closing text with a footer. The radio buttons write the chosen ConnectionMode
 * into the shared model when clicked. When the model holds OFFLINE_ONLY, the choice rows are never
 * added, and initial focus goes to the caller's component instead of the online radio. Rows reach
 * the PanelBuilder in the order they appear on screen, and buildPanel runs last to produce the
 * panel returned by getPanel.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.components.ProxyContainer;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.help.Help;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Welcome panel user interface
 */
class WelcomePanelUI extends AbstractPanelUI {
    private final JPanel panel;
    private final AbstractButton onlineButton;
    /**
     * Kept so getAccessibleName can rebuild the same header text that the constructor showed.
     */
    private URI hlpURI;
    /**
     * Shared with the rest of the wizard. It is read in the constructor to choose the layout and
     * the initial selection, read again in getInitialFocus, and written by the two radio
     * listeners.
     */
    private Model<ConnectionMode> connectionModeModel;
    /**
     * Handed to the proxy configurator each time the Advanced button is pressed.
     */
    private final Step bindStep;
    private final ResourceRetriever resourceRetriever;

    WelcomePanelUI(final ResourceBundle resources,
                   final SwingComponentFactory componentFactory,
                   final PanelBuilder builder,
                   final URI hlpURI,
                   final WizardUI ui,
                   final Model<ConnectionMode> connectionModeModel,
                   final ProxyConfigurator configurator,
                   final Step bindStep,
                   final ResourceRetriever resourceRetriever,
                   final Help help) {
        // The page title is the WELCOME_TITLE resource, formatted with the product name as its
        // argument.
        super(resources, componentFactory,
              resourceRetriever.getResource(WizardResourceKeys.WELCOME_TITLE,
                                            resourceRetriever.getResource(WizardResourceKeys.PRODUCT_NAME)));
        this.hlpURI = hlpURI;
        this.connectionModeModel = connectionModeModel;
        this.bindStep = bindStep;
        this.resourceRetriever = resourceRetriever;
        // The header comes first because the builder stacks rows in call order.
        final JComponent upperTextLabel = componentFactory.createLabel(getUpperText(hlpURI),
                                                                       WizardComponentName.WELCOME_UPPER_TEXT);
        builder.addRow(upperTextLabel);
        // Held in a field because getInitialFocus returns it.
        onlineButton = createOnlineButton(componentFactory);
        final JComponent onlineSubtextLabel = componentFactory.createLabel(WizardResourceKeys.WELCOME_RADIOBUTTON_ONLINE_SUBTEXT.getString(resourceRetriever),
                                                                           WizardComponentName.WELCOME_RADIOBUTTON_ONLINE_SUBTEXT);
        // Created in every mode, including OFFLINE_ONLY, where it is never added to the page. Its
        // action builds the proxy container right away.
        final AbstractButton advancedButton = createAdvancedButton(componentFactory, ui, configurator);
        final AbstractButton offlineButton = createOfflineButton(componentFactory);
        final JComponent offlineSubtextLabel = componentFactory.createLabel(WizardResourceKeys.WELCOME_RADIOBUTTON_OFFLINE_SUBTEXT.getString(resourceRetriever),
                                                                            WizardComponentName.WELCOME_RADIOBUTTON_OFFLINE_SUBTEXT);
        // The link text is formatted with the help URI for the "help.fik.link" key.
        final JComponent fikLinkLabel = componentFactory.createLabel(
                WizardResourceKeys.WELCOME_FIK_LINK.getString(resourceRetriever, help.getHelpURI("help.fik.link")),
                WizardComponentName.WELCOME_FIK_LINK);

        // The button group makes the online and offline radios mutually exclusive. It is set up
        // before the mode check, so it exists even when the radios are not shown.
        componentFactory.createRelationship(onlineButton, advancedButton);
        componentFactory.createButtonGroup(onlineButton, offlineButton);
        // In OFFLINE_ONLY mode this whole block is skipped, so neither radio, neither subtext, the
        // Advanced button and the link label appear on the page.
        if (!ConnectionMode.OFFLINE_ONLY.equals(this.connectionModeModel.get())) {
            // The selection mirrors the model: ONLINE selects the online radio and OFFLINE selects
            // the offline one. Any other value leaves both unselected. setSelected fires no
            // ActionEvent, so the listeners do not write the model back here.
            onlineButton.setSelected(ConnectionMode.ONLINE.equals(this.connectionModeModel.get()));
            offlineButton.setSelected(ConnectionMode.OFFLINE.equals(this.connectionModeModel.get()));
            // This is a one-row, two-column grid. The offline radio in column 0 has weightx 0.025
            // and the link in column 1 has weightx 1, so nearly all spare width goes to the link
            // column.
            final JPanel radioPanel = componentFactory.createPanel(new GridBagLayout());
            GridBagConstraints radioConstraints = new GridBagConstraints();
            radioConstraints.fill = GridBagConstraints.HORIZONTAL;
            radioConstraints.weightx = 0.025;
            radioConstraints.gridx = 0;
            radioConstraints.gridy = 0;
            radioPanel.add(offlineButton, radioConstraints);
            radioConstraints = new GridBagConstraints();
            radioConstraints.fill = GridBagConstraints.HORIZONTAL;
            radioConstraints.weightx = 1;
            radioConstraints.gridx = 1;
            radioConstraints.gridy = 0;
            radioConstraints.anchor = 20;
            // Adds a 4-pixel gap below the link inside its cell.
            radioConstraints.insets = new Insets(0,0,4,0);
            radioPanel.add(fikLinkLabel, radioConstraints);
            // The Advanced button shares the online radio's row.
            builder.addLeftWeightedRow(onlineButton, advancedButton);
            builder.addSubRow(onlineSubtextLabel);
            // These two empty labels act as spacer rows between the online group and the offline
            // group.
            builder.addRow(componentFactory.createLabel("", WizardComponentName.EMPTY_COMPONENT));
            builder.addRow(componentFactory.createLabel("", WizardComponentName.EMPTY_COMPONENT));
            builder.addRow(radioPanel);
            builder.addSubRow(offlineSubtextLabel);
        }
        final JComponent lowerTextLabel = componentFactory.createLabel(getLowerText(),
                                                                       WizardComponentName.WELCOME_LOWER_TEXT);
        // The fill row sits between the choice rows and the closing text, so the lower text and
        // footer follow it.
        builder.addVerticalFillRow();
        builder.addRow(lowerTextLabel);
        builder.addRow(componentFactory.createLabel(getFooterText(), WizardComponentName.WELCOME_FOOTER));
        // Called only after every row has been added. The result is the only panel this object
        // exposes.
        panel = builder.buildPanel();
    }

    private String getFooterText() {
        return WizardResourceKeys.WELCOME_FOOTER.getString(resourceRetriever);
    }

    private AbstractButton createOnlineButton(final SwingComponentFactory componentFactory) {
        final AbstractButton onlineRadio = componentFactory.createRadioButton(WizardResourceKeys.WELCOME_RADIOBUTTON_ONLINE.getString(resourceRetriever),
                                                                              WizardComponentName.WELCOME_ONLINE_RADIOBUTTON);
        onlineRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Runs on every action event, including a click on an already selected radio, so
                // the model is set to ONLINE again each time.
                connectionModeModel.set(ConnectionMode.ONLINE);
            }
        });
        return onlineRadio;
    }

    private AbstractButton createAdvancedButton(final SwingComponentFactory componentFactory,
                                                final WizardUI ui,
                                                final ProxyConfigurator proxyConfigurator) {
        return componentFactory.createButton(AllButtonProperties.ADVANCED,
                                             new AdvancedButtonAction(componentFactory, ui, proxyConfigurator),
                                             WizardComponentName.WELCOME_ADVANCED_BUTTON);
    }

    private AbstractButton createOfflineButton(final SwingComponentFactory componentFactory) {
        final AbstractButton offlineRadio = componentFactory.createRadioButton(WizardResourceKeys.WELCOME_RADIOBUTTON_OFFLINE.getString(resourceRetriever),
                                                                               WizardComponentName.WELCOME_OFFLINE_RADIOBUTTON);
        offlineRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connectionModeModel.set(ConnectionMode.OFFLINE);
            }
        });
        return offlineRadio;
    }

    private String getLowerText() {
        // The lower text is the welcome text, then two platform line separators forming a blank
        // line, then the trademark notice. For example, on Windows the two separators are
        // "\r\n\r\n".
        String newLine = System.getProperty("line.separator");
        return WizardResourceKeys.WELCOME_TEXT_PROFESSIONAL.getString(resourceRetriever) + newLine + newLine +
               WizardResourceKeys.TRADEMARK.getString();
    }

    private String getUpperText(final URI uri) {
        // The header pattern is formatted with three arguments, in this order: the help URI, the
        // release.num resource and the product name.
        return resourceRetriever.getResource(WizardResourceKeys.WELCOME_HEADER_PROFESSIONAL,
                             uri,
                             resourceRetriever.getResource("release.num"),
                             resourceRetriever.getResource(WizardResourceKeys.PRODUCT_NAME));
    }

    public JPanel getPanel() {
        return panel;
    }

    public JComponent getInitialFocus(final JComponent choose) {
        // In OFFLINE_ONLY mode the online radio is not on the page, so the caller's component is
        // returned instead.
        return ConnectionMode.OFFLINE_ONLY.equals(connectionModeModel.get()) ? choose : onlineButton;
    }

    public String getAccessibleName() {
        final String format = WizardResourceKeys.WELCOME_ACCESSIBLE.getString();
        // The WELCOME_ACCESSIBLE pattern gets the header text as argument 0 and the lower text as
        // argument 1. Both are rebuilt fresh rather than read from the labels.
        return new MessageFormat(format).format(new Object[]{getUpperText(hlpURI), getLowerText()});
    }

    /**
     * ActionListener associated with advanced button
     */
    private class AdvancedButtonAction extends AbstractAction {
        private final SwingComponentFactory componentFactory;
        private final WizardUI ui;
        private final ProxyConfigurator proxyConfigurator;
        /**
         * Created once, when the action is constructed, and reused for every click.
         */
        private final ProxyContainer proxyContainer;

        AdvancedButtonAction(final SwingComponentFactory componentFactory,
                             final WizardUI wizardUi, final ProxyConfigurator proxyConfigurator) {
            this.componentFactory = componentFactory;
            this.ui = wizardUi;
            this.proxyConfigurator = proxyConfigurator;
            proxyContainer = this.componentFactory.createProxyPanel(ui);
        }

        public void actionPerformed(final ActionEvent e) {
            // Each click passes the same container, together with the page's bindStep, to the
            // configurator.
            proxyConfigurator.configure(proxyContainer, bindStep);
        }
    }

    @Override
    public void configureBackButton(final AbstractButton button) {
        // The back button is always disabled on this page.
        button.setEnabled(false);
    }
}
