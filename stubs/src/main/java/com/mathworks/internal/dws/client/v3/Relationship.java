/* Replacement for the outside download web-service type Relationship. */
package com.mathworks.internal.dws.client.v3;

/**
 * A dependency of a product on another (by base code).
 */
public final class Relationship {

    private final String uniqueId;
    private final String relatedSoftwareProduct;

    /**
     * @param relatedSoftwareProduct the base code of the product needed
     */
    Relationship(final String uniqueId, final String relatedSoftwareProduct) {
        this.uniqueId = uniqueId;
        this.relatedSoftwareProduct = relatedSoftwareProduct;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRelatedSoftwareProduct() {
        return relatedSoftwareProduct;
    }
}
