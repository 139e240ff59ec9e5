/*
 * Builds a wizard page where the user chooses between installing and only downloading, and stores
 * the choice in a shared boolean model. The constructor reads the model to preselect one of two
 * radio buttons and groups them so only one can be selected. It then lays out a description label
 * under each button. apply writes true back only when the install button is selected.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class DownloadInstallPanelUI extends AbstractPanelUI {
    /**
     * Text for the two blank labels that add vertical space between the install choice and the
     * download choice.
     */
    private static final String EMPTY_STRING = "";   
    private final JPanel panel;
    private final AbstractButton installRadioButton;
    /**
     * Shared choice where true means install and false means download. It is read once in the
     * constructor and written in apply.
     */
    private final Model<Boolean> install;
    private final ResourceRetriever resourceRetriever;

    DownloadInstallPanelUI(ResourceBundle bundle, SwingComponentFactory factory,
                                     PanelBuilder panelBuilder,
                                     Model<Boolean> install,
                                     ResourceRetriever resourceRetriever) {
        super(bundle, factory, WizardResourceKeys.DOWNLOAD_INSTALL_TITLE.getString());
        this.install = install;
        this.resourceRetriever = resourceRetriever;

        final JComponent boldLabel = factory.createLabel(WizardResourceKeys.DOWNLOAD_INSTALL_BOLD_TEXT.getString(resourceRetriever), WizardComponentName.DOWNLOAD_INSTALL_BOLD_TEXT);
        installRadioButton = factory.createRadioButton(WizardResourceKeys.DOWNLOAD_INSTALL_RB_INSTALL.getString(resourceRetriever), WizardComponentName.DOWNLOAD_INSTALL_RB_INSTALL);
        final JComponent installLabel = factory.createLabel(WizardResourceKeys.DOWNLOAD_INSTALL_INSTALL_LABEL.getString(resourceRetriever), WizardComponentName.DOWNLOAD_INSTALL_INSTALL_LABEL);
        final AbstractButton downloadRadioButton = factory.createRadioButton(WizardResourceKeys.DOWNLOAD_INSTALL_RB_DOWNLOAD.getString(resourceRetriever), WizardComponentName.DOWNLOAD_INSTALL_RB_DOWNLOAD);
        final JComponent downloadLabel = factory.createLabel(WizardResourceKeys.DOWNLOAD_INSTALL_DOWNLOAD_LABEL.getString(resourceRetriever), WizardComponentName.DOWNLOAD_INSTALL_DOWNLOAD_LABEL);

        // The model must hold a non-null value here, because unboxing null throws. True preselects
        // install and false preselects download, so one button always starts selected.
        if (install.get()) {
            installRadioButton.setSelected(true);
        } else {
            downloadRadioButton.setSelected(true);
        }

        // Grouping makes the two buttons mutually exclusive. That lets apply read only the install
        // button: if it is not selected, download is.
        factory.createButtonGroup(installRadioButton, downloadRadioButton);

        panel = panelBuilder
                .addRow(boldLabel)
                .addRow(installRadioButton)
                .addSubRow(installLabel)
                .addRow(factory.createLabel(EMPTY_STRING, WizardComponentName.EMPTY_COMPONENT))
                .addRow(factory.createLabel(EMPTY_STRING, WizardComponentName.EMPTY_COMPONENT))
                .addRow(downloadRadioButton)
                .addSubRow(downloadLabel)
                .buildPanel();
    }
        
    /**
     * Focus always starts on the install button, even when the model preselected download.
     */
    @Override
    public JComponent getInitialFocus(final JComponent actionButton) {
        return installRadioButton;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.DOWNLOAD_INSTALL_ACCESSIBLENAME.getString(resourceRetriever);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Writes the selection back and never blocks leaving the page. For example, choosing download
     * stores false.
     */
    @Override
    public boolean apply() {
        install.set(installRadioButton.isSelected());
        return true;
    }
}
