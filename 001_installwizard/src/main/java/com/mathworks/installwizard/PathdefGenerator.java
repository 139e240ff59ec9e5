/*
 * Rebuilds the pathdef.m file under toolbox/local of an install folder from three sources: the
 * entries between the BEGIN and END markers of any existing pathdef.m, the lines of every .phl
 * file in toolbox/local/path, and the template pathdef.m, which supplies the text around the
 * entries. A PathdefContent collects the template's top lines, the de-duplicated entries and the
 * template's bottom lines, and getLines joins them in that order for writing. The existing file is
 * read before the .phl files, so its entries keep their place ahead of new ones. When there are no
 * .phl files, pathdef.m is removed instead of written.
 */
package com.mathworks.installwizard;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.command.Command;
import com.mathworks.install.resources.InstallResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.IOObserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.io.IOCase;

final class PathdefGenerator implements Command {

    static final String TOOLBOX_LOCAL_DIR = "toolbox" + File.separator + "local";
    static final String PATH_DIR = TOOLBOX_LOCAL_DIR + File.separator + "path";
    static final String TEMPLATE_DIR = TOOLBOX_LOCAL_DIR + File.separator + "template";
    static final String PATHDEF_TEMPLATE_FILE = TEMPLATE_DIR + File.separator + "pathdef.m";
    static final String PATHDEF_FILE = TOOLBOX_LOCAL_DIR + File.separator + "pathdef.m";

    static final String BEGINMARKER = "%%% BEGIN ENTRIES %%%";
    static final String ENDMARKER = "%%% END ENTRIES %%%";

    static final String TOPMARKER = "PLEASE FILL IN ONE DIRECTORY";

    static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final IO io;

    PathdefGenerator(IO io) {
        this.io = io;
    }

    /**
     * generatePathdef returns false only when the template is missing, and that is reported as an
     * alert; read and write failures go to the handler as exceptions.
     */
    public void execute(String id, File destFolder, InstallFlowControlHandler handler)
            throws IOException, InterruptedException {
        try {
            if (!generatePathdef(destFolder)) {
                handler.alert(InstallResourceKeys.INSTALLALERT_PATHDEF.getString(new Object[0]));
            }
        } catch (IOException e) {
            handler.exception(e);
        }
    }

    /**
     * Undoing regenerates from whatever is on disk, so once the installed .phl files are gone the
     * pathdef.m is deleted; IOExceptions are ignored here rather than passed to the handler.
     */
    public void undo(String id, File destFolder, InstallFlowControlHandler handler)
            throws IOException, InterruptedException {
        try {
            generatePathdef(destFolder);
        } catch (IOException e) {
        }
    }

    /**
     * Order matters: existing entries are loaded first, then .phl entries, then the template, and
     * only then is the file written; a later duplicate of an earlier entry is dropped.
     */
    private boolean generatePathdef(File installFolder) throws InterruptedException, IOException {

        File destPathdefFile = new File(installFolder, PATHDEF_FILE);
        PathdefContent pathdefContent = new PathdefContent(installFolder);

        readPathdefFileIfExists(destPathdefFile, pathdefContent);

        List<File> phlFiles = new ArrayList<File>();
        if (!getPhlFiles(installFolder, phlFiles)) {
            // File.delete removes a directory only when it is empty, so walking up from
            // toolbox/local deletes toolbox/local and then toolbox only if nothing else remains in
            // them, and the walk stops at the install folder itself.
            destPathdefFile.delete();
            File parentDestFolder = destPathdefFile.getParentFile();
            while (!parentDestFolder.equals(installFolder)) {
                parentDestFolder.delete();
                parentDestFolder = parentDestFolder.getParentFile();
            }
            // Having no .phl files is not an error, so no alert is raised.
            return true;
        }

        readPhlFiles(phlFiles, pathdefContent);

        if (!readTemplateFile(installFolder, pathdefContent)) {
            return false;
        }

        writePathdefFile(destPathdefFile, pathdefContent);
        return true;
    }

    private void readPathdefFileIfExists(File destPathdefFile, PathdefContent pathdefContent)
            throws IOException {
        if (destPathdefFile.isFile()) {
            readPathdefFile(destPathdefFile, pathdefContent);
        }
    }

