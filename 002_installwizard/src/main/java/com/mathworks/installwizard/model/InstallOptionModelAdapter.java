/*
 * Presents an install option's context string as a defaulted String model. get and getDefault both
 * return the option's current context, and set writes it back.
 */
package com.mathworks.installwizard.model;

import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;

public final class InstallOptionModelAdapter implements DefaultedModel<String>
{
    private final InstallOptionModel installOptionModel;

    public InstallOptionModelAdapter(InstallOptionModel installOptionModel)
    {
        this.installOptionModel = installOptionModel;
    }

    /**
     * There is no separate default: this returns the current context.
     */
    public String getDefault()
    {
        return installOptionModel.getContext();
    }

    public String get()
    {
        return installOptionModel.getContext();
    }

    public void set(String value)
    {
        installOptionModel.setContext(value);
    }
}
