package com.mathworks.installwizard.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The install task as the install step runs it, with an engine that fails.
 */
public class InstallTaskTest {

    @Test
    public void failureAfterAnAcceptedRetryIsReported() {
        final List<String> reported = new ArrayList<>();
        final Installer installer = proxy(Installer.class, (p, method, args) -> {
            if (method.getName().equals("install")) {
                // The user retries an extraction, then writing the files fails.
                ((InstallFlowControlHandler) args[1]).shouldRetry("Error", "Try again?", new IOException("unreadable"));
                throw new IOException("disk full");
            }
            return 0L;
        });
        final WizardUI ui = proxy(WizardUI.class, (p, method, args) -> method.getName().startsWith("getResponse") ? true : null);
        final ExceptionHandler handler = proxy(ExceptionHandler.class, (p, method, args) -> {
            if (method.getName().equals("handleException")) {
                reported.add(((Throwable) args[0]).getMessage());
            }
            return null;
        });

        assertFalse(new InstallTask(installer, new File("dest"), ui, handler).call());
        assertEquals(List.of("disk full"), reported);
    }

    private static <T> T proxy(final Class<T> type, final InvocationHandler answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, answers));
    }
}
