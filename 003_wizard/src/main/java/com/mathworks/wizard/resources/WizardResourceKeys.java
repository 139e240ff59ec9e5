/*
 * Maps wizard text and image entries to lookup keys, so that each constant yields a display string
 * on request. Most constants carry a bundle key string. TRADEMARK and RELEASE instead copy
 * finished text from an InstutilResourceKeys constant when the enum class initializes. The
 * two-argument getString formats that copied text itself with MessageFormat when it exists, and
 * otherwise hands the constant and its arguments to the given ResourceRetriever. The one-argument
 * getString from WizardResourceKey builds a new ResourceRetrieverImpl for each call and routes
 * through the same path, so both entry points pick the source of the text the same way.
 */
package com.mathworks.wizard.resources;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.ResourceRetrieverImpl;

import java.text.MessageFormat;

/**
 * Keys to set up the resource bundle. It provides access to keys & values displayed by the wizard.
 */
public enum WizardResourceKeys implements WizardResourceKey {
    /**
     * Resource keys whose value is taken from the matching key defined in {@link InstutilResourceKeys}
     */
    TRADEMARK(InstutilResourceKeys.TRADEMARK),
    /**
     * Like TRADEMARK, this constant is built by the InstutilResourceKeys constructor, so its key
     * field stays null and getKey returns null for it. Its text is fixed once, when this enum
     * class is first initialized, and does not change afterwards.
     */
    RELEASE(InstutilResourceKeys.RELEASE),
    /**
     * The image and icon constants use the same string-key constructor as the text entries, so
     * getString returns for them whatever string the retriever produces for that key.
     */
    MAIN_IMAGE("image.main"),
    FOOTER_IMAGE("image.footer"),
    ICON_16("icon.16"),
    ICON_32("icon.32"),
    ICON_48("icon.48"),

    CANCEL_TITLE("cancel.title"),
    CANCEL_TEXT("cancel.text"),

    PRODUCT_TABLE_ACCESSIBLE("product.table.accessible"),
    OPTIONS_SYMLINKS_CHECKBOX("options.symlinks.checkbox"),

    UNINSTALL_PRODUCTSELECTION_TITLE("uninstall.title"),
    UNINSTALL_PRODUCTSELECTION_TITLE_ACCESSIBLE("uninstall.accessible"),
    UNINSTALL_TEXT("uninstall.text"),
    UNINSTALL_TEXT_MCR("uninstall.text.mcr"),
    UNINSTALL_MATLAB_PREFS("uninstall.pref"),
    UNINSTALL_FINISH_TITLE("uninstall.finish.title"),
    /**
     * This constant carries the same key string as UNINSTALL_FINISH_TITLE, so getKey returns equal
     * values for the two constants even though they are distinct enum values.
     */
    UNINSTALL_FINISH_ACCESSIBLE("uninstall.finish.title"),
    UNINSTALL_FINISH_LABEL("uninstall.remaining"),

    DISPLAY_ERROR("error.display"),

    ENTITLEMENT_SELECTION_TITLE("licsel.title"),
    ENTITLEMENT_SELECTION_BOLD_LABEL("licsel.bold"),
    ENTITLEMENT_SELECTION_SUB_LABEL("licsel.label"),
    ENTITLEMENT_SELECTION_SELECT_LICENSE_BUTTON("licsel.rb1"),
    ENTITLEMENT_SELECTION_ACTIVATION_KEY_BUTTON("licsel.key"),
    ENTITLEMENT_SELECTION_ACTIVATION_KEY_DESCRIPTION("licsel.key.bottom"),
    HELP_ENTITLEMENT_SELECTION("help.select"),
    ENTITLEMENT_SELECTION_TABLE_ACCESSIBLE("entitlement.table.accessible"),

    ACTIVATION_KEY_TITLE("activationkey.title"),
    ACTIVATION_KEY_BOLD_LABEL("activationkey.bold.label"),
    ACTIVATION_KEY_LABEL("activationkey.label"),
    ACTIVATION_KEY_BOTTOM("activationkey.bottom"),
    HELP_ACTIVATION_KEY("help.key"),

