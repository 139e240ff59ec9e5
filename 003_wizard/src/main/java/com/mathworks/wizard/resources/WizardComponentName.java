/*
 * Names the wizard's components as constants of an enum that implements ComponentName, grouped by
 * comments by the screen, panel or dialog they belong to. The enum declares no fields,
 * constructors or methods. Each constant therefore carries only its identifier, which name()
 * returns, and its zero-based declaration position, which ordinal() returns and which sets the
 * order of values() and compareTo. Renaming a constant changes its name() text and what valueOf
 * accepts, and inserting one shifts the ordinal of every later constant. The group comments are
 * loose, and several constants sit under a heading other than the one their names suggest.
 */
package com.mathworks.wizard.resources;

import com.mathworks.wizard.ui.ComponentName;

/**
 * An enumeration of all the wizard component names.
 */
public enum WizardComponentName implements ComponentName {

    //Simple Wizard Components
    WIZARD_FRAME,

    //Dialog components
    QUESTION_DIALOG,
    QUESTION_TEXT_PANE,

    ERROR_DIALOG,
    ERROR_TEXT_PANE,

    /**
     * Unlike the question and error pairs, the warning and progress pairs list the text pane
     * before the dialog. This order fixes their relative ordinals.
     */
    WARNING_TEXT_PANE,
    WARNING_DIALOG,

    PROGRESS_TEXT_PANE,
    PROGRESS_DIALOG,

    // Welcome screen 
    WELCOME_UPPER_TEXT,

    WELCOME_LOWER_TEXT,

    WELCOME_ONLINE_RADIOBUTTON,

    WELCOME_ADVANCED_BUTTON,

    WELCOME_OFFLINE_RADIOBUTTON,

    // Proxy panel
    PROXY_TOP_LABEL,

    PROXY_SERVER_LABEL,

    PROXY_SERVER_TEXT,

    PROXY_PORT_LABEL,

    PROXY_PORT_TEXT,

    PROXY_USER_LABEL,

    PROXY_USER_TEXT,

    PROXY_PASSWORD_LABEL,

    PROXY_PASSWORD_TEXT,

    PROXY_DIALOG,

    PROXY_TEXT_PANE,

    /**
     * Although it is declared after the proxy constants, this constant is named for the welcome
     * screen. Only its position, not its name, places it in this group.
     */
    WELCOME_FOOTER,

    //Text below 'Online Installation' radio button
    WELCOME_RADIOBUTTON_ONLINE_SUBTEXT,

    //Text below 'Offline Installation' radio button
    WELCOME_RADIOBUTTON_OFFLINE_SUBTEXT,

    /**
     * This constant shares its identifier with ResourceKeys.WELCOME_FIK_LINK, but that one is a
     * String holding "help.fik.link". Here name() yields "WELCOME_FIK_LINK", and nothing in these
     * types links the two.
     */
    WELCOME_FIK_LINK,

    // Common button panel 
    BACK_BUTTON,

    NEXT_BUTTON,

    CANCEL_BUTTON,

    HELP_BUTTON,

    PRINT_BUTTON,

    // License agreement panel
    LICENSE_AGREEMENT_YES_RADIOBUTTON,

    LICENSE_AGREEMENT_NO_RADIOBUTTON,

    LICENSE_AGREEMENT_LABEL,

    LICENSE_AGREEMENT_TEXT_AREA,

    // 'Do You Have A Key File' panel
    FIK_UPPER_TEXT,

    /**
     * FIK_RB1 and FIK_RB2 likewise match ResourceKeys identifiers whose values are "fik.rb1" and
     * "fik.rb2". The enum constants are a separate type with no reference to those strings.
     */
    FIK_RB1,

    FIK_RB2,

    FIK_LOWER_TEXT,

    FIK_TEXTFIELD,

    // Homogeneous Content panel
    OFFLINE_TEXTPANE,

    // 'Typical or Custom Installation?' panel
    TYPICALCUSTOM_LABEL_TOP,

    TYPICALCUSTOM_RB_TYPICAL,

    TYPICALCUSTOM_LABEL_TYPICAL,

    TYPICALCUSTOM_RB_CUSTOM,

    TYPICALCUSTOM_LABEL_CUSTOM,

    // 'Confirm Target Folder' panel
    DIRECTORY_BROWSE_BUTTON,

    DIRECTORY_RESET_BUTTON,

    PRODUCT_LABEL,

