/* Replacement for the outside installer-utility type WizardPanelBuilder: lays out the content of a wizard page row by row. */
package com.mathworks.instutil.wizard;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Collects rows from top to bottom; a build call lays them out and starts an empty page, so one
 * builder serves every page.
 *
 * @param <T> the builder type that the add methods return
 */
public interface WizardPanelBuilder<T extends WizardPanelBuilder<T>> {

    /**
     * Components of a row stand side by side and the last one takes the spare width; a row without
     * components is a blank line.
     */
    T addRow(JComponent... components);

    /**
     * A row indented below the row before it.
     */
    T addSubRow(JComponent... components);

    /**
     * A row that takes the spare height; without components it pushes the rows after it to the bottom.
     */
    T addVerticalFillRow(JComponent... components);

    T addVerticalFillSubRow(JComponent... components);

    /**
     * The first component takes the spare width; the others keep their size at the right.
     */
    T addLeftWeightedRow(JComponent... components);

    T addRightAnchoredRow(JComponent... components);

    /**
     * Lays out the rows beside the main image.
     */
    JPanel buildPanel();

    JPanel buildPanel(ImageIcon image);

    JPanel buildImagelessPanel();

    /**
     * Lays out the rows beside the main image, with the privacy policy link at the bottom.
     */
    JPanel buildPanelWithPrivacyPolicyLink();
}
