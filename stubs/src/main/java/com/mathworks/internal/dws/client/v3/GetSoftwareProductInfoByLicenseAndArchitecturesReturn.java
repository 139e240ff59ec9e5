/* Replacement for the outside download web-service reply listing what a licence can download. */
package com.mathworks.internal.dws.client.v3;

/**
 * Reply to a download look-up: result 0 with the products, their components and relationships, and the
 * servers to download from; no errors.
 */
public final class GetSoftwareProductInfoByLicenseAndArchitecturesReturn {

    private final ArrayOfError errors = new ArrayOfError(new Error[0]);
    private final ArrayOfItem<SoftwareProduct> allSoftwareProducts;
    private final ArrayOfItem<SoftwareProductComponent> allComponents;
    private final ArrayOfItem<Relationship> allRelationships;
    private final ArrayOfItem<Server> servers;

    GetSoftwareProductInfoByLicenseAndArchitecturesReturn(final SoftwareProduct[] allSoftwareProducts,
            final SoftwareProductComponent[] allComponents, final Relationship[] allRelationships, final Server[] servers) {
        this.allSoftwareProducts = new ArrayOfItem<>(allSoftwareProducts);
        this.allComponents = new ArrayOfItem<>(allComponents);
        this.allRelationships = new ArrayOfItem<>(allRelationships);
        this.servers = new ArrayOfItem<>(servers);
    }

    public int getResult() {
        return 0;
    }

    public ArrayOfError getErrors() {
        return errors;
    }

    public ArrayOfItem<SoftwareProduct> getAllSoftwareProducts() {
        return allSoftwareProducts;
    }

    public ArrayOfItem<SoftwareProductComponent> getAllComponents() {
        return allComponents;
    }

    public ArrayOfItem<Relationship> getAllRelationships() {
        return allRelationships;
    }

    public ArrayOfItem<Server> getServers() {
        return servers;
    }
}
