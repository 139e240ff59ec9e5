/* Replacement for the outside download web-service reply type GetInstallerReturn. */
package com.mathworks.internal.dws.client;

/**
 * Installers offered and the messages of the reply (empty by default).
 */
public final class GetInstallerReturn {

    private Installer[] installer = new Installer[0];
    private MWMessage[] messages = new MWMessage[0];

    public Installer[] getInstaller() {
        return installer;
    }

    public void setInstaller(final Installer[] installer) {
        this.installer = installer;
    }

    public MWMessage[] getMessages() {
        return messages;
    }

    public void setMessages(final MWMessage[] messages) {
        this.messages = messages;
    }
}
