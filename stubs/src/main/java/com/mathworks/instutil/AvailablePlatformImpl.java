/* Replacement for the outside installer-utility class AvailablePlatformImpl: a selectable platform for one architecture. */
package com.mathworks.instutil;

/**
 * Selectable platform named after its architecture; not selected at first.
 */
public final class AvailablePlatformImpl implements AvailablePlatform {
    private final Arch arch;
    private volatile boolean selected;

    public AvailablePlatformImpl(final Arch arch) {
        this.arch = arch;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getName() {
        return arch.getString();
    }
}
