/*
 * Shows one block of read-only text in a scrolling editor pane that fills the panel vertically.
 * Subclasses supply the text and the component name through two hooks. They must call
 * createDisplayPanel from their own constructor, after the fields those hooks read are set. Until
 * that call, getPanel returns null.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ui.ComponentName;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

abstract class AbstractCommunicationPanelUI extends AbstractPanelUI {

    private JPanel panel;
    private final SwingComponentFactory componentFactory;
    private PanelBuilder panelBuilder;

    AbstractCommunicationPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory, final String title, final PanelBuilder panelBuilder) {
        super(bundle, swingComponentFactory, title);
        this.panelBuilder = panelBuilder;
        this.componentFactory = swingComponentFactory;
    }

    /**
     * Reads both subclass hooks, so calling it from this class's constructor would see subclass
     * fields that are not set yet.
     */
    protected void createDisplayPanel() {
        final JComponent displayText = componentFactory.createPrintableEditorPane(getTextToDisplay(),
                getScrollPaneName());
        final JScrollPane scrollPane = componentFactory.createScrollPane(displayText);
        panelBuilder.addVerticalFillRow(scrollPane);
        this.panel = panelBuilder.buildPanel();
    }

    public JComponent getInitialFocus(final JComponent firstFocusTarget) {
        return firstFocusTarget;
    }

    abstract String getTextToDisplay();

    abstract ComponentName getScrollPaneName();

    @Override
    public JPanel getPanel() {
        return this.panel;
    }

}
