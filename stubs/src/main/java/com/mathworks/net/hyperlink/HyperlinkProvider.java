/* Replacement for the outside network-library interface HyperlinkProvider: web addresses shown as links in the wizard. */
package com.mathworks.net.hyperlink;

import com.google.inject.ImplementedBy;

/**
 * Web addresses shown as links in the wizard's texts.
 */
@ImplementedBy(HyperlinkProviderImpl.class)
public interface HyperlinkProvider {
    String getPrivacyPolicyLink();

    String getLicenseCenterLink();

    String getForgotPasswordLink();
}
