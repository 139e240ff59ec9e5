/*
 * Linux implementation of the step factory: hands every collaborator to the shared base factory
 * and overrides only the steps whose behaviour depends on the platform. Path checks use a Unix
 * allowed-character set. Symbolic-link permission is checked as write permission. License-server
 * selection is a pass-through step. Opening the download location uses a Linux command. A check
 * for a running instance of the product at the install root blocks forward navigation.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.service.Service;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DDUXWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DWSRestClientProxy;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

/**
 * Final, so these overrides are the last word for Linux flows.
 */
public final class InstallCommandStepFactoryLinux extends AbstractCommandStepFactory {
    public InstallCommandStepFactoryLinux(InstallerBuilder installerBuilder,
                                          WizardUI alternateWizardUI,
                                          ExceptionHandler exceptionHandler,
                                          ExecutorService executorService,
                                          ExitHandler exitHandler,
                                          ActivationService activationService,
                                          DWSRestClientProxy dwsProxy,
                                          String basePath,
                                          String[] strings,
                                          String tmp,
                                          AppLogger instance,
                                          Machine machine,
                                          IO instance1,
                                          DependencyChecker checker,
                                          InstallerRequirements requirements,
                                          WorkerFactory threadPoolWorkerFactory,
                                          InstallConfiguration installConfiguration, HyperlinkProvider hyperlinkProvider, Downloader downloader, ProxyConfiguration proxyConfiguration, ProcessExecutor executor, UsageDataCollector usageDataCollector, Properties readProperties, DDUXWSClientProxy dduxClient, AuthenticationWSClientProxy authClientProxy) {
        // The super call reorders the arguments, for example dwsProxy is seventh here but first in
        // super, so adding or moving a parameter means updating both lists in step.
        super(dwsProxy, activationService, executorService, installerBuilder, exitHandler, tmp, alternateWizardUI,
            exceptionHandler, instance, basePath, strings, machine, instance1, checker, requirements, threadPoolWorkerFactory, installConfiguration, hyperlinkProvider, downloader, proxyConfiguration, executor, usageDataCollector, readProperties, dduxClient, authClientProxy);
    }

    @Override
    public Step createValidateLicenseServerSelectionStep(final InstallOptionModel installOptionsModel, final Service service, final File matlabLookupConstants) {
        // Calls stepBack on reverse and stepForward on forward, so this step never stops the
        // wizard on Linux.
        return new Step() {

            @Override
            public void reverseVisitStep(StepCallback callback) {
                callback.stepBack();
            }

            @Override
            public void forwardVisitStep(StepCallback callback) {
                callback.stepForward();
            }
        };
    }

    @Override
    public Step createCheckPathForInvalidCharactersStep(final DefaultedModel<String> downloadDefaultedModel) {
        // The quoted list is the user-facing description of the allowed characters and the regex
        // is what enforces them. Keep both in line with the File-based download variant further
        // down, which uses the same text, pattern and key.
        return new CheckPathForInvalidCharactersStep(
            downloadDefaultedModel,
            wizardUI,
            "'-', '_', '.', or '/'",
            "([\\w-_./])+",
            ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX);
    }

    @Override
    public Step createCheckSymbolicLinkCreationPermissionsStep(DefaultedModel<String> rootModel) {
        // Reuses the write-permission check on the same root model.
        return createCheckWritePermissionsStep(rootModel);
    }

    @Override
    public final Step createOpenDownloadLocationStep(final DefaultedModel<File> model,
                                                     final Model<CheckBoxConfiguration> downloadModel) {
        // Only the checkbox configuration holder is passed to the Linux command.
        return new OpenDownloadLocationCommandLinux(downloadModel);
    }

    @Override
    public final Step createCheckDownloadPathForInvalidCharactersStep(DefaultedModel<File> downloadDefaultedModel) {
        // Same message, pattern and resource key as the String-path check above, applied to the
        // File-based download folder model.
        return new CheckDownloadPathForInvalidCharactersStep(
            downloadDefaultedModel,
            wizardUI,
            "'-', '_', '.', or '/'",
            "([\\w-_./])+",
            ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX);
    }

    @Override
    public Step createWarningMessageIfMATLABRunning(final DefaultedModel<String> installRootModel) {
        return new AbstractCommandStep() {

            @Override
            protected boolean forwardVisitStep() {
                // The install root is read when the step is visited, not when it is built, and the
                // check uses the factory's executor service. The qualified outer this reaches the
                // fields inherited from the base factory.
                boolean isMatlabRunning = InstallCommandStepFactoryLinux.this.installerRequirements.isSpecificMatlabRunningForUser(
                    installRootModel.get(), InstallCommandStepFactoryLinux.this.executorService);
                if (isMatlabRunning) {
                    // The error is shown before returning, so the message appears when the result
                    // is false.
                    InstallCommandStepFactoryLinux.this.showErrorMessage();
                }
                // Returns the negation of the check: a detected running instance gives false, and
                // no instance gives true.
                return !isMatlabRunning;
            }
        };
    }

}
