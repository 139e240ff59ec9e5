/*
 * Resolves download URLs for update components across one or more releases. call downloads each
 * release's archive into a temporary file, points the inner provider at that release and lets the
 * subclass read the file and register components through add. After all releases are read, one web
 * service request returns URLs for every registered component, keyed by name and version. A local
 * archive directory named by an environment variable can override each URL, and any failure is
 * reported as a connection error with a false answer.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.input.ComponentURLProvider;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webservices.client.core.MathWorksClientException;
import com.mathworks.webservices.client.core.MathWorksServiceException;
import com.mathworks.webservices.dws.client.rest.DWSRestClient;
import com.mathworks.webservices.dws.client.rest.model.Component;
import com.mathworks.webservices.dws.client.rest.model.ComponentDataRequest;
import com.mathworks.webservices.dws.client.rest.model.ComponentId;
import com.mathworks.webservices.dws.client.rest.model.ComponentIds;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

abstract class AbstractGetUpdatesCallable implements Callable<Boolean> {
    private final ExceptionHandler exceptionHandler;
    private final String clientString;
    private final Model<String> securityToken;
    private final DWSRestClient dwsRestClient;
    private final Model<ReleaseData[]> releaseDataModel;
    private final Downloader downloader;
    private final ProxyConfiguration proxyConfiguration;
    private final IO io;
    private final String archString;
    private final UsageDataCollector usageDataCollector;
    /**
     * Release text from the installer resources, used both in the connection error message and as
     * the release of the component request.
     */
    private final String releaseString;

    AbstractGetUpdatesCallable(ExceptionHandler exceptionHandler,
                               String clientString,
                               Model<String> securityToken,
                               DWSRestClient dwsRestClient,
                               Model<ReleaseData[]> releaseDataModel,
                               Downloader downloader,
                               ProxyConfiguration proxyConfiguration,
                               IO io,
                               String archString,
                               UsageDataCollector usageDataCollector) {
        this.exceptionHandler = exceptionHandler;
        this.clientString = clientString;
        this.securityToken = securityToken;
        this.dwsRestClient = dwsRestClient;
        this.releaseDataModel = releaseDataModel;
        this.downloader = downloader;
        this.proxyConfiguration = proxyConfiguration;
        this.io = io;
        this.archString = archString;
        this.usageDataCollector = usageDataCollector;
        releaseString = InstutilResourceKeys.RELEASE.getString();
    }

    @Override
    public Boolean call() throws IOException, InterruptedException {
        try {
            MyComponentURLProvider myComponentURLProvider = new MyComponentURLProvider(clientString, Locale.getDefault().toString());
            for (ReleaseData releaseData : releaseDataModel.get()) {
                File dwsFile = null;
                try {
                    dwsFile = File.createTempFile("dwsZipFile", null);
                    downloader.download(proxyConfiguration, new URL(releaseData.getUrl()), dwsFile);
                    // The release id must be set before addReleaseData, because add stamps it as
                    // the current update release of each component registered from this file.
                    myComponentURLProvider.setReleaseId(releaseData.getReleaseId());
                    usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_TARGET_UPDATE_LEVEL, releaseData.getReleaseId());
                    addReleaseData(myComponentURLProvider, dwsFile);
                } finally {
                    // Runs whether the download and parsing succeed or not, so each temporary
                    // archive is removed before the next release is processed.
                    io.deleteFile(dwsFile);
                }
            }
            // The collected components are sent only after the loop, and the URL map is filled
            // here; until then getURL answers null for every key.
            myComponentURLProvider.doCall();
            return true;
        } catch (final Throwable e) {
            exceptionHandler.handleException(e, ResourceKeys.ERROR_CONNECTION_TITLE.getString(), ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(releaseString, archString));
            return false;
        }
    }

    /**
     * Subclasses read the downloaded release archive and call add on the provider for each
     * component it lists; the file is deleted right after this returns.
     */
    abstract void addReleaseData(MyComponentURLProvider myComponentURLProvider, final File dwsFile);

    /**
     * Inner class, so it reads the outer release string, REST client, security token and release
     * data model directly.
     */
    protected class MyComponentURLProvider implements ComponentURLProvider {
        private final String clientString;
        private final String localeString;
        private final Collection<ComponentId> componentIdsList = new ArrayList<>();
        /**
         * Filled by doCall and keyed as name_version; a later component with the same key replaces
         * the earlier URL.
         */
        private final Map<String, String> componentIdToURLMap = new HashMap<>();
        private String releaseId;

        MyComponentURLProvider(String clientString, String localeString) {
            this.clientString = clientString;
            this.localeString = localeString;
        }

        private void doCall() throws MathWorksClientException, MathWorksServiceException {
            final ComponentDataRequest componentRequestData = new ComponentDataRequest();
            componentRequestData.setRelease(releaseString);
            // With no registered components the request carries only the release and no component
            // id list.
            if (!componentIdsList.isEmpty()) {
                final ComponentIds componentIds = new ComponentIds();
                componentIds.getComponentId().addAll(componentIdsList);
                componentRequestData.setComponentIds(componentIds);
            }
            final List<Component> componentList = dwsRestClient.getComponents(localeString, clientString, securityToken.get(), componentRequestData).getComponent();

            final String mwArchiveLocation = System.getenv(ResourceKeys.MW_ARCHIVE_LOCATION.getString());
            // An unset or empty variable keeps every URL exactly as the service returned it.
            final boolean canUseNetworkLocation = mwArchiveLocation != null && !mwArchiveLocation.isEmpty();
            for (final Component component : componentList) {
                final ComponentId componentId = component.getComponentId();
                final String componentName = componentId.getName();
                final String version = componentId.getVersion();
                final String key = getKey(componentName, version);
                String url = component.getComponentUrl();
                if (canUseNetworkLocation) {
                    // For example, with the variable set to /mnt/arch, component foo_win64 and
                    // version 3, this looks for /mnt/arch/win64/foo_win64_3.enc; a name with no
                    // known suffix leaves the middle segment empty.
                    final File archive = new File(String.format("%s%s%s%s%s.enc", mwArchiveLocation, File.separator, getComponentPath(component), File.separator, key));
                    // Only an existing regular file replaces the remote URL, and a failed URL
                    // conversion keeps the remote one.
                    if (archive.isFile()) {
                        try {
                            url = archive.toURI().toURL().toString();
                        } catch (MalformedURLException ignored) {
                        }
                    }
                }
                componentIdToURLMap.put(key, url);
            }
        }

        public String getURL(final String componentName, final String componentVersion) {
            return componentIdToURLMap.get(getKey(componentName, componentVersion));
        }

        private String getKey(final String componentName, final String componentVersion) {
            return componentName + "_" + componentVersion;
        }

        @Override
        public void add(final String componentName, final String componentVersion) {
            final ComponentId componentId = new ComponentId();
            componentId.setCurrentUpdateRelease(releaseId);
            // The target update release is always the first release in the model, whichever
            // release is being read, so the model must hold at least one entry here.
            componentId.setTargetUpdateRelease(releaseDataModel.get()[0].getReleaseId());
            componentId.setName(componentName);
            componentId.setVersion(componentVersion);
            componentIdsList.add(componentId);
        }

        public void setReleaseId(final String releaseId) {
            this.releaseId = releaseId;
        }
    }

    /**
     * Picks the archive subfolder from the first suffix that matches, in this order; for example
     * foo_doc_ja_common goes to doc_ja rather than common, and an unmatched name gives the empty
     * string.
     */
    private String getComponentPath(final Component component) {
        final String componentName = component.getComponentId().getName();
        if (componentName.contains("_doc_ja")) {
            return "doc_ja";
        } else if (componentName.contains("_doc_ko_KR")) {
            return "doc_ko";
        } else if (componentName.contains("_doc_zh_CN")) {
            return "doc_zh";
        } else if (componentName.contains("_common")) {
            return "common";
        } else if (componentName.contains("_glnxa64")) {
            return "glnxa64";
        } else if (componentName.contains("_maci64")) {
            return "maci64";
        } else if (componentName.contains("_win32")) {
            return "win32";
        } else if (componentName.contains("_win64")) {
            return "win64";
        } else {
            return "";
        }
    }
}
