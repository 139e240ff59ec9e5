package com.mathworks.installwizard.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.installwizard.Launcher;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The checks of the create-account panel's entries and the account creation, as the account
 * workflow chains them, run by the installer in silent mode.
 */
public class CreateAccountStepsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Model<Boolean> verified = new ModelImpl<>();

    @Test
    public void entriesAreCheckedBeforeTheAccountIsCreated() throws Exception {
        List<String> log = run("a@example.com", "b@example.com", "pw", "pw", -1);
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains(ResourceKeys.ERROR_EMAILS_MATCH.getString())));

        log = run("a@example.com", "a@example.com", "pw", "other", -1);
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains(ResourceKeys.ERROR_PASSWORD_MATCH.getString())));
        assertNull(verified.get());

        run("a@example.com", "A@Example.com", "pw", "pw", 0);
        assertEquals(Boolean.FALSE, verified.get());
    }

    private List<String> run(final String email, final String retypedEmail, final String password,
                             final String retypedPassword, final int exitStatus) throws Exception {
        File log = folder.newFile();
        Launcher.run(Arrays.asList("-mode", "silent", "-outputFile", log.getPath(),
                "-root", new File("../stubs/example/installer").getAbsolutePath()), new AbstractModule() {
            @Provides
            Workflow provideWorkflow(final InstallCommandStepFactory steps) {
                return new AbstractSimpleWorkflow() {
                    @Override
                    protected void construct(final PanelStepBuilder builder) {
                        Model<String> mail = new ModelImpl<>(email);
                        Model<String> pw = new ModelImpl<>(password);
                        addStep(steps.createConfirmEmailsMatchStep(mail, new ModelImpl<>(retypedEmail)));
                        addStep(steps.createConfirmPasswordsMatchStep(pw, new ModelImpl<>(retypedPassword)));
                        addStep(steps.createCreateAccountStep(mail, pw, new ModelImpl<>("Ann"), new ModelImpl<>("Lee"),
                                new ModelImpl<>("12345-67890-12345-67890"), verified));
                    }
                };
            }
        });
        assertEquals(exitStatus, Launcher.getExitStatus());
        return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
    }
}
