/*
 * Adapts an InstallOption to the wizard's InstallOptionModel so the UI can read and change its
 * context text and its selection state. Every call passes straight through to the wrapped option,
 * so any change lands on that option itself.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallOption;
import com.mathworks.wizard.model.InstallOptionModel;

final class InstallOptionModelImpl implements InstallOptionModel {

    private final InstallOption installOption;

    InstallOptionModelImpl(InstallOption installOption) {
        this.installOption = installOption;
    }

    @Override
    public String getContext() {
        return installOption.getContext();
    }

    @Override
    public void setContext(String context) {
        installOption.setContext(context);
    }

    @Override
    public boolean isSelected() {
        return installOption.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        installOption.setSelected(selected);
    }
}
