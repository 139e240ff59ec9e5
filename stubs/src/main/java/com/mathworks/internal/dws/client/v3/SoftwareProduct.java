/* Replacement for the outside download web-service type SoftwareProduct. */
package com.mathworks.internal.dws.client.v3;

/**
 * A downloadable product; its unique id has the form {@code <x>::<base code>::<y>}.
 */
public final class SoftwareProduct {

    private final String uniqueId;
    private final int productNumber;
    private final String legalName;
    private final String versionNumber;
    private final ArrayOfItem<String> componentIds;
    private final ArrayOfItem<String> relationshipIds;

    SoftwareProduct(final String uniqueId, final int productNumber, final String legalName, final String versionNumber,
                    final String[] componentIds, final String[] relationshipIds) {
        this.uniqueId = uniqueId;
        this.productNumber = productNumber;
        this.legalName = legalName;
        this.versionNumber = versionNumber;
        this.componentIds = new ArrayOfItem<>(componentIds);
        this.relationshipIds = new ArrayOfItem<>(relationshipIds);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public ArrayOfItem<String> getComponentIds() {
        return componentIds;
    }

    public ArrayOfItem<String> getRelationshipIds() {
        return relationshipIds;
    }
}
