/* Replacement for the outside web-service class AccountFactoryImpl: a syntax check of what looks like an
   activation key. It never makes a key valid for a licence: only the activation service decides that. */
package com.mathworks.mlwebservices;

import java.util.regex.Pattern;

/**
 * Tells an entry shaped like an activation key from other entries.
 */
public final class AccountFactoryImpl {

    /** Four groups of five digits joined by dashes. */
    private static final Pattern ACTIVATION_KEY = Pattern.compile("\\d{5}(-\\d{5}){3}");

    private AccountFactoryImpl() {
    }

    /**
     * @param key the key as typed, may be null
     * @return whether the key, once scrubbed, has the form of an activation key
     */
    public static boolean validateActivationKey(final String key) {
        final String scrubbed = new ActivationKeyScrubberImpl().removeUnnecessaryCharacters(key);
        return scrubbed != null && ACTIVATION_KEY.matcher(scrubbed).matches();
    }
}
