package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Installer;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.Response;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Step which checks to see if any of the selected products are already installed in the
 * destination folder, based on the current model, and asks the user to confirm the products that
 * will be overwritten.
 */
final class CheckOverwritesStep extends AbstractCommandStep {
    private final Installer install;
    private final DefaultedModel<String> folder;
    private final WizardUI ui;

    CheckOverwritesStep(Installer component, DefaultedModel<String> folder, WizardUI ui) {
        this.install = component;
        this.folder = folder;
        this.ui = ui;
    }

    /**
     * Mark all available products to be overwritten again.
     */
    @Override
    void reverseVisitStep() {
        resetAvailableProducts();
    }

    /**
     * Collect the products which have been selected but which will not be overwritten and write the
     * appropriate setting back to the installer.
     */
    @Override
    boolean forwardVisitStep() {
        // Every forward visit starts from all products marked for overwrite, so NO answers from an
        // earlier visit do not carry over.
        resetAvailableProducts();

        // Now test to see if we have any products that have already been installed.
        File dest = new File(folder.get());
        AvailableProduct[] productsInFolder = install.getSelectedProductsAlreadyInstalled(dest);
        AvailableProduct[] products = install.getIncompatibleProducts(dest);

        // If any incompatible products are found, ask the user whether to continue.
        if (products.length > 0) {
            // Only the first incompatible product is named; answering OK skips the overwrite
            // questions and the installable-product check entirely.
            return getResponseToIncompatibleProductsQuestion(products[0]);
        }

        Response response = processProductsToOverwrite(dest, productsInFolder);
        if (Response.CANCEL.equals(response)) {
            return false;
        }

        // Have to check that we've selected some stuff we can install
        boolean installableProductsExist = false;
        // The check runs after overwrite flags are cleared, so a product the user chose not to
        // overwrite can leave nothing installable and stop the step.
        AvailableProduct[] availableProducts = install.getAvailableProducts();
        for (AvailableProduct product : availableProducts) {
            if (product.canInstall()) {
                installableProductsExist = true;
            }
        }
        if (installableProductsExist == false) {
            ui.showErrorMessage(ResourceKeys.OVERWRITE_TITLE_NOPRODUCTS.getString(), ResourceKeys.OVERWRITE_MESSAGE_NOPRODUCTS.getString());
            return false;
        }
        return true;
    }

    /**
     * Loop through all the products which will be installed and ask the user if he/she wants to
     * overwrite those products which are already installed, and also if versions which will be
     * installed are older those installed.
     * 
     * @param dest destination folder for the planned installation
     * @param installedProducts all products already installed in the target folder
     * 
     * @return the user's response; CANCEL if the installation should not be continued
     */
    private Response processProductsToOverwrite(File dest, AvailableProduct[] installedProducts) {
        AvailableProduct currentProduct;
        String prodList = getProductListForOverwriteQuestion(installedProducts);
        Collection<AvailableProduct> onlyDontOverwrite = new ArrayList<AvailableProduct>();
        Response response = Response.YES;

        for (AvailableProduct installedProduct : installedProducts) {
            currentProduct = installedProduct;

            // After YES_TO_ALL, NO_TO_ALL or CANCEL the earlier answer is reused and the overwrite
            // dialog is not shown again.
            response = getResponseToOverwriteQuestion(prodList, response, currentProduct);

            // if we've already hit a "Yes to All", we need
            // to check folders for version mismatches and
            // don't overwrite anything going earlier
            Response versionResponse = getResponseToVersionQuestion(dest, currentProduct, response);

            if (Response.CANCEL.equals(versionResponse)) {
                response = versionResponse;
                break;
            } else if (Response.NO.equals(versionResponse) || Response.NO_TO_ALL.equals(versionResponse)) {
                // Flags are collected here and applied after the loop, so a CANCEL part way
                // through leaves every product still marked for overwrite.
                onlyDontOverwrite.add(currentProduct);
            }
        }

        for (AvailableProduct toChange : onlyDontOverwrite) {
            toChange.setOverwrite(false);
        }
        // This may be a version answer, so a NO here does not stop the next product from being
        // asked again.
        return response;
    }

    private Response getResponseToVersionQuestion(File dest, AvailableProduct currentProduct, Response response) {
        Response newResponse = response;
        if (shouldDisplayVersionQuestion(dest, currentProduct, response)) {
            newResponse = getResponseToVersionQuestion(currentProduct);
        }
        return newResponse;
    }

    private boolean shouldDisplayVersionQuestion(File dest, AvailableProduct currentProduct, Response response) {
        return (Response.YES.equals(response) || Response.YES_TO_ALL.equals(response))
                && install.folderContainsNewerVersion(currentProduct, dest);
    }

    private Response getResponseToVersionQuestion(AvailableProduct currentProduct) {
        return ui.getResponseToQuestion(ResourceKeys.OVERWRITE_TITLE_WARNING.getString(), ResourceKeys.OVERWRITE_MESSAGE_VERSION.getString(currentProduct.getName()),
                MessageType.WARNING, OptionType.YES_NO_CANCEL);
    }

    private Response getResponseToOverwriteQuestion(String prodList, Response response, AvailableProduct currentProduct) {
        // Only a plain YES or NO from the previous product leads to a new question.
        if (!Response.NO_TO_ALL.equals(response) && !Response.YES_TO_ALL.equals(response) && !Response.CANCEL.equals(response)) {
            return ui.getResponseToQuestion(ResourceKeys.OVERWRITE_TITLE.getString(), ResourceKeys.OVERWRITE_MESSAGE.getString(prodList, currentProduct.getName()),
                    MessageType.QUESTION, OptionType.YESTOALL_NOTOALL);
        } else {
            return response;
        }
    }

    private boolean getResponseToIncompatibleProductsQuestion(AvailableProduct product) {
        return (!ui.getResponseToQuestion(ResourceKeys.OVERWRITE_TITLE_WARNING.getString(), ResourceKeys.OVERWRITE_MESSAGE_INCOMPATIBLE.getString(product.getName()),
                MessageType.QUESTION, OptionType.OK_CANCEL).equals(Response.CANCEL));
    }

    private void resetAvailableProducts() {
        AvailableProduct[] availableProducts = install.getAvailableProducts();
        for (AvailableProduct product : availableProducts) {
            product.setOverwrite(true);
        }
    }

    /**
     * Lists at most five names: the first plain, the next four through ANOTHER_PRODUCT, then the
     * OVER_PRODUCT_LIMIT text once if a sixth exists. Seven products give five names plus the
     * limit text; an empty array gives "".
     */
    static private String getProductListForOverwriteQuestion(AvailableProduct[] products) {
        int max = 0;
        StringBuilder ret = new StringBuilder();
        for (AvailableProduct nextProduct : products) {
            if (max == 0) {
                ret.append(nextProduct.getName());
            } else if (max >= 5) {
                ret.append(ResourceKeys.OVER_PRODUCT_LIMIT.getString());
                break;
            } else {
                ret.append(ResourceKeys.ANOTHER_PRODUCT.getString(nextProduct.getName()));
            }
            max++;
        }
        return ret.toString();
    }
}
