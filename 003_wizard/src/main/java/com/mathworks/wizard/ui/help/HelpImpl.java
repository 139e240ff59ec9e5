/*
 * Turns a help key into a local help file URI and opens it in the system browser. getHelpURI looks
 * the key up in the resources, lets the platform build a localized path under the source path, and
 * converts that path to a file URI; showHelp chains that into displayURI. displayURI browses only
 * when the desktop reports support, passes any browse IOException to the exception handler, and
 * otherwise shows an error dialog naming the URI.
 */
package com.mathworks.wizard.ui.help;

import com.google.inject.Inject;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.wizard.Desktop;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;
import java.net.URI;

final class HelpImpl implements Help {
    private final SourcePathProvider provider;
    private final ResourceRetriever resources;
    private final ExceptionHandler exHandler;
    private final Desktop desktop;
    private final WizardUI wizardUI;
    private Platform platform;

    @Inject
    HelpImpl(
        final SourcePathProvider provider,
        final ResourceRetriever resources,
        final ExceptionHandler exHandler,
        final Desktop desktop,
        final WizardUI wizardUI,
        final Platform platform
    ) {
        this.provider = provider;
        this.resources = resources;
        this.exHandler = exHandler;
        this.desktop = desktop;
        this.wizardUI = wizardUI;
        this.platform = platform;
    }

    /**
     * The argument is a resource key whose value the platform turns into a path; File.toURI makes
     * a relative path absolute against the working directory.
     */
    public URI getHelpURI(final String url) {
        String property = resources.getResource(url);
        String helpPath = platform.getLocalizedHelpPath(property, provider.getSourcePath());

        File file = new File(helpPath);
        return file.toURI();
    }

    public void showHelp(final String url) {
        URI uri = getHelpURI(url);
        displayURI(uri);
    }

    public void displayURI(URI uri) {
        if (desktop.isDesktopSupported()) {
            try {
                desktop.browse(uri);
            } catch (IOException ex) {
                exHandler.handleException(ex);
            }
        } else {
            // Without desktop support nothing is opened, and the error message carries the URI
            // text instead.
            wizardUI.showErrorMessage(
                InstutilResourceKeys.BROWSER_ERROR_TITLE.getString(),
                InstutilResourceKeys.BROWSER_ERROR_MESSAGE.getString(uri.toString()));
        }
    }
}