    DIRECTORY_TEXTFIELD,

    // 'Product Selection' panel
    PRODUCTSELECTION_LABEL_TOP,

    PRODUCTS_TABLE,

    // 'Options' panel
    OPTIONS_LABEL_TOP,

    OPTIONS_SHORTCUTS_PANEL_NAME,

    OPTIONS_DESKTOP_CB,

    OPTIONS_STARTMENU_CB,

    // Symbolic Link Options panel
    SYMBOLIC_LINK_CHECKBOX,

    SYMBOLIC_LINK_TEXTFIELD,

    // 'Installation Setup' panel
    SETUP_TEXT_PANE,

    // Confirmation panel
    CONFIRMATION_TEXT_PANE,

    // Final panel

    FINAL_LABEL_SUCCESS,

    FINAL_CHECKBOX_ACTIVATE,

    FINAL_LABEL_NOTE,

    FINAL_LABEL_HELP,

    FINAL_CHECKBOX_OPEN,

    FINAL_DOWNLOAD_LABEL,

    // Status panel
    STATUS_OVERALL_LABEL,

    STATUS_CURRENT_LABEL,

    STATUS_DETAILS_LABEL,

    /**
     * Although it is declared under the status panel heading, this constant is named for symbolic
     * links. Moving it beside the symbolic link constants would change the ordinals of every
     * constant in between.
     */
    SYMBOLIC_LINK_BROWSE_BUTTON,

    STATUS_PAUSE_RESUME_BUTTON,

    // Uninstall panel
    UNINSTALL_LABEL,

    UNINSTALL_MATLAB_PREFS_CHECKBOX,

    UNINSTALL_FINISH_LABEL,

    //Login panel
    LOGIN_HAS_MW_ACCOUNT,

    LOGIN_EMAIL_TEXTFIELD,

    LOGIN_PASSWORD_FIELD,

    LOGIN_CREATE_ACCOUNT,

    LOGIN_EMAIL_LABEL,

    LOGIN_PASSWORD_LABEL,

    LOGIN_FORGOT_PASSWORD,

    //Entitlements Table panel
    ENTITLEMENT_SELECTION_BOLD_LABEL,

    ENTITLEMENT_SELECTION_SUB_LABEL,

    ENTITLEMENT_SELECTION_SELECT_LICENSE_BUTTON,

    ENTITLEMENTS_TABLE,

    ENTITLEMENT_SELECTION_ACTIVATION_KEY_BUTTON,

    ENTITLEMENT_SELECTION_ACTIVATION_KEY_DESCRIPTION,

    ENTITLEMENT_SELECTION_ACTIVATION_KEY_FIELD,

    // 'Select Downloads or Install' panel
    DOWNLOAD_INSTALL_RB_INSTALL,

    DOWNLOAD_INSTALL_INSTALL_LABEL,

    DOWNLOAD_INSTALL_RB_DOWNLOAD,

    DOWNLOAD_INSTALL_DOWNLOAD_LABEL,

    EMPTY_COMPONENT,

    DOWNLOAD_INSTALL_BOLD_TEXT,

    // 'Confirm Download Folder' panel
    DOWNLOAD_FOLDER_FIELD_LABEL,

    DOWNLOAD_TEXT_FIELD,

    DOWNLOAD_BROWSE_BUTTON,

    DOWNLOAD_RESET_BUTTON,

    DOWNLOAD_FOLDER_PLATFORM_SELECTION_LABEL,

    DOWNLOAD_FOLDER_PLATFORM_CHECKBOX,

    // Activation Key Panel
    ACTIVATION_KEY_BOLD_LABEL,

    ACTIVATION_KEY_LABEL,

    ACTIVATION_KEY_FIELD,

    ACTIVATION_KEY_BOTTOM,

    //Create Account Panel
    CREATE_ACCOUNT_TEXTFIELD_EMAIL,

    CREATE_ACCOUNT_LABEL_EMAIL,

    CREATE_ACCOUNT_LABEL_BOLD,

    CREATE_ACCOUNT_LABEL_MAIN,

    CREATE_ACCOUNT_LABEL_PASSWORD,

    CREATE_ACCOUNT_TEXTFIELD_PASSWORD,

    CREATE_ACCOUNT_LABEL_RETYPE_PASSWORD,

    CREATE_ACCOUNT_TEXTFIELD_RETYPE_PASSWORD,

    CREATE_ACCOUNT_LABEL_FIRSTNAME,

