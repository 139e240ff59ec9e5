/* Replacement for the outside installer-engine class InstallOption: one option the user may select, with its text. */
package com.mathworks.install;

/**
 * An option of an install or uninstall. The context is the option's text: a folder for links and
 * preferences, the licence file contents for licence file options.
 */
public final class InstallOption {
    private final InstallOptionType type;
    private String context;
    private boolean selected;

    public InstallOption(final InstallOptionType type, final String context, final boolean selected) {
        this.type = type;
        this.context = context;
        this.selected = selected;
    }

    public InstallOptionType getType() {
        return type;
    }

    public String getContext() {
        return context;
    }

    public void setContext(final String context) {
        this.context = context;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
