package com.mathworks.wizard.resources;

/**
 * A single place for runtime pulls of any strings from resources.
 */
public interface WizardResourceKey {

    /**
     * Gets the String value for this key
     *
     * @param args values used in the String
     *
     * @return the String associated with this key
     */
    public String getString(Object... args);

    /**
     * Returns the raw lookup key behind this entry, unformatted and without any of getString's
     * arguments applied.
     */
    public String getKey();

}
