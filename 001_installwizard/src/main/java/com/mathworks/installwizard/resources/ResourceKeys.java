/*
 * Enum of localized message keys for the install wizard. Each constant maps every architecture to
 * a bundle key, so one message can differ between Windows, Mac and Linux builds. getString looks
 * up the key for the running platform's architecture in a bundle loaded once when the enum is
 * initialized, then fills placeholders with MessageFormat. Most constants use one key for all
 * architectures; a few give per-platform or per-architecture keys.
 */
package com.mathworks.installwizard.resources;

import com.mathworks.instutil.Arch;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.ResourceLocaleFactory;

import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.Map;
import java.util.ResourceBundle;

public enum ResourceKeys
{
    CONFIRM_DIR("confirm.dir"),
    CONFIRM_LICNUM("confirm.licnum"),
    CONFIRM_PRODUCTS("confirm.products"),
    FOLDER_FAILED("folder.failed"),
    FOLDER_CANNOT_WRITE("folder.access"),
    EXTRACT_CORRUPTLIST("extract.corruptlist"),
    EXTRACT_TITLE("extract.title"),
    TITLE_INSTALLSPACE("installspace.title"),
    ERROR_INSTALLSPACE("installspace.message"),
    DIRECTORY_TITLE("directory.title"),
    FOLDER_ERROR("folder.error"),
    DIRECTORY_INVALID_DRIVE("directory.invalid.absolutepath"),
    FOLDER_NON_ENGLISH("folder.nonenglish"),
    FOLDER_INVALID_PATH_CHARS_WINDOWS("folder.invalid.windows"),
    FOLDER_CREATE_LABEL("folder.create"),
    FIK_ERROR_TITLE("plperroralert.title"),
    FIK_ERROR_PLP("plperroralert.plp"),
    FIK_ERROR_INVALID("plperroralert.incorrect"),
    FIK_ERROR_VERSION("plperroralert.release"),
    ERROR_NATIVE_LIBRARY_TITLE("installalert.title"),
    ERROR_NATIVE_LIBRARY_MESSAGE("installalert.mwinstall"),
    /**
     * Takes the product name as its first argument, as addProduct passes it.
     */
    LABEL_INSTALL("label.install"),
    DEPENDENCIES_TITLE("deps.error.title"),
    DEPENDENCIES_MESSAGE("deps.error.text"),
    DEPENDENCIES_MESSAGE_UNINSTALL("deps.error.uninstall.text"),
    DEPENDENCIES_UNAVAILABLE("deps.error.productnotavail"),
    INSTALLALERT_TITLE("installalert.error"),
    CONTROLLING_PRODUCTS_MESSAGE("controllingproduct.error.text"),
    PRODUCT_HEADER("product.header"),
    NOTES_HEADER("notes.header"),
    SOURCE_HEADER("source.header"),
    DOWNLOAD("download"),
    CONFIRM_TOTAL_DOWNLOAD_SIZE("confirm.download.total"),
    LOCAL("local"),
    CONFIRM_DOWNLOAD("confirm.download"),
    OPTION_INSTALLSPACE("installspace.option"),
    LABEL_UNINSTALL("label.uninstall"),
    CLIENT_STRING("client.string"),
    ENTITLEMENT_TABLE_HEADER_LICENSE("licsel.column0"),
    ACTIVATION_KEY_PROVIDED_TITLE("activationkey.provided.title"),
    ACTIVATION_KEY_PROVIDED("online.valid.activationkey.message"),
    OFFLINE_ACTIVATION_KEY_PROVIDED("offline.valid.activationkey.message"),

    ENTITLEMENT_TABLE_HEADER_LABEL("licsel.column1"),
    ENTITLEMENT_TABLE_HEADER_OPTION("licsel.column2"),
    ERROR_CONNECTION_MESSAGE("error.connection"),
    ERROR_CONNECTION_TITLE("error.connect.title"),
    ERROR_SERVICE_TITLE("error.service.title"),
    ERROR("error"),
    ERROR_UNKNOWN("error.unknown"),
    ENTITLEMENT_TABLE_LICENSE_OPTION("licenseoption"),
    DWS_QUESTION_TITLE("dws.question.title"),
    DWS_QUESTION_MESSAGE("dws.question"),
    SERVICE_DWS_CHECK_MESSAGE("dws.check"),
    SERVICE_DWS_UDPATE_MESSAGE("dws.verify"),
    ERROR_TITLE_LICENSEFILE("licensefile.error.title"),
    ERROR_LICENSEFILE("licensefile.error"),
    ERROR_TITLE_LICENSEFILE_FORMAT("licensefile.format.title"),
    ERROR_LICENSEFILE_FORMAT("licensefile.format.message"),
    ERROR_LICENSEFILE_BADLINE("licensefile.badline"),
    ERROR_HOSTID("hostid.mismatch"),
    ERROR_HOSTID_TITLE("hostid.title"),
    WARNING_HOSTID_MISSING("hostid.missing"),

