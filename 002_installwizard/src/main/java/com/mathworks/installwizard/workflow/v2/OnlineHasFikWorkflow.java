/*
 * Prepares an online installation once a Fik is known. It finishes reading archives, converts the
 * entered key into a validated Fik, and derives entitlement-based settings before branching to
 * folder selection. The constructor creates fresh models for the entered key, login token,
 * validated Fik, LNU-only flag, JIT install type and product list. The entitlement and
 * minimal-products models come from the caller. Each step receives the model objects it reads or
 * fills, so later steps share what earlier ones were given; for example, the product-list step
 * reads the same validatedFik model that the conversion step receives.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Product;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.LicenseNumberProvider;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class OnlineHasFikWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<String> enteredFik;
    private final Model<String> loginToken;
    private final InstallWizardContext context;
    private final Model<Boolean> lnuOnly;
    private final Model<ValidatedFik> validatedFik;
    private final Model<MWAEntitlement> entitlement;
    private final Model<String> jitInstallModel;
    private final LicenseNumberProvider licenseNumberProvider;
    private final UsageDataCollector usageDataCollector;
    private final Model<MinimalProducts> minimalProducts;
    private final Model<Product[]> productListModel;

    OnlineHasFikWorkflow(final InstallModelFactory modelFactory,
                         final InstallCommandStepFactory commandStepFactory,
                         final InstallWorkflowFactory factory,
                         final String initialFik,
                         final String initialLoginToken,
                         final InstallWizardContext context,
                         final Properties installerProperties,
                         final Model<MWAEntitlement> entitlement,
                         final LicenseNumberProvider licenseNumberProvider,
                         final UsageDataCollector usageDataCollector,
                         final Model<MinimalProducts> minimalProducts) {
        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.enteredFik = new ModelImpl<String>(initialFik);
        this.context = context;
        // LNU-only starts false and the JIT model starts empty; createNewBranch treats an empty
        // JIT value as nothing to report.
        this.lnuOnly = new ModelImpl<Boolean>(false);
        this.entitlement = entitlement;
        this.loginToken = new ModelImpl<String>(initialLoginToken);
        this.validatedFik = new ModelImpl();
        this.jitInstallModel = new ModelImpl<String>("");
        this.licenseNumberProvider = licenseNumberProvider;
        this.usageDataCollector = usageDataCollector;
        this.minimalProducts = minimalProducts;
        this.productListModel = new ModelImpl<Product[]>();
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory commandStepFactory) {
        // Archive reading is finished first, ahead of every step that works on the key or the
        // entitlement.
        addStep(commandStepFactory.createFinishReadingArchivesStep());
        // Synchronize value of "enteredFik" model to "validatedFik" model.
        addStep(commandStepFactory.createConvertKeyToValidFikStep(enteredFik,
                                                                  validatedFik));
        // The entitlement steps follow the key conversion. The license-provider update comes
        // before the JIT/TEU check, which is given that same provider and the validated Fik.
        addStep(commandStepFactory.createIsLNUOnlyStep(entitlement,
                                                       lnuOnly));
        addStep(commandStepFactory.createUpdateLicenseProviderStep(entitlement,
                                                                   licenseNumberProvider));
        addStep(commandStepFactory.createCheckJitOrTeuEnabledEntitlementStep(entitlement,
                                                                        jitInstallModel,
                                                                        validatedFik,
                                                                        licenseNumberProvider));
        // Minimal products are fetched with the login token and entitlement into the caller's
        // model, which createNewBranch does not forward.
        addStep(commandStepFactory.createGetMinimalProductsListStep(loginToken, entitlement, minimalProducts));
        addStep(commandStepFactory.createProductListFromFIK(validatedFik, productListModel));
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory factory, final Properties installerProperties) {
        // Usage data is added only for a non-empty JIT value. The license number recorded is
        // whatever the provider returns when this method runs.
        if (!jitInstallModel.get().isEmpty()){
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_JIT_USER_TYPE, jitInstallModel.get());
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_JIT_LICENSE_NUMBER_USED, licenseNumberProvider.getLicenseNumber());
        }
        // productListModel is passed as the products model, from which folder selection builds
        // both of its folder models.
        return factory.createOnlineFolderSelectionWorkflow(installerProperties,
                                                           validatedFik,
                                                           context,
                                                           lnuOnly,
                                                           jitInstallModel,
                                                           entitlement,
                                                           loginToken,
                                                           productListModel);
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installerProperties) {
        // The result is the entered key string, not the validated Fik.
        return enteredFik.get();
    }
}
