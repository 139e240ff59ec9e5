/* Stand-in for the activation / entitlement server, which is a licence server: an in-process service
   that always refuses. It finds no entitlement for any token or key, accepts no activation, validation,
   refresh or deactivation, and answers an account creation with "not yet verified". It never touches
   the network; a ping fails when the endpoint setting is not an http(s) address. */
package com.mathworks.internal.mwaws.client.v5;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;

/**
 * In-process activation service that refuses every licence request.
 */
public final class ActivationServiceStub extends Stub implements ActivationService {

    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    private static final int ERROR_SEVERITY = 1;
    private static final int REFUSED_CODE = 200;
    private static final int KEY_NOT_FOUND_CODE = 201;
    private static final MWAEntitlement[] NO_ENTITLEMENTS = new MWAEntitlement[0];

    public ActivationServiceStub() throws AxisFault {
        _serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
    }

    private static MWMessage refused() {
        return new MWMessage(ERROR_SEVERITY, REFUSED_CODE, "The licence server refused the request.");
    }

    private static MWAGetEntitlementsResponse noEntitlements() {
        return new MWAGetEntitlementsResponse(NO_ENTITLEMENTS, SUCCESS);
    }

    private static MWAGetEntitlementsResponse keyNotFound() {
        return new MWAGetEntitlementsResponse(NO_ENTITLEMENTS, FAILED,
                new MWMessage(ERROR_SEVERITY, KEY_NOT_FOUND_CODE, "No entitlement was found for this activation key."));
    }

    @Override
    public MWARefreshRightsResponse refreshRights(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3,
                                                  String arg4, String arg5) {
        return new MWARefreshRightsResponse(FAILED, refused());
    }

    @Override
    public MWARefreshRightsResponse refreshRightsByEntitlementId(String arg0, String arg1, int arg2,
                                                                 MWAMachineAttribute[] arg3, String arg4, String arg5) {
        return new MWARefreshRightsResponse(FAILED, refused());
    }

    @Override
    public MWADeactivateResponse deactivate(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3,
                                            String arg4, String arg5) {
        return new MWADeactivateResponse(FAILED, refused());
    }

    @Override
    public MWADeactivateResponse deactivateByEntitlementId(String arg0, String arg1, int arg2,
                                                           MWAMachineAttribute[] arg3, String arg4, String arg5) {
        return new MWADeactivateResponse(FAILED, refused());
    }

    @Override
    public MWAValidateResponse validate(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3, String arg4,
                                        String arg5) {
        return new MWAValidateResponse(FAILED, refused());
    }

    @Override
    public MWAValidateResponse validateByEntitlementId(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3,
                                                       String arg4, String arg5) {
        return new MWAValidateResponse(FAILED, refused());
    }

    @Override
    public MWAActivateResponse activateOther(String arg0, String arg1, String arg2, String arg3, int arg4,
                                             MWAMachineAttribute[] arg5, String arg6, String arg7, String arg8,
                                             String[] arg9, String arg10, String arg11) {
        return new MWAActivateResponse(FAILED, refused());
    }

    @Override
    public MWAActivateResponse activateAnon(String arg0, MWAMachineAttribute[] arg1, String arg2, String arg3,
                                            String arg4, String[] arg5, String arg6, String arg7) {
        return new MWAActivateResponse(FAILED, refused());
    }

    @Override
    public MWAActivateResponse activateSelf(String arg0, String arg1, String arg2, int arg3, MWAMachineAttribute[] arg4,
                                            String arg5, String arg6, String arg7, String[] arg8, String arg9,
                                            String arg10) {
        return new MWAActivateResponse(FAILED, refused());
    }

    @Override
    public MWAGetEntitlementsResponse getEntitlementByActivationKey(String arg0, String arg1, String arg2, String arg3,
                                                                    String arg4) {
        return keyNotFound();
    }

    @Override
    public MWAGetEntitlementsResponse getEntitlements(String arg0, String arg1, String arg2, String arg3) {
        return noEntitlements();
    }

    @Override
    public MWAGetEntitlementsResponse getAllEntitlementByControllingProductAndActivationKey(String arg0,
            ArrayOfString arg1, String arg2, String arg3, String arg4, String arg5) {
        return keyNotFound();
    }

    @Override
    public MWAGetEntitlementsResponse getEntitlementByControllingProductAndActivationKey(String arg0,
            ArrayOfString arg1, String arg2, String arg3, String arg4, String arg5) {
        return keyNotFound();
    }

    @Override
    public MWAGetEntitlementsResponse getAllEntitlementsByControllingProduct(String arg0, ArrayOfString arg1,
                                                                             String arg2, String arg3, String arg4) {
        return noEntitlements();
    }

    @Override
    public MWAGetEntitlementsResponse getEntitlementsByControllingProduct(String arg0, ArrayOfString arg1, String arg2,
                                                                          String arg3, String arg4) {
        return noEntitlements();
    }

    @Override
    public MWAProfileResponse createProfileForOther(String arg0, String arg1, String arg2, String arg3, String arg4,
                                                    String arg5, String arg6) {
        return new MWAProfileResponse(FAILED, refused());
    }

    @Override
    public MWACreateProfileResponse createProfile(String arg0, String arg1, String arg2, String arg3, String arg4,
                                                  String arg5, String arg6) {
        return new MWACreateProfileResponse(Boolean.FALSE, SUCCESS);
    }

    @Override
    public MWAEnableHostedLicenseManagementResponse enableHostedLicenseManagement(String arg0, String arg1,
            String arg2, String arg3, String arg4, String arg5, String arg6) {
        return new MWAEnableHostedLicenseManagementResponse(FAILED, refused());
    }

    @Override
    public MWAAssociateResponse associateSelf(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return new MWAAssociateResponse(FAILED, refused());
    }

    @Override
    public MWAAssociateResponse associateUser(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return new MWAAssociateResponse(FAILED, refused());
    }

    /**
     * @throws AxisFault when the configured endpoint is not an http or https address
     */
    @Override
    public String ping(String arg0) throws AxisFault {
        final String endpoint = _getServiceClient().getOptions().getTo().getAddress();
        if (!endpoint.matches("https?://[^/\\s]+.*")) {
            throw new AxisFault("Cannot reach the activation service at " + endpoint);
        }
        return "ok";
    }

    @Override
    public MWAGetPeopleResponse getPeopleByEntitlementId(String arg0, int arg1, int arg2, int arg3, String arg4,
                                                         String arg5) {
        return new MWAGetPeopleResponse(FAILED, refused());
    }

    @Override
    public MWAGetLicenseManagementTypesResponse getLicenseManagementTypes(String arg0, int arg1, String arg2,
                                                                          String arg3) {
        return new MWAGetLicenseManagementTypesResponse(FAILED, refused());
    }

    @Override
    public MWAGenerateEntitlementResponse generateEntitlement(String arg0, String arg1, String[] arg2, String arg3,
                                                              String arg4) {
        return new MWAGenerateEntitlementResponse(FAILED, refused());
    }

    @Override
    public MWACanActivateResponse canActivate(String arg0, String arg1, String arg2, String arg3, String arg4) {
        return new MWACanActivateResponse(FAILED, refused());
    }

    @Override
    public MWAActivationPropertiesResponse getRequiredActivationProperties(String arg0, int arg1, String arg2,
                                                                           String arg3, String arg4) {
        return new MWAActivationPropertiesResponse(FAILED, refused());
    }
}
