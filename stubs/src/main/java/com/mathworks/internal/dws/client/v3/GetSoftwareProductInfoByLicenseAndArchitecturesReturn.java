/* Replacement for the outside download web-service reply listing what a licence can download. */
package com.mathworks.internal.dws.client.v3;

/**
 * Reply to a download look-up: result 0 with no products, components, relationships, servers or errors.
 */
public final class GetSoftwareProductInfoByLicenseAndArchitecturesReturn {

    private final ArrayOfError errors = new ArrayOfError(new Error[0]);
    private final ArrayOfItem<SoftwareProduct> allSoftwareProducts = new ArrayOfItem<>(new SoftwareProduct[0]);
    private final ArrayOfItem<SoftwareProductComponent> allComponents =
            new ArrayOfItem<>(new SoftwareProductComponent[0]);
    private final ArrayOfItem<Relationship> allRelationships = new ArrayOfItem<>(new Relationship[0]);
    private final ArrayOfItem<Server> servers = new ArrayOfItem<>(new Server[0]);

    GetSoftwareProductInfoByLicenseAndArchitecturesReturn() {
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