    USERNAME_UNRECOGNIZED_TITLE("username.unrecognized.title"),
    USERNAME_UNRECOGNIZED_MESSAGE("username.unrecognized.message"),
    USERNAME_NOT_PERMITTED_TITLE("username.notpermitted.title"),
    USERNAME_NOT_PERMITTED_MESSAGE("username.notpermitted.message"),

    LICENSE_SERVICE_ERROR_TITLE("serviceerroralert.title"),
    ERROR_UNINSTALL_NOPRODUCTS_TITLE("uninstall.error.title1"),
    /**
     * Returned by UninstallTask as its error title key.
     */
    ERROR_UNINSTALLER("uninstall.error.title3"),
    LOG_DOWNLOAD_START("silent.download"),
    LOG_DOWNLOAD_END("silent.download.end"),
    DOWNLOAD_ERROR_TITLE("download.title"),
    DOWNLOAD_ERROR_MESSAGE("exception.download.retry"),
    /**
     * Formatted with the product name, the amount downloaded and the total, each divided by
     * 1048576 before formatting.
     */
    STATUS_DOWNLOADING("status.download"),
    STATUS_DOWNLOADING_FINISHED("status.download.finished"),
    STATUS_ACCESSIBLE("status.accessible"),
    STATUS_ACCESSIBLE_UNINSTALL("status.accessible.uninstall"),
    STATUS_PREPARING("status.preparing"),

    /**
     * Shares its bundle key with STATUS_PREPARING, so both produce the same text.
     */
    LABEL_PRE_INSTALL("status.preparing"),
    LABEL_POST_INSTALL("install.postinstall.label"),
    ERROR_SYMLINK("error.symlink"),
    FOLDER_INVALID_PATH_CHARS_UNIX("folder.invalid.unix"),
    INVALID_INSTALLABLE_PRODUCT("invalid.installable.product"),

    /**
     * The three keys are Windows, Mac and Linux; the Linux key serves both Linux architectures and
     * the Windows key both Windows ones.
     */
    SETUP_LMSERVICE_ARCH("windows.setup.lmservice", "mac.setup.lmservice", "linux.setup.lm"),
    SETUP_LMFILES_ARCH("windows.setup.lmfiles", "mac.setup.lmfiles", "linux.setup.lm"),
    SETUP_COMPILER_REQUIRED("setup.compilerreqd"),
    SETUP_RTWIN("setup.rtwin"),
    SETUP_MDCE("setup.mdce"),
    SETUP_XPC("setup.xpc"),

    SETUP_COMPILER("setup.compiler"),
    SETUP_NO_WEB_BUT_NEW_PRODS("setup.web.message.text4"),
    SETUP_COMPILER_RECOMMENDED("setup.compiler.recommended"),
    SETUP_SIMULINK_COMPILER("setup.simulink.compiler"),
    /**
     * Five keys, one per architecture, in the order WIN32, WIN64, MACI64, GLNX86, GLNXA64.
     */
    SETUP_COMPILER_ARCH("win32.compiler.html", "win64.compiler.html", "maci64.compiler.html", "glnx86.compiler.html", "glnxa64.compiler.html"),

    SETUP_NO_WEB_BUT_NEW_PRODUCTS("setup.noweb"),
    SETUP_UNABLE_TO_CHECK_FOR_UPDATES("setup.couldnotcheckforupdates"),

