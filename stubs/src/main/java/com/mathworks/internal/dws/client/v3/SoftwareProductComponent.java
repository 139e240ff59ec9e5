/* Replacement for the outside download web-service type SoftwareProductComponent. */
package com.mathworks.internal.dws.client.v3;

/**
 * A downloadable component of a product.
 */
public final class SoftwareProductComponent {

    private String uniqueId;
    private long size;
    private ArrayOfItem<Long> sizeOnDisk;
    private String componentPath;
    private String fileName;
    private String md5CheckSum;

    public String getUniqueId() {
        return uniqueId;
    }

    public long getSize() {
        return size;
    }

    public ArrayOfItem<Long> getSizeOnDisk() {
        return sizeOnDisk;
    }

    public String getComponentPath() {
        return componentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5CheckSum() {
        return md5CheckSum;
    }
}
