/*
 * Declares one factory for the Swing widgets the wizard builds, from labels, buttons and panels to
 * tables, dialogs and the proxy form, so screens such as ProxyPanel get their labels and fields
 * from it. It extends ButtonFactory and two text component interfaces, so one implementation
 * serves all of those roles. Nearly every creator takes a component name along with its text.
 */
package com.mathworks.wizard.ui.components;

import com.mathworks.instutil.wizard.ComponentName;
import com.mathworks.instutil.wizard.TextComponentConfigurator;
import com.mathworks.instutil.wizard.TextComponentFactory;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.ButtonProperties;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.WizardUI;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public interface SwingComponentFactory
    extends ButtonFactory, TextComponentFactory, TextComponentConfigurator
{
    /**
     * These two take the imported instutil ComponentName; the other methods take
     * com.mathworks.wizard.ui.ComponentName, so callers must pass the type each one expects.
     */
    JComponent createLabelWithoutHyperLink(String text, ComponentName name);

    JComponent createLabel(String text, ComponentName name);

    JTextComponent createEditableLabel(com.mathworks.wizard.ui.ComponentName name);

    AbstractButton createRadioButton(String text, com.mathworks.wizard.ui.ComponentName name);

    /**
     * Returns a ButtonFactory, the same type this interface extends, built from the given button
     * properties.
     */
    ButtonFactory createButtonFactory(ButtonProperties... buttonProperties);

    /**
     * Looks the image up by resource name; an overload below takes a ready ImageIcon instead.
     */
    @Deprecated
    JComponent createImageComponent(String resourceName);

    JComponent createImageComponent(ImageIcon imageIcon);

    Image createImage(String resource);

    /**
     * The second overload takes a Component where this one takes the message String; both also
     * take the message and option types and a component name.
     */
    JOptionPane createOptionPane(String s, MessageType messageType, OptionType optionType, com.mathworks.wizard.ui.ComponentName name);

    JOptionPane createOptionPane(Component parent, MessageType messageType, OptionType optionType, com.mathworks.wizard.ui.ComponentName name);

    JPanel createPanel();

    JPanel createPanel(LayoutManager layoutManager);

    JPanel createBackgroundPanel();

    JPanel createNavigationBackgroundPanel();

    JComponent createPrintableEditorPane(String s, com.mathworks.wizard.ui.ComponentName name);

    JComponent createPrintableTransparentEditorPane(String s, com.mathworks.wizard.ui.ComponentName name);

    JScrollPane createScrollPane(JComponent component);

    JScrollPane createTransparentScrollPane(JComponent component);

    JProgressBar createProgressBar();

    /**
     * ProxyPanel uses this for its four field labels and createLabel only for its top label.
     */
    JComponent createNonWrappingLabel(String text, com.mathworks.wizard.ui.ComponentName name);

    JTextComponent createNonWrappingEditableLabel(com.mathworks.wizard.ui.ComponentName name);

    JTextComponent createNonWrappingNonAccessibleEditableLabel(com.mathworks.wizard.ui.ComponentName name);

    /**
     * Returns nothing, so grouping takes effect on the buttons passed in.
     */
    void createButtonGroup(AbstractButton... localizedRadioButtons);

    void createRelationship(ItemSelectable toggleButton, Component... components);

    /**
     * Pairs a text Document with a WizardObserver, the same callback interface ProductTableImpl
     * implements through update().
     */
    void addDocumentObserver(Document document, WizardObserver o);

    AbstractButton createCheckBox(String checkBoxDetail,
                                  com.mathworks.wizard.ui.ComponentName provideFileInstallationKey);

    void setButtonProperties(AbstractButton button, ButtonProperties properties);

    JPanel createTitledBorderPanel(String title, com.mathworks.wizard.ui.ComponentName name);

    /**
     * The text component is passed in rather than created, so the caller keeps a reference through
     * which to read the chosen path; final on an interface parameter binds no implementation.
     */
    JComponent createBrowseableFolderTextField(final JTextComponent textComponent,
                                               com.mathworks.wizard.ui.ComponentName name,
                                               String title);

    /**
     * Same shape as the folder variant plus file filters as varargs, which may be empty.
     */
    JComponent createBrowseableFileTextField(final JTextComponent textComponent,
                                             com.mathworks.wizard.ui.ComponentName name,
                                             String title,
                                             FileFilter... filters);

    <T >TableProvider createProductTable(ProductModel<T> productModel,
                                         ProductTableFormat<T> productTableFormat
                                         , TableModelListener... listeners);

    <T >TableProvider createEntitlementTable(Model<T[]> entitlementModel,
                                             Model<T> selectedEntitlementModel,
                                             AccessibleTableFormat<T> entitlementTableFormat,
                                             ListSelectionListener... listeners);

    /**
     * The dialog is owned by the given Frame and carries an action string and a title.
     */
    JDialog createProgressDialog(Frame frame, String actionString, String title, com.mathworks.wizard.ui.ComponentName name);

    /**
     * Returns the ProxyContainer interface, so callers read and reset proxy values without
     * depending on the panel class behind it.
     */
    ProxyContainer createProxyPanel(WizardUI ui);

    /**
     * Links a checkbox to an InstallOptionModel.
     */
    void createAssociation(AbstractButton checkBox, InstallOptionModel fileInstallationKeyModel);

    /**
     * Takes starting text along with the component name.
     */
    JTextComponent createFileInstallationKeyField(com.mathworks.wizard.ui.ComponentName name, String text);

    /**
     * Returns a JTextComponent, whereas createLabel returns a plain JComponent.
     */
    JTextComponent createWrappingLabel(String text, com.mathworks.wizard.ui.ComponentName name);
}