    DOWNLOAD_INSTALL_TITLE("dlinstall.title"),
    DOWNLOAD_INSTALL_BOLD_TEXT("dlinstall.bold.text"),
    DOWNLOAD_INSTALL_RB_INSTALL("dlinstall.install"),
    DOWNLOAD_INSTALL_INSTALL_LABEL("dlinstall.install.label"),
    DOWNLOAD_INSTALL_RB_DOWNLOAD("dlinstall.download"),
    DOWNLOAD_INSTALL_DOWNLOAD_LABEL("dlinstall.download.label"),
    DOWNLOAD_INSTALL_ACCESSIBLENAME("dlinstall.title.accessible"),
    DOWNLOAD_INSTALL_HELP("help.dlinstall"),

    DOWNLOAD_FOLDER_TITLE("download.folder.title"),
    DOWNLOAD_FOLDER_FIELD_LABEL("download.folder.field.label"),

    PLATFORM_SELECTION_LABEL("platform.selection.label"),
    HELP_DOWNLOAD_FOLDER("help.download.folder"),

    SERVICE_TITLE("ws.title"),
    SERVICE_LOGIN_MESSAGE("ws.login"),
    SERVICE_ENTITLEMENT_MESSAGE("ws.entitlement"),

    EXCEPTION_TITLE("exception.title"),
    EXCEPTION_MESSAGE("exception.message"),
    EXCEPTION_TEXT_CLOSE("exception.text.close"),
    /**
     * This constant shares the key string "ws.login" with SERVICE_LOGIN_MESSAGE, so the two
     * constants return equal getKey results.
     */
    SERVICE_CREATE_ACCOUNT_MESSAGE("ws.login"),
    SERVICE_PROXY_MESSAGE("ws.proxy"),

    CREATE_ACCOUNT_TITLE("create.title"),
    /**
     * This constant reuses the key string of CREATE_ACCOUNT_TITLE instead of having a key of its
     * own.
     */
    CREATE_ACCOUNT_ACCESSIBLENAME("create.title"),
    CREATE_ACCOUNT_LABEL_EMAIL("label.email"),
    CREATE_ACCOUNT_LABEL_EMAIL_RETYPE("label.email.retype"),
    CREATE_ACCOUNT_LABEL_PASSWORD("label.password"),
    CREATE_ACCOUNT_LABEL_RETYPE_PASSWORD("label.password.retype"),
    CREATE_ACCOUNT_LABEL_BOLD("create.bold"),
    CREATE_ACCOUNT_LABEL_MAIN("create.text"),
    CREATE_ACCOUNT_LABEL_FIRSTNAME("label.first"),
    CREATE_ACCOUNT_LABEL_LASTNAME("label.last"),
    CREATE_ACCOUNT_LABEL_ACTIVATIONKEY("label.key"),
    CREATE_ACCOUNT_LABEL_BOTTOM("create.bottom"),
    /**
     * This constant shares "label.email" with CREATE_ACCOUNT_LABEL_EMAIL, so the login and
     * create-account email labels carry the same key.
     */
    LOGIN_EMAIL_LABEL("label.email"),
    LABEL_PRIVACYPOLICY("privacy.online"),
    HELP_CREATE_ACCOUNT("help.create"),
    LOGIN_CAN("login.can"),
    HELP_EMAIL_VERIFICATION("help.email_verification"),

    TYPICALCUSTOM_LABEL_TYPICAL_NETWORK("typicalcustom.text.typical.network"),
    TYPICALCUSTOM_LABEL_TYPICAL("typicalcustom.text.typical"),

    /**
     * Each of these two keys is its TYPICALCUSTOM counterpart above with ".dws" appended, for
     * example "typicalcustom.text.typical" becomes "typicalcustom.text.typical.dws".
     */
    TYPICALCUSTOM_LABEL_TYPICAL_NETWORK_DWS("typicalcustom.text.typical.network.dws"),
    TYPICALCUSTOM_LABEL_TYPICAL_DWS("typicalcustom.text.typical.dws"),

