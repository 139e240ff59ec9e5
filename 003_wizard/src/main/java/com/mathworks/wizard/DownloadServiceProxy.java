/*
 * Forwards download web service calls to an Axis2 DownloadServiceStub held by the WebServiceProxy
 * base class. For every call except ping it also normalizes the response, so array and string
 * fields the service left null become empty values. Callers can then iterate the installers,
 * components, release data, entitled products and messages of a result without null checks. The
 * empty constants are shared across calls, which is harmless because zero-length arrays have no
 * elements to change.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.internal.dws.client.DownloadService;
import com.mathworks.internal.dws.client.DownloadServiceStub;
import com.mathworks.internal.dws.client.EntitledProduct;
import com.mathworks.internal.dws.client.GetComponentsRequest;
import com.mathworks.internal.dws.client.GetComponentsReturn;
import com.mathworks.internal.dws.client.GetInstallerRequest;
import com.mathworks.internal.dws.client.GetInstallerReturn;
import com.mathworks.internal.dws.client.GetLanguageCodesForProfileRequest;
import com.mathworks.internal.dws.client.GetLanguageCodesForProfileReturn;
import com.mathworks.internal.dws.client.GetReleaseDataForProfileRequest;
import com.mathworks.internal.dws.client.GetReleaseDataRequest;
import com.mathworks.internal.dws.client.GetReleaseDataReturn;
import com.mathworks.internal.dws.client.Installer;
import com.mathworks.internal.dws.client.MWMessage;
import com.mathworks.internal.dws.client.ReleaseData;
import com.mathworks.internal.dws.client.SoftwareComponentInfo;
import com.mathworks.mlwebservices.WSEndPoints;
import com.mathworks.webproxy.ProxyConfiguration;

import java.rmi.RemoteException;
import java.util.Properties;

import org.apache.axis2.AxisFault;

public final class DownloadServiceProxy extends WebServiceProxy<DownloadServiceStub> implements
        DownloadService {

    /**
     * Shared zero-length arrays that replace null array fields in responses.
     */
    private static final ReleaseData[] EMPTY_RELEASE_DATA = new ReleaseData[0];
    private static final EntitledProduct[] EMPTY_ENTITLED_PRODUCTS = new EntitledProduct[0];
    private static final MWMessage[] EMPTY_MESSAGES = new MWMessage[0];
    private static final SoftwareComponentInfo[] EMPTY_SOFTWARE_COMPONENT_INFO = new SoftwareComponentInfo[0];
    private static final Installer[] EMPTY_INSTALLER = new Installer[0];
    /**
     * Replaces a null language-codes field, which is a single String rather than an array.
     */
    private static final String EMPTY_LANGUAGE_STRING = "";

    /**
     * Both injected values go to the base class unchanged; no state is kept here.
     */
    @Inject
    public DownloadServiceProxy(ProxyConfiguration proxyConfiguration, Properties properties) {
        super(proxyConfiguration, properties);
    }

    /**
     * Builds a fresh stub for the base class; an AxisFault from the stub constructor propagates.
     */
    @Override
    protected DownloadServiceStub createStubInstance() throws AxisFault {
        return new DownloadServiceStub();
    }

    @Override
    protected String getPropertyKey() {
        return PropertyKey.DWS.get();
    }

    @Override
    protected String getDefaultEndpointURL() {
        return WSEndPoints.getDownloadWSEndPoint();
    }

    /**
     * The stub's result is patched in place and returned; a null result would throw a
     * NullPointerException at the first getter.
     */
    @Override
    public GetInstallerReturn getInstaller(GetInstallerRequest arg0) throws RemoteException {
        GetInstallerReturn result = getInner().getInstaller(arg0);
        if (result.getInstaller() == null) {
            result.setInstaller(EMPTY_INSTALLER);
        }
        if (result.getMessages() == null) {
            result.setMessages(EMPTY_MESSAGES);
        }
        return result;
    }

    /**
     * Returns the stub's reply unchanged, with no normalization.
     */
    @Override
    public String ping(String arg0) throws RemoteException {
        return getNewInner().ping(arg0);
    }

    /**
     * Example: a reply with languageCodes null and messages null comes back with languageCodes ""
     * and messages as an empty MWMessage array.
     */
    @Override
    public GetLanguageCodesForProfileReturn getLanguageCodesForProfile(
            GetLanguageCodesForProfileRequest arg0) throws RemoteException {
        GetLanguageCodesForProfileReturn result = getInner().getLanguageCodesForProfile(arg0);
        if (result.getLanguageCodes() == null) {
            result.setLanguageCodes(EMPTY_LANGUAGE_STRING);
        }
        if (result.getMessages() == null) {
            result.setMessages(EMPTY_MESSAGES);
        }
        return result;
    }

    @Override
    public GetReleaseDataReturn getReleaseData(GetReleaseDataRequest arg0) throws RemoteException {
        // The three fields are checked independently, so a reply with release data present and
        // entitled products null leaves with only the entitled products replaced.
        GetReleaseDataReturn result = getInner().getReleaseData(arg0);
        if (result.getReleaseData() == null) {
            result.setReleaseData(EMPTY_RELEASE_DATA);
        }
        if (result.getEntitledProducts() == null) {
            result.setEntitledProducts(EMPTY_ENTITLED_PRODUCTS);
        }
        if (result.getMessages() == null) {
            result.setMessages(EMPTY_MESSAGES);
        }
        return result;
    }

    @Override
    public GetComponentsReturn getComponents(GetComponentsRequest arg0) throws RemoteException {
        GetComponentsReturn result = getInner().getComponents(arg0);
        if (result.getComponents() == null) {
            result.setComponents(EMPTY_SOFTWARE_COMPONENT_INFO);
        }
        if (result.getMessages() == null) {
            result.setMessages(EMPTY_MESSAGES);
        }
        return result;
    }

    @Override
    public GetReleaseDataReturn getReleaseDataForProfile(GetReleaseDataForProfileRequest arg0)
            throws RemoteException {
        // Same three-field normalization as getReleaseData, applied to the profile-based request.
        GetReleaseDataReturn result = getInner().getReleaseDataForProfile(arg0);
        if (result.getReleaseData() == null) {
            result.setReleaseData(EMPTY_RELEASE_DATA);
        }
        if (result.getEntitledProducts() == null) {
            result.setEntitledProducts(EMPTY_ENTITLED_PRODUCTS);
        }
        if (result.getMessages() == null) {
            result.setMessages(EMPTY_MESSAGES);
        }
        return result;
    }
}
