/*
 * Creates the string models that hold the install folder and the folder shown to the user, both
 * worked out from the given products.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Product;
import com.mathworks.wizard.model.DefaultedModel;

interface InstallFolderModelFactory {

    DefaultedModel<String> createInstallFolderModel(Product[] products);

    DefaultedModel<String> createDisplayedFolderModel(DefaultedModel<String> installFolderModel,
                                                      Product[] products);

}
