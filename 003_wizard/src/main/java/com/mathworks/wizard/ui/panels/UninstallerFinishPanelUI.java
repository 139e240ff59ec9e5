/*
 * Final page of the uninstaller. It shows one message containing the source path and turns the
 * Next button into a Finish button. Help, Cancel and Back are hidden, so of these four buttons
 * only Finish stays visible.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class UninstallerFinishPanelUI extends AbstractPanelUI {

	private final JPanel panel;

	public UninstallerFinishPanelUI(final ResourceBundle resources, SwingComponentFactory uiFactory, PanelBuilder panelBuilder, SourcePathProvider sourcePathProvider) {
		super(resources, uiFactory, WizardResourceKeys.UNINSTALL_FINISH_TITLE.getString());

        // The path is read once, when the panel is built, and is not refreshed afterwards.
        String sourcePath = sourcePathProvider.getSourcePath();
        
		// MessageFormat puts the path in place of {0} in the pattern. For example, a pattern
		// ending "from {0}." with path /opt/x gives "from /opt/x.".
		String text = MessageFormat.format(WizardResourceKeys.UNINSTALL_FINISH_LABEL.getString(), sourcePath);
        final JComponent finishLabel = uiFactory.createLabel(text, WizardComponentName.UNINSTALL_FINISH_LABEL);

        // The label sits inside the vertical fill row itself rather than in a separate row above
        // it.
        panelBuilder.addVerticalFillRow(finishLabel);
        
        this.panel = panelBuilder.buildPanel();
	}

	@Override
	public JComponent getInitialFocus(final JComponent defaultButton) {
		return defaultButton;
	}

	@Override
	public String getAccessibleName() {
		return WizardResourceKeys.UNINSTALL_FINISH_ACCESSIBLE.getString();
	}

	@Override
	public JPanel getPanel() {
		return this.panel;
	}

	@Override
	public void configureHelpButton(AbstractButton helpButton) {
		helpButton.setVisible(false);
	}
	
	@Override
	public void configureCancelButton(AbstractButton cancelButton) {
		cancelButton.setVisible(false);
	}

    /**
     * The parameter is the wizard's Next button, relabeled here as Finish.
     */
    @Override
    public void configureNextButton(AbstractButton finishButton) {
        this.factory.setButtonProperties(finishButton, AllButtonProperties.FINISH);
    }

	@Override
	public void configureBackButton(AbstractButton backButton) {
		backButton.setVisible(false);
	}
}
