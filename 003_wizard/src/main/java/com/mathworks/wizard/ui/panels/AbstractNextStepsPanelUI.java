/*
 * Builds a panel in its constructor whose only content is a scrolling text pane. The text comes
 * from the bundle pattern offnetwork.text, filled with the host id, release, local user name, a
 * release resource string and a license-center link. The panel is complete once the constructor
 * returns, so getPanel never returns null. Next is given the Finish properties and Cancel is
 * hidden.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class AbstractNextStepsPanelUI extends AbstractPanelUI {

    protected final JPanel panel;
    /**
     * The text pane, kept so subclasses can reach it after construction.
     */
    protected final JComponent printable;
    protected final SwingComponentFactory swingComponentFactory;

    AbstractNextStepsPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory,
                             final PanelBuilder panelBuilder, final String release, final String hostId,
                             final HyperlinkProvider linkProvider) {
        super(bundle, swingComponentFactory, WizardResourceKeys.OFFNETWORK_TITLE.getString());
        this.swingComponentFactory = swingComponentFactory;
        final String offlineText = bundle.getString("offnetwork.text");
        final MessageFormat messageFormat = new MessageFormat(offlineText);
        final String activationLaunchString = WizardResourceKeys.RELEASE.getString();

        // A null or empty host id is replaced by the bundle's hostid.nodetect message, so the
        // pattern never shows a blank id.
        final String hostIdToDisplay = (hostId != null && !"".equalsIgnoreCase(hostId)) ? hostId
                : bundle.getString("hostid.nodetect");
        final String licenseCenterLink = linkProvider.getLicenseCenterLink();
        // The argument order fixes the pattern slots: {0} host id, {1} release, {2} the user.name
        // system property, {3} the release resource string, {4} the license-center link.
        final String replacedString = messageFormat.format(new Object[]{hostIdToDisplay, release,
                System.getProperty("user.name"), activationLaunchString, licenseCenterLink});
        printable = swingComponentFactory.createPrintableEditorPane(replacedString, WizardComponentName.OFFLINE_TEXTPANE);

        final JScrollPane scrollPane = swingComponentFactory.createScrollPane(printable);
        panelBuilder.addVerticalFillRow(scrollPane);
        panel = panelBuilder.buildPanel();
    }

    public JPanel getPanel() {
        return this.panel;
    }

    public JComponent getInitialFocus(final JComponent firstFocusTarget) {
        return firstFocusTarget;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.OFFNETWORK_ACCESSIBLE.getString();
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        swingComponentFactory.setButtonProperties(nextButton, AllButtonProperties.FINISH);
    }

    @Override
    public void configureCancelButton(final AbstractButton cancelButton) {
        cancelButton.setVisible(false);
    }
}
