/*
 * Static helpers that validate an install path and format its error message.
 */
package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;

import java.io.File;
import java.text.MessageFormat;

public class FolderPathCheckAllPlatforms {

    /**
     * String.matches needs the whole path to fit the pattern. A path ending in a separator
     * followed by private is also rejected.
     */
    public static boolean validPathChars(final String path, final String pattern) {
        return path.matches(pattern)
            && !path.endsWith(File.separator + "private");
    }

    public static String getErrorMessage(final String path, final ResourceKeys resourceKey) {

        return MessageFormat.format(resourceKey.getString(), path);
    }
}
