/* Replacement for the outside installer-engine class that keeps the installation record of a folder. */
package com.mathworks.install;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The installation record: plain-text files in {@code <root>/uninstall/record}, which the
 * uninstaller reads back.
 * <ul>
 * <li>{@code <number>.product}: the descriptor of each installed product (the format of
 * {@link ArchiveReader}), written by the installer when it starts the product;</li>
 * <li>{@code <component>.files}: the files and folders a component installed, relative to the
 * root, one per line, deepest first (the component's name without ".zip");</li>
 * <li>{@code contents.txt}: the lines "product <name>" and "component <name>" for everything
 * installed;</li>
 * <li>{@code configuration.txt}: see {@link InstallConfigurationPersistenceImpl}.</li>
 * </ul>
 */
final class InstalledProductDataImpl implements InstalledProductData {
    private static final String RECORD_FOLDER = "uninstall" + File.separator + "record";
    private static final String CONTENTS = "contents.txt";
    private static final String PRODUCT = "product ";
    private static final String COMPONENT = "component ";
    private static final String ZIP = ".zip";

    /**
     * Contents lines not yet written, by root.
     */
    private final Map<File, Set<String>> pending = new HashMap<>();

    @Override
    public synchronized void installProductFileData(final String product, final String root) {
        if (product != null) {
            pending(new File(root)).add(PRODUCT + product);
        }
    }

    @Override
    public synchronized void installComponentFileData(final String component, final String root) {
        pending(new File(root)).add(COMPONENT + component);
    }

    @Override
    public void installFileListData(final Set<String> files, final String component, final String root) throws IOException {
        FileUtils.writeLines(filesFile(new File(root), component), StandardCharsets.UTF_8.name(), files);
    }

    @Override
    public synchronized void writeContentsData(final File root) throws IOException {
        final Set<String> contents = new LinkedHashSet<>(readContents(root));
        contents.addAll(pending(root));
        FileUtils.writeLines(new File(folder(root), CONTENTS), StandardCharsets.UTF_8.name(), contents);
        pending.remove(root.getAbsoluteFile());
    }

    private Set<String> pending(final File root) {
        return pending.computeIfAbsent(root.getAbsoluteFile(), key -> new LinkedHashSet<>());
    }

    static File folder(final File root) {
        return new File(root, RECORD_FOLDER);
    }

    /**
     * The installed products, unselected; none when the folder has no record.
     */
    static List<ArchiveProduct> readProducts(final File root) throws IOException {
        final List<ArchiveProduct> products = new ArrayList<>();
        final File[] records = folder(root).listFiles((dir, name) -> name.endsWith(ArchiveReader.DESCRIPTOR_SUFFIX));
        if (records != null) {
            for (File record : records) {
                products.add(new ArchiveProduct(ArchiveReader.readDescriptor(record), null, ""));
            }
        }
        return products;
    }

    static void writeProduct(final File root, final ArchiveProduct product) throws IOException {
        final File record = new File(folder(root), product.getProductNumber() + ArchiveReader.DESCRIPTOR_SUFFIX);
        FileUtils.forceMkdirParent(record);
        try (OutputStream out = new FileOutputStream(record)) {
            product.toProperties().store(out, null);
        }
    }

    /**
     * The recorded files of each component listed in contents.txt, by {@link #recordName}.
     */
    static Map<String, List<String>> readFileLists(final File root) throws IOException, XMLParseException {
        final Map<String, List<String>> fileLists = new LinkedHashMap<>();
        for (String line : readContents(root)) {
            if (line.startsWith(COMPONENT)) {
                final String component = line.substring(COMPONENT.length());
                final File files = filesFile(root, component);
                fileLists.put(component, files.isFile() ? FileUtils.readLines(files, StandardCharsets.UTF_8) : new ArrayList<>());
            } else if (!line.startsWith(PRODUCT) && !line.trim().isEmpty()) {
                throw new XMLParseException("Unexpected line in " + new File(folder(root), CONTENTS) + ": " + line);
            }
        }
        return fileLists;
    }

    /**
     * Removes an uninstalled product and its components from the record.
     */
    static void forget(final File root, final ArchiveProduct product) throws IOException {
        final Collection<String> contents = readContents(root);
        contents.remove(PRODUCT + product.getName());
        for (String component : product.getComponents()) {
            final String name = recordName(component);
            contents.remove(COMPONENT + name);
            FileUtils.deleteQuietly(filesFile(root, name));
        }
        FileUtils.writeLines(new File(folder(root), CONTENTS), StandardCharsets.UTF_8.name(), contents);
        FileUtils.deleteQuietly(new File(folder(root), product.getProductNumber() + ArchiveReader.DESCRIPTOR_SUFFIX));
    }

    /**
     * The name a component is recorded under: its name without ".zip".
     */
    static String recordName(final String component) {
        return component.endsWith(ZIP) ? component.substring(0, component.length() - ZIP.length()) : component;
    }

    private static List<String> readContents(final File root) throws IOException {
        final File contents = new File(folder(root), CONTENTS);
        return contents.isFile() ? FileUtils.readLines(contents, StandardCharsets.UTF_8) : new ArrayList<>();
    }

    private static File filesFile(final File root, final String component) {
        return new File(folder(root), component + ".files");
    }
}
