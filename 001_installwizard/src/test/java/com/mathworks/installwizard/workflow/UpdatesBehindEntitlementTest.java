package com.mathworks.installwizard.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.KeyAcceptingInstall;
import com.mathworks.installwizard.Launcher;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.installwizard.uninstall.UninstallerLauncher;
import com.mathworks.internal.dws.client.v3.DownloadServiceStub;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The online install behind the licence server: the tests start at an entitlement of their own,
 * whose key only their own validation accepts, and the download service answers from the example
 * catalogue, which holds Widgets Toolbox 1.1 (the installer has 1.0).
 */
public class UpdatesBehindEntitlementTest {
    private static final String KEY = "entitled-key";
    private static final File UPDATES = new File("../stubs/example/updates");
    private static final File EXAMPLE = new File("../stubs/example/installer").getAbsoluteFile();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs the installer silently from the entitlement into the folder, with the catalogue set,
     * and returns its log after checking the exit status.
     */
    private String install(final File catalogue, final File destination, final int status) throws Exception {
        final MWAEntitlement entitlement = new MWAEntitlement();
        entitlement.setFIK(KEY);
        entitlement.setLicenseNumber("123456");
        final File log = folder.newFile();
        final int exitStatus;
        System.setProperty(DownloadServiceStub.CATALOGUE, catalogue.getPath());
        try {
            Launcher.run(Arrays.asList("-mode", "silent", "-outputFile", log.getPath(), "-root", EXAMPLE.getPath(),
                    "-destinationFolder", destination.getPath()),
                    KeyAcceptingInstall.module(new ValidatedFik(KEY, true, 1, 200, 201)), new AbstractModule() {
                        /**
                         * Starts reading the archives, as the initial workflow does, then the entitlement.
                         */
                        @Provides
                        Workflow provideWorkflow(final InstallWorkflowFactory factory, final Properties properties,
                                                 final InstallerBuilder builder) {
                            builder.startReadingArchives(new File[] {new File(EXAMPLE, "archives")});
                            return factory.createHasEntitlementWorkflow(entitlement, "a-token", properties);
                        }
                    });
            exitStatus = Launcher.getExitStatus();
        } finally {
            System.clearProperty(DownloadServiceStub.CATALOGUE);
        }
        final String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertEquals(text, status, exitStatus);
        return text;
    }

    @Test
    public void downloadsAndInstallsTheNewerVersion() throws Exception {
        final File destination = new File(folder.getRoot(), "dest");
        install(UPDATES, destination, 0);

        assertTrue(new File(destination, "archives/widgets-1.1.zip").isFile());
        assertTrue(FileUtils.readFileToString(new File(destination, "toolbox/widgets/widget.m"), StandardCharsets.UTF_8)
                .contains("version 1.1"));
        final Properties recorded = new Properties();
        recorded.load(Files.newInputStream(new File(destination, "uninstall/record/200.product").toPath()));
        assertEquals("1.1", recorded.getProperty("version"));

        UninstallerLauncher.run(new ArrayList<>(Arrays.asList("-mode", "silent", "-root", destination.getPath(),
                "-outputFile", folder.newFile().getPath())));
        assertEquals(0, UninstallerLauncher.getExitStatus());
        assertFalse(new File(destination, "archives").exists());
    }

    @Test
    public void aChecksumMismatchIsADownloadErrorAndInstallsNothingNew() throws Exception {
        final File catalogue = folder.newFolder("catalogue");
        FileUtils.copyDirectory(UPDATES, catalogue);
        final File descriptor = new File(catalogue, "widgets-1.1.product");
        FileUtils.write(descriptor, FileUtils.readFileToString(descriptor, StandardCharsets.UTF_8)
                .replaceAll("md5\\.widgets-1\\.1\\.zip=\\w+", "md5.widgets-1.1.zip=00000000000000000000000000000000"),
                StandardCharsets.UTF_8);
        final File destination = new File(folder.getRoot(), "dest");

        final String log = install(catalogue, destination, -1);

        final String error = ResourceKeys.DOWNLOAD_ERROR_MESSAGE.getString("Widgets Toolbox", "", "").split("\n")[0];
        assertTrue(log, log.contains(error));
        assertFalse(new File(destination, "archives/widgets-1.1.zip").exists());
        assertFalse(new File(destination, "uninstall/record/200.product").exists());
    }
}
