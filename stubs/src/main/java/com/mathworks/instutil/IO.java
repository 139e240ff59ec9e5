/* Replacement for the outside installer-utility class IO: file and folder operations and downloads of the installer. */
package com.mathworks.instutil;

import com.mathworks.net.transport.MWTransportClientProperties;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * File and folder operations. Paths given as strings are taken as they are.
 */
public final class IO {
    private static final PosixFilePermission[] PERMISSIONS = PosixFilePermission.values();

    public IO() {
    }

    public boolean exists(final String path) {
        return new File(path).exists();
    }

    public boolean isAbsolute(final String path) {
        return new File(path).isAbsolute();
    }

    /**
     * Creates the folder and its missing parents; true when the folder exists afterwards.
     */
    public boolean mkdirs(final String path) {
        final File folder = new File(path);
        return folder.mkdirs() || folder.isDirectory();
    }

    /**
     * True when the folder exists and the user may create files in it.
     */
    public boolean canWriteToFolder(final String path) {
        final File folder = new File(path);
        return folder.isDirectory() && Files.isWritable(folder.toPath());
    }

    /**
     * Deletes the folder with everything in it; a missing folder is left alone.
     */
    public void deleteDirectory(final File folder) throws IOException {
        FileUtils.deleteDirectory(folder);
    }

    /**
     * Adds the file's lines, read in the platform's charset, to the list and returns the list.
     */
    public List<String> readLinesFromFile(final File file, final List<String> lines) throws IOException {
        lines.addAll(FileUtils.readLines(file, Charset.defaultCharset()));
        return lines;
    }

    /**
     * Writes the stream to the file, replacing it, and creates its folder when missing. The
     * observers hear of every block written.
     *
     * @param size the expected number of bytes, or 0 when not known; not needed here
     * @param mode Unix permission bits, e.g. 0444; 0 keeps the default permissions
     */
    public void createFileFromStream(final InputStream in, final File file, final long size, final int mode, final IOObserver[] observers)
            throws IOException, InterruptedException {
        FileUtils.forceMkdirParent(file);
        Files.deleteIfExists(file.toPath());
        try (OutputStream out = new FileOutputStream(file)) {
            final byte[] buffer = new byte[65536];
            int count;
            while ((count = in.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
                for (IOObserver observer : observers) {
                    observer.updateBytes(count);
                }
            }
        }
        if (mode != 0) {
            setMode(file, mode);
        }
    }

    /**
     * Copies the URL's content to the destination file, creating its folder; the observers hear of
     * every block copied. Proxy settings are not needed for the local (file:) URLs used here.
     *
     * @param md5 the expected MD5 checksum in hex, or null or empty when none is given; on a
     *            mismatch the file is deleted
     * @return the number of bytes copied
     */
    public long download(final MWTransportClientProperties properties, final URL url, final File destination, final String md5, final IOObserver[] observers)
            throws IOException, InterruptedException {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new DigestInputStream(url.openStream(), digest)) {
            createFileFromStream(in, destination, 0, 0, observers);
        }
        final String actual = String.format("%032x", new BigInteger(1, digest.digest()));
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(actual)) {
            Files.delete(destination.toPath());
            throw new IOException("The MD5 checksum of " + url + " is " + actual + ", not " + md5);
        }
        return destination.length();
    }

    private static void setMode(final File file, final int mode) throws IOException {
        final Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if ((mode & (0400 >> i)) != 0) {
                permissions.add(PERMISSIONS[i]);
            }
        }
        try {
            Files.setPosixFilePermissions(file.toPath(), permissions);
        } catch (UnsupportedOperationException e) {
            file.setWritable((mode & 0200) != 0);
            file.setExecutable((mode & 0100) != 0);
        }
    }
}
