/*
 * Adapts an InstallOption to the wizard's InstallOptionModel by forwarding every context and
 * selection read and write to the wrapped option. The model keeps no state of its own, so a change
 * made through it is a change to the option itself.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallOption;
import com.mathworks.wizard.model.InstallOptionModel;

final class InstallOptionModelImpl implements InstallOptionModel
{
    private final InstallOption installOption;

    InstallOptionModelImpl(InstallOption installOption)
    {
        this.installOption = installOption;
    }

    public String getContext()
    {
        return installOption.getContext();
    }

    public void setContext(String newContext)
    {
        installOption.setContext(newContext);
    }

    public boolean isSelected()
    {
        return installOption.isSelected();
    }

    public void setSelected(boolean selected)
    {
        installOption.setSelected(selected);
    }
}
