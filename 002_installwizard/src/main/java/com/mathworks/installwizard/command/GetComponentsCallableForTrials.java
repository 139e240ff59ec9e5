/*
 * Callable that reuses the shared update-fetching logic of its base class and differs only in
 * where release data goes. Each component properties file handed to addReleaseData is passed,
 * together with the URL provider, to the software manager builder's DWS release data method.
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

final class GetComponentsCallableForTrials extends AbstractGetUpdatesCallable {

    private final SoftwareManagerBuilder softwareManagerBuilder;

    GetComponentsCallableForTrials(
            final ExceptionHandler exHandler,
            final String productName,
            final Model<String> token,
            final DWSRestClient client,
            final SoftwareManagerBuilder softwareManagerBuilder,
            final Model<ReleaseData[]> releaseDataModel,
            final Downloader downloader,
            final ProxyConfiguration proxy,
            final IO io,
            final String productVersion,
            final UsageDataCollector udc) {
        super(exHandler, productName, token, client, releaseDataModel, downloader, proxy, io, productVersion, udc);
        // The builder is the only dependency kept here; everything else is forwarded to the base
        // constructor.
        this.softwareManagerBuilder = softwareManagerBuilder;
    }

    @Override
    void addReleaseData(final MyComponentURLProvider map, final File componentPropsFile) {
        // The argument order flips: the file goes first and the URL provider second.
        softwareManagerBuilder.addDWSReleaseData(componentPropsFile, map);
    }

}
