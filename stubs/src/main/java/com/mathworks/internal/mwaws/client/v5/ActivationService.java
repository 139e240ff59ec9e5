/* Replacement for the outside activation / entitlement web-service interface. */
package com.mathworks.internal.mwaws.client.v5;

import java.rmi.RemoteException;

/**
 * The activation and entitlement service.
 */
public interface ActivationService {

    MWARefreshRightsResponse refreshRights(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3, String arg4,
                                           String arg5) throws RemoteException;

    MWARefreshRightsResponse refreshRightsByEntitlementId(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3,
                                                          String arg4, String arg5) throws RemoteException;

    MWADeactivateResponse deactivate(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3, String arg4,
                                     String arg5) throws RemoteException;

    MWADeactivateResponse deactivateByEntitlementId(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3,
                                                    String arg4, String arg5) throws RemoteException;

    MWAValidateResponse validate(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3, String arg4,
                                 String arg5) throws RemoteException;

    MWAValidateResponse validateByEntitlementId(String arg0, String arg1, int arg2, MWAMachineAttribute[] arg3,
                                                String arg4, String arg5) throws RemoteException;

    MWAActivateResponse activateOther(String arg0, String arg1, String arg2, String arg3, int arg4,
                                      MWAMachineAttribute[] arg5, String arg6, String arg7, String arg8, String[] arg9,
                                      String arg10, String arg11) throws RemoteException;

    MWAActivateResponse activateAnon(String arg0, MWAMachineAttribute[] arg1, String arg2, String arg3, String arg4,
                                     String[] arg5, String arg6, String arg7) throws RemoteException;

    MWAActivateResponse activateSelf(String arg0, String arg1, String arg2, int arg3, MWAMachineAttribute[] arg4,
                                     String arg5, String arg6, String arg7, String[] arg8, String arg9, String arg10)
            throws RemoteException;

    MWAGetEntitlementsResponse getEntitlementByActivationKey(String arg0, String arg1, String arg2, String arg3,
                                                             String arg4) throws RemoteException;

    MWAGetEntitlementsResponse getEntitlements(String arg0, String arg1, String arg2, String arg3)
            throws RemoteException;

    MWAGetEntitlementsResponse getAllEntitlementByControllingProductAndActivationKey(String arg0, ArrayOfString arg1,
            String arg2, String arg3, String arg4, String arg5) throws RemoteException;

    MWAGetEntitlementsResponse getEntitlementByControllingProductAndActivationKey(String arg0, ArrayOfString arg1,
            String arg2, String arg3, String arg4, String arg5) throws RemoteException;

    MWAGetEntitlementsResponse getAllEntitlementsByControllingProduct(String arg0, ArrayOfString arg1, String arg2,
                                                                      String arg3, String arg4) throws RemoteException;

    MWAGetEntitlementsResponse getEntitlementsByControllingProduct(String arg0, ArrayOfString arg1, String arg2,
                                                                   String arg3, String arg4) throws RemoteException;

    MWAProfileResponse createProfileForOther(String arg0, String arg1, String arg2, String arg3, String arg4,
                                             String arg5, String arg6) throws RemoteException;

    MWACreateProfileResponse createProfile(String arg0, String arg1, String arg2, String arg3, String arg4,
                                           String arg5, String arg6) throws RemoteException;

    MWAEnableHostedLicenseManagementResponse enableHostedLicenseManagement(String arg0, String arg1, String arg2,
            String arg3, String arg4, String arg5, String arg6) throws RemoteException;

    MWAAssociateResponse associateSelf(String arg0, String arg1, String arg2, String arg3, String arg4)
            throws RemoteException;

    MWAAssociateResponse associateUser(String arg0, String arg1, String arg2, String arg3, String arg4)
            throws RemoteException;

    String ping(String arg0) throws RemoteException;

    MWAGetPeopleResponse getPeopleByEntitlementId(String arg0, int arg1, int arg2, int arg3, String arg4, String arg5)
            throws RemoteException;

    MWAGetLicenseManagementTypesResponse getLicenseManagementTypes(String arg0, int arg1, String arg2, String arg3)
            throws RemoteException;

    MWAGenerateEntitlementResponse generateEntitlement(String arg0, String arg1, String[] arg2, String arg3,
                                                       String arg4) throws RemoteException;

    MWACanActivateResponse canActivate(String arg0, String arg1, String arg2, String arg3, String arg4)
            throws RemoteException;

    MWAActivationPropertiesResponse getRequiredActivationProperties(String arg0, int arg1, String arg2, String arg3,
                                                                    String arg4) throws RemoteException;
}
