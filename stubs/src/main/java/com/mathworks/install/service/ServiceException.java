/* Replacement for the outside installer-engine exception ServiceException: a service could not be examined. */
package com.mathworks.install.service;

/**
 * Thrown when a service cannot be examined.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceException(final String message) {
        super(message);
    }
}
