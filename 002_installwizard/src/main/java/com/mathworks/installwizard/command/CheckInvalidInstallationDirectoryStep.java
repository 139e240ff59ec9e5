/*
 * Checks the chosen install folder on a forward visit. When the folder is a bare drive root or the
 * application's own install directory, it offers a recommended subfolder. Only cancelling stops
 * the step, and proceeding from a flagged folder writes the recommended path into the folder
 * model.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.Response;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.regex.Pattern;

public class CheckInvalidInstallationDirectoryStep extends AbstractCommandStep {
	private final DefaultedModel<String> displayedFolder;

	private final WizardUI wizardUI;

	private final ExceptionHandler exceptionHandler;

	CheckInvalidInstallationDirectoryStep(DefaultedModel<String> folder, WizardUI wizardUI, ExceptionHandler exceptionHandler) {
		this.displayedFolder = folder;
		this.wizardUI = wizardUI;
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	protected boolean forwardVisitStep() {
		boolean canProceedWithCurrentSelection = false;
		boolean canRecommendNewPath = false;
		String recommendedPath = null;
		try {
			// The native lookup gets a trailing separator so that it matches a folder value that
			// ends in one.
			String applicationPath = getApplicationDirectoryInstallPath().concat(File.separator);
			String displayedFolderValue = displayedFolder.get();
			// Validate input directory
			if (Pattern.matches("^[A-Za-z]:\\\\$", displayedFolderValue) || // Check for only base of drive is selected
					applicationPath.trim().equalsIgnoreCase(displayedFolderValue.trim())) { // Check for the application install directory itself
				canRecommendNewPath = true;

				String matlabString = ResourceKeys.MATLAB_STRING.getString();
				// Builds the recommended path from the flagged folder, the MATLAB string and the
				// release, each followed by a separator. For example, C:\ becomes C:\ + MATLAB
				// string + \ + release + \.
				recommendedPath = displayedFolderValue + matlabString + File.separator // trailing slash added
						+ InstutilResourceKeys.RELEASE.getString() + File.separator;// trailing slash added
				String queryMessage = ResourceKeys.INVALID_INSTALLATION_DIRECTORY.getString(displayedFolderValue, recommendedPath);
				String title = ResourceKeys.INSTALL_FOLDER.getString();
				Response userChoice = wizardUI.getResponseToQuestion(title, queryMessage, MessageType.QUESTION, OptionType.DEFAULT_RECOMMEND_ACCEPT_RECOMMEND_CANCEL);
				// Only CANCEL blocks the step; YES and every other response let it proceed.
				if (userChoice.equals(Response.YES)) {
					canProceedWithCurrentSelection = true;
				} else if (userChoice.equals(Response.CANCEL)) {
					canProceedWithCurrentSelection = false;
				} else {
					// Keep the current selection
					canProceedWithCurrentSelection = true;
				}
			} else {
				canProceedWithCurrentSelection = true;
			}

			// A flagged folder reaches this point only when the user did not cancel. Every such
			// answer replaces the folder with the recommended path.
			if (canProceedWithCurrentSelection) {
				if (canRecommendNewPath) {
					displayedFolder.set(recommendedPath); // Set recommended path
				}
			}
		} catch (Exception ex) {
			// Any exception, including one from the native lookup, goes to the handler and blocks
			// the step.
			exceptionHandler.handleException(ex);
			canProceedWithCurrentSelection = false;
		}
		return canProceedWithCurrentSelection;
	}

	private native String getApplicationDirectoryInstallPath();

}
