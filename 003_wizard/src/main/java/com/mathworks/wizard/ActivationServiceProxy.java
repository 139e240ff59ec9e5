/*
 * Exposes the activation web service to the wizard as an injectable ActivationService by
 * forwarding calls to an Axis2 ActivationServiceStub obtained from the WebServiceProxy base class.
 * The subclass supplies what the base asks for: how to build a stub, which property key names this
 * service, and the endpoint URL to use by default. Each forwarding method passes its arguments
 * through unchanged and returns the stub's response as is, so a RemoteException from the remote
 * call reaches the caller directly. ping takes its stub from getNewInner, while every other
 * forwarding method uses getInner.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.internal.mwaws.client.v5.ActivationServiceStub;
import com.mathworks.internal.mwaws.client.v5.ArrayOfString;
import com.mathworks.internal.mwaws.client.v5.MWAActivateResponse;
import com.mathworks.internal.mwaws.client.v5.MWAActivationPropertiesResponse;
import com.mathworks.internal.mwaws.client.v5.MWAAssociateResponse;
import com.mathworks.internal.mwaws.client.v5.MWACanActivateResponse;
import com.mathworks.internal.mwaws.client.v5.MWACreateProfileResponse;
import com.mathworks.internal.mwaws.client.v5.MWADeactivateResponse;
import com.mathworks.internal.mwaws.client.v5.MWAEnableHostedLicenseManagementResponse;
import com.mathworks.internal.mwaws.client.v5.MWAGenerateEntitlementResponse;
import com.mathworks.internal.mwaws.client.v5.MWAGetEntitlementsResponse;
import com.mathworks.internal.mwaws.client.v5.MWAGetLicenseManagementTypesResponse;
import com.mathworks.internal.mwaws.client.v5.MWAGetPeopleResponse;
import com.mathworks.internal.mwaws.client.v5.MWAMachineAttribute;
import com.mathworks.internal.mwaws.client.v5.MWAProfileResponse;
import com.mathworks.internal.mwaws.client.v5.MWARefreshRightsResponse;
import com.mathworks.internal.mwaws.client.v5.MWAValidateResponse;
import com.mathworks.mlwebservices.WSEndPoints;
import com.mathworks.webproxy.ProxyConfiguration;

import java.rmi.RemoteException;
import java.util.Properties;

import org.apache.axis2.AxisFault;

/**
 * Being package-private, code outside com.mathworks.wizard can reach it only through the
 * ActivationService interface or its WebServiceProxy base type.
 */
