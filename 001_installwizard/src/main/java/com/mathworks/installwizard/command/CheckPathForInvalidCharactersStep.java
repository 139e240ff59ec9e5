package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.HtmlUtility;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Step which checks a folder selected by the user for invalid characters or paths.
 */
class CheckPathForInvalidCharactersStep extends AbstractCommandStep {

    private final String pattern;
    private final ResourceKeys folderInvalidPathResourceKey;
    private final DefaultedModel<String> fDisplayedFolder;
    private WizardUI wizardUI;
    private final String invalidCharsString;

    CheckPathForInvalidCharactersStep(DefaultedModel<String> folder, WizardUI wizardUI, String invalidCharacters, String pattern,
            ResourceKeys folderInvalidPathResourceKey) {
        this.fDisplayedFolder = folder;
        this.wizardUI = wizardUI;
        this.invalidCharsString = invalidCharacters;
        this.pattern = pattern;
        this.folderInvalidPathResourceKey = folderInvalidPathResourceKey;
    }

    /**
     * Check the chosen installation folder for invalid characters, and
     * alert the user when found.
     */
    @Override
    boolean forwardVisitStep() {
        String folderStr = null;
        File file = new File(fDisplayedFolder.get());
        try {
            // Canonical form resolves relative parts and links; lower-casing means the pattern and
            // the "private" suffix test match regardless of case.
            folderStr = file.getCanonicalPath().toLowerCase(Locale.getDefault());
        } catch (IOException ioe) {
            // Fall back to the path as entered.
            folderStr = fDisplayedFolder.get();
        }
        // Now test for invalid characters.
        if (folderStr == null || !validPathChars(folderStr)) {
            String folderError = ResourceKeys.FOLDER_ERROR.getString();
            String folderMsg = folderInvalidPathResourceKey.getString();
            // The message's first argument is filled with the invalid-character list given to the
            // constructor.
            folderMsg = new MessageFormat(folderMsg).format(new Object[] { invalidCharsString });
            wizardUI.showErrorMessage(folderError, HtmlUtility.htmlize(folderMsg));
            return false;
        } else {
            return true;
        }
    }

    /*
     * Test folder names/paths for invalid characters.
     * A path ending in a "private" folder is also rejected.
     * @param pathStr the desired destination folder.
     * @return true if folder path is valid.
     */
    private boolean validPathChars(final String pathStr) {
        if (pathStr.matches(this.pattern)) {
            // The path must match the pattern in full, as String.matches requires, and must not
            // end in a folder named "private" directly under its parent.
            return !pathStr.endsWith(File.separator + "private");
        }
        return false;
    }
}
