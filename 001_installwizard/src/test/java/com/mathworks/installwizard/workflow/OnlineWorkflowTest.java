package com.mathworks.installwizard.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.mathworks.installwizard.Launcher;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.silent.SilentResourceKeys;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The online path in silent mode, where the activation-key panel ends the run with the silent
 * "needs an internet connection" message: the activation service refuses every entitlement.
 */
public class OnlineWorkflowTest {
    private static final String ACTIVATION_KEY_STEP = SilentResourceKeys.WELCOME_ERROR.getString();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void preLoggedInStartFallsBackToActivationKeyStep() throws Exception {
        List<String> log = run(null, "-connectionMode", "online", "-agreeToLicense", "yes",
                "-token", "a-token", "-email", "user@example.com");

        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains(ACTIVATION_KEY_STEP)));
        assertFalse(log.toString(), log.stream().anyMatch(l -> l.contains("Error")));
    }

    @Test
    public void loginGetsTokenUnlessAFieldIsEmpty() throws Exception {
        List<String> log = run(login("user@example.com", "secret"));
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains(ACTIVATION_KEY_STEP)));

        log = run(login("", "secret"));
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains("Error: ")));
        assertFalse(log.toString(), log.stream().anyMatch(l -> l.contains(ACTIVATION_KEY_STEP)));
    }

    private static Module login(final String email, final String password) {
        return new AbstractModule() {
            @Provides
            Workflow provideWorkflow(final InstallWorkflowFactory factory, final Properties properties) {
                return factory.createLoginWorkflow(email, password, properties);
            }
        };
    }

    /**
     * Runs the installer silently, with the start workflow replaced when a module is given, and
     * returns its log after checking that it failed.
     */
    private List<String> run(final Module workflow, final String... args) throws Exception {
        File log = folder.newFile();
        List<String> all = new ArrayList<>(Arrays.asList("-mode", "silent", "-outputFile", log.getPath(),
                "-root", new File("../stubs/example/installer").getAbsolutePath()));
        all.addAll(Arrays.asList(args));
        Launcher.run(all, workflow == null ? new Module[0] : new Module[]{workflow});
        assertEquals(-1, Launcher.getExitStatus());
        return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
    }
}