    /**
     * Lines up to and including the first one containing BEGINMARKER are skipped; if the marker
     * never appears, no entries are read.
     */
    private void readPathdefFile(File pathdefFile, final PathdefContent pathdefContent) throws IOException {
        List<String> lines = io.readLinesFromFile(pathdefFile, new ArrayList<String>());
        Iterator<String> i = lines.iterator();

        while (i.hasNext() && !i.next().contains(BEGINMARKER)) {
        }

        while (i.hasNext()) {
            String line = i.next().trim();
            // Lines are trimmed and switched to the platform's file separator so they compare
            // equal to entries built from .phl files.
            line = line.replace('/', File.separatorChar);

            // Insert a space after the last comma of a ",..." continuation so it reads ", ...".
            StringBuffer sb = new StringBuffer(line);
            int index = sb.lastIndexOf(",...");
            if (index != -1) {
                line = sb.insert(index + 1, ' ').toString();
            }

            // This check runs after the rewrite, so the END marker line itself is never added and
            // every line after it is ignored.
            if (line.contains(ENDMARKER)) {
                return;
            }

            pathdefContent.addPath(line);
        }
    }

    /**
     * Entries are grouped by .phl file-name prefix, so matlab files come first, then simulink,
     * then stateflow, then all others; within a group the order is whatever File.listFiles
     * returned.
     */
    private void readPhlFiles(Collection<File> phlFiles, final PathdefContent pathdefContent)
            throws IOException {

        List<String> matlabTbxPaths = new ArrayList<String>();
        List<String> simulinkTbxPaths = new ArrayList<String>();
        List<String> stateflowTbxPaths = new ArrayList<String>();
        List<String> nonStandardInstPaths = new ArrayList<String>();

        for (File phlFile : phlFiles) {
            String fileName = phlFile.getName();
            if (fileName.startsWith("matlab")) {
                readPhlFile(phlFile, matlabTbxPaths);
            } else if (fileName.startsWith("simulink")) {
                readPhlFile(phlFile, simulinkTbxPaths);
            } else if (fileName.startsWith("stateflow")) {
                readPhlFile(phlFile, stateflowTbxPaths);
            } else {
                readPhlFile(phlFile, nonStandardInstPaths);
            }
        }

        pathdefContent.addAllPaths(matlabTbxPaths);
        pathdefContent.addAllPaths(simulinkTbxPaths);
        pathdefContent.addAllPaths(stateflowTbxPaths);
        pathdefContent.addAllPaths(nonStandardInstPaths);
    }

