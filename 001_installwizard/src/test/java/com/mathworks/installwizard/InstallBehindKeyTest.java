package com.mathworks.installwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Module;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.MachineInfo;
import com.mathworks.instutil.Platform;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The offline install from an input file, started as a user starts it. The program refuses every
 * File Installation Key; behind the key, the tests hand it a validated key made by their own call
 * ({@link KeyAcceptingInstall}) and install the example archives (Core #1 controlling, Widgets
 * Toolbox #200 needs 1, Gadgets Toolbox #201 needs 1 and 200).
 */
public class InstallBehindKeyTest {
    private static final String KEY = "test-key";
    private static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File log;

    /**
     * Runs the installer silently into the folder with the input lines; with a key, behind it.
     */
    private int install(final ValidatedFik key, final File destination, final String... lines) throws Exception {
        log = File.createTempFile("install", ".log", folder.getRoot());
        final List<String> input = new ArrayList<>(Arrays.asList("mode=silent", "agreeToLicense=yes",
                "fileInstallationKey=" + KEY, "destinationFolder=" + destination.getPath(), "outputFile=" + log));
        input.addAll(Arrays.asList(lines));
        final File inputFile = File.createTempFile("input", ".txt", folder.getRoot());
        Files.write(inputFile.toPath(), input, StandardCharsets.UTF_8);
        final Module[] modules = key == null ? new Module[0] : new Module[] {KeyAcceptingInstall.module(key)};
        Launcher.run(Arrays.asList("-inputFile", inputFile.getPath(), "-root", LauncherTest.EXAMPLE), modules);
        return Launcher.getExitStatus();
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    private File dest(final String name) {
        return new File(folder.getRoot(), name);
    }

    @Test
    public void theProgramRefusesTheKey() throws Exception {
        final int status = install(null, dest("dest"));

        assertEquals(log(), -1, status);
        assertTrue(log(), log().contains(ResourceKeys.FIK_ERROR_INVALID.getString()));
        assertFalse(dest("dest").exists());
    }

    @Test
    public void installsTheChosenProductsAndRecordsThem() throws Exception {
        final File dest = dest("dest");
        final int status = install(new ValidatedFik(KEY, true, 1, 200, 201), dest, "product.Core=", "product.Widgets_Toolbox=");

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

    /**
     * A key that cannot activate needs a licence file: a malformed one stops the install; one for
     * another host only warns, naming this machine's host id, and is installed.
     */
    @Test
    public void installsTheLicenceFileWhenTheKeyCannotActivate() throws Exception {
        final ValidatedFik key = new ValidatedFik(KEY, false, 1);
        final File bad = folder.newFile("bad.lic");
        Files.write(bad.toPath(), Arrays.asList("x INCREMENT y"), StandardCharsets.UTF_8);
        final File licence = folder.newFile("good.lic");
        final List<String> lines = Arrays.asList("# HostID: 000000000000", "INCREMENT Core TEST 1.0 permanent uncounted HOSTID=000000000000");
        Files.write(licence.toPath(), lines, StandardCharsets.UTF_8);

        assertEquals(-1, install(key, dest("dest1"), "licensePath=" + bad));
        assertTrue(log(), log().contains(ResourceKeys.ERROR_LICENSEFILE_FORMAT.getString(bad.getPath())));
        assertFalse(new File(dest("dest1"), "toolbox").exists());

        assertEquals(0, install(key, dest("dest2"), "licensePath=" + licence));
        final String hostId = new MachineInfo(null).getEthernetAddress();
        assertTrue(log(), log().contains(ResourceKeys.ERROR_HOSTID.getString(hostId, "000000000000")));
        assertEquals(lines, Files.readAllLines(new File(dest("dest2"), "licenses/license.lic").toPath()));
    }

    @Test
    public void refusesUnusableFolders() throws Exception {
        final File file = folder.newFile("file");
        final String invalid = ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX.getString("\u0000").split("\u0000")[0];
        final Object[][] cases = {
            {new File("relative"), ResourceKeys.DIRECTORY_INVALID_DRIVE.getString("relative")},
            {dest("d\u00e9"), ResourceKeys.FOLDER_NON_ENGLISH.getString()},
            {dest("a b"), invalid},
            {file, ResourceKeys.FOLDER_FAILED.getString(file.getPath())},
        };
        for (Object[] c : cases) {
            final File dest = (File) c[0];
            assertEquals(dest.getPath(), -1, install(new ValidatedFik(KEY, true, 1), dest));
            assertTrue(log(), log().contains((String) c[1]));
            assertFalse(dest.getPath(), dest.isDirectory());
        }
    }

    /**
     * An unknown product name selects nothing; a missing controlling product stops the install;
     * another missing product only warns.
     */
    @Test
    public void appliesTheProductSelectionRules() throws Exception {
        final ValidatedFik key = new ValidatedFik(KEY, true, 1, 200, 201);

        assertEquals(-1, install(key, dest("dest1"), "product.Core=", "product.Unknown_Toolbox="));
        assertFalse(new File(dest("dest1"), "toolbox").exists());

        assertEquals(-1, install(key, dest("dest2"), "product.Widgets_Toolbox="));
        assertTrue(log(), log().contains(ResourceKeys.CONTROLLING_PRODUCTS_MESSAGE.getString(NL + "Core 1.0")));
        assertFalse(new File(dest("dest2"), "toolbox").exists());

        assertEquals(0, install(key, dest("dest3"), "product.Core=", "product.Gadgets_Toolbox="));
        assertTrue(log(), log().contains(ResourceKeys.DEPENDENCIES_MESSAGE.getString(NL + "Widgets Toolbox")));
        assertTrue(new File(dest("dest3"), "toolbox/gadgets/gadget.m").isFile());
        assertFalse(new File(dest("dest3"), "toolbox/widgets").exists());
    }

    /**
     * On Windows the default folder is MATLAB/<release>, as on Linux.
     */
    @Test
    public void defaultFolderOnWindowsIsTheReleaseFolder() {
        final CommercialMatlabInstallConfiguration configuration = new CommercialMatlabInstallConfiguration();
        final Platform windows = (Platform) Proxy.newProxyInstance(Platform.class.getClassLoader(),
                new Class<?>[]{Platform.class}, (proxy, method, args) -> method.getName().equals("isWindows"));
        assertEquals(new File("MATLAB", configuration.getReleaseString().replace(' ', '_')).getPath(),
                configuration.getDefaultInstallationDirectory(windows));
    }
}
