package com.mathworks.installwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mathworks.install.ValidatedFik;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The silent install behind a File Installation Key, started as a user starts it; the key is made
 * by the test (the engine refuses every key).
 */
public class InstallBehindKeyTest {
    private static final String KEY = "test-key";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dest;
    private File log;

    /**
     * Runs the installer silently on the example archives with the given key and input lines.
     */
    private int install(final ValidatedFik key, final String... lines) throws Exception {
        dest = new File(folder.getRoot(), "dest");
        log = new File(folder.getRoot(), "install.log");
        final List<String> input = new ArrayList<>(Arrays.asList("mode=silent", "agreeToLicense=yes",
                "fileInstallationKey=" + KEY, "destinationFolder=" + dest, "outputFile=" + log));
        input.addAll(Arrays.asList(lines));
        final File inputFile = folder.newFile("input.txt");
        Files.write(inputFile.toPath(), input, StandardCharsets.UTF_8);
        Launcher.run(Arrays.asList("-inputFile", inputFile.getPath(), "-root", LauncherTest.EXAMPLE), KeyAcceptingInstall.module(key));
        return Launcher.getExitStatus();
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void installsTheChosenProductsAndRecordsThem() throws Exception {
        final int status = install(new ValidatedFik(KEY, true, 1, 200, 201), "product.Core=", "product.Widgets_Toolbox=");

        assertEquals(log(), 0, status);

        assertTrue(new File(dest, "toolbox/core/hello.m").isFile());
        assertTrue(new File(dest, "toolbox/widgets/widget.m").isFile());
        assertFalse(new File(dest, "toolbox/gadgets").exists());
        assertTrue(new File(dest, "toolbox/local/pathdef.m").isFile());
        final File record = new File(dest, "uninstall/record");
        assertEquals(Arrays.asList("product Core", "component core", "product Widgets Toolbox", "component widgets"),
                Files.readAllLines(new File(record, "contents.txt").toPath()));
        assertTrue(Files.readAllLines(new File(record, "widgets.files").toPath()).contains("toolbox/widgets/widget.m"));
    }
}
