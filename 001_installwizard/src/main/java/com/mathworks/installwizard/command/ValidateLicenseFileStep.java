package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.licensefiles.LicenseFileParserImpl;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import org.apache.commons.io.IOUtils;

/**
 * Checks the license file
 * <ul>
 * <li>Does it exist.</li>
 * <ul>
 * <li>returns data from license file</li>
 * </ul>
 * <li>Is it properly formatted.</li>
 * <li>Does it contain a server line or if a client-only license file does it
 * have a hostid value that we can validate.</li>
 * </ul>
 * Warnings:
 * <ul>
 * <li>The client-only license file does not contain a hostid, or that hostid
 * could not be determined.</li>
 * <li>The client-only license file has a hostid which is not this machine.</li>
 * </ul>
 * 
 * Errors:
 * <ul>
 * <li>The license file does not exist or is not properly formatted.</li>
 * </ul>
 */
class ValidateLicenseFileStep extends AbstractCommandStep {

    private final Model<String> licenseFilePathModel;
    private final Model<String> licenseFileContentsModel;
    private final ExceptionHandler exceptionHandler;
    private final WizardUI wizardUI;
    private final AppLogger logger;
    private final Machine machineInfo;
    private static final String NO_HOSTID = "YOUR_HOSTID";

    /**
     * Default constructor.
     * 
     * @param licenseFilePathModel Model with customer's license file path.
     * @param licenseFileContentsModel Model to fill with the contents of the license file.
     * @param exceptionHandler to deal with thrown exceptions.
     * @param wizardUI to present a UI if user input is required.
     * @param logger Logger with which to write messages.
     * @param machineInfo Utility class to obtain host information.
     */
    ValidateLicenseFileStep(Model<String> licenseFilePathModel, Model<String> licenseFileContentsModel, ExceptionHandler exceptionHandler, WizardUI wizardUI, AppLogger logger, Machine machineInfo) {
        this.licenseFilePathModel = licenseFilePathModel;
        this.licenseFileContentsModel = licenseFileContentsModel;
        this.exceptionHandler = exceptionHandler;
        this.wizardUI = wizardUI;
        this.logger = logger;
        this.machineInfo = machineInfo;
    }

    @Override
    boolean forwardVisitStep() {
        // Stays true when no path is set, so the step passes without reading or checking anything.
        boolean exists;
        String licenseFilePath = licenseFilePathModel.get();
        if (licenseFilePath != null) {
            File f = new File(licenseFilePath);
            // isFile() is false for directories as well as missing paths, so a folder path gets
            // the same error as a missing file.
            exists = f.isFile();
            if (!exists) {
                wizardUI.showErrorMessage(ResourceKeys.ERROR_TITLE_LICENSEFILE.getString(), ResourceKeys.ERROR_LICENSEFILE.getString(licenseFilePath));
                return false;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // If reading fails, the handler is called and the model keeps whatever it held
                // before; the checks below then run on that earlier value.
                licenseFileContentsModel.set(IOUtils.toString(fis));
            } catch (FileNotFoundException e) {
                exceptionHandler.handleException(e);
            } catch (IOException e) {
                exceptionHandler.handleException(e);
            } finally {
                IOUtils.closeQuietly(fis);
            }
            // Checks run on the value read back from the model, not on a local copy, so they see
            // exactly what later steps will see.
            String lfContents = licenseFileContentsModel.get();
            if (!this.checkLicenseFileformat(lfContents)) {
                wizardUI.showErrorMessage(ResourceKeys.ERROR_TITLE_LICENSEFILE_FORMAT.getString(), ResourceKeys.ERROR_LICENSEFILE_FORMAT.getString(licenseFilePath));
                return false;
            }
            if (!hasServerLine(lfContents)) {
                // If there are no SERVER lines this is a node-locked license file. We should attempt to check the hostid
                String hostidString = getHostidFromComment(lfContents);
                // NO_HOSTID is also what getHostidFromComment returns when the hostid is missing,
                // repeated or unparseable, so all those cases give only this warning.
                if (hostidString.equalsIgnoreCase(NO_HOSTID)) {
                    // Just a warning. The user may need to obtain the hostid themselves and later edit the license file
                    wizardUI.showWarningMessage(ResourceKeys.ERROR_HOSTID_TITLE.getString(), ResourceKeys.WARNING_HOSTID_MISSING.getString());
                } else {
                    // A mismatch only warns and the step still returns true; a node-locked file
                    // for another host does not block the wizard.
                    if (!isHostIDMatch(hostidString)) {
                        wizardUI.showWarningMessage(ResourceKeys.ERROR_HOSTID_TITLE.getString(), ResourceKeys.ERROR_HOSTID.getString(machineInfo.getEthernetAddress(), hostidString));
                    }
                }
            }
        }
        return true;
    }

