/* Replacement for the outside installer-utility class AbstractNavigationPanelBuilder: the GridBag layout of a wizard page's button bar. */
package com.mathworks.instutil.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The bar starts with a cell as wide as the main image (holding the footer image when shown), so
 * the left buttons line up with the page content; the right buttons sit at the right edge.
 *
 * @param <T> the builder type that the add methods return
 */
public abstract class AbstractNavigationPanelBuilder<T extends WizardNavigationPanelBuilder<T>>
    implements WizardNavigationPanelBuilder<T> {

    private static final int GAP = 6;
    private static final int MARGIN = 12;

    private final List<AbstractButton> leftButtons = new ArrayList<AbstractButton>();
    private final List<AbstractButton> rightButtons = new ArrayList<AbstractButton>();

    protected abstract T getThis();

    protected abstract JPanel createNavigationBackgroundPanel();

    protected abstract JPanel createPanel(LayoutManager layout);

    protected abstract JComponent createFooterImage();

    protected abstract JComponent createMainImage();

    public T addLeftAnchoredButtons(AbstractButton... buttons) {
        Collections.addAll(leftButtons, buttons);
        return getThis();
    }

    public T addRightAnchoredButtons(AbstractButton... buttons) {
        Collections.addAll(rightButtons, buttons);
        return getThis();
    }

    public JPanel buildNavigationPanel(boolean showFooterImage) {
        JPanel bar = createNavigationBackgroundPanel();
        bar.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;

        JPanel leading = createPanel(new GridBagLayout());
        if (showFooterImage) {
            GridBagConstraints footer = new GridBagConstraints();
            footer.anchor = GridBagConstraints.WEST;
            footer.weightx = 1;
            leading.add(createFooterImage(), footer);
        }
        Dimension size = leading.getPreferredSize();
        size.width = Math.max(size.width, createMainImage().getPreferredSize().width + MARGIN);
        leading.setPreferredSize(size);
        leading.setMinimumSize(size);
        bar.add(leading, c);

        addButtons(bar, leftButtons, c);
        c.weightx = 1;
        bar.add(Box.createHorizontalGlue(), c);
        c.weightx = 0;
        addButtons(bar, rightButtons, c);

        leftButtons.clear();
        rightButtons.clear();
        return bar;
    }

    private static void addButtons(JPanel bar, List<AbstractButton> buttons, GridBagConstraints c) {
        for (int i = 0; i < buttons.size(); i++) {
            c.insets = new Insets(MARGIN, 0, MARGIN, i == buttons.size() - 1 ? MARGIN : GAP);
            bar.add(buttons.get(i), c);
        }
    }
}
