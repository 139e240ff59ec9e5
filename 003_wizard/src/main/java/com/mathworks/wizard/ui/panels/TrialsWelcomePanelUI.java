/*
 * Welcome page for trials. It lists the trial products, shows a warning label and ends with an
 * HTML footer whose font is matched to the look-and-feel. The constructor builds the product list
 * string and adds the rows in order: explanation, blank spacer, warning, vertical fill, then the
 * footer. Only after that does it build the panel. Back is disabled rather than hidden.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.Font;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class TrialsWelcomePanelUI extends AbstractPanelUI {

    /**
     * The platform line separator. It puts each product on its own line and separates the footer's
     * paragraphs.
     */
    private static final String SEP = System.getProperty("line.separator");

    private final ResourceRetriever resourceRetriever;

    private final JPanel panel;


    TrialsWelcomePanelUI(ResourceRetriever resourceRetriever, SwingComponentFactory uiFactory, final PanelBuilder panelBuilder, ResourceBundle uiResources, Collection<String> trialProducts) {
        // The title is the WELCOME_TITLE pattern filled with the product name. getAccessibleName
        // repeats the same expression.
        super(uiResources, uiFactory, resourceRetriever.getResource(WizardResourceKeys.WELCOME_TITLE, resourceRetriever.getResource(WizardResourceKeys.PRODUCT_NAME)));
        this.resourceRetriever = resourceRetriever;

        // Each id is preceded by a separator, so the list starts on a new line. For example, ids A
        // and B give SEP+"A"+SEP+"B", and an empty collection gives an empty string.
        StringBuilder buf = new StringBuilder();
        for(String id : trialProducts) {
            buf.append(SEP);
            buf.append(id);
        }
        final JComponent explanationLabel = uiFactory.createLabel(WizardResourceKeys.WELCOME_LABEL_TRIALS_TEXT.getString(resourceRetriever, buf.toString()), WizardComponentName.WELCOME_LABEL_TRIALS_TEXT);
        final JComponent warningLabel = uiFactory.createLabel(WizardResourceKeys.WELCOME_LABEL_CLOSE_MATLAB_TEXT.getString(resourceRetriever), WizardComponentName.WELCOME_LABEL_CLOSE_MATLAB_TEXT);
        

        

        panelBuilder.addRow(explanationLabel);
        // An empty label used as a blank spacer row between the explanation and the warning.
        panelBuilder.addRow(uiFactory.createLabel("", WizardComponentName.EMPTY_COMPONENT));
        panelBuilder.addRow(warningLabel);
        panelBuilder.addVerticalFillRow();

        // This cast, and the HTMLDocument cast below, hold only when the factory returns an editor
        // pane backed by an HTML document. Otherwise a ClassCastException is thrown.
        final JEditorPane trademarksAndPatentsLabel = (JEditorPane) uiFactory.createLabel(this.getTrademarksAndPatentsText(), WizardComponentName.WELCOME_FOOTER);

        // Set the JEditorPane to have the same look and feel as a JLabel.
        Font fontFromPlaf = trademarksAndPatentsLabel.getFont();
        // getSize is an int and 2.0f is a float, so the size is written as a float: a 12-point
        // font gives "10.0pt".
        String rule =
                "body { font-family: " + fontFromPlaf.getFamily() + "; " + "font-size: " + (fontFromPlaf.getSize() - 2.0f) +
                        "pt; }";
        HTMLDocument doc = (HTMLDocument) trademarksAndPatentsLabel.getDocument();
        StyleSheet styleSheet = doc.getStyleSheet();
        // Adding rule to merge to the inherited doc styles:
        styleSheet.addRule(rule);

        panelBuilder.addRow(trademarksAndPatentsLabel);

        this.panel = panelBuilder.buildPanel();
    }

    private String getTrademarksAndPatentsText() {
		// The footer is the professional text, a blank line, then the trademark text.
		return WizardResourceKeys.WELCOME_TEXT_PROFESSIONAL.getString(resourceRetriever) + SEP + SEP + WizardResourceKeys.TRADEMARK.getString();
	}

    @Override
    public JComponent getInitialFocus(final JComponent defaultButton) {
        return defaultButton;
    }

    @Override
    public String getAccessibleName() {
    	return resourceRetriever.getResource(WizardResourceKeys.WELCOME_TITLE, resourceRetriever.getResource(WizardResourceKeys.PRODUCT_NAME));
    }

    @Override
    public JPanel getPanel() {
        return this.panel;
    }

    @Override
    public void configureBackButton(final AbstractButton backButton) {
        // Back stays visible but disabled.
        backButton.setEnabled(false);
    }
}
