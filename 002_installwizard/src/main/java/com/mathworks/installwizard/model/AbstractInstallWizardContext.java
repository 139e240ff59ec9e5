/*
 * Assembles the plain-text confirmation summaries and the setup notes the install wizard shows,
 * appending lines to a StringBuilder with the system line separator. Each public build method runs
 * its own fixed sequence of helpers: folder, overwrite warning, download and install sizes in
 * whole megabytes, and product lists drawn from the installer or downloader. Licensing text comes
 * from the abstract appendLicensingInformation, so subclasses decide that section. Setup notes
 * come from the install configuration given at construction, together with the hyperlink provider
 * and architecture string.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Downloader;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.SoftwareManager;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.resources.WizardResourceKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

abstract class AbstractInstallWizardContext implements InstallWizardContext {
    /**
     * Line separator of the running system, used for every break in confirmation text; the notes
     * use HTML breaks instead.
     */
    private static final String SEP = System.getProperty("line.separator");
    private final InstallConfiguration installConfiguration;
    private final HyperlinkProvider hyperlinkProvider;
    private final String archString;

    AbstractInstallWizardContext(InstallConfiguration installConfiguration, HyperlinkProvider hyperlinkProvider, String archString) {
        this.installConfiguration = installConfiguration;
        this.hyperlinkProvider = hyperlinkProvider;
        this.archString = archString;
    }

    private static void appendOverWriteMessage(StringBuilder confirmationText, Installer installer, File folder) {
        // Adds the overwrite warning once if any selected product already exists in the folder,
        // and nothing when none does.
        AvailableProduct[] products = installer.getSelectedProductsAlreadyInstalled(folder);
        if (products.length > 0) {
            confirmationText.append(SEP).append(WizardResourceKeys.CONFIRM_OVERWRITE.getString()).append(SEP);
        }

    }

    private static void appendDownloadPlatforms(StringBuilder confirmationText, PlatformModel<AvailablePlatform> platformModel) {
        confirmationText.append(SEP);
        confirmationText.append(ResourceKeys.CONFIRM_DOWNLOAD_PLATFORMS.getString()).append(SEP);
        // Each selected platform's display name goes on its own line under the heading.
        String[] platformLabels = platformModel.getDisplayNamesForSelectedPlatforms();

        for (String platform : platformLabels) {
            confirmationText.append(platform).append(SEP);
        }

    }

    private static void appendDownloadSize(StringBuilder confirmationText, SoftwareManager sw, File folder) {
        // Sizes are shown in whole mebibytes by integer division, e.g. 5,767,168 bytes gives 5. A
        // size of zero or less adds no line, and a positive size under 1,048,576 bytes shows as 0.
        long bytesRequired = sw.getDownloadSize(folder);
        if (bytesRequired > 0L) {
            confirmationText.append(ResourceKeys.CONFIRM_TOTAL_DOWNLOAD_SIZE.getString(Long.valueOf(bytesRequired / 1048576L))).append(SEP);
        }

    }

    /**
     * Joins notes with two HTML line breaks between them and none before the first, e.g. notes A
     * and B give "A<br><br>B". An empty collection gives an empty string.
     */
    private static String assembleNotes(Collection<String> notes) {
        StringBuilder sb = new StringBuilder();

        for (String note : notes) {
            if (sb.length() > 0) {
                sb.append("<br><br>");
            }

            sb.append(note);
        }

        return sb.toString();
    }

    /**
     * Lists only products that can be installed and still have bytes to download, so products with
     * a download size of zero are left out of the download summary.
     */
    private static void appendSelectedDownloadableProducts(StringBuilder confirmationText, SoftwareManager sw) {
        confirmationText.append(SEP).append(WizardResourceKeys.CONFIRM_PRODUCTS.getString()).append(SEP);
        AvailableProduct[] products = sw.getAvailableProducts();
        AvailableProduct[] productArray = products;
        int productCount = products.length;

        for (int index = 0; index < productCount; ++index) {
            AvailableProduct product = productArray[index];
            if (product.canInstall() && product.getDownloadSize() > 0L) {
                confirmationText.append(product.getName()).append(' ').append(product.getVersion()).append(SEP);
            }
        }

    }

    /**
     * Lists every product that can be installed. When showSize is true, products with a positive
     * download size are wrapped in the download message, and the rest show plain name and version.
     */
    private static void appendSelectedProducts(StringBuilder confirmationText, SoftwareManager sw, boolean showSize) {
        confirmationText.append(SEP).append(WizardResourceKeys.CONFIRM_PRODUCTS.getString()).append(SEP);
        AvailableProduct[] products = sw.getAvailableProducts();
        AvailableProduct[] productArray = products;
        int productCount = products.length;

        for (int index = 0; index < productCount; ++index) {
            AvailableProduct product = productArray[index];
            if (product.canInstall()) {
                String productText = null;
                if (product.getDownloadSize() > 0L && showSize) {
                    productText = ResourceKeys.CONFIRM_DOWNLOAD.getString(product.getName() + ' ' + product.getVersion());
                } else {
                    productText = product.getName() + ' ' + product.getVersion();
                }

                confirmationText.append(productText).append(SEP);
            }
        }

    }

    /**
     * Writes the label and the folder's absolute path on separate lines, then returns the same
     * builder.
     */
    private static StringBuilder appendFolderText(StringBuilder confirmationText, File folder, String labelText) {
        return confirmationText.append(labelText).append(SEP).append(folder.getAbsolutePath()).append(SEP);
    }

    /**
     * Section order: the minimal-products note if the installer asks for it, licensing text,
     * destination folder, overwrite warning, a blank line, download size, installation size, then
     * the products with their download markers.
     */
    public String buildConfirmationText(File selectedDir, Installer installer) {
        StringBuilder confirmationText = new StringBuilder();
        this.appendMinimalProductsNote(installer, confirmationText);
        this.appendLicensingInformation(confirmationText);
        appendFolderText(confirmationText, selectedDir, WizardResourceKeys.CONFIRM_DIR.getString());
        appendOverWriteMessage(confirmationText, installer, selectedDir);
        confirmationText.append(SEP);
        appendDownloadSize(confirmationText, installer, selectedDir);
        this.appendRequiredSpace(confirmationText, installer, selectedDir);
        appendSelectedProducts(confirmationText, installer, true);
        return confirmationText.toString();
    }

    /**
     * Same layout as the full confirmation but without the minimal-products note. The product
     * section is a single fixed product name followed by the version of the first available
     * product.
     */
    public String buildMCRConfirmationText(File installFolder, Installer installer) {
        StringBuilder builder = new StringBuilder();
        this.appendLicensingInformation(builder);
        appendFolderText(builder, installFolder, WizardResourceKeys.CONFIRM_DIR.getString());
        appendOverWriteMessage(builder, installer, installFolder);
        builder.append(SEP);
        appendDownloadSize(builder, installer, installFolder);
        this.appendRequiredSpace(builder, installer, installFolder);
        builder.append(SEP);
        builder.append(WizardResourceKeys.CONFIRM_PRODUCTS.getString()).append(SEP);
        String mcrProductName = "MATLAB Runtime";
        // Reads index 0 directly, so the installer must offer at least one product or an
        // ArrayIndexOutOfBoundsException is thrown.
        builder.append(mcrProductName).append(' ').append(installer.getAvailableProducts()[0].getVersion());
        return builder.toString();
    }

    /**
     * Builds three paragraphs separated by blank lines: the application and release line, the
     * runtime label, then the runtime status message chosen from the two models.
     */
    public String buildInstallAgentConfirmationText(String mcrVersion, String mcrRelease, String appName, Model<Boolean> mcrAlreadyInstalled,
                                                    Model<Boolean> incrementalInstall) {
        StringBuilder builder = new StringBuilder();
        builder.append(WizardResourceKeys.INSTALL_AGENT_APP_INSTALL_LABEL.getString(appName, mcrRelease));
        builder.append(SEP).append(SEP).append(WizardResourceKeys.INSTALL_AGENT_CONFIRMATION_MCR_LABEL.getString(appName,
                InstutilResourceKeys.RELEASE.getString()));
        builder.append(SEP).append(SEP).append(this.getMCRConfirmationText(mcrVersion, mcrAlreadyInstalled, incrementalInstall));
        return builder.toString();
    }

    /**
     * Download-only summary: folder, a blank line, download size, selected platforms, then
     * products that still need downloading. It has no licensing or installation-size section.
     */
    public String buildDownloadConfirmationText(File selectedDir, Downloader downloader, PlatformModel<AvailablePlatform> platformModel) {
        StringBuilder confirmationText = new StringBuilder();
        appendFolderText(confirmationText, selectedDir, WizardResourceKeys.CONFIRMATION_DOWNLOAD_DIRECTORY.getString());
        confirmationText.append(SEP);
        appendDownloadSize(confirmationText, downloader, selectedDir);
        appendDownloadPlatforms(confirmationText, platformModel);
        appendSelectedDownloadableProducts(confirmationText, downloader);
        return confirmationText.toString();
    }

    /**
     * Notes come from the install configuration for the given folder and options, then are joined
     * with HTML breaks.
     */
    public String buildNotesText(File installDirectory, InstallOption[] installOptions, Installer installer) {
        Collection<String> notes = new ArrayList();
        notes.addAll(Arrays.asList(this.installConfiguration.getSetupNotes(installDirectory, installOptions, this.hyperlinkProvider, this.archString, installer)));
        return assembleNotes(notes);
    }

    public InstallConfiguration getInstallConfiguration() {
        return this.installConfiguration;
    }

    /**
     * The trial summary puts the product lists first, then the folder and sizes, with no licensing
     * or overwrite section.
     */
    public String buildTrialsConfirmationText(File installDirectory, Installer installer, Set<Integer> productNumbers, ResourceRetriever resourceRetriever) {
        StringBuilder confirmationText = new StringBuilder();
        this.appendEntitledTrialsProducts(installer, confirmationText, productNumbers, resourceRetriever);
        confirmationText.append(SEP);
        appendFolderText(confirmationText, installDirectory, WizardResourceKeys.CONFIRM_DIR.getString());
        confirmationText.append(SEP);
        appendDownloadSize(confirmationText, installer, installDirectory);
        this.appendRequiredSpace(confirmationText, installer, installDirectory);
        return confirmationText.toString();
    }

    /**
     * Chooses among three outcomes: runtime not installed, installed with incremental install, or
     * installed without it. Each message gets the release string and mcrVersion.
     */
    private String getMCRConfirmationText(String mcrVersion, Model<Boolean> mcrAlreadyInstalled, Model<Boolean> incrementalInstall) {
        String confirmText = "";
        if (mcrAlreadyInstalled.get()) {
            if (incrementalInstall.get()) {
                confirmText = WizardResourceKeys.INSTALL_AGENT_MCR_INSTALLED_INCREMENTAL_CONFIRMATION_LABEL.getString(InstutilResourceKeys.RELEASE.getString(),
                        mcrVersion);
            } else {
                confirmText = WizardResourceKeys.INSTALL_AGENT_MCR_INSTALLED_CONFIRMATION_LABEL.getString(InstutilResourceKeys.RELEASE.getString(),
                        mcrVersion);
            }
        } else {
            confirmText = WizardResourceKeys.INSTALL_AGENT_MCR_NOT_INSTALLED_CONFIRMATION_LABEL.getString(InstutilResourceKeys.RELEASE.getString(),
                    mcrVersion);
        }

        return confirmText;
    }

    private void appendRequiredSpace(StringBuilder confirmationText, SoftwareManager sw, File folder) {
        // Same megabyte rounding and skip-on-zero rule as the download size, applied to the bytes
        // required on disk for the folder.
        long bytesRequired = sw.getBytesRequired(folder);
        if (bytesRequired > 0L) {
            confirmationText.append(ResourceKeys.CONFIRM_TOTAL_INSTALLATION_SIZE.getString(Long.valueOf(bytesRequired / 1048576L))).append(SEP);
        }

    }

    /**
     * Lists only selected products. Those whose product number is in productNumbers go under the
     * products heading, and the rest go under the required-products heading with its explanation.
     * E.g. numbers {1,2} with selected products 1 and 3 puts 1 in the first list and 3 in the
     * required list.
     */
    private void appendEntitledTrialsProducts(Installer installer, StringBuilder confirmationText, Set<Integer> productNumbers, ResourceRetriever resourceRetriever) {
        AvailableProduct[] availableProducts = installer.getAvailableProducts();
        StringBuilder entitledProductsList = new StringBuilder();
        StringBuilder unentitledProductsList = new StringBuilder();
        AvailableProduct[] productArray = availableProducts;
        int productCount = availableProducts.length;

        for (int index = 0; index < productCount; ++index) {
            AvailableProduct product = productArray[index];
            if (product.isSelected()) {
                if (productNumbers.contains(Integer.valueOf(product.getProductNumber()))) {
                    this.formatProductString(entitledProductsList, product);
                } else {
                    this.formatProductString(unentitledProductsList, product);
                }
            }
        }

        // The products heading is always written, even when no selected product is entitled. The
        // required section appears only when some product landed in it.
        confirmationText.append(WizardResourceKeys.CONFIRM_PRODUCTS.getString(resourceRetriever)).append(SEP).append(entitledProductsList);
        if (unentitledProductsList.length() > 0) {
            confirmationText.append(SEP).append(WizardResourceKeys.CONFIRM_REQUIRED_PRODUCTS.getString(resourceRetriever)).append(SEP).append(unentitledProductsList).append(SEP).append(WizardResourceKeys.CONFIRM_REQUIRED_PRODUCTS_MESSAGE.getString(resourceRetriever)).append(SEP);
        }

    }

    private void formatProductString(StringBuilder productsList, AvailableProduct product) {
        productsList.append(product.getName()).append(" ").append(product.getVersion()).append(SEP);
    }

    /**
     * Subclass hook that appends licensing details; only the full and the single-runtime
     * confirmation builders call it.
     */
    abstract void appendLicensingInformation(StringBuilder confirmationText);

    /**
     * Adds the note and a blank line only when the installer reports that the minimal-product note
     * should show.
     */
    public void appendMinimalProductsNote(Installer installer, StringBuilder confirmationText) {
        if (installer.getShowMinimalProductNote()) {
            confirmationText.append(WizardResourceKeys.MINIMAL_PRODUCT_CONFIRMATION_NOTE.getString()).append(SEP);
            confirmationText.append(SEP);
        }

    }
}
