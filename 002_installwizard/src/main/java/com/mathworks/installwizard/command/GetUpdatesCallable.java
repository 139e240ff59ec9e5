/*
 * Update-lookup callable whose shared work lives in AbstractGetUpdatesCallable; everything but the
 * SoftwareManagerBuilder goes to the base constructor. Its only override passes each results file
 * and component URL provider to that builder.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.SoftwareManagerBuilder;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IO;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webservices.dws.client.rest.DWSRestClient;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.wizard.model.Model;

import java.io.File;

final class GetUpdatesCallable extends AbstractGetUpdatesCallable
{
    private final SoftwareManagerBuilder softwareManagerBuilder;

    GetUpdatesCallable(final ExceptionHandler exceptionHandler,
                              final String clientString,
                              final Model<String> securityToken,
                              final DWSRestClient dwsRestClient,
                              final SoftwareManagerBuilder softwareManagerBuilder,
                              final Model<ReleaseData[]> releaseDataModel,
                              final Downloader downloader,
                              final ProxyConfiguration proxyConfiguration,
                              final IO io,
                              final String archString,
                              UsageDataCollector usageDataCollector)
    {
        super(exceptionHandler, clientString, securityToken, dwsRestClient, releaseDataModel, downloader, proxyConfiguration, io, archString, usageDataCollector);
        this.softwareManagerBuilder = softwareManagerBuilder;
    }

    @Override
    void addReleaseData(final MyComponentURLProvider componentURLProvider, final File resultsFile)
    {
        // The builder takes the results file first and the provider second, the reverse of this
        // method's parameter order.
        this.softwareManagerBuilder.addReleaseData(resultsFile, componentURLProvider);
    }
}
