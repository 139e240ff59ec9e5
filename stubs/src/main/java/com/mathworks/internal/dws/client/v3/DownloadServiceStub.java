/* Stand-in for the download (update) server, version 3: an in-process service with no updates (empty
   results, never null arrays). It never touches the network. */
package com.mathworks.internal.dws.client.v3;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;

/**
 * In-process download service with no updates.
 */
public final class DownloadServiceStub extends Stub implements DownloadService {

    public DownloadServiceStub() throws AxisFault {
        _serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
    }

    @Override
    public String ping(final String client) {
        return "ok";
    }

    @Override
    public GetUpdatedSoftwareWithinReleaseAndArchReturn getUpdatedSoftwareWithinReleaseAndArch(final String release,
            final BitVer[] bitVers, final String arch, final String client, final String locale) {
        return new GetUpdatedSoftwareWithinReleaseAndArchReturn();
    }

    @Override
    public GetSoftwareProductInfoByLicenseAndArchitecturesReturn getSoftwareProductInfoByLicenseAndArchitectures(
            final String token, final String release, final String licenseNumber, final String[] archs,
            final String client, final String locale) {
        return new GetSoftwareProductInfoByLicenseAndArchitecturesReturn();
    }
}
