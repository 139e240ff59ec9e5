/* Replacement for the outside installer-utility class PlatformImpl: the platform read from os.name and os.arch. */
package com.mathworks.instutil;

import java.io.File;
import java.util.Locale;

/**
 * Platform from the system properties "os.name" and "os.arch". Any operating system other than
 * Windows and Mac counts as Linux; a 64-bit Linux on any processor (Arm included) is glnxa64.
 */
public final class PlatformImpl implements Platform {
    private final String osName = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

    public PlatformImpl() {
    }

    @Override
    public boolean isWindows() {
        return osName.startsWith("windows");
    }

    @Override
    public boolean isMac() {
        return osName.startsWith("mac");
    }

    @Override
    public boolean isLinux() {
        return osName.startsWith("linux");
    }

    @Override
    public boolean isCJK() {
        final String language = Locale.getDefault().getLanguage();
        return language.equals("ja") || language.equals("zh") || language.equals("ko");
    }

    public Arch getArch() {
        if (isMac()) {
            return Arch.MACI64;
        }
        final boolean is64Bit = System.getProperty("os.arch", "").contains("64")
                || "64".equals(System.getProperty("sun.arch.data.model"));
        if (isWindows()) {
            return is64Bit ? Arch.WIN64 : Arch.WIN32;
        }
        return is64Bit ? Arch.GLNXA64 : Arch.GLNX86;
    }

    @Override
    public String getArchString() {
        return getArch().getString();
    }

    @Override
    public String getNativeLibraryPath(final String root) {
        return new File(new File(root, "bin"), getArchString()).getPath();
    }

    @Override
    public String getLocalizedHelpPath(final String helpFile, final String sourcePath) {
        final File helpFolder = new File(sourcePath, "help");
        final File localized = new File(new File(helpFolder, Locale.getDefault().getLanguage()), helpFile);
        return localized.isFile() ? localized.getPath() : new File(helpFolder, helpFile).getPath();
    }
}
