/*
 * Takes one chosen entitlement, fetches its FIK, validates it and converts it to a BitVer array,
 * then branches to the DWS-enabled has-FIK workflow. Four command steps run in order and pass
 * results through the private models. The FIK step fills fik, the validation step reads fik and
 * fills validatedFik, and the last step reads validatedFik and fills bitVer, so reordering them
 * would leave a step reading an empty model.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class HasEntitlementWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<MWAEntitlement> selectedEntitlement;
    private final String                loginToken;
    private final Model<String>         fik = new ModelImpl<>();
    private final Model<ValidatedFik>   validatedFik = new ModelImpl<>();
    private final Model<BitVer[]>       bitVer = new ModelImpl<>();
    
    HasEntitlementWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory, 
            final MWAEntitlement selectedEntitlement,
            final String loginToken, 
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.selectedEntitlement     = new ModelImpl<>(selectedEntitlement);
        this.loginToken              = loginToken;
    }

    @Override
    protected void construct(
            final PanelStepBuilder builder,
            final InstallCommandStepFactory commandStepFactory) {
        addStep(
                commandStepFactory.createGetFikStep(
                        this.selectedEntitlement, this.fik));

        addStep(
                commandStepFactory.createConvertKeyToValidFikStep(this.fik, this.validatedFik));
        // Placed after FIK validation and before the BitVer conversion; it matches the archive
        // reading that InitialWorkflow starts before any panel is shown.
        addStep(
                commandStepFactory.createFinishReadingArchivesStep());
        addStep(
                commandStepFactory.createConvertValidFikToBitVerStep(this.validatedFik, this.bitVer));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // Stores the entitlement in the wizard properties. The evaluation result is the fetched
        // FIK, so two entitlements with the same FIK evaluate equal.
        properties.setEntitlement(this.selectedEntitlement.get());
        return this.fik.get();
    }

    @Override
    protected Workflow createNewBranch(
            final InstallWorkflowFactory workflowFactory, final Properties properties) {
        return workflowFactory.createDWSEnabledHasFikWorkflow(
                this.fik.get(),
                this.bitVer.get(),
                this.loginToken,
                this.selectedEntitlement.get().getLicenseNumber(),
                properties);
    }
}
