/* Replacement for the outside download web-service reply type GetReleaseDataReturn. */
package com.mathworks.internal.dws.client;

/**
 * Release data, entitled products and the messages of the reply (empty by default).
 */
public final class GetReleaseDataReturn {

    private ReleaseData[] releaseData = new ReleaseData[0];
    private EntitledProduct[] entitledProducts = new EntitledProduct[0];
    private MWMessage[] messages = new MWMessage[0];

    public ReleaseData[] getReleaseData() {
        return releaseData;
    }

    public void setReleaseData(final ReleaseData[] releaseData) {
        this.releaseData = releaseData;
    }

    public EntitledProduct[] getEntitledProducts() {
        return entitledProducts;
    }

    public void setEntitledProducts(final EntitledProduct[] entitledProducts) {
        this.entitledProducts = entitledProducts;
    }

    public MWMessage[] getMessages() {
        return messages;
    }

    public void setMessages(final MWMessage[] messages) {
        this.messages = messages;
    }
}
