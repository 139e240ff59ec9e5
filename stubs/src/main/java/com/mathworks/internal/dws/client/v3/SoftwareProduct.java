/* Replacement for the outside download web-service type SoftwareProduct. */
package com.mathworks.internal.dws.client.v3;

/**
 * A downloadable product; its unique id has the form {@code <x>::<base code>::<y>}.
 */
public final class SoftwareProduct {

    private String uniqueId;
    private int productNumber;
    private String legalName;
    private String versionNumber;
    private ArrayOfItem<String> componentIds;
    private ArrayOfItem<String> relationshipIds;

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