    /**
     * Check that the license file format is OK.
     * 
     * @param contents Contents of the file.
     * @return true if the format is OK, false otherwise.
     */
    private boolean checkLicenseFileformat(String contents) {
        boolean isFormatOK = true;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new StringReader(contents));
            String line = reader.readLine();
            // Stops at the first bad line; only that line is logged.
            while (line != null && isFormatOK) {
                boolean isIncrementLineFormatOK = true;
                // A line mentioning INCREMENT must either start with it or be a comment once
                // trimmed. Such a line is never blank after trimming, so charAt(0) is safe.
                if (line.contains("INCREMENT")) {
                    String trimmedLine = line.trim();
                    if (!(trimmedLine.startsWith("INCREMENT") || trimmedLine.charAt(0) == '#')) {
                        logger.debugMsg("Bad INCREMENT line: " + trimmedLine);
                        isIncrementLineFormatOK = false;
                    }
                }
                boolean isLineFormatOK = true;
                int indexBackSlash = line.indexOf('\\');
                int indexDAEMON = line.indexOf("DAEMON");
                // Backslashes are allowed on DAEMON lines, after a '#' comment, as the last
                // character (a continuation), or on lines naming options=, mlm.opt or mlm.exe,
                // case-insensitively. Any other backslash fails the file.
                if (indexBackSlash != -1 && indexDAEMON == -1) {
                    int commentIndex = line.indexOf('#');
                    if (commentIndex != -1 && indexBackSlash > commentIndex) {
                        isLineFormatOK = true;
                    } else if (indexBackSlash == line.length() - 1) {
                        isLineFormatOK = true;
                    } else {
                        String lowerCaseLine = line.toLowerCase();
                        int indexOptions = lowerCaseLine.indexOf("options=");
                        int indexmlmOpt = lowerCaseLine.indexOf("mlm.opt");
                        int indexmlmExe = lowerCaseLine.indexOf("mlm.exe");
                        if (indexOptions != -1 || indexmlmOpt != -1 || indexmlmExe != -1) {
                            isLineFormatOK = true;
                        } else {
                            logger.debugMsg(ResourceKeys.ERROR_LICENSEFILE_BADLINE.getString(line));
                            isLineFormatOK = false;
                        }
                    }
                }
                isFormatOK = isIncrementLineFormatOK && isLineFormatOK;
                line = reader.readLine();
            }
        } catch (IOException e) {
            exceptionHandler.handleException(e);
        }
        finally {
            IOUtils.closeQuietly(reader);
        }
        return isFormatOK;
    }

    /**
     * Checks whether any line of the license file contains a SERVER line.
     * 
     * @param contents Contents of the license file.
     * @return true if there is a SERVER line, false otherwise.
     */
    private boolean hasServerLine(String contents) {
        boolean hasServerLine = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new StringReader(contents));
            String line = reader.readLine();
            while (line != null) {
                // A new parser is built for each line; the loop stops at the first line it reports
                // as a SERVER line.
                LicenseFileParserImpl lfParser = new LicenseFileParserImpl();
                if (lfParser.containsServerLine(line.trim())) {
                    hasServerLine = true;
                    break;
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
            // Only logged here, unlike the format check, and a failed read reports no SERVER line.
            exceptionHandler.logException(e);
        }
        finally {
            IOUtils.closeQuietly(reader);
        }
        return hasServerLine;
    }

    /**
     * Returns the hostid from a node-locked license file.
     * 
     * @param contents Contents of the license file.
     * @return The hostid value from the file, or NO_HOSTID if there is either no
     *         hostid or it is indecipherable.
     */
    static String getHostidFromComment(String contents) {
        String hostid = NO_HOSTID;
        int index = contents.indexOf("HostID:");
        int lastIndex = contents.lastIndexOf("HostID:");
        // Zero or more than one "HostID:" marker gives NO_HOSTID; only a single marker is parsed.
        if (index != -1 && index == lastIndex) {
            if (contents.contains("HostID: INTERNET=")) {
                int startIndex = contents.indexOf("HostID: INTERNET=");
                // The search starts 20 characters after the marker, 3 past the end of "HostID:
                // INTERNET=" (17 characters), so the first three value characters cannot end it.
                int indexSpace = contents.indexOf(' ', startIndex + 20);
                int indexN = contents.indexOf('\n', startIndex + 20);
                int indexR = contents.indexOf('\r', startIndex + 20);
                int endIndex;
                // The value ends at the nearest space, '\n' or '\r'. Math.max picks the only one
                // found when the other is -1.
                if (indexSpace > -1 && indexN > -1) {
                    endIndex = Math.min(indexSpace, indexN);
                } else {
                    endIndex = Math.max(indexSpace, indexN);
                }
                if (endIndex > -1 && indexR > -1) {
                    endIndex = Math.min(endIndex, indexR);
                } else if (endIndex > -1 || indexR > -1) {
                    endIndex = Math.max(endIndex, indexR);
                } else {
                    // With no terminator after the value, 32 characters from the marker are taken,
                    // so a short value at end of file can throw StringIndexOutOfBoundsException.
                    endIndex = startIndex + 32;
                }
                hostid = contents.substring(startIndex + 8, endIndex);
            } else if (contents.contains("HostID: ANY")) {
                hostid = "ANY";
            } else if (contents.contains("HostID: DEMO")) {
                hostid = "DEMO";
            } else if (contents.contains("HostID: ID=")) {
                int startIndex = contents.indexOf("HostID: ID=");
                // Starts searching 10 characters past "HostID: ID=", inside the value.
                int indexSpace = contents.indexOf(' ', startIndex + 10);
                int indexN = contents.indexOf('\n', startIndex + 10);
                int indexR = contents.indexOf('\r', startIndex + 10);
                int endIndex;
                if (indexSpace > -1 && indexN > -1) {
                    endIndex = Math.min(indexSpace, indexN);
                } else {
                    endIndex = Math.max(indexSpace, indexN);
                }
                // Deal with the problem of there being no CR/LF at the
                // end of the file.
                if (endIndex > -1 && indexR > -1) {
                    endIndex = Math.min(endIndex, indexR);
                } else if (endIndex > -1 || indexR > -1) {
                    endIndex = Math.max(endIndex, indexR);
                } else {
                    endIndex = startIndex + 17;
                }
                // Keeps the "ID=" prefix, so isHostIDMatch treats the result as always matching.
                hostid = contents.substring(contents.indexOf("HostID:") + 8, endIndex);
            } else if (contents.contains("HostID: ")) {
                int startIndex = contents.indexOf("HostID: ");
                int indexSpace = contents.indexOf(' ', startIndex + 8);
                int indexN = contents.indexOf('\n', startIndex + 8);
                int indexR = contents.indexOf('\r', startIndex + 8);
                int endIndex;
                if (indexSpace > -1 && indexN > -1) {
                    endIndex = Math.min(indexSpace, indexN);
                } else {
                    endIndex = Math.max(indexSpace, indexN);
                }
                // Deal with the problem of there being no CR/LF at the
                // end of the file.
                if (endIndex > -1 && indexR > -1) {
                    endIndex = Math.min(endIndex, indexR);
                } else if (endIndex > -1 || indexR > -1) {
                    endIndex = Math.max(endIndex, indexR);
                } else {
                    // With no terminator, takes up to 21 characters from the marker, 13 after
                    // "HostID: ".
                    endIndex = startIndex + 21;
                }
                hostid = contents.substring(contents.indexOf("HostID:") + 8, endIndex);
            } else {
                hostid = NO_HOSTID;
            }
        }
        return hostid;
    }

    /**
     * Checks whether the HostID retrieved from the license file matches this machine.
     * 
     * @param hostid The hostid to be checked.
     * 
     * @return true, if we determined the hostid to be for this machine. false if it is a foreign hostid.
     */
    private boolean isHostIDMatch(String hostid) {
        boolean isMatch = false;
        // An empty hostid never matches.
        if (hostid.length() > 0) {
            boolean checkSingleHostidValue = false;
            boolean checkIPAddress = false;
            // ANY, DEMO, ID=, USER=, HOSTNAME= and none are not checked against this machine and
            // count as a match.
            if (!hostid.contains("ANY") && !hostid.contains("DEMO") && !hostid.contains("ID=") && !hostid.contains("USER=") && !hostid.contains("HOSTNAME=") && !hostid.contains("none")) {
                if (!hostid.contains("INTERNET=")) {
                    // This is a Network Address hostid
                    checkSingleHostidValue = true;
                    checkIPAddress = false;
                } else {
                    // This is an Internet hostid, but if it contains a *
                    // char we cannot tell if it matches our address
                    if (hostid.contains("*")) {
                        isMatch = true;
                    } else {
                        // Compare the IP address for this
                        // internet hostid.
                        checkSingleHostidValue = true;
                        checkIPAddress = true;
                    }
                }
            }
            if (checkSingleHostidValue) {
                if (!checkIPAddress) {
                    // Compare the hostid to one of our Ethernet addresses
                    String[] addressArray = machineInfo.getEthernetAddress().replaceAll("\"", "").split(" ");
                    for (String address : addressArray) {
                        if (hostid.equalsIgnoreCase(address)) {
                            isMatch = true;
                            break;
                        }
                    }
                } else {
                    // Compare the IP address
                    if (hostid.contains(machineInfo.getIpAddress())) {
                        isMatch = true;
                    }
                }
            } else {
                isMatch = true;
            }

        }
        return isMatch;
    }

}
