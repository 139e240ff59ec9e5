/*
 * Checks, on forward navigation, whether the chosen installation folder holds products that clash
 * with the current selection, and asks the user through the wizard UI whether to go on.
 * Incompatible products take priority: one OK/Cancel prompt naming the first of them decides the
 * result. Otherwise each selected, already installed product found there in a newer version
 * triggers a Yes/No/Cancel prompt, and a Cancel suppresses the remaining prompts and makes the
 * step return false.
 */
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

final class CheckProductFamilyAndVersionStep extends AbstractCommandStep
{

    private final Installer install;
    private final DefaultedModel<String> folder;
    private final WizardUI ui;

    CheckProductFamilyAndVersionStep(Installer install, DefaultedModel<String> folder, WizardUI ui)
    {
        this.install = install;
        this.folder = folder;
        this.ui = ui;
    }

    /**
     * The step keeps no state of its own between visits, so going back needs no undo.
     */
    @Override
    void reverseVisitStep()
    {
    }

    @Override
    boolean forwardVisitStep()
    {
        boolean returnValue = true;

        // Check for version mismatch of selected products
        File installationLocation = new File(this.folder.get());
        AvailableProduct[] selectedProducts = this.install.getSelectedProductsAlreadyInstalled(installationLocation);
        AvailableProduct[] incompatibleProducts = this.install.getIncompatibleProducts(installationLocation);
        // Any incompatible product skips the per-product version checks; only the first one's name
        // appears in the message, and choosing OK lets the wizard continue.
        if (incompatibleProducts.length > 0)
        {
            returnValue = this.getResponseToIncompatibleProductsQuestion(incompatibleProducts[0]);
        }
        else
        {
            // Starts as YES so the first product with a newer installed version is asked about;
            // the variable holds the running outcome of the loop.
            Response overwriteProductResponse = Response.YES;

            for (AvailableProduct product : selectedProducts)
            {
                Response versionResponse = this.getResponseToVersionQuestion(installationLocation, product, overwriteProductResponse);

                // Only CANCEL is kept, so answering No for one product still lets later products
                // be asked, while after a Cancel shouldDisplayVersionQuestion is false and each
                // later product just returns CANCEL without a dialog.
                if (Response.CANCEL.equals(versionResponse))
                {
                    overwriteProductResponse = versionResponse;
                }
            }

            if (Response.CANCEL.equals(overwriteProductResponse))
            {
                returnValue = false;
            }
        }

        return returnValue;
    }

    private Response getResponseToVersionQuestion(File installationLocation, AvailableProduct summaryProduct, Response overwriteResponse)
    {
        if (this.shouldDisplayVersionQuestion(installationLocation, summaryProduct, overwriteResponse))
        {
            return getResponseToVersionQuestion(summaryProduct);
        }

        return overwriteResponse;
    }

    private boolean shouldDisplayVersionQuestion(File installationLocation,
                                                 AvailableProduct summaryProduct,
                                                 Response overwriteResponse)
    {
        // Prompts only while no Cancel has been given and the folder already holds a newer version
        // of this product; otherwise the caller gets overwriteResponse back unchanged.
        return (Response.YES.equals(overwriteResponse) || Response.YES_TO_ALL.equals(
                overwriteResponse)) && this.install.folderContainsNewerVersion(
                summaryProduct, installationLocation);
    }

    private Response getResponseToVersionQuestion(AvailableProduct summaryProduct)
    {
        return this.ui.getResponseToQuestion(
                ResourceKeys.OVERWRITE_TITLE_WARNING.getString(),
                ResourceKeys.OVERWRITE_MESSAGE_VERSION.getString(summaryProduct.getName()), MessageType.WARNING, OptionType.YES_NO_CANCEL);
    }

    private boolean getResponseToIncompatibleProductsQuestion(AvailableProduct summaryProduct)
    {
        // Turns the dialog answer into a continue flag: any response other than CANCEL, such as
        // OK, gives true.
        return !this.ui.getResponseToQuestion(
                ResourceKeys.OVERWRITE_TITLE_WARNING.getString(),
                    ResourceKeys.OVERWRITE_MESSAGE_INCOMPATIBLE.getString(summaryProduct.getName()), MessageType.QUESTION,
                    OptionType.OK_CANCEL).equals(Response.CANCEL);
    }
}
