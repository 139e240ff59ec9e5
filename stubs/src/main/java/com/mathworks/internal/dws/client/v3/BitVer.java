/* Replacement for the outside download web-service type BitVer: a product number with its version. */
package com.mathworks.internal.dws.client.v3;

/**
 * A product number and the version installed of it.
 */
public final class BitVer {

    private int bitNumber;
    private String version;

    public int getBitNumber() {
        return bitNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setBitNumber(final int bitNumber) {
        this.bitNumber = bitNumber;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
