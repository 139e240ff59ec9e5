package com.mathworks.installwizard.command;

/**
 * Regular expression styles are platform specific, therefore they must matched by the target platform file encoding.
 * <p/>
 * File names are encoded by the platform, so '\p{Punct}' character band doesn't reflect the actual invalid characters,
 * since it includes non-illegal characters for file name encoding.
 */
public final class InvalidCharactersForFolderNameAllPlatforms
{
    /**
     * The display list for users; it must be kept in step with PATTERN_WINDOWS by hand.
     */
    public static final String INVALID_CHARS_STRING_WINDOWS = "'+', '@', ''', '!' '*', '?', ';', '<', '>', '|'";
    /**
     * Negated class: matches paths made only of characters outside the listed set.
     */
    public static final String PATTERN_WINDOWS = "([^+@'!*?;|>\\<])+"; // repeat for single characters and multiple characters

    public static final String VALID_CHARS_STRING_UNIX = "'-', '_', '.', or '/'";
    /**
     * Whitelist: word characters plus '-', '_', '.', '/'; the '-' sits between \w and '_'.
     */
    public static final String PATTERN_UNIX = "([\\w-_./])+";

    public static final String VALID_CHARS_STRING_MAC = "'-', '_', '.', or '/'";
    /**
     * Identical to the Unix rule.
     */
    public static final String PATTERN_MAC = "([\\w-_./])+";
}
