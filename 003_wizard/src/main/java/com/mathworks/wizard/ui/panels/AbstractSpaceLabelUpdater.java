package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.resources.WizardResourceKeys;

import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

/**
 * Computes the size/space value in the background and updates the label when done.
 */
abstract class AbstractSpaceLabelUpdater extends SwingWorker<Long, Object> {

    /**
     * Subclasses compute the value in doInBackground; done runs on the Swing event thread and
     * writes the label from there.
     */
    private final JTextComponent spaceLabel;
    private final WizardResourceKeys resourceKey;
    /**
     * Stays "" when the two-argument constructor is used.
     */
    protected String path = "";

    AbstractSpaceLabelUpdater(final JTextComponent spaceLabel, final WizardResourceKeys resourceKey, final String path) {
        this(spaceLabel, resourceKey);
        this.path = path;
    }

    AbstractSpaceLabelUpdater(final JTextComponent spaceLabel, final WizardResourceKeys resourceKey) {
        this.spaceLabel = spaceLabel;
        this.resourceKey = resourceKey;
    }

    /**
     * get() throws if doInBackground failed or the task was cancelled; in that case the label
     * keeps its old text.
     */
    @Override
    protected void done() {
        try {
            final Long space = get();
            spaceLabel.setText(resourceKey.getString(space));
        } catch (Exception e) {
            // The computation failed or was interrupted;
            // simply don't update the label.
        }
    }
}
