/*
 * Checks the license server's start username before the wizard moves forward. The check applies
 * only when the license server option is selected; otherwise the step passes. An unrecognised user
 * brings up a yes/no warning, and its answer decides whether to proceed. A recognised user named
 * root is rejected with an error.
 */
package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.Machine;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;

final class ValidateLicenseServerSelectionMac extends AbstractCommandStep {

    private final InstallOptionModel licenseServerOption;
    private final Machine machine;
    private final WizardUI wizardUI;
    /**
     * Compared without regard to case, so "Root" or "ROOT" is refused as well.
     */
    static final String ROOT = "root";

    public ValidateLicenseServerSelectionMac(InstallOptionModel licenseServerOption, Machine machine, WizardUI wizardUI) {
        this.licenseServerOption = licenseServerOption;
        this.machine = machine;
        this.wizardUI = wizardUI;
    }

    @Override
    boolean forwardVisitStep() {
        final boolean isLicenseServerSelected = licenseServerOption.isSelected();
        if (isLicenseServerSelected) {
            // The option's context string holds the username that is checked.
            String startUsername = licenseServerOption.getContext();
            if (!machine.isValidUser(startUsername)) {
                // The yes/no answer is returned directly, so the root check below runs only for
                // users the machine recognises. The message names the current JVM user from the
                // user.name property.
                return wizardUI
                        .getResponseToYesNoQuestion(
                                ResourceKeys.USERNAME_UNRECOGNIZED_TITLE.getString(),
                                ResourceKeys.USERNAME_UNRECOGNIZED_MESSAGE.getString(startUsername,
                                        System.getProperty("user.name")),
                                MessageType.WARNING);
            }
            if (!isUserPermittedToStartLicenseManager(startUsername)) {
                wizardUI.showErrorMessage(ResourceKeys.USERNAME_NOT_PERMITTED_TITLE.getString(),
                        ResourceKeys.USERNAME_NOT_PERMITTED_MESSAGE.getString(startUsername));
                return false;
            }
        }
        return true;
    }

    private boolean isUserPermittedToStartLicenseManager(String username) {
        return !ROOT.equalsIgnoreCase(username);
    }
}
