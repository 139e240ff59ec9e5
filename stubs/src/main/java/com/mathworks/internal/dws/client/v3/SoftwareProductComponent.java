/* Replacement for the outside download web-service type SoftwareProductComponent. */
package com.mathworks.internal.dws.client.v3;

/**
 * A downloadable component of a product.
 */
public final class SoftwareProductComponent {

    private final String uniqueId;
    private final long size;
    private final ArrayOfItem<Long> sizeOnDisk;
    private final String componentPath;
    private final String fileName;
    private final String md5CheckSum;

    /**
     * @param size       the download size in bytes
     * @param sizeOnDisk the unpacked size in bytes
     */
    SoftwareProductComponent(final String uniqueId, final long size, final long sizeOnDisk, final String componentPath,
                             final String fileName, final String md5CheckSum) {
        this.uniqueId = uniqueId;
        this.size = size;
        this.sizeOnDisk = new ArrayOfItem<>(new Long[] {sizeOnDisk});
        this.componentPath = componentPath;
        this.fileName = fileName;
        this.md5CheckSum = md5CheckSum;
    }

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