    LICENSE_FILE_TITLE("licensefile.title"),
    LICENSE_FILE_ACCESSIBLE("licensefile.accessible"),
    LICENSE_FILE_BOLD_LABEL("licensefile.bold.label"),
    LICENSE_FILE_FIELD_LABEL("licensefile.field.label"),
    LICENSE_FILE_FIELD_DESCRIPTION("licensefile.bottom"),
    LICENSE_FILE_BROWSE_TITLE("licensefile.browse.title"),
    LICENSE_FILE_BROWSE_FILTER("licensefile.browse.filterdesc"),
    HELP_LICENSE_FILE("help.licensefile"),

    LICENSE_SERVICE_TITLE("service.title"),
    LICENSE_SERVICE_RADIOBUTTON_DO("service.install.label"),
    LICENSE_SERVICE_LABEL_DO("service.install.text"),
    LICENSE_SERVICE_RADIOBUTTON_DONT("service.notinstall.label"),
    LICENSE_SERVICE_LABEL_DONT("service.notinstall.text"),
    LICENSE_SERVICE_ACCESSIBLE_NAME("service.accessible"),
    LICENSE_SERVICE_CHECKBOX("service.checkbox"),
    LICENSE_SERVICE_USERNAME("service.username"),
    LICENSE_SERVICE_NOTE("service.note"),
    LICENSE_SERVICE_SETTINGS_TITLE("service.dialog.title"),
    LICENSE_SERVICE_SETTINGS_LABEL_MAIN("service.dialog.text"),
    LICENSE_SERVICE_SETTINGS_LABEL_SERVICE_NAME("service.install.service"),
    LICENSE_SERVICE_SETTINGS_LABEL_LMGRD_LOCATION("service.install.lmgrd"),
    LICENSE_SERVICE_SETTINGS_LABEL_LICENSE_FILE_LOCATION("service.install.file"),
    LICENSE_SERVICE_SETTINGS_LABEL_LOG_LOCATION("service.install.log"),
    HELP_LICENSE_MANAGER_CONFIG("help.service"),

    PROXY_TITLE("proxy.title"),

    PROXY_TOP_LABEL("proxy.text"),
    PROXY_SERVER_LABEL("proxy.label.server"),
    PROXY_PORT_LABEL("proxy.label.port"),
    PROXY_USER_LABEL("proxy.label.user"),
    PROXY_PASSWORD_LABEL("proxy.label.password"),

    PROXY_ERROR_TITLE("proxy.error.title"),
    PROXY_ERROR_MESSAGE("proxy.error.text"),

    FINAL_CHECKBOX_DELETE("delete.checkbox"),
    /**
     * Each button below comes as a group of three constants for its text, mnemonic and accessible
     * name. In many groups the accessible constant reuses the plain text key, as
     * BUTTON_HELP_ACCESSIBLE does with "button.help". In others it has its own ".accessible" key,
     * as BUTTON_NEXT_ACCESSIBLE does.
     */
    BUTTON_NEXT("button.next"),
    BUTTON_NEXT_MNEMONIC("button.next.mnemonic"),
    BUTTON_NEXT_ACCESSIBLE("button.next.accessible"),
    BUTTON_BACK("button.back"),
    BUTTON_BACK_MNEMONIC("button.back.mnemonic"),
    BUTTON_BACK_ACCESSIBLE("button.back.accessible"),
    BUTTON_HELP("button.help"),
    BUTTON_HELP_MNEMONIC("button.help.mnemonic"),
    BUTTON_HELP_ACCESSIBLE("button.help"),
    BUTTON_CANCEL("button.cancel"),
    BUTTON_CANCEL_MNEMONIC("button.cancel.mnemonic"),
    BUTTON_CANCEL_ACCESSIBLE("button.cancel"),
    BUTTON_INSTALL("button.install"),
    BUTTON_INSTALL_MNEMONIC("button.install.mnemonic"),
    BUTTON_INSTALL_ACCESSIBLE("button.install.accessible"),
    BUTTON_FINISH("button.finish"),
    BUTTON_FINISH_MNEMONIC("button.finish.mnemonic"),
    BUTTON_FINISH_ACCESSIBLE("button.finish"),
    BUTTON_UNINSTALL("button.uninstall"),
    BUTTON_UNINSTALL_MNEMONIC("button.uninstall.mnemonic"),
    BUTTON_UNINSTALL_ACCESSIBLE("button.uninstall"),
    BUTTON_ADVANCED("button.advanced"),
    BUTTON_ADVANCED_MNEMONIC("button.advanced.mnemonic"),
    BUTTON_ADVANCED_ACCESSIBLE("button.advanced"),
    BUTTON_PRINT("button.print"),
    BUTTON_PRINT_MNEMONIC("button.print.mnemonic"),
    BUTTON_PRINT_ACCESSIBLE("button.print"),

