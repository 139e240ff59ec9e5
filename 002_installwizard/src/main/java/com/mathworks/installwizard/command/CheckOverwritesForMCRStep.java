/*
 * Runs the overwrite checks for MATLAB Runtime products when the wizard moves forward from the
 * install folder. Each visit first marks all available products for overwrite. It then asks the
 * installer which selected products are already in the folder and which are incompatible with it.
 * Incompatible products get one warning. Otherwise the user is asked whether to overwrite and, if
 * the folder holds a newer version, whether to keep it; a refusal clears the overwrite flag on the
 * installed products. The step passes only if at least one available product can still be
 * installed.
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
import java.util.ArrayList;
import java.util.Collection;

final class CheckOverwritesForMCRStep extends AbstractCommandStep {
	private final Installer install;
	private final DefaultedModel<String> folder;
	private final WizardUI ui;
	private static final String MCR_NAME = "MATLAB Runtime";

	CheckOverwritesForMCRStep(Installer install, DefaultedModel<String> folder, WizardUI ui) {
		this.install = install;
		this.folder = folder;
		this.ui = ui;
	}

	@Override
	void reverseVisitStep() {
		resetAvailableProducts();
	}

	@Override
	protected boolean forwardVisitStep() {
		// Reset before asking, so exclusions from an earlier forward visit are undone.
		resetAvailableProducts();
		File overwrittenFolder = new File(folder.get());
		AvailableProduct[] installedProducts = install.getSelectedProductsAlreadyInstalled(overwrittenFolder);
		AvailableProduct[] incompatibleProducts = install.getIncompatibleProducts(overwrittenFolder);
		if (incompatibleProducts.length > 0) {
			// If any product is incompatible, the overwrite questions and the installable-product
			// check are skipped. The message names MATLAB Runtime rather than the product passed,
			// and any answer but CANCEL proceeds.
			return getResponseToIncompatibleProductsQuestion(incompatibleProducts[0]);
		} else {
			Response response = processProductsToOverwrite(overwrittenFolder, installedProducts);
			if (Response.CANCEL.equals(response)) {
				return false;
			} else {
				// Set to true if at least one available product still reports canInstall after the
				// overwrite flags were set.
				boolean availableProductsExist = false;
				final AvailableProduct[] availableProducts = install.getAvailableProducts();
				for (AvailableProduct product : availableProducts) {
					if (product.canInstall()) {
						availableProductsExist = true;
					}
				}

				if (!availableProductsExist) {
					ui.showErrorMessage(ResourceKeys.OVERWRITE_TITLE_NOPRODUCTS.getString(), ResourceKeys.OVERWRITE_MESSAGE_NOPRODUCTS.getString());
					return false;
				} else {
					return true;
				}
			}
		}
	}

	private Response processProductsToOverwrite(File overwrittenFolder, AvailableProduct[] installedProducts) {
		Collection<AvailableProduct> exclude = new ArrayList<AvailableProduct>();
		Response response = Response.YES;
		// With no installed products, nothing is asked and YES is returned. Otherwise the first
		// product is the sample for the version check. That question is asked only after a YES or
		// YES_TO_ALL answer to the overwrite question. A version answer of NO clears the overwrite
		// flag on every installed product. CANCEL from either question is returned; in all other
		// cases the first answer is returned.
		if (installedProducts != null && installedProducts.length > 0) {
			AvailableProduct sample = installedProducts[0];
			response = getResponseToOverwriteQuestion();
			Response versionResponse = getResponseToVersionQuestion(overwrittenFolder, sample, response);
			if (Response.CANCEL.equals(versionResponse)) {
				return versionResponse;
			} else if (Response.NO.equals(versionResponse)) {
				for (AvailableProduct prod : installedProducts) {
					exclude.add(prod);
				}
			}
		}
		for (AvailableProduct productToExclude : exclude) {
			productToExclude.setOverwrite(false);
		}
		return response;
	}

	private Response getResponseToVersionQuestion(File overwrittenFolder, AvailableProduct sample, Response response) {
		if (shouldDisplayVersionQuestion(overwrittenFolder, sample, response)) {
			return getResponseToVersionQuestion();
		} else {
			return response;
		}
	}

	private boolean shouldDisplayVersionQuestion(File overwrittenFolder, AvailableProduct sample, Response response) {
		return (Response.YES.equals(response) || Response.YES_TO_ALL.equals(response)) && install.folderContainsNewerVersion(sample, overwrittenFolder);
	}

	private Response getResponseToVersionQuestion() {
		return ui.getResponseToQuestion(ResourceKeys.OVERWRITE_TITLE_WARNING.getString(), ResourceKeys.OVERWRITE_MESSAGE_VERSION.getString(MCR_NAME), MessageType.WARNING, OptionType.YES_NO_CANCEL);
	}

	private Response getResponseToOverwriteQuestion() {
		String title = ResourceKeys.OVERWRITE_TITLE.getString();
		String message = ResourceKeys.MCR_OVERWRITE_MESSAGE.getString(MCR_NAME);
		return ui.getResponseToQuestion(title, message, MessageType.QUESTION, OptionType.OK_CANCEL);
	}

	private boolean getResponseToIncompatibleProductsQuestion(AvailableProduct product) {
		String title = ResourceKeys.OVERWRITE_TITLE_WARNING.getString();
		String message = ResourceKeys.OVERWRITE_MESSAGE_INCOMPATIBLE.getString(MCR_NAME);
		Response response = ui.getResponseToQuestion(title, message, MessageType.QUESTION, OptionType.OK_CANCEL);
		return !response.equals(Response.CANCEL);
	}

	private void resetAvailableProducts() {
		final AvailableProduct[] availableProducts = install.getAvailableProducts();
		for (AvailableProduct product : availableProducts) {
			product.setOverwrite(true);
		}
	}
}
