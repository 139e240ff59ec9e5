/* Replacement for the outside installer-utility interface InstUtilExceptionHandler: a handler type given to resource bundles (nothing is called on it). */
package com.mathworks.instutil;

/**
 * Handler that an {@link InstUtilResourceBundle} may report its errors to.
 */
public interface InstUtilExceptionHandler {
}
