/* Stand-in for the outside deactivation application, which deactivates against a licence server: it
   refuses every deactivation and says so. */
package com.mathworks.vrd.external;

/**
 * Deactivation launcher that refuses.
 */
public final class DeactivateLauncher {

    private DeactivateLauncher() {
    }

    /**
     * Reports that deactivation is refused. Does not exit the JVM.
     *
     * @param args the deactivation arguments (not used)
     */
    public static void main(final String[] args) {
        System.out.println("Deactivation refused: no licence server is available, so nothing was deactivated.");
    }
}
