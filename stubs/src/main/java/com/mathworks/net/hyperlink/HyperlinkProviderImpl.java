/* Replacement for the outside network-library class HyperlinkProviderImpl: fixed placeholder web addresses (nothing is fetched). */
package com.mathworks.net.hyperlink;

/**
 * Fixed placeholder addresses; they are only shown and opened in the user's browser on request.
 */
public final class HyperlinkProviderImpl implements HyperlinkProvider {
    private static final String SITE = "https://www.example.com/";

    public HyperlinkProviderImpl() {
    }

    @Override
    public String getPrivacyPolicyLink() {
        return SITE + "privacy";
    }

    @Override
    public String getLicenseCenterLink() {
        return SITE + "licenses";
    }

    @Override
    public String getForgotPasswordLink() {
        return SITE + "password";
    }
}
