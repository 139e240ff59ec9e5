/* Replacement for the outside download web-service reply to an update check. */
package com.mathworks.internal.dws.client.v3;

/**
 * Reply to an update check: the newer software, with no messages.
 */
public final class GetUpdatedSoftwareWithinReleaseAndArchReturn {

    private final ArrayOfMWMessage messages = new ArrayOfMWMessage(new MWMessage[0]);
    private final ArrayOfSoftware software;

    public GetUpdatedSoftwareWithinReleaseAndArchReturn() {
        this(new Software[0]);
    }

    GetUpdatedSoftwareWithinReleaseAndArchReturn(final Software[] software) {
        this.software = new ArrayOfSoftware(software);
    }

    public ArrayOfMWMessage getMessages() {
        return messages;
    }

    public ArrayOfSoftware getSoftware() {
        return software;
    }
}