    /**
     * Fills phlFiles and returns true only when toolbox/local/path lists at least one .phl file; a
     * missing directory makes listFiles return null, which counts as none.
     */
    private static boolean getPhlFiles(File installFolder, final Collection<File> phlFiles) {
        File pathDir = new File(installFolder, PATH_DIR);
        File[] listFiles = pathDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".phl");
            }
        });
        if (listFiles == null || listFiles.length == 0) {
            return false;
        }
        phlFiles.addAll(Arrays.asList(listFiles));
        return true;
    }

    /**
     * Each non-blank line becomes an entry relative to matlabroot; for example
     * "toolbox/matlab/general" on Unix becomes matlabroot,'/toolbox/matlab/general:', ... with the
     * platform path separator before the closing quote.
     */
    private void readPhlFile(File phlFile, Collection<String> listOfPaths) throws IOException {
        List<String> lines = io.readLinesFromFile(phlFile, new ArrayList<String>());
        for (String line : lines) {
            line = line.trim();
            line = line.replace('/', File.separatorChar);
            if (!"".equals(line)) {
                listOfPaths.add("matlabroot,'" + File.separator + line + File.pathSeparator + "', ...");
            }
        }
    }

    /**
     * Returns false if the template file is missing. Lines before the first one containing
     * TOPMARKER go to the top, that marker line is dropped, and the rest go to the bottom; if the
     * marker is absent, the whole template goes to the top.
     */
    private boolean readTemplateFile(File installFolder, final PathdefContent pathdefContent)
            throws IOException {

        File pathdefTemplateFile = new File(installFolder, PATHDEF_TEMPLATE_FILE);
        if (!pathdefTemplateFile.isFile()) {
            return false;
        }

        List<String> lines = io.readLinesFromFile(pathdefTemplateFile, new ArrayList<String>());
        Iterator<String> i = lines.iterator();

        while (i.hasNext()) {
            String line = i.next();
            if (line.contains(TOPMARKER)) {
                break;
            }
            pathdefContent.addLineToTop(line);
        }

        while (i.hasNext()) {
            String line = i.next();
            pathdefContent.addLineToBottom(line);
        }

        return true;
    }

    private void writePathdefFile(File pathdefFile, final PathdefContent pathdefContent)
            throws IOException, InterruptedException {

        // String.getBytes encodes with the platform's default charset.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(pathdefContent.getLines().getBytes());
        io.createFileFromStream(inputStream, pathdefFile, 0L, 0444, new IOObserver[0]);
    }

    /**
     * Holds the three sections of the generated file; entries is a LinkedHashSet, so insertion
     * order is kept, and addPath filters what goes into it.
     */
    private static class PathdefContent {

        private final Collection<String> top = new ArrayList<String>();
        private final Collection<String> entries = new LinkedHashSet<String>();
        private final Collection<String> bottom = new ArrayList<String>();
        private final File destFolder;

        PathdefContent(File destFolder) {
            this.destFolder = destFolder;
        }

        PathdefContent addLineToTop(String line) {
            top.add(line);
            return this;
        }

        PathdefContent addLineToBottom(String line) {
            bottom.add(line);
            return this;
        }

        PathdefContent addAllPaths(Collection<String> paths) {
            for (final String path : paths) {
                addPath(path);
            }
            return this;
        }

        /**
         * An entry is kept only if no equal entry exists yet (compared with the file system's case
         * rule) and it names an existing directory or is not in a recognised path form.
         */
        PathdefContent addPath(String purePath) {
            String entry = normalizePathToCurrentPlatform(purePath);

            // If we already have the library specified in its normalized per-platform form or for
            // another platform, don't add it.
            if (isDuplicateEntry(entry)) {
                return this;
            }

            // If the library exists in the install folder, add it.
            if (entryExists(entry)) {
                entries.add(entry);
            }

            return this;
        }

        /**
         * Rewrites a ':' or ';' just before the closing "', ..." to File.pathSeparator, so an
         * entry written on Unix and the same entry written on Windows normalize to the same text.
         */
        private static String normalizePathToCurrentPlatform(String purePath) {
            String entry = purePath.replaceAll(":', ...", File.pathSeparator + "', ...");
            entry = entry.replaceAll(";', ...", File.pathSeparator + "', ...");
            return entry;
        }

        /**
         * Linear scan; IOCase.SYSTEM compares case-insensitively on Windows and case-sensitively
         * elsewhere.
         */
        private boolean isDuplicateEntry(String path) {
            for (String entry : entries) {
                // Use system tests to also inhibit accidental duplication on case insensitive systems
                if (IOCase.SYSTEM.checkEquals(path, entry)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Every line, including the last, is followed by the platform line separator.
         */
        String getLines() {
            Collection<String> allLines = new ArrayList<String>(top);
            allLines.addAll(entries);
            allLines.addAll(bottom);

            StringBuilder sb = new StringBuilder();
            for (String line : allLines) {
                sb.append(line).append(LINE_SEPARATOR);
            }
            return sb.toString();
        }

        /**
         * Extracts the directory from an entry and checks it on disk. For
         * matlabroot,'/toolbox/local:', ... the ",'" sits at index 10, so startOfPath is 12 (the
         * leading separator), and the text from 13 up to ":'," gives toolbox/local, resolved under
         * destFolder. If the character at startOfPath is the path separator, the entry is
         * matlabroot itself and the relative path is empty. Absolute entries skip only the opening
         * quote. An entry in none of these forms counts as existing and is kept.
         */
        private boolean entryExists(String entry) {
            String entryPath = null;

            if (startsWithMatlabroot(entry)) {
                int startOfPath = entry.indexOf(",'") + 2;
                int endOfPath = getIndexOfEntrySeparator(entry, startOfPath);
                String relativePath;
                if (entry.charAt(startOfPath) == File.pathSeparatorChar) {
                    relativePath = "";
                } else {
                    relativePath = entry.substring(startOfPath + 1, endOfPath);
                }
                entryPath = destFolder.getAbsolutePath() + File.separator + relativePath;
            } else if (isAbsolute(entry)) {
                int startOfPath = 1;
                entryPath = entry.substring(startOfPath, getIndexOfEntrySeparator(entry, startOfPath));
            }

            boolean entryExists;
            if (entryPath != null) {
                // Doubled single quotes are MATLAB's escape for a quote inside a string, so they
                // are undone before the file-system check.
                entryPath = entryPath.replaceAll("''", "'");
                entryExists = new File(entryPath).isDirectory();
            } else {
                entryExists = true;
            }
            return entryExists;
        }

        private static boolean isAbsolute(String entry) {
            return startsWithDriveLetter(entry) || isUNCPath(entry) || isUnixFullPath(entry);
        }

        private static boolean isUnixFullPath(String entry) {
            return entry.startsWith("'/");
        }

        private static boolean startsWithMatlabroot(String entry) {
            return entry.startsWith("matlabroot,");
        }

        private static boolean isUNCPath(String entry) {
            return entry.startsWith("'\\\\");
        }

        private static boolean startsWithDriveLetter(String entry) {
            // Matches ":\" at index 2, which is the drive letter form after the opening quote, as
            // in 'C:\...
            return entry.startsWith(":\\", 2);
        }

        /**
         * Index of the path separator followed by "',", which ends the path text; -1 if absent.
         */
        private static int getIndexOfEntrySeparator(String entry, int startOfPath) {
            return entry.indexOf(File.pathSeparator + "',", startOfPath);
        }
    }
}
