/* Replacement for the outside installer-utility interface InstUtilResourceBundle: texts looked up by key. */
package com.mathworks.instutil;

/**
 * Texts looked up by key.
 */
public interface InstUtilResourceBundle {
    String getString(String key);

    void setExceptionHandler(InstUtilExceptionHandler handler);
}