    BUTTON_BROWSE("button.browse"),
    BUTTON_BROWSE_MNEMONIC("button.browse.mnemonic"),
    BUTTON_BROWSE_ACCESSIBLE("button.browse.accessible"),

    BUTTON_RESET("button.reset"),
    BUTTON_RESET_MNEMONIC("button.reset.mnemonic"),
    BUTTON_RESET_ACCESSIBLE("button.reset"),

    BUTTON_PAUSE("button.pause"),
    BUTTON_PAUSE_MNEMONIC("button.pause.mnemonic"),
    BUTTON_PAUSE_ACCESSIBLE("button.pause"),

    BUTTON_RESUME("button.resume"),
    BUTTON_RESUME_MNEMONIC("button.resume.mnemonic"),
    BUTTON_RESUME_ACCESSIBLE("button.resume"),

    /**
     * The service settings button follows the same three-constant pattern, but its keys use the
     * "service.button" prefix rather than "button.".
     */
    BUTTON_SERVICE_SETTINGS("service.button"),
    BUTTON_SERVICE_SETTINGS_MNEMONIC("service.button.mnemonic"),
    BUTTON_SERVICE_SETTINGS_ACCESSIBLE("service.button"),

    BUTTON_OK("button.ok"),
    BUTTON_OK_MNEMONIC("button.ok.mnemonic"),
    BUTTON_OK_ACCESSIBLE("button.ok"),

    BUTTON_YES("button.yes"),
    BUTTON_YES_MNEMONIC("button.yes.mnemonic"),
    BUTTON_YES_ACCESSIBLE("button.yes"),

    BUTTON_YESTOALL("button.yestoall"),
    BUTTON_YESTOALL_MNEMONIC("button.yestoall.mnemonic"),
    BUTTON_YESTOALL_ACCESSIBLE("button.yestoall"),

    BUTTON_NO("button.no"),
    BUTTON_NO_MNEMONIC("button.no.mnemonic"),
    BUTTON_NO_ACCESSIBLE("button.no"),

    BUTTON_NOTOALL("button.notoall"),
    BUTTON_NOTOALL_MNEMONIC("button.notoall.mnemonic"),
    BUTTON_NOTOALL_ACCESSIBLE("button.notoall"),

    BUTTON_LATEST("button.latest"),
    BUTTON_LATEST_MNEMONIC("button.latest.mnemonic"),
    BUTTON_LATEST_ACCESSIBLE("button.latest"),

    BUTTON_LOCAL("button.local"),
    BUTTON_LOCAL_MNEMONIC("button.local.mnemonic"),
    BUTTON_LOCAL_ACCESSIBLE("button.local"),

    FOLDER_BROWSE_BUTTON("folder.browse.button"),

    /**
     * This key is "status.title1", which differs from "status.title" used by STATUS_TITLE further
     * down, so the two constants carry separate keys.
     */
    STATUS_TITLE_PERCENT("status.title1"),

