/* Replacement for the outside installer-engine exception XMLParseException: installation data that could not be parsed. */
package com.mathworks.install;

/**
 * Thrown when the data recorded in an installation folder cannot be parsed.
 */
public class XMLParseException extends Exception {
    XMLParseException(final String message) {
        super(message);
    }
}
