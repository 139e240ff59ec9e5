/*
 * Gathers the wizard's key strings for help, label, button and mnemonic text, one public static
 * final String per key, in a final class whose only constructor is private. Each value is a
 * compile-time constant, so Java copies the text into every class that references it. Changing a
 * value therefore takes effect only in code that is recompiled.
 */
package com.mathworks.wizard.resources;

/**
 * A place to put static final resource keys.
 */
public final class ResourceKeys {
    // Don't allow instantiation
    private ResourceKeys() {
    }

    public static final String HELP_ACTIVATE = "help.activate";
    public static final String HELP_OFFNETWORK = "help.offnetwork";
    public static final String OFFNETWORK_TEXT = "offnetwork.text";

    public static final String HOSTID_NODETECT = "hostid.nodetect";

    public static final String HELP_TYPICALCUSTOM = "help.typicalcustom";
    /**
     * Constant names and their values follow different spellings, as here, where
     * TYPICALCUSTOM_LABEL_TOP holds "typcust.label". Only the value is the key text, so renaming a
     * constant leaves the key unchanged, while editing a value changes which entry it names.
     */
    public static final String TYPICALCUSTOM_LABEL_TOP = "typcust.label";
    public static final String TYPICALCUSTOM_RB_TYPICAL = "button.typical";
    /**
     * Each mnemonic key is its button key with ".mnemonic" appended. Here "button.typical" becomes
     * "button.typical.mnemonic", and the custom, no and yes pairs follow the same pattern.
     */
    public static final String TYPICAL_BUTTON_MNEMONIC = "button.typical.mnemonic";
    public static final String TYPICALCUSTOM_RB_CUSTOM = "button.custom";
    public static final String TYPICALCUSTOM_LABEL_CUSTOM = "typicalcustom.text.custom";
    public static final String TYPICALCUSTOM_BUTTON_MNEMONIC = "button.custom.mnemonic";

    public static final String HELP_CONFIRM = "help.confirm";
    public static final String HELP_CONFIRM_DOWNLOAD = "help.confirm.download";
    public static final String FOLDER_FIELD_LABEL = "folder.field.label";
    public static final String HELP_FOLDER = "help.folder";
    public static final String FOLDER_BROWSE_TITLE = "folder.browse.title";

    public static final String FINAL_LABEL_SUCCESS = "complete.success";
    /**
     * The final-screen group mixes prefixes: the success and help values start with "complete.",
     * while the checkbox and note values start with "start.".
     */
    public static final String FINAL_CHECKBOX_ACTIVATE = "start.checkbox";
    public static final String FINAL_LABEL_NOTE = "start.note";
    public static final String FINAL_LABEL_HELP = "complete.help";

    public static final String STATUS_TITLE1 = "status.title1";

    public static final String HELP_PRODUCTSELECTION = "help.product";
    public static final String PRODUCTSELECTION_LABEL_TOP = "product.label.top";
    public static final String DOWNLOAD_ONLY_PRODUCTSELECTION_LABEL_TOP = "download.product.label.top";
    public static final String DOWNLOAD_PRODUCTS_ALREADY_INSTALLED = "download.products.already.installer";

    public static final String HELP_OPTIONS = "help.options";
    public static final String OPTIONS_LABEL_TOP = "options.text";
    public static final String OPTIONS_SHORTCUTS_TITLE = "options.shortcuts";
    public static final String USER_APP_DESKTOP_SHORTCUT = "userApp.desktop.shortcut";
    public static final String OPTIONS_DESKTOP = "options.desktop";
    public static final String OPTIONS_STARTMENU = "options.startmenu";

    public static final String HELP_SETUP = "help.setup";

    public static final String BUTTON_CANCEL = "button.cancel";
    public static final String BUTTON_PAUSE = "button.pause";
    public static final String BUTTON_NO = "button.no";
    public static final String BUTTON_NO_MNEMONIC = "button.no.mnemonic";
    public static final String BUTTON_INSTALL = "button.install";
    public static final String BUTTON_BACK = "button.back";
    public static final String BUTTON_HELP = "button.help";
    public static final String BUTTON_NEXT = "button.next";
    public static final String BUTTON_ADVANCED = "button.advanced";
    public static final String BUTTON_YES = "button.yes";
    public static final String BUTTON_YES_MNEMONIC = "button.yes.mnemonic";
    public static final String BUTTON_FINISH = "button.finish";
    public static final String BUTTON_UNINSTALL = "button.uninstall";
    public static final String BUTTON_PRINT = "button.print";

    /**
     * FIK_RADIOBUTTON_HASFIK and FIK_RB1 hold the same text "fik.rb1", and FIK_RADIOBUTTON_NOFIK
     * and FIK_RB2 both hold "fik.rb2". Either name of a pair yields the same key, and editing only
     * one value of a pair makes them name different entries.
     */
    public static final String FIK_RADIOBUTTON_HASFIK = "fik.rb1";
    public static final String FIK_RADIOBUTTON_NOFIK = "fik.rb2";

    public static final String FIK_RB1 = "fik.rb1";
    public static final String FIK_RB2 = "fik.rb2";
    public static final String FIK_BOTTOM = "fik.bottom";

    public static final String HELP_FIK = "help.fik";
    public static final String HELP_LICENSE = "help.license";

    public static final String LICENSE_TEXT_QUESTION = "license.text.question";
    public static final String YES_ACCESSIBLE = "yes.accessible";

    public static final String LOGIN_CREATE_ACCOUNT = "login.create";
    public static final String LOGIN_PASSWORD_LABEL = "login.password.label";
    public static final String HELP_LOGIN = "help.login";
    public static final String LOGIN_FORGOT_PASSWORD = "login.forgotpassword.link";

    public static final String RELEASE_NUM = "release.num";
    /**
     * Although it sits apart from the help keys, this value starts with "help.". It is HELP_FIK's
     * "help.fik" with ".link" appended.
     */
    public static final String WELCOME_FIK_LINK = "help.fik.link";

}
