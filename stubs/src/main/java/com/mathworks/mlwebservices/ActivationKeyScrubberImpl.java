/* Replacement for the outside web-service class ActivationKeyScrubberImpl: removes whitespace and
   stray characters from a typed activation key. */
package com.mathworks.mlwebservices;

/**
 * Keeps letters, digits and dashes (dash-like characters become '-'); drops everything else.
 */
public final class ActivationKeyScrubberImpl implements ActivationKeyScrubber {

    @Override
    public String removeUnnecessaryCharacters(final String activationKey) {
        if (activationKey == null) {
            return null;
        }
        return activationKey.replaceAll("[\\u2010-\\u2015\\u2212]", "-").replaceAll("[^\\p{L}\\p{N}-]", "");
    }
}
