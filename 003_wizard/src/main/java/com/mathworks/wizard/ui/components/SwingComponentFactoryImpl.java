/*
 * Builds the Swing components for the wizard's screens from injected collaborators: buttons,
 * labels and editor panes, text fields, tables in scroll panes, option panes, dialogs and panels.
 * Many created components go through handleOpacity, which clears their opaque flag so that the
 * background drawn by the paintStrategy panels shows through. All text components configured here
 * share one context menu and its mouse listener, both built in the constructor and passed to the
 * textComponentConfigurator. Several methods build on each other: createLabel uses
 * createLabelWithoutHyperLink, and the String form of createOptionPane uses createLabel.
 * createOptionPane must run on the Swing event dispatch thread.
 */
package com.mathworks.wizard.ui.components;

import com.google.inject.Inject;
import com.mathworks.instutil.wizard.ContextMenu;
import com.mathworks.instutil.wizard.ContextMenuListener;
import com.mathworks.instutil.wizard.HyperlinkHandler;
import com.mathworks.instutil.wizard.InstutilDialog;
import com.mathworks.instutil.wizard.Printer;
import com.mathworks.instutil.wizard.TextComponentConfigurator;
import com.mathworks.instutil.wizard.TextComponentFactory;
import com.mathworks.net.transport.MWTransportClientProperties;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.ButtonProperties;
import com.mathworks.wizard.ui.ComponentName;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.help.Help;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicOptionPaneUI;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class SwingComponentFactoryImpl implements SwingComponentFactory {
    // Maximum message line pixel width
    static final int MAX_OPTION_PANE_MESSAGE_WIDTH = 475;
    // Object dependencies
    private final Printer printer;
    /**
     * Passed to every PrintableEditorPane and to its LinkListener.
     */
    private final ExceptionHandler handler;
    private final Help hlp;
    private final ResourceBundle resourceBundle;
    /**
     * Mouse listener tied to the shared menu; both are handed to the configurator for each
     * editable label and editor pane.
     */
    private final ContextMenuListener listener;
    private final JPopupMenu menu;
    private final MWTransportClientProperties controller;
    private final FileBrowseStrategy fileBrowseStrategy;
    private final HyperlinkHandler hyperlinkHandler;
    private final PaintStrategy paintStrategy;
    private final ButtonStrategy buttonStrategy;
    private final TextComponentFactory textComponentFactory;
    private final TextComponentConfigurator textComponentConfigurator;

    // Inject dependencies
    @Inject
    SwingComponentFactoryImpl(final ResourceBundle resourceBundle, final ButtonStrategy buttonStrategy,
                              final ExceptionHandler handler, final Help hlp,
                              final PaintStrategy paintStrategy, final HyperlinkHandler hyperlinkHandler,
                              final Printer printer, final MWTransportClientProperties controller,
                              final FileBrowseStrategy fileBrowseStrategy,
                              final TextComponentFactory textComponentFactory,
                              final TextComponentConfigurator textComponentConfigurator) {
        this.resourceBundle = resourceBundle;
        this.buttonStrategy = buttonStrategy;
        this.handler = handler;
        this.hlp = hlp;
        this.paintStrategy = paintStrategy;
        this.hyperlinkHandler = hyperlinkHandler;
        this.printer = printer;
        this.controller = controller;
        this.fileBrowseStrategy = fileBrowseStrategy;
        this.textComponentFactory = textComponentFactory;
        this.textComponentConfigurator = textComponentConfigurator;
        // The context menu is created here, not injected, so one instance is shared by every text
        // component this factory configures.
        menu = new ContextMenu();
        listener = new ContextMenuListener(menu);
    }

    @Override
    public JButton createButton(final ButtonProperties buttonProperties,
                                final Action action, final ComponentName name) {
        final JButton button = new JButton(action);
        setButtonProperties(button, buttonProperties);
        button.setName(name.toString());
        return button;
    }

    @Override
    public void setButtonProperties(AbstractButton button, ButtonProperties buttonProperties) {
        final String buttonText = buttonProperties.getText();
        // The int passed on to buttonStrategy is the hashCode of the mnemonic object that the
        // properties return.
        final int mnemonic = buttonProperties.getMnemonic().hashCode();
        final String accessibleName = buttonProperties.getAccessibleName();
        button.setText(buttonText);
        buttonStrategy.configureButton(button, mnemonic);
        button.getAccessibleContext().setAccessibleName(accessibleName);
    }

    @Override
    public JPanel createTitledBorderPanel(final String title, final ComponentName name) {
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setName(name.toString());
        panel.setBorder(BorderFactory.createTitledBorder(title));

        // The titled border still draws, but the panel interior is left unfilled.
        return handleOpacity(panel);
    }

    @Override
    public JComponent createBrowseableFileTextField(final JTextComponent fileTextField, final ComponentName name,
                                                    final String browseDialogText, FileFilter... fileFilters) {
        final Action fileBrowseAction = fileBrowseStrategy.createFileBrowseAction(fileTextField, browseDialogText,
                null, fileFilters);
        // The browse action receives the text component, so the chosen path can be written back
        // into it.
        return createBrowseableComponent(fileTextField, name, fileBrowseAction);
    }

    @Override
    public JComponent createBrowseableFolderTextField(JTextComponent folderTextField, ComponentName name,
                                                      String installLocation) {
        // ResourceBundle.getString throws MissingResourceException if the "folder.browse.title"
        // key is absent.
        String title = resourceBundle.getString("folder.browse.title");
        final Action fileBrowseAction = fileBrowseStrategy.createFolderBrowseAction(folderTextField, title,
                installLocation);
        return createBrowseableComponent(folderTextField, name, fileBrowseAction);
    }

    /**
     * Lays the text component and a Browse button out in one row. The button gets the caller's
     * name; the panel is left unnamed.
     */
    private JComponent createBrowseableComponent(final JTextComponent textComponent, final ComponentName name,
                                                 final Action fileBrowseAction) {
        final JPanel panel = new JPanel(new GridBagLayout());
        final JButton browseButton = createButton(AllButtonProperties.BROWSE, fileBrowseAction, name);

        final GridBagConstraints c = new GridBagConstraints();
        // Column 0 takes all extra width (weight 1, horizontal fill), so the field stretches when
        // the panel widens.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        panel.add(textComponent, c);

        // The same constraints object is reused, so fill and weightx must be reset. Otherwise the
        // button would also stretch and share the extra width.
        c.fill = GridBagConstraints.NONE;
        c.gridx = 1;
        // A 10-pixel left inset separates the button from the field; weight 0 keeps the button at
        // its natural size.
        c.insets = new Insets(0, 10, 0, 0);
        c.weightx = 0;
        panel.add(browseButton, c);
        return handleOpacity(panel);
    }

    @Override
    public <T> TableProvider createProductTable(final ProductModel<T> model,
                                                final ProductTableFormat<T> format,
                                                final TableModelListener... dataChangedListeners) {
        final ProductTableImpl<T> table = new ProductTableImpl<T>(model, format,
                WizardComponentName.PRODUCTS_TABLE.toString());
        // Listeners are registered on the table itself, so they hear model changes that the table
        // reports.
        for (TableModelListener listener : dataChangedListeners) {
            table.addTableModelListener(listener);
        }

        final JScrollPane scrollPane = createTableScrollPane(table);
        // The scroll pane becomes the displayed component, while the table stays the focusable
        // one.
        return new TableProviderImpl(table, scrollPane);
    }

    @Override
    public <T> TableProvider createEntitlementTable(final Model<T[]> model,
                                                    final Model<T> selectedModel,
                                                    final AccessibleTableFormat<T> format,
                                                    final ListSelectionListener... listeners) {

        final JTable table = new EntitlementTableImpl<T>(model, selectedModel, format,
                WizardComponentName.ENTITLEMENTS_TABLE.toString());
        for (ListSelectionListener listener : listeners) {
            // These listeners go on the row selection model, so they fire when the selected row
            // changes, not when the data changes.
            table.getSelectionModel().addListSelectionListener(listener);
        }

        final JScrollPane component = createTableScrollPane(table);
        return new TableProviderImpl(table, component);
    }

    /**
     * Wraps a table and replaces the scroll pane's default wheel handling. Each wheel notch then
     * moves a fixed 16 pixels instead of the look-and-feel's unit increment.
     */
    private JScrollPane createTableScrollPane(final JTable table) {
        final JScrollPane tableScrollPane = createScrollPane(table);
        // A zero preferred viewport size keeps a long table from inflating the scroll pane's
        // preferred size; the enclosing layout decides its real size.
        tableScrollPane.getViewport().setPreferredSize(new Dimension(0, 0));
        // All existing wheel listeners are removed first. Otherwise the default handler would
        // scroll as well and each notch would move twice.
        for (final MouseWheelListener listener : tableScrollPane.getMouseWheelListeners()) {
            tableScrollPane.removeMouseWheelListener(listener);
        }
        tableScrollPane.addMouseWheelListener(new ProductTableMouseWheelListener());
        return tableScrollPane;
    }

    @Override
    public JDialog createProgressDialog(final Frame owner, final String title, final String message,
                                        final ComponentName name) {
        final JDialog dialog = new InstutilDialog(owner, title);
        final JPanel contentPane = createBackgroundPanel();

        JButton button = new JButton();
        button.setVisible(false);
        // The hidden button and the later panel are both added without a constraint, so both go to
        // the BorderLayout CENTER slot. The panel, added last, is the one laid out there.
        contentPane.add(button);

        JPanel panel = createPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(10, 10, 10, 10);
        // Row 0 holds the message and row 1 the progress bar. Both stretch horizontally with a
        // 10-pixel inset on every side.
        final JComponent label = createNonWrappingLabel(message, name);
        panel.add(label, c);
        c.gridx = 0;
        c.gridy = 1;
        final JProgressBar progressBar = createProgressBar();
        // Indeterminate mode with no percentage text, since the duration of the waited-for work is
        // unknown.
        progressBar.setStringPainted(false);
        progressBar.setIndeterminate(true);
        panel.add(progressBar, c);
        contentPane.add(panel);
        dialog.add(contentPane);
        // pack sizes the dialog to the label and bar; it is returned unshown.
        dialog.pack();
        return dialog;
    }

    @Override
    public ProxyContainer createProxyPanel(final WizardUI controller) {
        // Proxy host, port, user and password are read from the injected transport properties
        // field, which the parameter of the same name shadows.
        final ProxyPanel panel = new ProxyPanel(this, this.controller.getProxyHost(), this.controller.getProxyPort(),
                                                this.controller.getProxyUser(), this.controller.getProxyPassword());
        return handleOpacity(panel);
    }

    @Override
    public void createAssociation(final AbstractButton button, final InstallOptionModel option) {
        // The button starts from the model's state. After that, changes flow only from button to
        // model: each SELECTED or DESELECTED event calls option.setSelected, and nothing here
        // pushes later model changes back to the button.
        button.setSelected(option.isSelected());
        button.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(final ItemEvent ev) {
                        option.setSelected(ev.getStateChange() == ItemEvent.SELECTED);
                    }
                });
    }

    @Override
    public JTextComponent createFileInstallationKeyField(final ComponentName name, final String text) {
        final JTextComponent tf = createTextField(name, text);
        // The field comes from textComponentFactory, and its document is then swapped for a
        // FileInstallationKeyDocument, which becomes the field's content model.
        tf.setDocument(new FileInstallationKeyDocument());

        return tf;
    }

    @Override
    public ButtonFactory createButtonFactory(final ButtonProperties... buttonProperties) {
        return new MinimumSizeButtonFactory(this, buttonProperties);
    }

    @Override
    public JComponent createLabelWithoutHyperLink(String label, com.mathworks.instutil.wizard.ComponentName name) {
        final PrintableEditorPane editorPane = handleOpacity(createEditorPane(label, name));
        // Removing the border leaves the editor pane looking like plain label text.
        editorPane.setBorder(null);
        return handleOpacity(editorPane);
    }

    @Override
    public JComponent createLabel(String label, com.mathworks.instutil.wizard.ComponentName name) {
        // The cast holds because createLabelWithoutHyperLink returns the PrintableEditorPane it
        // built. hyperlinkHandler is then started on that same pane.
        PrintableEditorPane editorPane = (PrintableEditorPane)createLabelWithoutHyperLink(label, name);
        hyperlinkHandler.start(editorPane);
        return editorPane;
    }

    @Override
    public JTextComponent createEditableLabel(final ComponentName name) {
        return createEditableLabel(name, true, true);
    }

    @Override
    public JTextComponent createWrappingLabel(final String label, final ComponentName name) {
        final JTextComponent result = createEditableLabel(name, true, true);
        result.setText(label);
        return result;
    }

    @Override
    public JComponent createNonWrappingLabel(final String label, final ComponentName name) {
        final JTextComponent result = createNonWrappingEditableLabel(name);
        result.setText(label);
        return result;
    }

    @Override
    public JTextComponent createNonWrappingEditableLabel(final ComponentName name) {

            return createEditableLabel(name, false, true);
    }

    @Override
    public JTextComponent createNonWrappingNonAccessibleEditableLabel(final ComponentName name) {
        return createEditableLabel(name, false, false);
    }

    /**
     * Shared builder behind the public label variants. The flags choose wrapping and
     * accessibility, e.g. createNonWrappingNonAccessibleEditableLabel passes false and false. Each
     * label gets the shared context menu and listener.
     */
    private JTextComponent createEditableLabel(final ComponentName name, boolean isWrappable, boolean isAccessible) {
        final JTextComponent editableLabel = new EditableLabel(isWrappable, isAccessible);
        editableLabel.setName(name.toString());
        textComponentConfigurator.configureTextComponent(editableLabel, listener, menu);
        return handleOpacity(editableLabel);
    }

    @Override
    public JComponent createPrintableEditorPane(String text, ComponentName name) {
        PrintableEditorPane actual = createEditorPane(text, name);

        // Unlike the label variants, this pane keeps its opacity. It shows a text cursor and makes
        // its caret visible when it gains focus.
        actual.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

        actual.addFocusListener( new TextAreaFocusListener(actual) );

        return actual;
    }

    @Override
    public JComponent createPrintableTransparentEditorPane(String text, ComponentName name) {
        final JComponent component = createPrintableEditorPane(text, name);
        // handleOpacity changes the component in place, so its return value is not needed here.
        handleOpacity(component);
        return component;

    }

    /**
     * Common setup for the editor-pane methods: 5-pixel margins, the component name, the shared
     * context menu, and a LinkListener that handles hyperlink events using hlp and handler.
     */
    private PrintableEditorPane createEditorPane(final String text,
                                                 final com.mathworks.instutil.wizard.ComponentName name) {
        PrintableEditorPane editorPane = new PrintableEditorPane(text, handler, printer);
        editorPane.setMargin(new Insets(5, 5, 5, 5));
        editorPane.setName(name.toString());
        textComponentConfigurator.configureTextComponent(editorPane, listener, menu);
        editorPane.addHyperlinkListener(new LinkListener(hlp, handler));
        return editorPane;
    }

    @Override
    public AbstractButton createRadioButton(final String label, final ComponentName name) {
        final JRadioButton result = new JRadioButton(label);
        result.setName(name.toString());
        return handleOpacity(result);
    }

    @Override
    public JComponent createImageComponent(final String resourceName) {
        return createImageComponent(createImageIcon(resourceName));
    }

    @Override
    public JComponent createImageComponent(final ImageIcon icon) {
        return handleOpacity(new JLabel(icon));
    }

    @Override
    public Image createImage(final String resourceName) {
        return createImageIcon(resourceName).getImage();
    }

    @Override
    public JOptionPane createOptionPane(final String text, final MessageType messageType,
                                        final OptionType optionType, final ComponentName name) {
        // The message goes through createLabel, so links in the text are active inside the dialog.
        return createOptionPane(createLabel(text, name), messageType, optionType, name);
    }

    @Override
    public JOptionPane createOptionPane(final Component message, final MessageType messageType,
                                        final OptionType optionType, final ComponentName name) {

        // Anything other than the event dispatch thread fails immediately with a RuntimeException
        // instead of building Swing components off-thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new RuntimeException("createOptionPane must be called on the Swing Event Dispatch Thread.");
        }

        final JPanel panel = new JPanel(new BorderLayout()) {
            @Override
            public Dimension getPreferredSize() {
                final Dimension s = super.getPreferredSize();
                s.width = MAX_OPTION_PANE_MESSAGE_WIDTH;
                return s;
            }
        };

        panel.add(message, BorderLayout.CENTER);

        final JOptionPane optionPane = new JOptionPane(panel, messageType.getMessageType()) {
            @Override
            protected void paintComponent(final Graphics graphics) {
                // The strategy paints first, and super.paintComponent draws on top of it. Because
                // the pane is made non-opaque below, super does not fill over that background.
                paintStrategy.paintBackground(graphics, this);
                super.paintComponent(graphics);
            }
        };
        optionType.configure(this, optionPane);

        // A custom UI makes the button area and message area non-opaque as they are created, so
        // the painted pane background shows behind them.
        optionPane.setUI(new BasicOptionPaneUI() {
            @Override
            protected Container createButtonArea() {
                final Container button = super.createButtonArea();
                if (button instanceof JComponent) {
                    handleOpacity((JComponent) button);
                }
                return button;
            }

            @Override
            protected Container createMessageArea() {
                final Container messageArea = super.createMessageArea();
                // Descendants are cleared recursively before the area itself, so nested labels and
                // panels do not paint their own backgrounds.
                handleChildrenOpacity(messageArea);
                if (messageArea instanceof JComponent) {
                    handleOpacity((JComponent) messageArea);
                }
                return messageArea;
            }
        });

        return handleOpacity(optionPane);
    }

    @Override
    public JPanel createPanel() {
        return createPanel(new BorderLayout());
    }

    @Override
    public JPanel createPanel(LayoutManager layout) {
        return handleOpacity(new JPanel(layout));
    }

    @Override
    public JPanel createNavigationBackgroundPanel() {
        // Same scheme as the option pane: the strategy paints, then the non-opaque super call
        // leaves that painting visible.
        return handleOpacity(new JPanel(new BorderLayout()) {
            @Override
            protected void paintComponent(final Graphics graphics) {
                paintStrategy.paintNavigationBackground(graphics, this);
                super.paintComponent(graphics);
            }
        });
    }

    @Override
    public JPanel createBackgroundPanel() {
        return handleOpacity(new JPanel(new BorderLayout()) {
            @Override
            protected void paintComponent(final Graphics graphics) {
                paintStrategy.paintBackground(graphics, this);
                super.paintComponent(graphics);
            }
        });
    }

    @Override
    public JProgressBar createProgressBar() {
        JProgressBar progressBar = new JProgressBar();
        // Percentage text is shown by default; createProgressDialog turns it off for its
        // indeterminate bar.
        progressBar.setStringPainted(true);
        return progressBar;
    }

    @Override
    public void createButtonGroup(AbstractButton ... buttons) {
        // The group is not kept in a field. ButtonGroup.add attaches it to each button's model,
        // which keeps it reachable and enforces that only one button is selected at a time.
        ButtonGroup bg = new ButtonGroup();
        for (AbstractButton button : buttons) {
            bg.add(button);
        }
    }

    @Override
    public void createRelationship(final ItemSelectable isTarget, final Component ... components) {
        // Initial state: getSelectedObjects is null when the target is unselected. An unchecked
        // box therefore disables the components, and later SELECTED or DESELECTED events enable or
        // disable all of them together.
        setComponentsEnabled(isTarget.getSelectedObjects() != null, components);
        isTarget.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(final ItemEvent e) {
                        setComponentsEnabled(e.getStateChange() == ItemEvent.SELECTED, components);
                    }
                });
    }

    private static void setComponentsEnabled(final boolean isEnabled, final Component ... components) {
        for (Component component : components) {
            component.setEnabled(isEnabled);
        }
    }

    @Override
    public void addDocumentObserver(final Document doc, final WizardObserver observer) {
        // Insertions, removals and attribute changes all trigger the same argument-free update;
        // the observer receives no event details.
        doc.addDocumentListener(
                new DocumentListener() {
                    @Override
                    public void insertUpdate(final DocumentEvent e) {
                        observer.update();
                    }

                    @Override
                    public void removeUpdate(final DocumentEvent e) {
                        observer.update();
                    }

                    @Override
                    public void changedUpdate(final DocumentEvent e) {
                        observer.update();
                    }
                });
    }

    @Override
    public AbstractButton createCheckBox(final String label, final ComponentName name) {
        final AbstractButton result = new JCheckBox(label);
        result.setName(name.toString());
        return handleOpacity(result);
    }

    @Override
    public JScrollPane createScrollPane(final JComponent component) {
        // Enabling or disabling the scroll pane also enables or disables the wrapped view, so
        // callers can treat the pair as one control.
        JScrollPane scrollPane = new JScrollPane(component) {
            @Override
            public void setEnabled(boolean flag) {
                super.setEnabled(flag);
                component.setEnabled(flag);
            }
        };
        scrollPane.getViewport().setPreferredSize(new Dimension(0, 0));
        return scrollPane;
    }

    @Override
    public JScrollPane createTransparentScrollPane(final JComponent component) {
        final JScrollPane scroller = createScrollPane(component);
        // Both the viewport and the scroll pane are made non-opaque and the border removed.
        // Otherwise the viewport would still paint a solid background behind the view.
        handleOpacity(scroller.getViewport());
        scroller.setBorder(BorderFactory.createEmptyBorder());
        return handleOpacity(scroller);
    }

    /**
     * Returns the same instance, typed as passed in, so it can wrap a constructor call.
     */
    private static <T extends JComponent> T handleOpacity(final T component) {
        component.setOpaque(false);
        return component;
    }

    private static void handleChildrenOpacity(final Container container) {
        for (final Component item : container.getComponents()) {
            if (item instanceof Container) {
                handleChildrenOpacity((Container) item);
            }

            if (item instanceof JComponent) {
                // JTextFields keep their opaque background, but the recursion above still visits
                // their children.
                if ( !(item instanceof JTextField) ) {
                    handleOpacity((JComponent) item);
                }
            }
        }
    }

    private ImageIcon createImageIcon(String imageName) {
        // The resource is resolved through the class loader, so the name is relative to the
        // classpath root, not to this package.
        final URL imageURL = this.getClass().getClassLoader().getResource(imageName);
        if (imageURL == null) {
            // A missing resource gives an empty ImageIcon with no image instead of null.
            // createImageComponent then shows a blank label, and createImage returns that icon's
            // image.
            return new ImageIcon();
        }
        return new ImageIcon(imageURL);
    }

    @Override
    public JTextComponent createActivationKeyField(com.mathworks.instutil.wizard.ComponentName name, String text) {
        // These methods delegate to textComponentFactory and textComponentConfigurator without
        // changing anything.
        return textComponentFactory.createActivationKeyField(name, text);
    }

    @Override
    public JTextComponent createPortNumberField(com.mathworks.instutil.wizard.ComponentName name, String text) {
        return textComponentFactory.createPortNumberField(name, text);
    }

    @Override
    public JTextComponent createSerialNumberField(com.mathworks.instutil.wizard.ComponentName name, String text) {
        return textComponentFactory.createSerialNumberField(name, text);
    }

    @Override
    public JTextComponent createTextField(com.mathworks.instutil.wizard.ComponentName name, String text) {
        return textComponentFactory.createTextField(name, text);
    }

    @Override
    public JTextComponent createPasswordField(com.mathworks.instutil.wizard.ComponentName name) {
        return textComponentFactory.createPasswordField(name);
    }

    @Override
    public void configureTextComponent(JTextComponent textField, MouseListener listener, JPopupMenu menu) {
        textComponentConfigurator.configureTextComponent(textField, listener, menu);
    }

    @Override
    public void setupSelectAllOnFocusListener(JTextComponent textField) {
        textComponentConfigurator.setupSelectAllOnFocusListener(textField);
    }

    @Override
    public void enableDragAndDrop(JComponent component, JTextComponent textField) {
        textComponentConfigurator.enableDragAndDrop(component, textField);
    }

    /**
     * Attached only by createTableScrollPane, so the event source is always a JScrollPane.
     */
    private static final class ProductTableMouseWheelListener implements MouseWheelListener {
        @Override
        public void mouseWheelMoved(final MouseWheelEvent e) {
            if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
                // Sixteen pixels per notch: a rotation of 3 moves 48 pixels down, and -2 moves 32
                // pixels up. JScrollBar's model clamps the new value to its range. Block scroll
                // events are ignored.
                final int amount = e.getWheelRotation() * 16;
                final JScrollBar verticalScrollBar = ((JScrollPane) e.getSource()).getVerticalScrollBar();
                verticalScrollBar.setValue(verticalScrollBar.getValue() + amount);
            }
        }
    }
}