    FINAL_ACCESSIBLE("complete.accessible"),
    CONFIRM_ACCESSIBLE("confirm.accessible"),
    FIK_BOLD("fik.bold"),
    LICENSE_ACCESSIBLE("license.accessible"),
    OPTIONS_ACCESSIBLE("options.accessible"),
    OFFNETWORK_ACCESSIBLE("offnetwork.accessible"),
    SETUP_ACCESSIBLE("setup.accessible"),
    PRODUCTSELECTION_ACCESSIBLE("product.accessible"),
    TYPICALCUSTOM_ACCESSIBLE("typicalcustom.accessible"),
    WELCOME_ACCESSIBLE("welcome.accessible"),

    STEP_1("step.1"),
    STEP_2("step.2"),
    CONFIRM_TITLE("confirm.title"),
    SETUP_TITLE("setup.title"),
    FINAL_TITLE("complete.title"),
    OFFNETWORK_TITLE("offnetwork.title"),
    FIK_TITLE("fik.title"),
    FOLDER_TITLE("folder.title"),
    LICENSE_TITLE("license.title"),
    OPTIONS_TITLE("options.title"),
    LOGIN_TITLE("login.title"),
    PRODUCTSELECTION_TITLE("product.title"),
    STATUS_TITLE("status.title"),
    TYPICALCUSTOM_TITLE("typicalcustom.title"),
    WELCOME_TITLE("welcome.title"),

    PRODUCT_NAME("product.name"),
    WELCOME_HEADER_PROFESSIONAL("welcome.header.professional"),
    WELCOME_TEXT_PROFESSIONAL("welcome.text.professional"),
    WELCOME_FOOTER("welcome.footer"),
    HELP_WELCOME("help.welcome"),
    HELP_WELCOME_OFFLINEONLY("help.welcome.offlineonly"),
    WELCOME_RADIOBUTTON_ONLINE("welcome.rb1"),
    WELCOME_RADIOBUTTON_ONLINE_SUBTEXT("welcome.rb1.subtext"),
    WELCOME_RADIOBUTTON_OFFLINE("welcome.rb2"),
    WELCOME_RADIOBUTTON_OFFLINE_SUBTEXT("welcome.rb2.subtext"),
    WELCOME_FIK_LINK("welcome.fik.link"),
    CONFIRMATION_DOWNLOAD_DIRECTORY("confirm.download.directory"),
    CONFIRM_PRODUCTS("confirm.products"),
    CONFIRM_DIR("confirm.dir"),
    BUTTON_DOWNLOAD("button.download"),
    BUTTON_DOWNLOAD_MNEMONIC("button.download.mnemonic"),
    BUTTON_DOWNLOAD_ACCESSIBLE("button.download.accessible"),
    CONFIRM_OVERWRITE("confirm.overwrite"),
    SETUP_LABEL_TOP("setup.top"),
    FINAL_CHECKBOX_OPEN("final.checkbox.openlocation"),
    FINAL_DOWNLOAD_TITLE("final.download.title"),
    FINAL_DOWNLOAD_ACCESSIBLE("final.download.accessible"),
    FINAL_DOWNLOAD_LABEL("final.download.text"),
    MCR_FOLDER_TITLE("mcr.folder.title"),
    MCR_FOLDER_LABEL("mcr.folder.label"),
    INSTALL_FOLDER_FIELD_LABEL("install.folder.field.label"),

