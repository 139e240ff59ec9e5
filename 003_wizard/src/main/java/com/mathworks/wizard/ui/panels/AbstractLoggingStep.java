/*
 * A wizard step that writes a fixed message to the application log each time it is entered going
 * forward.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

/**
 * AbstractLoggingStep logs a message when this step is visited going forward.
 */
public abstract class AbstractLoggingStep implements Step {
    private String logMessage;
    private AppLogger appLogger;

    public AbstractLoggingStep(final AppLogger appLogger, final String logMessage) {
        this.logMessage = logMessage;
        this.appLogger = appLogger;
    }

    /**
     * Leaves the logger and message null, so forwardVisitStep logs nothing.
     */
    public AbstractLoggingStep() {

    }

    @Override
    public void forwardVisitStep(final StepCallback stepCallback) {
        // Skips logging when either value is null or the message is empty.
        if (appLogger != null && logMessage != null && !"".equalsIgnoreCase(logMessage)) {
            appLogger.logMsg(logMessage);
        }
    }
}
