/*
 * Validates the install folder entered in the wizard before the wizard moves forward.
 * forwardVisitStep resolves the folder to a lowercased canonical path, tests it against the
 * supplied regular expression and rejects paths ending in a "private" folder. On failure it shows
 * an error message that lists the invalid characters and returns false.
 */
package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

final class CheckPathForInvalidCharactersStep extends AbstractCommandStep
{
    private final ResourceKeys folderInvalidPathResourceKey;
    private final DefaultedModel<String> displayedFolder;
    private final String pattern;
    private final String invalidCharsString;
    private WizardUI wizardUI;

    CheckPathForInvalidCharactersStep(final DefaultedModel<String> displayedFolder, final WizardUI wizardUI, final String invalidCharsString, final String pattern, final ResourceKeys folderInvalidPathResourceKey)
    {
        this.displayedFolder = displayedFolder;
        this.wizardUI = wizardUI;
        this.invalidCharsString = invalidCharsString;
        this.pattern = pattern;
        this.folderInvalidPathResourceKey = folderInvalidPathResourceKey;
    }

    @Override
    boolean forwardVisitStep()
    {
        final String folder = displayedFolder.get();
        final File file = new File(folder);
        // Falls back to the text exactly as entered, neither canonicalized nor lowercased, if
        // canonicalization throws.
        String canonicalPath = folder;

        try
        {
            // Lowercasing means the "private" check in validPathChars also catches "PRIVATE" or
            // "Private", but only when canonicalization succeeds.
            canonicalPath = file.getCanonicalPath().toLowerCase(Locale.getDefault());
        }
        catch (IOException ignored)
        {
            // Do nothing - leave canonical path as user entered it.
        }

        if (canonicalPath == null || !validPathChars(canonicalPath))
        {
            // The invalid-path message is formatted with invalidCharsString as its {0} argument.
            wizardUI.showErrorMessage(ResourceKeys.FOLDER_ERROR.getString(),
                    MessageFormat.format(folderInvalidPathResourceKey.getString(), invalidCharsString));
            return false;
        }
        else
        {
            return true;
        }
    }

    private boolean validPathChars(String path)
    {
        // String.matches needs the pattern to match the entire path, not just part of it. For
        // example, on a system whose separator is "/", the path "/opt/app/private" is rejected
        // even if it matches the pattern.
        return path.matches(pattern) && !path.endsWith(File.separator+"private");
    }
}
