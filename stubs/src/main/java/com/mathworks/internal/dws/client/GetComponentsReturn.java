/* Replacement for the outside download web-service reply type GetComponentsReturn. */
package com.mathworks.internal.dws.client;

/**
 * Components and the messages of the reply (empty by default).
 */
public final class GetComponentsReturn {

    private SoftwareComponentInfo[] components = new SoftwareComponentInfo[0];
    private MWMessage[] messages = new MWMessage[0];

    public SoftwareComponentInfo[] getComponents() {
        return components;
    }

    public void setComponents(final SoftwareComponentInfo[] components) {
        this.components = components;
    }

    public MWMessage[] getMessages() {
        return messages;
    }

    public void setMessages(final MWMessage[] messages) {
        this.messages = messages;
    }
}
