/* Replacement for the outside download web-service type Relationship. */
package com.mathworks.internal.dws.client.v3;

/**
 * A dependency of a product on another (by base code).
 */
public final class Relationship {

    private String uniqueId;
    private String relatedSoftwareProduct;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRelatedSoftwareProduct() {
        return relatedSoftwareProduct;
    }
}
