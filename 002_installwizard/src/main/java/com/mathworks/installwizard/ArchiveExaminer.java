/*
 * Records which install components write each file during an installation, then writes a temporary
 * text report listing every file claimed by more than one component. Each addComponent call sets
 * the current component, and later addFile calls credit their files to it, so a component's event
 * has to arrive before its files. The map from relative path to component names builds up in
 * memory until finished turns it into the report, one path line followed by tab-indented component
 * names with their extensions removed.
 */
package com.mathworks.installwizard;

import com.mathworks.install.ComponentData;
import com.mathworks.install_impl.status.InstallStatusObserverAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public final class ArchiveExaminer extends InstallStatusObserverAdapter {
    /**
     * Keyed by the file path with the destination folder text removed, so the same file from two
     * components lands under one key.
     */
    private Map<String, List<String>> fileMap = new HashMap<>();
    private String currentComponent;
    private File destinationFolder;

    public ArchiveExaminer(File destinationFolder) {
        this.destinationFolder = destinationFolder;
    }

    @Override
    public void addComponent(ComponentData component) {
        this.currentComponent = component.getName();
    }

    @Override
    public void addFile(File file) {
        // String.replace removes every occurrence of the destination path, not just a leading one;
        // for destination /opt/m and file /opt/m/bin/x the key is /bin/x.
        final String fileKey = file.getAbsolutePath().replace(destinationFolder.getAbsolutePath(), "");

        if (fileMap.containsKey(fileKey)) {
            // Names are not de-duplicated, so a file added twice under one component still gets
            // two entries and is reported.
            fileMap.get(fileKey).add(currentComponent);
        }
        else {
            List<String> list = new ArrayList<>();
            list.add(currentComponent);
            fileMap.put(fileKey, list);
        }
    }

    @Override
    public void finished() {
        Writer writer = null;
        final File tempFile;

        try {
            tempFile = File.createTempFile("mw_duplicate_component_entries", ".txt");
            writer = new FileWriter(tempFile);
            writer.write(getStringToWrite());
        }
        catch (IOException e) {
            // An IOException is printed and not rethrown, so a failed report never stops the
            // install.
            e.printStackTrace();
        }
        finally {
            IOUtils.closeQuietly(writer);
        }
    }

    private String getStringToWrite() {
        final StringBuilder builder = new StringBuilder();

        // HashMap iteration order is unspecified, so file entries appear in no fixed order.
        for (final String key : fileMap.keySet()) {
            appendElementForKey(builder, key);
        }

        return builder.toString();
    }

    private void appendElementForKey(StringBuilder builder, String key) {
        final List<String> componentList = fileMap.get(key);

        // Files with a single owning component are skipped.
        if (componentList.size() > 1) {
            appendFileElement(builder, key);
            appendComponents(builder, componentList);
        }
    }

    private static void appendComponents(StringBuilder builder, List<String> componentList) {
        appendComponent(builder, componentList.get(0));

        for (int i = 1; i < componentList.size(); i++) {
            appendComponent(builder, componentList.get(i));
        }
    }

    private static void appendFileElement(StringBuilder builder, String key) {
        builder.append(key)
               .append(':')
               .append(System.getProperty("line.separator"));
    }

    private static StringBuilder appendComponent(StringBuilder builder, String component) {
        return builder.append('\t')
               .append(FilenameUtils.removeExtension(component))
               .append(System.getProperty("line.separator"));
    }
}
