/*
 * Guice module that wires the model layer. It binds the file-system, model and task factory
 * interfaces to their package implementations. Provider methods supply the downloader, the URL
 * connection factory and the install-folder model factory, and the last of these is chosen by
 * platform at injection time.
 */
package com.mathworks.installwizard.model;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.DownloaderImpl;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.instutil.URLConnectionFactoryImpl;

public final class ModelModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(InstallFileSystemFactory.class).to(InstallFileSystemFactoryImpl.class);
        bind(InstallModelFactory.class).to(InstallModelFactoryImpl.class);
        bind(InstallTaskFactory.class).to(InstallTaskFactoryImpl.class);
    }

    /**
     * No scope annotation is present, so Guice calls this method for every injection and each one
     * gets a new DownloaderImpl.
     */
    @Provides
    static Downloader provideDownloader(URLConnectionFactory urlConnectionFactory, FolderUtils folderUtils) {
        return new DownloaderImpl(urlConnectionFactory, folderUtils);
    }

    @Provides
    static URLConnectionFactory provideURLConnectionFactory() {
        return new URLConnectionFactoryImpl();
    }

    @Provides
    static InstallFolderModelFactory provideInstallFolderModelFactory(Platform platform,
                                                                         InstallConfiguration installConfiguration,
                                                                         DefaultDirectoryProvider defaultDirectoryProvider,
                                                                         FolderUtils folderUtils) {
        // Only the Mac factory receives folderUtils, which it needs to show the parent of the
        // destination folder instead of the folder itself.
        if (platform.isMac()) {
            return new MacInstallFolderModelFactory(installConfiguration, defaultDirectoryProvider, folderUtils, platform);
        } else {
            return new DefaultInstallFolderModelFactory(installConfiguration, defaultDirectoryProvider, platform);
        }
    }

}
