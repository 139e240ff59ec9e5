/* Replacement for the outside activation web-service entitlement (only a licence server fills one;
   the in-process stand-in returns none, so only a test's own call makes one). */
package com.mathworks.internal.mwaws.client.v5;

/**
 * A licence entitlement as the service describes it.
 */
public final class MWAEntitlement {

    private String id;
    private String licenseNumber;
    private String fik;
    private String activationKey;
    private String entitlementTypeId;
    private String userDefinedLabel;
    private String licenseOption;
    private String activationType;

    public String getId() {
        return id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(final String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getFIK() {
        return fik;
    }

    public void setFIK(final String fik) {
        this.fik = fik;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(final String activationKey) {
        this.activationKey = activationKey;
    }

    public String getEntitlementTypeId() {
        return entitlementTypeId;
    }

    public String getUserDefinedLabel() {
        return userDefinedLabel;
    }

    public String getLicenseOption() {
        return licenseOption;
    }

    public String getActivationType() {
        return activationType;
    }
}