final class ActivationServiceProxy extends WebServiceProxy<ActivationServiceStub>
        implements ActivationService {

    /**
     * Guice supplies the proxy configuration and the Properties, and both are handed to the base
     * class unchanged; this class keeps no state of its own.
     */
    @Inject
    ActivationServiceProxy(ProxyConfiguration proxyConfiguration, Properties properties) {
        super(proxyConfiguration, properties);
    }

    /**
     * Factory hook for the base class: each call builds a new stub with its no-argument
     * constructor, and an AxisFault thrown there propagates to whichever base method asked for the
     * stub.
     */
    @Override
    protected ActivationServiceStub createStubInstance() throws AxisFault {
        return new ActivationServiceStub();
    }

    /**
     * Names this service to the base class by PropertyKey.AWS; DownloadServiceProxy returns
     * PropertyKey.DWS from the same hook.
     */
    @Override
    protected String getPropertyKey() {
        return PropertyKey.AWS.get();
    }

    /**
     * Supplies the activation service endpoint from the shared WSEndPoints registry as this
     * proxy's default URL.
     */
    @Override
    protected String getDefaultEndpointURL() {
        return WSEndPoints.getActivationServiceEndPoint();
    }

    /**
     * Forwards all six arguments in order; the int and the MWAMachineAttribute array sit third and
     * fourth between two pairs of Strings, so swapping same-typed Strings would still compile.
     */
    @Override
    public MWARefreshRightsResponse refreshRights(String arg0, String arg1, int arg2,
                                                  MWAMachineAttribute[] arg3, String arg4, String arg5)
            throws RemoteException {
        return getInner().refreshRights(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Five String parameters in a row, so the compiler cannot catch a reordering; keep the order
     * identical to the stub's signature.
     */
    @Override
    public MWAGetEntitlementsResponse getEntitlementByActivationKey(String arg0, String arg1,
                                                                    String arg2, String arg3, String arg4) throws RemoteException {
        return getInner().getEntitlementByActivationKey(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * Seven Strings are forwarded purely by position to the stub call of the same name.
     */
    @Override
    public MWAProfileResponse createProfileForOther(String arg0, String arg1, String arg2,
                                                    String arg3, String arg4, String arg5, String arg6) throws RemoteException {
        return getInner().createProfileForOther(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * The ArrayOfString in second place is the stub's own wrapper type and is handed over exactly
     * as received.
     */
    @Override
    public MWAGetEntitlementsResponse getAllEntitlementByControllingProductAndActivationKey(
            String arg0, ArrayOfString arg1, String arg2, String arg3, String arg4, String arg5)
            throws RemoteException {
        return getInner().getAllEntitlementByControllingProductAndActivationKey(arg0, arg1,
                arg2, arg3, arg4, arg5);
    }

    /**
     * Same parameter shape as refreshRights and validate: String, String, int, machine attributes,
     * String, String.
     */
    @Override
    public MWADeactivateResponse deactivate(String arg0, String arg1, int arg2,
                                            MWAMachineAttribute[] arg3, String arg4, String arg5) throws RemoteException {
        return getInner().deactivate(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Twelve arguments, including the machine attributes at position six and a String array at
     * position ten, are passed through in the same order.
     */
    @Override
    public MWAActivateResponse activateOther(String arg0, String arg1, String arg2, String arg3,
                                             int arg4, MWAMachineAttribute[] arg5, String arg6, String arg7, String arg8, String[] arg9,
                                             String arg10, String arg11) throws RemoteException {
        return getInner().activateOther(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
    }

    /**
     * Unlike activateSelf and activateOther, this call takes no int argument, and the machine
     * attributes come second.
     */
    @Override
    public MWAActivateResponse activateAnon(String arg0, MWAMachineAttribute[] arg1, String arg2,
                                            String arg3, String arg4, String[] arg5, String arg6, String arg7) throws RemoteException {
        return getInner().activateAnon(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    @Override
    public MWAEnableHostedLicenseManagementResponse enableHostedLicenseManagement(String arg0,
                                                                                  String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
            throws RemoteException {
        return null;
    }

    @Override
    public MWAValidateResponse validate(String arg0, String arg1, int arg2,
                                        MWAMachineAttribute[] arg3, String arg4, String arg5) throws RemoteException {
        return getInner().validate(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Shares its five-String signature with associateUser; the two differ only in which stub
     * method is called.
     */
    @Override
    public MWAAssociateResponse associateSelf(String arg0, String arg1, String arg2, String arg3,
                                              String arg4) throws RemoteException {
        return getInner().associateSelf(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public String ping(String arg0) throws RemoteException {
        return getNewInner().ping(arg0);
    }

    /**
     * Parameters match getAllEntitlementByControllingProductAndActivationKey; only the stub method
     * called differs.
     */
    @Override
    public MWAGetEntitlementsResponse getEntitlementByControllingProductAndActivationKey(
            String arg0, ArrayOfString arg1, String arg2, String arg3, String arg4, String arg5)
            throws RemoteException {
        return getInner().getEntitlementByControllingProductAndActivationKey(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Three int parameters follow the first String and are passed in the same positions.
     */
    @Override
    public MWAGetPeopleResponse getPeopleByEntitlementId(String arg0, int arg1, int arg2, int arg3,
                                                         String arg4, String arg5) throws RemoteException {
        return getInner().getPeopleByEntitlementId(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Same seven-String shape as createProfileForOther, but the stub returns an
     * MWACreateProfileResponse.
     */
    @Override
    public MWACreateProfileResponse createProfile(String arg0, String arg1, String arg2,
                                                  String arg3, String arg4, String arg5, String arg6) throws RemoteException {
        return getInner().createProfile(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    @Override
    public MWAGetLicenseManagementTypesResponse getLicenseManagementTypes(String arg0, int arg1,
                                                                          String arg2, String arg3) throws RemoteException {
        return null;
    }

    @Override
    public MWAAssociateResponse associateUser(String arg0, String arg1, String arg2, String arg3,
                                              String arg4) throws RemoteException {
        return getInner().associateUser(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public MWAGetEntitlementsResponse getAllEntitlementsByControllingProduct(String arg0,
                                                                             ArrayOfString arg1, String arg2, String arg3, String arg4) throws RemoteException {
        return getInner().getAllEntitlementsByControllingProduct(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * Takes the same five parameters as getAllEntitlementsByControllingProduct and differs only in
     * the stub call.
     */
    @Override
    public MWAGetEntitlementsResponse getEntitlementsByControllingProduct(String arg0, ArrayOfString arg1,
                                                                          String arg2, String arg3, String arg4) throws RemoteException {
        return getInner().getEntitlementsByControllingProduct(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * Entitlement-id variant with the same six-parameter shape as deactivate.
     */
    @Override
    public MWADeactivateResponse deactivateByEntitlementId(String arg0, String arg1, int arg2,
                                                           MWAMachineAttribute[] arg3, String arg4, String arg5) throws RemoteException {
        return getInner().deactivateByEntitlementId(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * The String array in third position is forwarded as the same array reference.
     */
    @Override
    public MWAGenerateEntitlementResponse generateEntitlement(String arg0, String arg1,
                                                              String[] arg2, String arg3, String arg4) throws RemoteException {
        return getInner().generateEntitlement(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public MWACanActivateResponse canActivate(String arg0, String arg1, String arg2, String arg3,
                                              String arg4) throws RemoteException {
        return getInner().canActivate(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * Four Strings, forwarded in order.
     */
    @Override
    public MWAGetEntitlementsResponse getEntitlements(String arg0, String arg1, String arg2,
                                                      String arg3) throws RemoteException {
        return getInner().getEntitlements(arg0, arg1, arg2, arg3);
    }

    /**
     * Entitlement-id variant of refreshRights with an identical parameter shape.
     */
    @Override
    public MWARefreshRightsResponse refreshRightsByEntitlementId(String arg0, String arg1,
                                                                 int arg2, MWAMachineAttribute[] arg3, String arg4, String arg5) throws RemoteException {
        return getInner().refreshRightsByEntitlementId(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Entitlement-id variant of validate with an identical parameter shape.
     */
    @Override
    public MWAValidateResponse validateByEntitlementId(String arg0, String arg1, int arg2,
                                                       MWAMachineAttribute[] arg3, String arg4, String arg5) throws RemoteException {
        return getInner().validateByEntitlementId(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Here the int is the second argument, after the first String.
     */
    @Override
    public MWAActivationPropertiesResponse getRequiredActivationProperties(String arg0, int arg1,
                                                                           String arg2, String arg3, String arg4) throws RemoteException {
        return getInner().getRequiredActivationProperties(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * Eleven arguments: the int comes fourth, the machine attributes fifth and a String array
     * ninth, all forwarded in that order.
     */
    @Override
    public MWAActivateResponse activateSelf(String arg0, String arg1, String arg2, int arg3,
                                            MWAMachineAttribute[] arg4, String arg5, String arg6, String arg7, String[] arg8,
                                            String arg9, String arg10) throws RemoteException {
        return getInner().activateSelf(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }
}
