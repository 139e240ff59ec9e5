/*
 * Produces the text for the wizard's confirmation and notes screens across its flows: ordinary
 * install, download only, install agent, trials and MCR. It also exposes the install
 * configuration. Each builder takes only the inputs its screen needs and returns one ready string.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Downloader;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;

import java.io.File;
import java.util.Set;

public interface InstallWizardContext {

    String buildConfirmationText(File destinationFolder,
                                 Installer installer);

    String buildDownloadConfirmationText(File downloadDestination,
                                         Downloader downloader,
                                         PlatformModel<AvailablePlatform> platformModel);

    String buildNotesText(File urlFile,
                          InstallOption[] componentsStandaloneInstallerSupportsInstalling,
                          Installer installer);

    InstallConfiguration getInstallConfiguration();

    /**
     * Licensing method, licensing value and destination arrive here as plain strings, while the
     * LWS and AWS choices arrive as boolean models.
     */
    String buildInstallAgentConfirmationText(String licensingMethod,
                                             String licensingValue,
                                             String destinationFolder,
                                             Model<Boolean> lwsModel,
                                             Model<Boolean> awsModel);

    /**
     * Trials text also takes the chosen product ids and a resource retriever for looking up its
     * strings.
     */
    String buildTrialsConfirmationText(File destinationFolder,
                                       Installer installer,
                                       Set<Integer> selectedProductIds,
                                       ResourceRetriever resourceRetriever);

    String buildMCRConfirmationText(File destinationFolder, Installer installer);

}
