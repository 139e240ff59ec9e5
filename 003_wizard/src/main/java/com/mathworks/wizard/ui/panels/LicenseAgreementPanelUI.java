/*
 * Builds the license agreement page: the license text fills the height in a scrollable printable
 * pane, with a question label and Yes/No radio buttons in one row below. The Yes button starts
 * selected or not according to the agreement model. Both buttons share one button group, so at
 * most one is selected. Next is tied to the Yes button through the factory's relationship, and
 * apply writes the Yes button's state back to the model.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

final class LicenseAgreementPanelUI extends AbstractPanelUI {
  private final JPanel panel;
  private final AbstractButton yesRadioButton;
  private final Model<Boolean> agreeToLicense;

  LicenseAgreementPanelUI(final ResourceBundle resourceBundle,
                          final SwingComponentFactory factory,
                          final PanelBuilder builder,
                          final String licenseText,
                          final Model<Boolean> agreeToLicense,
                          final ResourceRetriever resources) {
    super(resourceBundle, factory, resources.getResource(WizardResourceKeys.LICENSE_TITLE));
    this.agreeToLicense = agreeToLicense;
    final JComponent scrollPane = createScrollPane(factory, licenseText);
    final JComponent notice = createQuestionLabel(factory);
    this.yesRadioButton = createYesRadioButton(factory);
    // Reading the model here makes the page open showing the model's current answer; a false value
    // leaves both buttons unselected.
    this.yesRadioButton.setSelected(this.agreeToLicense.get());
    final AbstractButton noRadioButton = createNoRadioButton(factory);
    factory.createButtonGroup(this.yesRadioButton, noRadioButton);

    this.panel = builder.addVerticalFillRow(scrollPane)
        .addRow(notice, this.yesRadioButton, noRadioButton)
        .buildImagelessPanel();
  }

  private static JComponent createScrollPane(final SwingComponentFactory factory, final String licenseText) {
    return factory.createScrollPane(factory.createPrintableEditorPane(licenseText, WizardComponentName.LICENSE_AGREEMENT_TEXT_AREA));
  }

  private JComponent createQuestionLabel(final SwingComponentFactory factory) {
    return factory.createLabel(getQuestionText(), WizardComponentName.LICENSE_AGREEMENT_LABEL);
  }

  private String getQuestionText() {
    return bundle.getString("license.text.question");
  }

  private AbstractButton createYesRadioButton(final SwingComponentFactory factory) {
    final AbstractButton yesButton = factory.createRadioButton(bundle.getString("button.yes"), WizardComponentName.LICENSE_AGREEMENT_YES_RADIOBUTTON);
    // The mnemonic is the hash code of the resource string; for a one-character string such as "Y"
    // that is its character code, 89, which is also the key code for Y.
    yesButton.setMnemonic(bundle.getString("button.yes.mnemonic").hashCode());
    setYesRBAccessibleContext(yesButton);
    return yesButton;
  }

  private void setYesRBAccessibleContext(final AbstractButton yesButton) {
    final AccessibleContext ac = yesButton.getAccessibleContext();

    // Strip HTML tags from the question before building the accessible name
    final String questionWithoutHTML = getQuestionText().replaceAll("<.*?>", "");
    // Combines the plain question, the localized yes text and the button's own accessible name,
    // each separated by a space; for a question of "<b>Accept?</b>" the name begins "Accept? "
    // followed by the yes text.
    final String accessibleName = questionWithoutHTML + ' ' + this.bundle.getString("yes.accessible") + ' ' + ac.getAccessibleName();
    ac.setAccessibleName(accessibleName);
  }

  private AbstractButton createNoRadioButton(final SwingComponentFactory factory) {
    final AbstractButton noButton = factory.createRadioButton(bundle.getString("button.no"), WizardComponentName.LICENSE_AGREEMENT_NO_RADIOBUTTON);
    noButton.setMnemonic(bundle.getString("button.no.mnemonic").hashCode());
    return noButton;
  }

  @Override
  public JPanel getPanel() {
    return this.panel;
  }

  @Override
  public JComponent getInitialFocus(final JComponent firstFocusable) {
    // Focus starts on Yes, whatever the first focusable component is.
    return this.yesRadioButton;
  }

  @Override
  public String getAccessibleName() {
    return WizardResourceKeys.LICENSE_ACCESSIBLE.getString();
  }

  @Override
  public void configureNextButton(final AbstractButton nextButton) {
    this.factory.createRelationship(this.yesRadioButton, nextButton);
  }

  @Override
  public boolean apply() {
    // Returns true whatever the choice; a No answer is still stored, as false, in the model.
    this.agreeToLicense.set(yesRadioButton.isSelected());
    return true;
  }
}
