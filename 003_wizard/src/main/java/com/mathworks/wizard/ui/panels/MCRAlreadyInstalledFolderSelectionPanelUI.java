/*
 * Builds the page shown when MCR is already installed: a label naming the installed folder from
 * the directory model, and a second label that states an update is needed only when the
 * incremental model is true. A footer of trademark and welcome text follows, laid out with the
 * given logo. The panel field is inherited and set here. The logger data is one of two fixed
 * messages, chosen by the same incremental flag.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

final class MCRAlreadyInstalledFolderSelectionPanelUI extends AbstractMCRFolderSelectionPanelUI {
  private final ResourceRetriever resourceRetriever;
  private final Model<Boolean> isIncrementalModel;

  MCRAlreadyInstalledFolderSelectionPanelUI(final ResourceBundle resourceBundle, final SwingComponentFactory factory,
                                            final PanelBuilder builder, final String title, final ResourceRetriever resourceRetriever, final ImageIcon logoIcon,
                                            final Model<String> modelDirectory, final Model<Boolean> isIncrementalModel) {
    super(resourceBundle, factory, title);
    this.resourceRetriever = resourceRetriever;
    this.isIncrementalModel = isIncrementalModel;
    final String mcrInstalledLabelText = WizardResourceKeys.MCR_ALREADY_INSTALLED_LABEL.getString(modelDirectory.get());
    String mcrNeedUpdateLabelText = "";
    // The update label is always added to the layout and simply has no text unless an update is
    // needed, so the rows are the same either way.
    if (this.isIncrementalModel.get()) {
      mcrNeedUpdateLabelText = WizardResourceKeys.MCR_NEED_UPDATE_LABEL.getString();
    }
    JComponent mcrInstalledText =
        factory.createLabelWithoutHyperLink(mcrInstalledLabelText, WizardComponentName.MCR_FOLDER_FIELD_LABEL);
    JComponent mcrNeedUpdateText =
        factory.createLabelWithoutHyperLink(mcrNeedUpdateLabelText, WizardComponentName.MCR_NEED_UPDATE_LABEL);
    final JComponent footerText =
        factory.createWrappingLabel(getFooterText(), WizardComponentName.WELCOME_FOOTER);
    this.panel =
        builder.addRow(mcrInstalledText)
            .addRow()
            .addRow(mcrNeedUpdateText)
            .addVerticalFillRow()
            .addRow(footerText).buildPanel(logoIcon);
  }

  private String getFooterText() {
    // Uses the platform separator, so the footer is the trademark, two line separators (a blank
    // line), then the welcome footer.
    final String lineSeparator = System.getProperty("line.separator");
    return WizardResourceKeys.TRADEMARK.getString() + lineSeparator +
        lineSeparator + WizardResourceKeys.WELCOME_FOOTER.getString(this.resourceRetriever);
  }

  @Override
  public JComponent getInitialFocus(final JComponent firstFocusable) {
    return firstFocusable;
  }

  @Override
  public String getLoggerData() {
    String loggerMessage = "MCR Already installed";
    if (this.isIncrementalModel.get()) {
      loggerMessage = "An update to the current installed version of MCR installation is required";
    }
    return loggerMessage;
  }
}
