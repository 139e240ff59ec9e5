/* Replacement for the outside activation web-service reply to an account creation. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to an account creation: whether the e-mail address is already verified.
 */
public final class MWACreateProfileResponse extends MWAResponse {

    private final Boolean isVerified;

    MWACreateProfileResponse(final Boolean isVerified, final int result, final MWMessage... messages) {
        super(result, messages);
        this.isVerified = isVerified;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }
}
