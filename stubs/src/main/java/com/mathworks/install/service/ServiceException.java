/* Replacement for the outside installer-engine exception ServiceException: a service could not be examined. */
package com.mathworks.install.service;

/**
 * Thrown when a service cannot be examined.
 */
public class ServiceException extends Exception {
}
