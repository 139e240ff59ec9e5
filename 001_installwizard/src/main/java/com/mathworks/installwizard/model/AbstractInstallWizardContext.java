/*
 * Builds two texts for the wizard: the confirmation summary and the setup notes. The summary lists
 * the install folder, then subclass licensing details, then installable products, then the
 * download size, separated by the platform line separator. The notes are the configuration's setup
 * notes, plus one extra note when the download manager could not connect. They are joined with
 * HTML line breaks.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.resources.ResourceKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

abstract class AbstractInstallWizardContext implements InstallWizardContext {

    private static final String SEP = System.getProperty("line.separator");

    private final InstallConfiguration installConfiguration;

    AbstractInstallWizardContext(InstallConfiguration installConfiguration) {
        this.installConfiguration = installConfiguration;
    }

    @Override
    public String buildConfirmationText(File installationFolder, Installer installer, DownloadManager downloadManager) {
        StringBuilder confirmation = new StringBuilder();

        appendInstallFolder(installationFolder, confirmation);

        appendLicensingInformation(confirmation);

        appendSelectedProducts(installer, confirmation, downloadManager);

        appendDownloadSize(installer, confirmation, downloadManager);

        return confirmation.toString();
    }

    private static void appendDownloadSize(Installer installer, StringBuilder confirmationText, DownloadManager downloadManager) {
        final long sizeToBeDownloaded = downloadManager.getBytesToBeDownloaded(installer.getAvailableProducts());
        // Nothing is appended when there is nothing to download.
        if (sizeToBeDownloaded > 0) {
            // Size is shown in megabytes
            confirmationText.append(SEP).append(
                    ResourceKeys.CONFIRM_TOTAL_DOWNLOAD_SIZE.getString(sizeToBeDownloaded / 1048576L));
        }
    }

    abstract void appendLicensingInformation(StringBuilder confirmation);

    private static void appendSelectedProducts(Installer installer, StringBuilder confirmation, DownloadManager downloadManager) {
        confirmation.append(SEP).append(ResourceKeys.CONFIRM_PRODUCTS.getString()).append(SEP);

        for (AvailableProduct product : installer.getAvailableProducts()) {
            // Products that cannot be installed are left out of the list.
            if (product.canInstall()) {
                final String strProduct;
                // A product that still needs downloading gets the download wording around its name
                // and version.
                if (downloadManager.getDownloadSize(product) > 0) {
                    strProduct = ResourceKeys.CONFIRM_DOWNLOAD.getString(product.getNameAndVersion());
                } else {
                    strProduct = product.getNameAndVersion();
                }
                confirmation.append(strProduct).append(SEP);
            }
        }
    }

    private static StringBuilder appendInstallFolder(File installationFolder, StringBuilder confirmation) {
        return confirmation.append(ResourceKeys.CONFIRM_DIR.getString()).append(SEP)
                .append(installationFolder.getAbsolutePath()).append(SEP);
    }

    @Override
    public String buildNotesText(File installationFolder, AvailableProduct[] selectedProducts, InstallOption[] checkedOptions,
            ValidatedFik validatedFik, DownloadManager downloadManager, Installer installer) {
        Collection<String> notes = new ArrayList<String>();
        notes.addAll(Arrays.asList(installConfiguration.getSetupNotes(
                installationFolder, selectedProducts, checkedOptions)));

        // Exactly one of the two extra notes below is added. The fik note is used if it can update
        // a product number the installer does not have; otherwise the unable-to-check note is
        // used.
        if (downloadManager.couldNotConnect()) {
            // Collect the product numbers of the installer's available products
            boolean fikSupportsNewProducts = false;
            Collection<Integer> installedProductNumbers = new ArrayList<Integer>();
            AvailableProduct[] installedProducts = installer.getAvailableProducts();
            for (AvailableProduct product : installedProducts) {
                installedProductNumbers.add(product.getProductNumber());
            }

            // Compare with the products the fik can update
            for (Integer fikSupportedProduct : validatedFik.getUpdatableProducts()) {
                if (!installedProductNumbers.contains(fikSupportedProduct)) {
                    fikSupportsNewProducts = true;
                    // The note's number follows the existing ones; with two setup notes this gets
                    // 3. The loop stops at the first new product, so only one such note is added.
                    notes.add(ResourceKeys.SETUP_NO_WEB_BUT_NEW_PRODUCTS.getString(notes.size() + 1));
                    break;
                }
            }

            if (!fikSupportsNewProducts) {
                notes.add(ResourceKeys.SETUP_UNABLE_TO_CHECK_FOR_UPDATES.getString(notes.size() + 1));
            }
        }

        return assembleNotes(notes);
    }

    private static String assembleNotes(Collection<String> notes) {
        StringBuilder allNotes = new StringBuilder();
        for (String note : notes) {
            // The separator goes only between notes, so one note has none and an empty collection
            // gives "".
            if (allNotes.length() > 0) {
                allNotes.append("<br><br>");
            }
            allNotes.append(note);
        }

        return allNotes.toString();
    }
}
