/*
 * Replacement for the outside installer-engine archive reader: finds the products in archive folders.
 *
 * Archive format. An archive folder holds one product descriptor per product and one zip file per
 * component. A descriptor is a file whose name ends in ".product", written in Java properties
 * format with the keys: name (shown to the user; spaces and hyphens become underscores in the
 * input-file key product.<name>), number (the product number), version (compared part by part,
 * e.g. 1.10 is newer than 1.9), controlling (true for a product others need; default false), arch
 * (an architecture such as glnxa64 or win64; a product for another architecture than this
 * machine's is not offered; no arch means any), depends (optional list of product numbers this
 * product needs, each with an optional ":minimum version", e.g. "1:7.14 2") and components (the
 * component zips, separated by spaces, relative to the descriptor's folder). Each component zip is
 * unpacked into the installation folder as it is, keeping the Unix permissions stored in it. The
 * folders searched are <root>/archives (or the folder of the "archives" property), its <arch> and
 * doc_ja subfolders, and <root>, not their other subfolders; folders that do not exist are
 * skipped. A descriptor or zip that cannot be read is reported as corrupted and its product is not
 * offered. Of the products read, an installer offers those whose numbers the validated File
 * Installation Key lists; what it installs is recorded as InstalledProductDataImpl describes.
 */
package com.mathworks.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.ProviderNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * Reads the product descriptors in archive folders and checks their component zips.
 */
public final class ArchiveReader {
    static final String DESCRIPTOR_SUFFIX = ".product";

    private final String arch;
    private final List<ArchiveProduct> products = new ArrayList<>();
    private final Map<File, Throwable> corrupted = new LinkedHashMap<>();
    private final Map<ArchiveProduct, File> descriptors = new HashMap<>();
    private final Map<File, Long> unpackedSizes = new HashMap<>();

    /**
     * @param arch this machine's architecture, e.g. "glnxa64"
     */
    public ArchiveReader(final String arch) {
        this.arch = arch;
    }

    public ArchiveReader read(final File[] folders) {
        for (File folder : folders) {
            final File[] descriptors = folder.listFiles((dir, name) -> name.endsWith(DESCRIPTOR_SUFFIX));
            if (descriptors != null) {
                Arrays.sort(descriptors);
                for (File descriptor : descriptors) {
                    readProduct(descriptor);
                }
            }
        }
        return this;
    }

    /**
     * The products read, in the order read.
     */
    public List<ArchiveProduct> getProducts() {
        return products;
    }

    /**
     * The descriptor file a product was read from.
     */
    public File getDescriptor(final ArchiveProduct product) {
        return descriptors.get(product);
    }

    /**
     * The unpacked size, in bytes, of a component zip of a product read.
     */
    public long getUnpackedSize(final File zip) {
        return unpackedSizes.get(zip);
    }

    /**
     * The files that could not be read, each with its exception.
     */
    Map<File, Throwable> getCorrupted() {
        return corrupted;
    }

    private void readProduct(final File descriptorFile) {
        final ArchiveProduct product;
        try {
            product = new ArchiveProduct(readDescriptor(descriptorFile), descriptorFile.getParentFile(), arch);
        } catch (IOException | IllegalArgumentException e) {
            corrupted.put(descriptorFile, e);
            return;
        }
        if (!product.getArchitecture().equals(arch)) {
            return;
        }
        long bytes = 0;
        for (String component : product.getComponents()) {
            final File zip = product.getComponentFile(component);
            try {
                unpackedSizes.put(zip, unpackedSize(zip));
                bytes += unpackedSizes.get(zip);
            } catch (IOException | ProviderNotFoundException e) {
                corrupted.put(zip, e);
                return;
            }
        }
        product.setBytes(bytes);
        products.add(product);
        descriptors.put(product, descriptorFile);
    }

    /**
     * Reads a descriptor, or a product record of an installation (same format).
     */
    public static Properties readDescriptor(final File descriptorFile) throws IOException {
        final Properties descriptor = new Properties();
        try (InputStream in = new FileInputStream(descriptorFile)) {
            descriptor.load(in);
        }
        return descriptor;
    }

    /**
     * Opens the zip the way it is unpacked, so that a zip with entries outside its own folder
     * counts as corrupted.
     */
    private static long unpackedSize(final File zip) throws IOException {
        long size = 0;
        try (FileSystem zipFileSystem = FileSystems.newFileSystem(zip.toPath());
             Stream<Path> entries = Files.walk(zipFileSystem.getPath("/"))) {
            for (Path entry : (Iterable<Path>) entries::iterator) {
                if (Files.isRegularFile(entry)) {
                    size += Files.size(entry);
                }
            }
        }
        return size;
    }
}