    CREATE_ACCOUNT_LABEL_LASTNAME,

    CREATE_ACCOUNT_TEXTFIELD_FIRSTNAME,

    CREATE_ACCOUNT_TEXTFIELD_LASTNAME,

    CREATE_ACCOUNT_LABEL_ACTIVATIONKEY,

    CREATE_ACCOUNT_TEXTFIELD_ACTIVATIONKEY,

    CREATE_ACCOUNT_LABEL_BOTTOM,

    LABEL_PRIVACYPOLICY,

    // License File Panel
    LICENSE_FILE_BOLD_LABEL,

    LICENSE_FILE_FIELD_LABEL,

    LICENSE_FILE_FIELD,

    LICENSE_FILE_BROWSE_BUTTON,

    LICENSE_FILE_FIELD_DESCRIPTION,

    // License Service Panel
    LICENSE_SERVICE_RADIOBUTTON_DO,

    LICENSE_SERVICE_LABEL_DO,

    LICENSE_SERVICE_BUTTON_SETTINGS,

    LICENSE_SERVICE_LABEL_DONT,

    LICENSE_SERVICE_RADIOBUTTON_DONT,

    LICENSE_SERVICE_CHECKBOX,

    LICENSE_SERVICE_USERNAME_LABEL,

    LICENSE_SERVICE_USERNAME_TEXTFIELD,

    LICENSE_SERVICE_NOTE_LABEL,

    //License Service Settings Panel

    INFORMATION_DIALOG,

    /**
     * INFORMATION_DIALOG opens this group, but INFORMATION_TEXT_PANE is declared only after the
     * settings labels. Unlike the other dialog pairs, the two do not sit next to each other.
     */
    LICENSE_SERVICE_SETTINGS_LABEL_MAIN,

    LICENSE_SERVICE_SETTINGS_LABEL_SERVICE_NAME,

    LICENSE_SERVICE_SETTINGS_LABEL_SERVICE_VALUE,

    LICENSE_SERVICE_SETTINGS_LABEL_LMGRD_LOCATION,

    LICENSE_SERVICE_SETTINGS_LABEL_LMGRD_VALUE,

    LICENSE_SERVICE_SETTINGS_LABEL_LICENSE_FILE_LOCATION,

    LICENSE_SERVICE_SETTINGS_LABEL_LICENSE_FILE_VALUE,

    LICENSE_SERVICE_SETTINGS_LABEL_LOG_LOCATION,

    LICENSE_SERVICE_SETTINGS_LABEL_LOG_LOCATION_VALUE,

    INFORMATION_TEXT_PANE,

    /*Generic buttons that may appear in the user messages */
    OK_BUTTON,

    YES_BUTTON,

    YES_TO_ALL_BUTTON,

    NO_BUTTON,

    NO_TO_ALL_BUTTON,

    /**
     * This constant and the email verification and retyped email constants after it appear after
     * the generic buttons rather than under their own panels' headings. Adding new constants at
     * the end like this leaves every earlier ordinal unchanged.
     */
    FINAL_CHECKBOX_DELETE,

    EMAIL_VERIFICATION_LABEL,

    EMAIL_VERIFICATION_LABEL_BOXED,

    CREATE_ACCOUNT_TEXTFIELD_EMAIL_RETYPE,

    CREATE_ACCOUNT_LABEL_EMAIL_RETYPE,

    /**
     * This is a separate constant from CANCEL_BUTTON, so the two compare unequal and have
     * different names and ordinals.
     */
    OPTION_PANE_CANCEL_BUTTON,

    // MCR panel
    MCR_DIRECTORY_LABEL,

    MCR_DIRECTORY_TEXTFIELD,

    MCR_DIRECTORY_BROWSE_BUTTON,

    MCR_DOWNLOAD_SIZE_LABEL,

    MCR_DIRECTORY_RESET_BUTTON,

    MCR_FOLDER_FIELD_LABEL,

    MCR_NEED_UPDATE_LABEL,

    INSTALLAGENT_FINAL_COMPLETE_TITLE,

    WELCOME_TEXT_PANE,

    WELCOME_LABEL_TRIALS_TEXT,

    FINAL_MESSAGE,

    /**
     * The last constant needs no trailing semicolon only because the enum has no body. Adding a
     * field, constructor or method would require a semicolon after this constant.
     */
    WELCOME_LABEL_CLOSE_MATLAB_TEXT
}
