/*
 * Holds the result of a web service check along with the release data it returned. When that
 * release data is non-null, it overrides the given flag, so the service counts as up only if the
 * data has at least one entry.
 */
package com.mathworks.installwizard.command;

import com.mathworks.webservices.mcrdws.v2.model.ReleaseDataResponse;

public class WebServiceStatus {
    private ReleaseDataResponse releaseDataResponse;
    private Boolean isWebServiceUp;

    public WebServiceStatus(Boolean isWebServiceUp, ReleaseDataResponse releaseDataResponse) {
        this.releaseDataResponse = releaseDataResponse;
        this.isWebServiceUp = isWebServiceUp;

        if (releaseDataResponse.getReleaseData() != null) {
            this.isWebServiceUp = releaseDataResponse.getReleaseData().length > 0;
        }
    }

    public boolean isWebServiceUp() {
        return isWebServiceUp;
    }

    public ReleaseDataResponse getReleaseDataResponse() {
        return releaseDataResponse;
    }
}
