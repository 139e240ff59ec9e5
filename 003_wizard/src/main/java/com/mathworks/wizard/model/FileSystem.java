/*
 * Disk space figures in megabytes: required, available and to download.
 */
package com.mathworks.wizard.model;

import java.io.IOException;

public interface FileSystem {
    long getMegabytesRequired();

    long getMegabytesAvailable() throws IOException;

    long getMegabytesToDownload();
}
