/*
 * Builds the Linux options page: a checkbox for symbolic links and a browsable folder field for
 * their target. The checkbox is associated with every given option model. Each edit of the field
 * writes the scrubbed path into every model's context, so all the models share one target folder.
 * The field is seeded from the first model's context, so the array must hold at least one model.
 * Next stays enabled unless the box is checked while the scrubbed path has length zero, and apply
 * only records, for usage data, whether the box was checked.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Linux options page: optional symbolic links with a target folder, bound to every
 * symbolic link option model.
 */
final class LinuxOptionsPanelUI extends AbstractPanelUI {
  private final JPanel panel;
  private static final String SYM_LINK_ACCESSIBLE_NAME = "";
  private JTextComponent symLinkTextField;
  private AbstractButton symLinkCheckBox;
  private final FolderUtils folderUtils;
  private UsageDataCollector usageDataCollector;

  LinuxOptionsPanelUI(final ResourceBundle resourceBundle,
                      final SwingComponentFactory factory,
                      final PanelBuilder builder,
                      final FolderUtils folderUtils,
                      final InstallOptionModel[] symbolicLinkOptionModels,
                      final UsageDataCollector usageDataCollector) {
    super(resourceBundle, factory, WizardResourceKeys.OPTIONS_TITLE.getString());
    this.folderUtils = folderUtils;
    this.usageDataCollector = usageDataCollector;

    this.symLinkCheckBox =
        factory.createCheckBox(WizardResourceKeys.OPTIONS_SYMLINKS_CHECKBOX.getString(),
                               WizardComponentName.SYMBOLIC_LINK_CHECKBOX);
    for (final InstallOptionModel symbolicLinkOptionModel : symbolicLinkOptionModels) {
      factory.createAssociation(this.symLinkCheckBox, symbolicLinkOptionModel);
    }
    this.symLinkTextField = factory.createTextField(WizardComponentName.SYMBOLIC_LINK_TEXTFIELD, SYM_LINK_ACCESSIBLE_NAME);
    // Models are updated on every edit rather than in apply, so their context always tracks the
    // field.
    factory.addDocumentObserver(this.symLinkTextField.getDocument(), new WizardObserver() {
      public void update() {
        for (final InstallOptionModel symbolicLinkOptionModel : symbolicLinkOptionModels) {
          symbolicLinkOptionModel.setContext(getValidPath());
        }
      }
    });
    // Index 0 fails on an empty array; the first model's context seeds both the field and the
    // folder browser.
    final String symbolicLinkText = symbolicLinkOptionModels[0].getContext();
    this.symLinkTextField.setText(symbolicLinkText);
    final JComponent symLinkField =
        factory.createBrowseableFolderTextField(this.symLinkTextField, WizardComponentName.SYMBOLIC_LINK_BROWSE_BUTTON, symbolicLinkText);
    // Ties the checkbox to all child components of the browse field.
    factory.createRelationship(this.symLinkCheckBox, symLinkField.getComponents());
    this.panel = builder.addRow(this.symLinkCheckBox).addRow(symLinkField).buildPanel();
  }

  @Override
  public JComponent getInitialFocus(final JComponent firstFocusable) {
    return firstFocusable;
  }

  @Override
  public String getAccessibleName() {
    return WizardResourceKeys.OPTIONS_ACCESSIBLE.getString();
  }

  @Override
  public JPanel getPanel() {
    return this.panel;
  }

  @Override
  public void configureNextButton(final AbstractButton nextButton) {
    // Next is recomputed now, and again on every checkbox change or field edit, from the same
    // predicate.
    nextButton.setEnabled(checkBoxNotSelectedOrSymbolicLinkTextIsNotEmpty());
    this.symLinkCheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(final ItemEvent e) {
        nextButton.setEnabled(checkBoxNotSelectedOrSymbolicLinkTextIsNotEmpty());
      }
    });

    this.factory.addDocumentObserver(this.symLinkTextField.getDocument(), new WizardObserver() {
      public void update() {
        nextButton.setEnabled(checkBoxNotSelectedOrSymbolicLinkTextIsNotEmpty());
      }
    });
  }

  private boolean checkBoxNotSelectedOrSymbolicLinkTextIsNotEmpty() {
    // For example, with the box unchecked the result is true whatever the text; with the box
    // checked and a scrubbed path of length zero it is false.
    return !this.symLinkCheckBox.isSelected() || (getValidPath()).length() > 0;
  }

  private String getValidPath() {
    return folderUtils.scrub(this.symLinkTextField.getText());
  }

  @Override
  public boolean apply() {
    // Only the checkbox state is recorded here; the path already reached the models through the
    // document observer.
    this.usageDataCollector.addData(UsageDataCollectorKey.SYMBOLIC_LINKS_SELECTED, this.symLinkCheckBox.isSelected());
    return true;
  }
}
