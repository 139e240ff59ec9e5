/* Replacement for the outside installer-utility interface IOObserver: hears how many bytes were copied. */
package com.mathworks.instutil;

/**
 * Told as bytes are written.
 */
public interface IOObserver {
    /**
     * That many more bytes were written.
     *
     * @throws InterruptedException to stop the copy
     */
    void updateBytes(long bytes) throws InterruptedException;
}
