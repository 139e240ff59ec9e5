/* Stand-in for the download (update) server: an in-process service that offers nothing (empty results,
   never null arrays). It never touches the network. */
package com.mathworks.internal.dws.client;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;

/**
 * In-process download service with nothing to download.
 */
public final class DownloadServiceStub extends Stub implements DownloadService {

    public DownloadServiceStub() throws AxisFault {
        _serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
    }

    @Override
    public GetInstallerReturn getInstaller(final GetInstallerRequest request) {
        return new GetInstallerReturn();
    }

    @Override
    public String ping(final String client) {
        return "ok";
    }

    @Override
    public GetLanguageCodesForProfileReturn getLanguageCodesForProfile(final GetLanguageCodesForProfileRequest request) {
        return new GetLanguageCodesForProfileReturn();
    }

    @Override
    public GetReleaseDataReturn getReleaseData(final GetReleaseDataRequest request) {
        return new GetReleaseDataReturn();
    }

    @Override
    public GetComponentsReturn getComponents(final GetComponentsRequest request) {
        return new GetComponentsReturn();
    }

    @Override
    public GetReleaseDataReturn getReleaseDataForProfile(final GetReleaseDataForProfileRequest request) {
        return new GetReleaseDataReturn();
    }
}
