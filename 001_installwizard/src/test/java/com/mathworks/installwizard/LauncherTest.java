package com.mathworks.installwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The installer started in silent mode from an input file, as a user starts it.
 */
public class LauncherTest {
    static final String EXAMPLE = new File("../stubs/example/installer").getAbsolutePath();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void silentInstallWithoutLicenceAgreementFails() throws Exception {
        File log = folder.newFile("install.log");
        File input = folder.newFile("input.txt");
        Files.write(input.toPath(), Arrays.asList("mode=silent", "fileInstallationKey=12345-67890-12345-67890",
                "destinationFolder=" + folder.newFolder("dest"), "outputFile=" + log), StandardCharsets.UTF_8);

        Launcher.run(Arrays.asList("-inputFile", input.getPath(), "-root", EXAMPLE));

        assertEquals(-1, Launcher.getExitStatus());
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.contains("agreeToLicense=yes")));
    }
}
