/*
 * Builds the license file page: a bold label and a field label, a text field with a browse button
 * filtered to license file extensions, and a description. The field starts with the model's path.
 * Next enablement and apply both use the same scrubbed field text, so Next is enabled exactly when
 * apply would store a path of non-zero length. Next is evaluated once when configured and again on
 * each change to the field's document.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.licensefiles.LicenseFileExt;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

final class LicenseFilePanelUI extends AbstractPanelUI {
  private Model<String> licenseFilePath;
  private JTextComponent licenseFileTextField;
  private FolderUtils folderUtils;
  private JPanel panel;

  LicenseFilePanelUI(final ResourceBundle resourceBundle,
                     final SwingComponentFactory factory,
                     final PanelBuilder builder,
                     final FolderUtils fileUtils,
                     final Model<String> licenseFilePath) {
    super(resourceBundle, factory, WizardResourceKeys.LICENSE_FILE_TITLE.getString());
    this.licenseFilePath = licenseFilePath;
    this.folderUtils = fileUtils;

    final JComponent boldLabel =
        factory.createLabel(bundle.getString(WizardResourceKeys.LICENSE_FILE_BOLD_LABEL.getKey()), WizardComponentName.LICENSE_FILE_BOLD_LABEL);
    final JComponent fieldLabel =
        factory
            .createLabel(bundle.getString(WizardResourceKeys.LICENSE_FILE_FIELD_LABEL.getKey()), WizardComponentName.LICENSE_FILE_FIELD_LABEL);
    licenseFileTextField =
        factory.createTextField(WizardComponentName.LICENSE_FILE_FIELD,
                                bundle.getString(WizardResourceKeys.LICENSE_FILE_FIELD_LABEL.getKey()));
    this.licenseFileTextField.setText(this.licenseFilePath.get());
    final JComponent browseField = factory.createBrowseableFileTextField(this.licenseFileTextField,
                                                                         WizardComponentName.LICENSE_FILE_BROWSE_BUTTON,
                                                                         WizardResourceKeys.LICENSE_FILE_BROWSE_TITLE.getString(),
                                                                         new LicenseFileFilter());
    final JComponent descriptionLabel =
        factory.createLabel(bundle.getString(WizardResourceKeys.LICENSE_FILE_FIELD_DESCRIPTION.getKey()),
                            WizardComponentName.LICENSE_FILE_FIELD_DESCRIPTION);
    this.panel =
        builder.addRow(boldLabel).addRow(fieldLabel).addRow(browseField).addRow(descriptionLabel).buildPanel();
  }

  @Override
  public JComponent getInitialFocus(final JComponent firstFocusable) {
    return this.licenseFileTextField;
  }

  @Override
  public String getAccessibleName() {
    return WizardResourceKeys.LICENSE_FILE_ACCESSIBLE.getString();
  }

  @Override
  public JPanel getPanel() {
    return this.panel;
  }

  @Override
  public boolean apply() {
    this.licenseFilePath.set(getPath());
    return true;
  }

  @Override
  public void configureNextButton(final AbstractButton nextButton) {
    // Initial state: if the scrubbed field has length zero, Next stays disabled until the observer
    // below sees text.
    nextButton.setEnabled((getPath()).length() > 0);
    // Re-evaluated on every insert or removal in the field's document, using the same scrubbed
    // value.
    this.factory.addDocumentObserver(this.licenseFileTextField.getDocument(), new WizardObserver() {
      public void update() {
        nextButton.setEnabled(getPath().length() > 0);
      }
    });
  }

  /**
   * Single source for the path: apply and both Next checks go through scrub, so their view of the
   * field cannot diverge.
   */
  private String getPath() {
    return folderUtils.scrub(licenseFileTextField.getText());
  }

  /**
   * Browse dialog filter: anything that is not a plain file, such as a directory, passes so the
   * user can navigate; a file passes only when its lower-cased name ends with one of the license
   * file extensions.
   */
  private static class LicenseFileFilter extends FileFilter {
    @Override
    public boolean accept(final File f) {
      if (f.isFile()) {
        boolean acceptFile = false;
        for (final LicenseFileExt licenseFileExt : LicenseFileExt.values()) {
          // Lower-casing only the file name means a name typed in capitals still matches a
          // lower-case extension.
          if (f.getName().toLowerCase().endsWith(licenseFileExt.getExt())) {
            acceptFile = true;
            break;
          }
        }
        return acceptFile;
      }
      return true;
    }

    @Override
    public String getDescription() {
      final StringBuilder validExtString = new StringBuilder();
      final LicenseFileExt[] values = LicenseFileExt.values();
      for (int i = 0; i < values.length; i++) {
        // Prefixes each enum constant's text with "*" and separates entries with "; ", so for
        // constants A and B the argument is "*A; *B".
        validExtString.append("*").append(values[i]);
        if (i < values.length - 1) {
          validExtString.append("; ");
        }
      }
      // The joined list is formatted into the localized filter description.
      return WizardResourceKeys.LICENSE_FILE_BROWSE_FILTER.getString(validExtString.toString());
    }
  }
}
