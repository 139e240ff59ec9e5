/* Replacement for the outside installer-engine exception ServiceFoundInDifferentLocationException: a service belongs to another folder. */
package com.mathworks.install.service;

/**
 * Thrown when a service is installed for another installation folder; the message is shown to the
 * user.
 */
public class ServiceFoundInDifferentLocationException extends ServiceException {
}
