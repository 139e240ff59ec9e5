/* Replacement for the outside download web-service reply to an update check. */
package com.mathworks.internal.dws.client.v3;

/**
 * Reply to an update check; a new one holds no software and no messages.
 */
public final class GetUpdatedSoftwareWithinReleaseAndArchReturn {

    private final ArrayOfMWMessage messages = new ArrayOfMWMessage(new MWMessage[0]);
    private final ArrayOfSoftware software = new ArrayOfSoftware(new Software[0]);

    public ArrayOfMWMessage getMessages() {
        return messages;
    }

    public ArrayOfSoftware getSoftware() {
        return software;
    }
}
