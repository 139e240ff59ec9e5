/* Replacement for the outside installer-utility exception JNIException: a native library could not be used. */
package com.mathworks.instutil;

/**
 * Thrown when native code cannot be loaded or used.
 */
public class JNIException extends Exception {
}
