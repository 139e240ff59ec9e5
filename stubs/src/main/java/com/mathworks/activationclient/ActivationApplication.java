/* Stand-in for the outside activation client application, which activates against a licence server:
   it refuses every activation and says so. */
package com.mathworks.activationclient;

/**
 * Activation client that refuses.
 */
public final class ActivationApplication {

    private ActivationApplication() {
    }

    /**
     * Reports that activation is refused; the installation stays unactivated. Does not exit the JVM.
     *
     * @param args the activation arguments (not used)
     */
    public static void main(final String[] args) {
        System.out.println("Activation refused: no licence server is available, so the installation was not activated.");
    }
}
