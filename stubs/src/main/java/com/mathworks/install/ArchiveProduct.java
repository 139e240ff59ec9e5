/* Replacement for the outside installer-engine product: a product described by a product descriptor. */
package com.mathworks.install;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A product as its descriptor describes it (the keys are listed in {@link ArchiveReader}), with
 * the selection state an installer keeps for it. A product read from an archive folder knows the
 * folder of its component zips; one read from an installation record has none. Products are equal
 * only to themselves.
 */
public final class ArchiveProduct implements AvailableProduct {
    /**
     * The minimum version of a dependency that names none.
     */
    private static final String ANY_VERSION = "0";

    private final String name;
    private final int number;
    private final String version;
    private final boolean controlling;
    private final String architecture;
    /**
     * Product number to minimum version ("0" when any version will do).
     */
    private final Map<Integer, String> dependencies;
    private final List<String> components;
    private final File folder;
    private long bytes;
    private boolean selected = true;
    private boolean overwrite = true;

    /**
     * @param descriptor  the descriptor's keys
     * @param folder      the folder of the component zips, or null
     * @param defaultArch the architecture when the descriptor names none
     * @throws IOException when a key is missing or malformed
     */
    ArchiveProduct(final Properties descriptor, final File folder, final String defaultArch) throws IOException {
        name = required(descriptor, "name");
        number = parseNumber(required(descriptor, "number"));
        version = required(descriptor, "version");
        controlling = Boolean.parseBoolean(descriptor.getProperty("controlling", "false").trim());
        architecture = descriptor.getProperty("arch", defaultArch).trim();
        dependencies = new LinkedHashMap<>();
        for (String dependency : split(descriptor.getProperty("depends", ""))) {
            final int colon = dependency.indexOf(':');
            dependencies.put(parseNumber(colon < 0 ? dependency : dependency.substring(0, colon)),
                    colon < 0 ? ANY_VERSION : dependency.substring(colon + 1));
        }
        components = split(required(descriptor, "components"));
        this.folder = folder;
    }

    /**
     * A product needed by another, with the minimum version it must have.
     */
    private ArchiveProduct(final String name, final int number, final String version, final boolean controlling, final String architecture) {
        this.name = name;
        this.number = number;
        this.version = version;
        this.controlling = controlling;
        this.architecture = architecture;
        dependencies = Collections.emptyMap();
        components = Collections.emptyList();
        folder = null;
    }

    /**
     * A copy with its own selection state, selected and overwritable.
     */
    ArchiveProduct(final ArchiveProduct product) {
        name = product.name;
        number = product.number;
        version = product.version;
        controlling = product.controlling;
        architecture = product.architecture;
        dependencies = product.dependencies;
        components = product.components;
        folder = product.folder;
        bytes = product.bytes;
    }

    /**
     * The descriptor keys of this product, as kept in an installation record.
     */
    Properties toProperties() {
        final Properties descriptor = new Properties();
        descriptor.setProperty("name", name);
        descriptor.setProperty("number", Integer.toString(number));
        descriptor.setProperty("version", version);
        descriptor.setProperty("controlling", Boolean.toString(controlling));
        descriptor.setProperty("arch", architecture);
        final List<String> depends = new ArrayList<>();
        for (Map.Entry<Integer, String> dependency : dependencies.entrySet()) {
            depends.add(dependency.getKey() + ":" + dependency.getValue());
        }
        descriptor.setProperty("depends", String.join(" ", depends));
        descriptor.setProperty("components", String.join(" ", components));
        return descriptor;
    }

    /**
     * The products this one needs. Names and controlling flags are taken from the known products
     * with the same number.
     */
    public List<Product> getDependencies(final List<? extends Product> knownProducts) {
        final List<Product> needed = new ArrayList<>();
        for (Map.Entry<Integer, String> dependency : dependencies.entrySet()) {
            String neededName = "product " + dependency.getKey();
            boolean neededControlling = false;
            for (Product known : knownProducts) {
                if (known.getProductNumber() == dependency.getKey()) {
                    neededName = known.getName();
                    neededControlling = known.isControlling();
                }
            }
            needed.add(new ArchiveProduct(neededName, dependency.getKey(), dependency.getValue(), neededControlling, architecture));
        }
        return needed;
    }

    /**
     * The component names, e.g. "core.zip".
     */
    public List<String> getComponents() {
        return components;
    }

    /**
     * A component's zip file; only for products read from an archive folder.
     */
    public File getComponentFile(final String component) {
        return new File(folder, component);
    }

    /**
     * The size of the unpacked components, in bytes.
     */
    long getBytes() {
        return bytes;
    }

    void setBytes(final long bytes) {
        this.bytes = bytes;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * E.g. "Core 1.0"; a product needed in any version shows only its name.
     */
    @Override
    public String getNameAndVersion() {
        return ANY_VERSION.equals(version) ? name : name + " " + version;
    }

    @Override
    public int getProductNumber() {
        return number;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isControlling() {
        return controlling;
    }

    @Override
    public String getArchitecture() {
        return architecture;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setOverwrite(final boolean overwrite) {
        this.overwrite = overwrite;
    }

    @Override
    public boolean canInstall() {
        return selected && overwrite;
    }

    /**
     * Compares versions part by part, numerically where both parts are numbers, e.g. "1.10" is
     * newer than "1.9"; a version with more parts is newer than its prefix.
     *
     * @return a negative number, zero or a positive number as the first is older, equal or newer
     */
    static int compareVersions(final String first, final String second) {
        final String[] firstParts = first.split("[.\\-_ ]");
        final String[] secondParts = second.split("[.\\-_ ]");
        for (int i = 0; i < Math.min(firstParts.length, secondParts.length); i++) {
            int result;
            try {
                result = Long.compare(Long.parseLong(firstParts[i]), Long.parseLong(secondParts[i]));
            } catch (NumberFormatException e) {
                result = firstParts[i].compareToIgnoreCase(secondParts[i]);
            }
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(firstParts.length, secondParts.length);
    }

    private static String required(final Properties descriptor, final String key) throws IOException {
        final String value = descriptor.getProperty(key, "").trim();
        if (value.isEmpty()) {
            throw new IOException("The descriptor has no " + key);
        }
        return value;
    }

    private static int parseNumber(final String text) throws IOException {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IOException("Not a product number: " + text, e);
        }
    }

    private static List<String> split(final String list) {
        final String trimmed = list.trim();
        return trimmed.isEmpty() ? new ArrayList<>() : Arrays.asList(trimmed.split("[\\s,]+"));
    }
}
