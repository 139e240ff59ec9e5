/* Replacement for the outside web-service interface ActivationKeyScrubber: cleans a typed activation key. */
package com.mathworks.mlwebservices;

/**
 * Cleans up an activation key as the user typed or pasted it.
 */
public interface ActivationKeyScrubber {

    /**
     * @param activationKey the key as typed, may be null
     * @return the key without whitespace and other characters that are not part of a key
     */
    String removeUnnecessaryCharacters(String activationKey);
}
