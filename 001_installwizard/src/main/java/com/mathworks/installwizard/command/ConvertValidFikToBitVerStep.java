/*
 * Builds the BitVer array from the validated FIK. Each updatable product number is paired with the
 * version of the latest product the installer builder knows for it, and the result is stored in
 * the bitVers model.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.NoSuchProductException;
import com.mathworks.install.ValidatedFik;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.wizard.model.Model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Step which translates the updatable products of the validated FIK
 * to BitVer objects holding each product's latest version.
 */
final class ConvertValidFikToBitVerStep extends AbstractCommandStep {
    private final InstallerBuilder builder;
    private final Model<ValidatedFik> validatedFik;
    private final Model<BitVer[]> bitVers;

    ConvertValidFikToBitVerStep(InstallerBuilder builder, Model<ValidatedFik> validatedFik, Model<BitVer[]> bitVers) {
        this.builder = builder;
        this.validatedFik = validatedFik;
        this.bitVers = bitVers;
    }

    @Override
    boolean forwardVisitStep() {
        // The validatedFik model must already hold a value before this step runs forward.
        final Integer[] fikArray = validatedFik.get().getUpdatableProducts();
        Collection<BitVer> ret = new ArrayList<BitVer>();
        for (int nextFik : fikArray) {
            BitVer bitver = new BitVer();
            bitver.setBitNumber(nextFik);
            try {
                bitver.setVersion(builder.getLatestProduct(nextFik).getVersion());
            } catch (NoSuchProductException e) {
                // Unknown product; use version "0".
                bitver.setVersion("0");
            }
            ret.add(bitver);
        }
        // Order follows getUpdatableProducts; for example [5, 9] with 9 unknown gives (5, latest
        // version of 5) and (9, "0"). Unknown products never make the step fail.
        bitVers.set(ret.toArray(new BitVer[ret.size()]));
        return true;
    }
}