    MCR_DOWNLOAD_SIZE_LABEL("mcr.download.size.label"),
    MCR_ALREADY_INSTALLED_LABEL("mcr.already.installed.label"),
    MCR_NEED_UPDATE_LABEL("mcr.need.update.label"),
    INSTALLAGENT_FINAL_COMPLETE_LABEL("install.agent.final.complete.label"),
    PRODUCT_CONFIGURATION_NOTES_LABEL("product.configuration.notes.label"),
    INSTALL_AGENT_APP_INSTALL_LABEL("install.agent.app.install.label"),
    INSTALL_AGENT_CONFIRMATION_MCR_LABEL("install.agent.confirmation.mcr.label"),
    INSTALL_AGENT_MCR_NOT_INSTALLED_CONFIRMATION_LABEL("install.agent.mcr.not.installed.confirmation.label"),
    INSTALL_AGENT_MCR_INSTALLED_CONFIRMATION_LABEL("install.agent.mcr.installed.confirmation.label"),
    INSTALL_AGENT_MCR_INSTALLED_INCREMENTAL_CONFIRMATION_LABEL("install.agent.mcr.installed.incremental.confirmation.label"),
    INSTALL_AGENT_WELCOME_TITLE_LABEL("install.agent.welcome.title.label"),
    ALL_PRODUCTS_ALREADY_DOWNLOADED("all.products.already.downloaded"),
    PRODUCTS_ALREADY_DOWNLOADED_TITLE("products.already.downloaded.title"),
    ERROR_CREATING_DEFAULT_OUTPUTFILE("error.default.outputfile"),
    ERROR_CREATING_OUTPUTFILE("error.outputfile"),
    WELCOME_LABEL_TRIALS_TEXT("welcome.label.trials.text"),
    WELCOME_LABEL_CLOSE_MATLAB_TEXT("welcome.label.close.matlab.text"),
    INCLUDED("included"),
    /**
     * The semicolon after the last constant is required by Java because fields, constructors and
     * methods follow the constant list.
     */
    FINAL_MESSAGE("final.message");

    /**
     * Backing key in this resource bundle.
     */
    private String key;

    /**
     * Backing string.
     * It is used instead of the bundle lookup when present.
     * It is set only when this enum is backed by an enum from {@link InstutilResourceKeys}
     */
    private String resourceString;

    /**
     * Stores only the bundle key and leaves resourceString null, which makes getString take the
     * retriever branch for every constant built this way.
     */
    WizardResourceKeys(final String key) {
        this.key = key;
    }

    /**
     * Copies the text out of the InstutilResourceKeys constant once, by calling its no-argument
     * getString while this enum initializes, and leaves key null. If that call throws,
     * initializing this enum fails and none of its constants can be used. If it returns null, the
     * constant falls through to the retriever branch while getKey still returns null.
     */
    WizardResourceKeys(final InstutilResourceKeys instutilResourceKey) {
        this.resourceString = instutilResourceKey.getString();
    }

    /**
     * Fetches the corresponding variable from the given bundle, or formats the backing string if there is one
     *
     * @param resourceRetriever bundle to fetch from.
     * @param arguments the substitutions to do in the resulting string
     * @return the bundle variable corresponding to this enum.
     */
    public String getString(ResourceRetriever resourceRetriever, final Object... arguments) {
        // Holds whichever result the branch below produces. It is the only value returned, so
        // neither branch is combined with the other.
        String message;
        // When copied text is present it always wins, and the retriever argument is not consulted
        // at all. In that case even a null resourceRetriever causes no error, because it is never
        // dereferenced.
        if (resourceString != null) {
            // MessageFormat replaces "{n}" placeholders with the matching argument. For a pattern
            // "{0} text" and the argument "A", the result is "A text". With no arguments, "{0}" is
            // left in the output unchanged. Single quotes in the copied text act as MessageFormat
            // escapes, so an apostrophe must be doubled to appear in the result.
            message = MessageFormat.format(resourceString, arguments);
        } else {
            // Passes the enum constant itself, not its key string, so the retriever decides how
            // the constant becomes text. If resourceRetriever is null on this branch, this call
            // throws NullPointerException.
            message = resourceRetriever.getResource(this, arguments);
        }
        return message;
    }

    /**
     * Implements the WizardResourceKey form that takes no retriever. It creates a new
     * ResourceRetrieverImpl on every call and does not cache or reuse it between calls.
     */
    @Override
    public String getString(final Object... arguments) {
        // Delegates to the two-argument form above, so the rule that copied text takes priority
        // over the retriever applies here as well.
        return getString(new ResourceRetrieverImpl(), arguments);
    }

    /**
     * Returns the bundle key given at construction, and returns null for TRADEMARK and RELEASE,
     * which have no key. Callers comparing or looking up by key must therefore handle a null
     * result.
     */
    @Override
    public String getKey() {
        return key;
    }
}
