package com.mathworks.wizard;

import com.mathworks.wizard.ui.panels.PanelStepBuilder;

public interface Workflow {

    /**
     * Constructs the given {@code Wizard} by delegating to the {@code PanelStepBuilder} in order to add {@code Step}
     * objects to the given {@code Wizard} instance.
     *
     * @param wizard        the {@code Wizard} to construct.
     * @param panelStepBuilder the object used to add {@code Step} objects to the given {@code Wizard}.
     */
    void construct(Wizard wizard, PanelStepBuilder panelStepBuilder);

    /**
     * True when this workflow continues into another workflow, which getBranch returns.
     */
    boolean hasBranch();

    /**
     * Meaningful only when hasBranch returns true.
     */
    Workflow getBranch();
}
