/* Replacement for the outside installer-engine class ValidatedFik: a File Installation Key that passed validation. */
package com.mathworks.install;

/**
 * A File Installation Key that passed {@link InstallerBuilder#validateFik(String)}, with what the
 * key allows: whether the installation can be activated and the numbers of the products it covers.
 * The engine's validation refuses every key, so only a caller's own code creates one.
 */
public final class ValidatedFik {
    private final String key;
    private final boolean canActivate;
    private final Integer[] updatableProducts;

    public ValidatedFik(final String key, final boolean canActivate, final Integer... updatableProducts) {
        this.key = key;
        this.canActivate = canActivate;
        this.updatableProducts = updatableProducts.clone();
    }

    /**
     * The key as it was entered.
     */
    public String get() {
        return key;
    }

    public boolean canActivate() {
        return canActivate;
    }

    /**
     * The numbers of the products this key covers.
     */
    public Integer[] getUpdatableProducts() {
        return updatableProducts.clone();
    }
}
