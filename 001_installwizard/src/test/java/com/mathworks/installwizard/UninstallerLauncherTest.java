package com.mathworks.installwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.uninstall.UninstallerLauncher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The uninstaller started silently on a folder the installer filled from the example archives.
 */
public class UninstallerLauncherTest {
    private static final String KEY = "test-key";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dest;

    /**
     * Installs every example product silently with a key made here, then adds files of the user's.
     */
    private void installAllAndAddOwnFiles() throws Exception {
        dest = folder.newFolder("dest");
        final File input = folder.newFile("input.txt");
        Files.write(input.toPath(), Arrays.asList("mode=silent", "agreeToLicense=yes", "fileInstallationKey=" + KEY,
                "destinationFolder=" + dest, "outputFile=" + folder.newFile("install.log")), StandardCharsets.UTF_8);
        Launcher.run(Arrays.asList("-inputFile", input.getPath(), "-root", LauncherTest.EXAMPLE),
                KeyAcceptingInstall.module(new ValidatedFik(KEY, true, 1, 200, 201)));
        assertEquals(0, Launcher.getExitStatus());
        Files.write(new File(dest, "toolbox/core/mine.m").toPath(), Arrays.asList("% mine"));
        Files.write(new File(dest, "notes.txt").toPath(), Arrays.asList("mine"));
    }

    private int uninstall(final File root, final String... arguments) {
        final ArrayList<String> args = new ArrayList<>(Arrays.asList("-mode", "silent", "-root", root.getPath(),
                "-outputFile", new File(folder.getRoot(), "uninstall.log").getPath()));
        args.addAll(Arrays.asList(arguments));
        UninstallerLauncher.run(args);
        return UninstallerLauncher.getExitStatus();
    }

    /**
     * The files and folders under the installation folder, outside the installation record.
     */
    private Set<String> files() throws IOException {
        try (Stream<Path> walk = Files.walk(dest.toPath())) {
            return walk.map(path -> dest.toPath().relativize(path).toString().replace(File.separatorChar, '/'))
                    .filter(path -> !path.isEmpty() && !path.startsWith("uninstall"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    @Test
    public void uninstallingEverythingRemovesExactlyTheInstalledFiles() throws Exception {
        installAllAndAddOwnFiles();
        assertEquals(0, uninstall(dest));

        assertEquals(new TreeSet<>(Arrays.asList("notes.txt", "toolbox", "toolbox/core", "toolbox/core/mine.m")), files());
        assertFalse(new File(dest, "uninstall").exists());
    }

    @Test
    public void uninstallingOneProductKeepsSharedFilesAndRewritesThePath() throws Exception {
        installAllAndAddOwnFiles();
        final Set<String> expected = files();
        expected.removeAll(Arrays.asList("toolbox/gadgets", "toolbox/gadgets/gadget.m", "toolbox/local/path/gadgets.phl"));

        assertEquals(0, uninstall(dest, "-product.Gadgets_Toolbox", "true"));

        assertEquals(expected, files());
        final String pathdef = new String(Files.readAllBytes(new File(dest, "toolbox/local/pathdef.m").toPath()), StandardCharsets.UTF_8);
        assertTrue(pathdef, pathdef.contains("/toolbox/widgets:") && !pathdef.contains("gadgets"));
        assertEquals(Arrays.asList("product Core", "component core", "product Widgets Toolbox", "component widgets"),
                Files.readAllLines(new File(dest, "uninstall/record/contents.txt").toPath()));
    }

    @Test
    public void aFolderWithoutInstallRecordIsRefused() throws Exception {
        assertEquals(-1, uninstall(folder.newFolder("empty")));

        final String log = new String(Files.readAllBytes(new File(folder.getRoot(), "uninstall.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("No installed products were found"));
    }
}