    INSTALL_ERROR_TITLE("install.error.title"),
    OVERWRITE_TITLE("overwrite.title"),
    OVERWRITE_MESSAGE("overwrite.text"),
    MCR_OVERWRITE_MESSAGE("overwrite.mcr.text"),
    ANOTHER_PRODUCT("overwrite.comma"),
    OVER_PRODUCT_LIMIT("overwrite.etc"),
    OVERWRITE_TITLE_WARNING("overwrite.warning.title"),
    OVERWRITE_MESSAGE_INCOMPATIBLE("overwrite.warning3"),
    OVERWRITE_MESSAGE_VERSION("overwrite.warning"),
    OVERWRITE_TITLE_NOPRODUCTS("noproductsalert.title"),
    OVERWRITE_MESSAGE_NOPRODUCTS("noproductsalert1.message"),

    NOPRODUCTS_MESSAGE("noproductsalert.message"),
    NOPRODUCTS_TITLE("noproductsalert.title"),


    INSTALL_ADMIN_TITLE("install.admin.title"),
    INSTALL_ADMIN_TEXT("install.admin.text"),
    INSTALL_ALERT_ERROR("error.title"),
    OPENMATLAB_TEXT("openmatlab.text"),
    INSTALL_EMULATION_MODE_TITLE("emulationmode.title"),
    INSTALL_EMULATION_MODE_TEXT("emulationmode.msg"),
    UNINSTALL_ARCHIVES_TITLE("uninstall.archives.title"),
    UNINSTALL_ARCHIVES_QUESTION("uninstall.archives"),
    ARCHIVES_TITLE("archives.title"),
    ARCHIVES_MESSAGE("archives.message"),
    PROFESSIONAL_USAGE_STRING("professional.usage"),
    ERROR_PASSWORD_MATCH("error.password.match"),
    ERROR_EMAILS_MATCH("error.emails.match");

    /*
     * Name of the ClientString argument.
     */
    public static final String CLIENT_STRING_NAME = "ClientString";

    /**
     * Platform instance shared by bundle loading and by the architecture lookup done on each call.
     */
    private static final PlatformImpl PLATFORM = new PlatformImpl();
    /**
     * Loaded once during enum initialization. Static fields are initialized after the enum
     * constants are built, so the constructors must not use this field.
     */
    private static final ResourceBundle BUNDLE = ResourceLocaleFactory.createResourceLocale(PLATFORM).getBundle("com.mathworks.installwizard.resources.RES_Installwizard");

    /**
     * Maps each architecture to a bundle key; it is filled in the constructors and only read
     * afterwards.
     */
    private Map<Arch, String> resourceKeyMap;

    private ResourceKeys(final String key)
    {
        // Delegates down to the five-key constructor, which creates the map; the loop then writes
        // the same key for every Arch value.
        this(key, key, key);

        for(final Arch arch: Arch.values())
        {
            resourceKeyMap.put(arch, key);
        }
    }

    private ResourceKeys(final String windowsKey, final String macKey, final String linuxKey)
    {
        // Expands to five keys: the Windows key for WIN32 and WIN64, and the Linux key for GLNX86
        // and GLNXA64.
        this(windowsKey, windowsKey, macKey, linuxKey, linuxKey);
    }

    private ResourceKeys(final String win32Key, final String win64Key, final String macI64Key, final String glnx86Key, final String glnxa64Key)
    {
        // EnumMap keyed by Arch; each constant gets its own map.
        resourceKeyMap = new EnumMap<>(Arch.class);

        resourceKeyMap.put(Arch.WIN32, win32Key);
        resourceKeyMap.put(Arch.WIN64, win64Key);
        resourceKeyMap.put(Arch.MACI64, macI64Key);
        resourceKeyMap.put(Arch.GLNX86, glnx86Key);
        resourceKeyMap.put(Arch.GLNXA64, glnxa64Key);
    }

    public String getString(final Object... args)
    {
        // MessageFormat rules apply: {0}, {1} and so on are replaced by the arguments in order,
        // and single quotes in the bundle text act as escapes. A pattern with {0} called with a
        // product name inserts that name.
        return MessageFormat.format(getBundleString(), args);
    }

    private String getBundleString()
    {
        // Look up the key for the architecture of the current platform.
        final Arch arch = PLATFORM.getArch();

        // ResourceBundle.getString throws MissingResourceException if the key is absent from the
        // bundle. The platform's architecture is read again on every call.
        return BUNDLE.getString(getResourceKeyForArch(arch));
    }

    String getResourceKeyForArch(final Arch arch)
    {
        // Returns null for an Arch with no entry in this constant's map. Reads the map directly
        // without touching the bundle.
        return resourceKeyMap.get(arch);
    }

}
