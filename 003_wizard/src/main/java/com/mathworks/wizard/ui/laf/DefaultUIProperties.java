/*
 * Writes the wizard's Swing defaults through a UIDefaultsTable so they can be rolled back.
 * initialize first asks for proportional fonts, then derives one font from the current OptionPane
 * font and writes it under every key in uiFontArray, before setting the titled border color, the
 * table focus border and the file chooser cancel text. undo hands all restoration to the table.
 */
package com.mathworks.wizard.ui.laf;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ResourceBundle;

import javax.swing.plaf.FontUIResource;

final class DefaultUIProperties implements UIProperties {
    private final UIDefaultsTable table;
    private final ResourceBundle bundle;
    private FontProvider fontProvider;

    /**
     * Every key listed here receives the same derived font instance, so adding a key brings that
     * component type in line.
     */
    private String[] uiFontArray = {
            "EditorPane.font", // NON-NLS
            "OptionPane.font", // NON-NLS
            "OptionPane.messageFont", // NON-NLS
            "OptionPane.buttonFont", // NON-NLS
            "Panel.font", // NON-NLS
            "RadioButton.font", // NON-NLS
            "CheckBox.font", // NON-NLS
            "TextField.font", // NON-NLS
            "TableHeader.font",// NON-NLS
            "Table.font",// NON-NLS
            "ScrollPane.font",// NON-NLS
            "Label.font",// NON-NLS
            "TextArea.font",// NON-NLS
            "Button.font",// NON-NLS
            "TitledBorder.font",// NON-NLS
            "PasswordField.font",// NON-NLS
            "ComboBox.font",// NON-NLS
            "Menu.font" ,// NON-NLS
            "ListBox.font",// NON-NLS
            "MenuItem.font" // NON-NLS
    };

    DefaultUIProperties(UIDefaultsTable table, ResourceBundle bundle, FontProvider fontProvider) {
        this.table = table;
        this.bundle = bundle;
        this.fontProvider = fontProvider;
    }

    public void initialize() {
        configureCJKFonts();

        // Expects the active look and feel to define OptionPane.font; a missing value makes
        // getStyle fail.
        Font optionPaneFont = (Font)table.getProperty("OptionPane.font"); // NON-NLS
        // Only pure bold is downgraded: BOLD becomes PLAIN, ITALIC stays ITALIC, and BOLD|ITALIC
        // (3) stays 3 because it is not equal to BOLD.
        int fontStyle = optionPaneFont.getStyle() == Font.BOLD ? Font.PLAIN : optionPaneFont.getStyle();

        // Wrapped as FontUIResource so Swing treats it as a look-and-feel default rather than an
        // application-set value.
        FontUIResource uiFont = new FontUIResource(fontProvider.getFont(fontStyle, optionPaneFont));
        for (String fontName : uiFontArray) {
            table.setProperty(fontName, uiFont);
        }

        table.setProperty("TitledBorder.titleColor", Color.BLACK); // NON-NLS

        table.setProperty("Table.focusCellHighlightBorder", table.getProperty("Table.selectionBackground")); // NON-NLS

        table.setProperty("FileChooser.cancelButtonText", bundle.getString("button.cancel")); // NON-NLS
    }

    public void undo() {
        table.undo();
    }

    private static void configureCJKFonts() {
        GraphicsEnvironment.getLocalGraphicsEnvironment().preferProportionalFonts();
    }
}
