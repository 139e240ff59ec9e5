/* Replacement for the outside installer-utility class AbstractPanelBuilder: the GridBag layout of a wizard page (main image, rows, footer). */
package com.mathworks.instutil.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Rows share one grid, so the components of multi-component rows (e.g. label and field) line up
 * in columns; left-weighted and right-anchored rows get their own panel spanning the grid. Text that
 * wraps and takes a row's spare width is put in a cell that gives it the width of the page.
 *
 * @param <T> the builder type that the add methods return
 */
public abstract class AbstractPanelBuilder<T extends WizardPanelBuilder<T>> implements WizardPanelBuilder<T> {
    private static final int ROW_GAP = 6;
    private static final int COLUMN_GAP = 6;
    private static final int INDENT = 22;
    private static final int MARGIN = 12;

    private enum Kind { NORMAL, FILL, LEFT_WEIGHTED, RIGHT_ANCHORED }

    private static final class Row {
        final Kind kind;
        final boolean indented;
        final List<JComponent> components;

        Row(Kind kind, boolean indented, JComponent[] components) {
            this.kind = kind;
            this.indented = indented;
            this.components = Arrays.asList(components);
        }
    }

    private final List<Row> rows = new ArrayList<Row>();

    protected abstract T getThis();

    protected abstract JPanel createPanel(LayoutManager layout);

    protected abstract JComponent createPrivacyPolicyLabel();

    protected abstract JPanel createBackgroundPanel();

    protected abstract JComponent createMainImage();

    protected abstract JComponent createMainImage(ImageIcon image);

    public T addRow(JComponent... components) {
        return add(Kind.NORMAL, false, components);
    }

    public T addSubRow(JComponent... components) {
        return add(Kind.NORMAL, true, components);
    }

    public T addVerticalFillRow(JComponent... components) {
        return add(Kind.FILL, false, components);
    }

    public T addVerticalFillSubRow(JComponent... components) {
        return add(Kind.FILL, true, components);
    }

    public T addLeftWeightedRow(JComponent... components) {
        return add(Kind.LEFT_WEIGHTED, false, components);
    }

    public T addRightAnchoredRow(JComponent... components) {
        return add(Kind.RIGHT_ANCHORED, false, components);
    }

    public JPanel buildPanel() {
        return build(createMainImage(), null);
    }

    public JPanel buildPanel(ImageIcon image) {
        return build(createMainImage(image), null);
    }

    public JPanel buildImagelessPanel() {
        return build(null, null);
    }

    public JPanel buildPanelWithPrivacyPolicyLink() {
        return build(createMainImage(), createPrivacyPolicyLabel());
    }

    private T add(Kind kind, boolean indented, JComponent[] components) {
        rows.add(new Row(kind, indented, components));
        return getThis();
    }

    /**
     * The background panel holds the main image at the top left and the rows to its right.
     */
    private JPanel build(JComponent mainImage, JComponent footer) {
        List<Row> pageRows = new ArrayList<Row>(rows);
        rows.clear();

        JPanel background = createBackgroundPanel();
        background.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        if (mainImage != null) {
            background.add(mainImage, c);
        }
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(MARGIN, MARGIN, MARGIN, MARGIN);
        background.add(layoutRows(pageRows, footer), c);
        return background;
    }

    private JPanel layoutRows(List<Row> pageRows, JComponent footer) {
        JPanel panel = createPanel(new GridBagLayout());
        boolean hasFill = false;
        int y = 0;
        for (Row row : pageRows) {
            hasFill |= row.kind == Kind.FILL;
            addRowTo(panel, row, y++);
        }
        if (!hasFill) {
            // Keeps the rows at the top and the footer at the bottom.
            addRowTo(panel, new Row(Kind.FILL, false, new JComponent[0]), y++);
        }
        if (footer != null) {
            addRowTo(panel, new Row(Kind.NORMAL, false, new JComponent[]{footer}), y);
        }
        return panel;
    }

    private void addRowTo(JPanel panel, Row row, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(y == 0 ? 0 : ROW_GAP, row.indented ? INDENT : 0, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        if (row.kind == Kind.LEFT_WEIGHTED || row.kind == Kind.RIGHT_ANCHORED) {
            panel.add(createRowPanel(row), c);
            return;
        }
        if (row.kind == Kind.FILL) {
            c.fill = GridBagConstraints.BOTH;
            c.weighty = 1;
        }
        if (row.components.isEmpty()) {
            panel.add(row.kind == Kind.FILL ? Box.createGlue() : Box.createVerticalStrut(ROW_GAP * 2), c);
            return;
        }
        for (int x = 0; x < row.components.size(); x++) {
            boolean last = x == row.components.size() - 1;
            c.gridx = x;
            c.gridwidth = last ? GridBagConstraints.REMAINDER : 1;
            c.weightx = last ? 1 : 0;
            if (x > 0) {
                c.insets = new Insets(c.insets.top, COLUMN_GAP, 0, 0);
            }
            panel.add(last ? fitToWidth(row.components.get(x)) : row.components.get(x), c);
        }
    }

    private JPanel createRowPanel(Row row) {
        JPanel rowPanel = createPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        if (row.kind == Kind.RIGHT_ANCHORED) {
            c.weightx = 1;
            rowPanel.add(Box.createHorizontalGlue(), c);
            c.weightx = 0;
        }
        for (int x = 0; x < row.components.size(); x++) {
            boolean weighted = row.kind == Kind.LEFT_WEIGHTED && x == 0;
            c.fill = weighted ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
            c.weightx = weighted ? 1 : 0;
            c.insets = new Insets(0, x == 0 ? 0 : COLUMN_GAP, 0, 0);
            rowPanel.add(weighted ? fitToWidth(row.components.get(x)) : row.components.get(x), c);
        }
        return rowPanel;
    }

    private JComponent fitToWidth(JComponent component) {
        boolean wraps = component instanceof JEditorPane
            || (component instanceof JTextArea && ((JTextArea) component).getLineWrap());
        if (!wraps) {
            return component;
        }
        JPanel cell = createPanel(new WidthTrackingLayout());
        cell.add(component);
        return cell;
    }

    /**
     * Asks the text for its height at the cell's width, and for no more width than its longest
     * word, so a long text never widens the page. When a layout changes the cell's width, the cell
     * is laid out again with the height for the new width.
     */
    private static final class WidthTrackingLayout implements LayoutManager {
        private int measuredWidth = -1;

        public Dimension preferredLayoutSize(Container cell) {
            Component text = cell.getComponent(0);
            measuredWidth = cell.getWidth();
            if (measuredWidth > 0) {
                text.setSize(measuredWidth, Short.MAX_VALUE);
            }
            Dimension size = text.getPreferredSize();
            return new Dimension(Math.min(size.width, text.getMinimumSize().width), size.height);
        }

        public Dimension minimumLayoutSize(Container cell) {
            return preferredLayoutSize(cell);
        }

        public void layoutContainer(Container cell) {
            cell.getComponent(0).setBounds(0, 0, cell.getWidth(), cell.getHeight());
            if (cell.getWidth() != measuredWidth) {
                ((JComponent) cell).revalidate();
            }
        }

        public void addLayoutComponent(String name, Component component) {
        }

        public void removeLayoutComponent(Component component) {
        }
    }
}
