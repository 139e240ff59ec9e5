package com.mathworks.installwizard;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.condition.ArchConditions;
import com.mathworks.install.condition.Condition;
import com.mathworks.install.condition.ControllingProductCondition;
import com.mathworks.install.condition.ProductConditions;
import com.mathworks.install.resources.InstallResourceKeys;
import com.mathworks.install.service.Service;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.Platform;
import com.mathworks.wizard.resources.WizardResourceKeys;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AbstractMatlabInstallConfiguration implements InstallConfiguration {

  private static final int LICENSE_MANAGER = 0;
  private static final int COMPILER = 28;
  private static final int BUILDER_NE = 106;
  private static final int BUILDER_JA = 97;
  private static final int SIMULINK = 2;
  private static final int STATEFLOW = 38;
  private static final int SIMULINK_CODER = 14;
  private static final int REAL_TIME_WINDOWS_TARGET = 48;
  private static final int MATLAB_DISTRIBUTED_COMPUTING_SERVER = 94;
  private static final int XPC_TARGET = 56;
  private static final int SIMBIOLOGY = 103;
  private static final int FIXED_POINT_TOOLBOX = 91;
  private static final int BUILDER_EX = 67;
  private static final int MATLAB_CODER = 135;

  static final String BIN_ARCH_MATLAB_EXE = "MATLAB.exe";
  static final String MW_ASSEMBLY_GROUP_NAME = "MathWorks_Zone";

  static final String RELEASE_STRING = WizardResourceKeys.RELEASE.getString(new Object[0]);

  /**
   * These entries are product numbers compared against AvailableProduct.getProductNumber(). Order
   * here sets the order of names in the compiler note.
   */
  private static final int[] PRODUCTS_REQUIRING_COMPILER = new int[]{COMPILER, BUILDER_NE, BUILDER_JA, BUILDER_EX, STATEFLOW, SIMULINK_CODER, XPC_TARGET, MATLAB_CODER};
  private static final int[] PRODUCTS_RECOMMENDING_COMPILER = new int[]{SIMBIOLOGY, FIXED_POINT_TOOLBOX};

  /**
   * Shortcuts are added in this order: MATLAB in the release folder, MATLAB at the top level
   * (empty folder), the activation tool under bin/<arch>, and then any subclass shortcuts.
   */
  public final Command[] createStartMenuShortcutCommands(String arch, CommandFactory commandFactory) {
    Collection<Command> commands = new ArrayList<Command>();

    commands.add(commandFactory.createStartMenuShortcutCommand("bin", MATLAB_EXE, getDisplayName(), getStartMenuFolder(), RELEASE_STRING));
    commands.add(commandFactory.createStartMenuShortcutCommand("bin", MATLAB_EXE, getDisplayName(), "", RELEASE_STRING));
    commands.add(commandFactory.createStartMenuShortcutCommand("bin" + File.separator + arch, ACTIVATE_MATLAB_EXE, InstallResourceKeys.ACTIVATE_MATLAB.getString(new Object[]{RELEASE_STRING}), getStartMenuFolder(), RELEASE_STRING));
    commands.addAll(Arrays.asList(createAdditionalStartMenuShortcutCommands(arch, commandFactory, getStartMenuFolder())));

    return commands.toArray(new Command[commands.size()]);
  }

  private String getDisplayName() {
    return InstallResourceKeys.MATLAB_SHORTCUT.getString(new Object[]{getReleaseAndVersionString()});
  }

  protected abstract Command[] createAdditionalStartMenuShortcutCommands(String arch, CommandFactory commandFactory, String startMenuFolder);

  public final Command[] createDesktopShortcutCommands(String arch, CommandFactory commandFactory) {
    return new Command[]{commandFactory.createDesktopShortcutCommand("bin", MATLAB_EXE, getDisplayName(), RELEASE_STRING)};
  }

  public final Command[] createRegisterApplicationCommands(String arch, Product[] products, CommandFactory commandFactory) {
    Collection<Command> commands = new ArrayList<Command>();

    addIfOnWindowsAndAllConditionsSatisfied(arch, Arrays.asList(products), commands, commandFactory.createRegisterApplicationCommand("MATLAB",
        InstutilResourceKeys.MATLABVERSION.getString(new Object[0]), "MATLABROOT", "bin" + File.separator + arch + File.separator + MATLAB_EXE), ProductConditions.MATLAB);

    return commands.toArray(new Command[commands.size()]);
  }

  /**
   * The uninstaller is registered only when ControllingProductCondition holds and the arch is
   * Windows.
   */
  public final Command[] createRegisterUninstallerCommands(String arch, Product[] products, CommandFactory commandFactory) {
    Collection<Command> commands = new ArrayList<Command>();

    addIfOnWindowsAndAllConditionsSatisfied(arch, Arrays.asList(products), commands, commandFactory.createRegisterUninstallerCommand("Matlab", InstutilResourceKeys.MATLABVERSION.getString(new Object[0]),
        InstutilResourceKeys.RELEASE.getString(new Object[0]), getDisplayName(), "uninstall" + File.separator + "bin" + File.separator + arch + File.separator + "uninstall.exe",
        "bin" + File.separator + arch + File.separator + "matlab.ico"), new ControllingProductCondition());

    return commands.toArray(new Command[commands.size()]);
  }

  /**
   * The order of these calls sets the note numbers, because each note takes notes.size() + 1 when
   * it is added. Reordering them renumbers every note that follows.
   */
  @Override
  public final String[] getSetupNotes(File licenseFile, AvailableProduct[] products, InstallOption[] installOptions) {
    Collection<String> setupNotes = new ArrayList<String>();
    addLicenseManagerNote(licenseFile, products, installOptions, setupNotes);
    addCompilerRequiredNote(products, setupNotes);
    addSimulinkNote(products, setupNotes);
    addCompilerRecommendedNote(products, setupNotes);
    addRealTimeWindowsTargetNote(products, setupNotes);
    addMDCSNote(products, setupNotes);
    addXPCTargetNote(products, setupNotes);
    addMATLABCompilerNote(products, setupNotes);

    return setupNotes.toArray(new String[setupNotes.size()]);
  }

  @Override
  public final String getInstallationPath(String desiredInstallPath) {
    return desiredInstallPath;
  }

  /**
   * Spaces in the release string become underscores. On Linux and Windows the result is
   * "MATLAB/<release>"; on any other platform it is "MATLAB_<release>.app".
   */
  public String getDefaultInstallationDirectory(Platform platform) {
    if (platform.isLinux() || platform.isWindows()) {
      return "MATLAB".concat(File.separator).concat(getReleaseString().replaceAll(" ", "_"));
    }
    else {
      return    "MATLAB_".concat(getReleaseString().replaceAll(" ", "_"))
                               .concat(".app");    
    }
  }

  public Command[] getPostUninstallCommands(String arch, Product[] allProducts, CommandFactory commandFactory, final IO io) {
    Collection<Command> commands = new ArrayList<Command>();
    // This command does nothing on execute. Only its undo, which reverses pathdef generation, runs
    // during uninstall.
    commands.add(new Command() {
      public void execute(String arch, File pMatlab, InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException { }

      public void undo(String arch, File pMatlab, InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException {
        new PathdefGenerator(io).undo(arch, pMatlab, flowControlHandler);
      }
    });

    return commands.toArray(new Command[commands.size()]);
  }

  public Command[] getPreInstallCommands(String arch, Product[] products, CommandFactory commandFactory, ServiceFactory serviceFactory) {
    Collection<Command> commands = new ArrayList<Command>();
    List<Product> productList = Arrays.asList(products);

    addDistributedComputingToolboxPreInstall(arch, productList, commands, commandFactory, serviceFactory);
    addLicenseManagerPreInstall(arch, productList, commands, commandFactory, serviceFactory);
    addMATLABDistributedComputingEnginePreInstall(arch, productList, commands, commandFactory, serviceFactory);

    return commands.toArray(new Command[commands.size()]);
  }

  public final Command[] getPostInstallCommands(String arch, Product[] products, CommandFactory commandFactory, final IO io) {
    Collection<Command> commands = new ArrayList<Command>();
    Collection<Product> productList = Arrays.asList(products);

    addDataAcquisitionToolbox(arch, productList, commands, commandFactory);

    addDistributedComputingToolboxPostInstall(arch, productList, commands, commandFactory);

    String runtimePath = buildPath("runtime", arch);

    addDotNetBuilder(arch, productList, commands, commandFactory, runtimePath);
    addExcelBuilder(arch, productList, commands, commandFactory, runtimePath);
    addGaugesBlockset(arch, productList, commands, commandFactory);
    addMATLAB(arch, productList, commands, commandFactory);
    addMATLABCompiler(arch, productList, commands, commandFactory, runtimePath);
    addMATLABDistributedComputingEnginePostInstall(arch, productList, commands, commandFactory);
    addModelBasedCalibrationToolbox(arch, productList, commands, commandFactory);
    addSimulinkVerificationAndValidation(arch, productList, commands, commandFactory);
    addXPCTarget(arch, productList, commands, commandFactory);

    // Pathdef generation is added after all the product registration commands. Subclass commands
    // appended after it can rely on it having run.
    commands.add(new Command() {
      public void execute(String arch, File pMatlab, InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException {
        new PathdefGenerator(io).execute(arch, pMatlab, flowControlHandler);
      }

      public void undo(String arch, File pMatlab, InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException { }
    });

    commands.addAll(Arrays.asList(getAdditionalPostInstallCommands(arch, productList.toArray(new Product[productList.size()]), io)));

    return commands.toArray(new Command[commands.size()]);
  }

  protected abstract Command[] getAdditionalPostInstallCommands(String arch, Product[] products, IO io);

  private void addXPCTarget(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory) {
    final String xpcmngrPath = buildPath("toolbox", "rtw", "targets", "xpc", "xpc", "xpcmngr", "ocx");
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createMBCInstallDllsToSystemDirectoryCommand(xpcmngrPath, new String[]{"MSCOMCTL.OCX", "MSHFLXGD.OCX", "RICHTX32.OCX"}), ProductConditions.XPC_TARGET);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterSystemDllsCommand(new String[]{"MSCOMCTL.OCX", "MSHFLXGD.OCX", "RICHTX32.OCX"}), ProductConditions.XPC_TARGET);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterDllsCommand(buildPath("toolbox", "rtw", "targets", "xpc", "api"), new String[]{"xpcapiCOM.dll"}), ProductConditions.XPC_TARGET);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterDllsCommand(xpcmngrPath, new String[0]), ProductConditions.XPC_TARGET);
  }

  private void addSimulinkVerificationAndValidation(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegister32BitDllsCommand(buildPath("toolbox", "slvnv", "reqmgt", "private"), new String[0]), ProductConditions.SIMULINK_VERIFICATION_AND_VALIDATION);
  }

  private void addModelBasedCalibrationToolbox(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory) {
    final String mbcOcxPath = buildPath("toolbox", "mbc", "mbcguitools", "ocx");
    final String systemPath = mbcOcxPath + File.separator + "system";
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createMBCInstallDllsToSystemDirectoryAndRegisterCommand(systemPath, new String[0]), ProductConditions.MODEL_BASED_CALIBRATION_TOOLBOX);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createMBCRegisterDllsCommand(mbcOcxPath, new String[0]), ProductConditions.MODEL_BASED_CALIBRATION_TOOLBOX);
  }

  private void addMATLABDistributedComputingEnginePostInstall(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory) {
    // This registration happens only on WIN64 and only when the engine product is present.
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterAssemblyFilesCommand(buildPath("toolbox", "distcomp", "bin", arch), MW_ASSEMBLY_GROUP_NAME,
        new String[]{"DotnetUtilities.dll", "PctIpcDotnet.dll", "MdcsService.dll"}), ProductConditions.MATLAB_DISTRIBUTED_COMPUTING_ENGINE,
        ArchConditions.WIN64);
  }

  private void addMATLABDistributedComputingEnginePreInstall(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory, ServiceFactory serviceFactory) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRemoveServicesCommand(new Service[]{serviceFactory.createNamedService("mdced"), serviceFactory.createNamedService("mpich2_smpd")}),
        ProductConditions.MATLAB_DISTRIBUTED_COMPUTING_ENGINE, ArchConditions.WINDOWS);
  }

  private void addMATLABCompiler(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory, String runtimePath) {
    // runtimePath is "runtime/<arch>/" with a trailing separator, built once in
    // getPostInstallCommands and shared with the .NET and Excel steps.
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createInsertPathIntoSystemPathCommand(runtimePath, BIN_ARCH_MATLAB_EXE), ProductConditions.MATLAB_COMPILER);
  }

  private void addMATLAB(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterDllsCommand(buildPath("toolbox", "matlab", "winfun", arch), new String[0]),
        ProductConditions.MATLAB);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterAssemblyFilesCommand(buildPath("bin", arch), MW_ASSEMBLY_GROUP_NAME, new String[]{"dotnetcli.dll"}),
        ProductConditions.MATLAB);
    // buildPath("bin") gives "bin" plus a trailing separator.
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createInsertPathIntoSystemPathCommand(buildPath("bin"), BIN_ARCH_MATLAB_EXE),
        ProductConditions.MATLAB);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createOLEAutomationCommand("mlautoregister.dll", "bin" + File.separator + arch, InstutilResourceKeys.MATLABVERSION.getString(new Object[0])),
        ProductConditions.MATLAB);
  }

  private static final String MATLAB_EXE = "matlab.exe";
  private static final String ACTIVATE_MATLAB_EXE = "activate_matlab.exe";

  private void addLicenseManagerPreInstall(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory, ServiceFactory serviceFactory) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createStopServicesCommand(new Service[]{serviceFactory.createLicenseManagerService()}),
        ProductConditions.LICENSE_MANAGER, ArchConditions.WINDOWS);
  }

  private void addGaugesBlockset(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory) {
    final String gaugesOcxPath = buildPath("toolbox", "gauges", "ocx");
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterDllsCommand(gaugesOcxPath, new String[0]), ProductConditions.GAUGES_BLOCKSET);
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createCopyFilesToSystemDirectoryCommand(gaugesOcxPath, new String[]{"config.gms"}),
        ProductConditions.GAUGES_BLOCKSET);
  }

  private void addExcelBuilder(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory, String runtimePath) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createRegisterDllsCommand(runtimePath, new String[]{"mwcomutil.dll", "mwcommgr.dll"}), ProductConditions.EXCEL_BUILDER);
  }

  private void addDotNetBuilder(String arch, Collection<Product> products, Collection<Command> commands, CommandFactory commandFactory, String runtimePath) {
    // These three commands are not added directly. They are wrapped in a framework command, which
    // carries the error message shown when they cannot run.
    Collection<Command> dotNetCommands = new ArrayList<Command>();
    String assemblyPath = buildPath("toolbox", "dotnetbuilder", "bin", arch, "v2.0");
    dotNetCommands.add(commandFactory.createInstallAssemblyFilesCommand(assemblyPath, new String[]{"MWArray.dll", "WebFiguresService.dll"}));
    dotNetCommands.add(commandFactory.createRegisterAssemblyFolderCommand("DotNetBuilder", assemblyPath));
    dotNetCommands.add(commandFactory.createRegisterDllsCommand(runtimePath, new String[]{"mwcomutil.dll"}));

    addIfOnWindowsAndAllConditionsSatisfied(arch, products, commands, commandFactory.createAssemblyFrameworkCommand(InstallResourceKeys.DOT_NET_BUILDER_ERROR_MESSAGE.getString(new Object[0]),
        dotNetCommands.toArray(new Command[dotNetCommands.size()])), ProductConditions.DOT_NET_BUILDER);
  }

  private void addDistributedComputingToolboxPostInstall(String arch, Collection<Product> allProductRecords, Collection<Command> postInstallCommands, CommandFactory commandFactory) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, allProductRecords, postInstallCommands, commandFactory.createRegisterAssemblyFilesCommand(buildPath("toolbox", "distcomp", "bin", arch), MW_ASSEMBLY_GROUP_NAME, new String[]{"DotnetUtilities.dll", "HpcServerSoaClient.dll"}),
        ProductConditions.DISTRIBUTED_COMPUTING_TOOLBOX, ArchConditions.WIN64);
  }

  private void addDistributedComputingToolboxPreInstall(String arch, Collection<Product> allProductRecords, Collection<Command> preInstallCommands, CommandFactory commandFactory, ServiceFactory serviceFactory) {
    // The service list holds the same two services as the engine pre-install, in the opposite
    // order, and unlike that step it carries no explicit WINDOWS condition.
    addIfOnWindowsAndAllConditionsSatisfied(arch, allProductRecords, preInstallCommands, commandFactory.createRemoveServicesCommand(new Service[]{serviceFactory.createNamedService("mpich2_smpd"), serviceFactory.createNamedService("mdced")}), ProductConditions.DISTRIBUTED_COMPUTING_TOOLBOX);
  }

  private void addDataAcquisitionToolbox(String arch, Collection<Product> allProductRecords, Collection<Command> postInstallCommands, CommandFactory commandFactory) {
    addIfOnWindowsAndAllConditionsSatisfied(arch, allProductRecords, postInstallCommands, commandFactory.createRegisterDllsCommand(buildPath("toolbox", "daq", "daq", "private"), new String[]{"mwwinsound.dll"}),
        ProductConditions.DATA_ACQUISITION_TOOLBOX);
  }

  /**
   * Each segment is followed by a separator, so the result always ends in one. For example,
   * ("bin", "win64") gives "bin/win64/" with "/" as the separator. No arguments give "".
   */
  private static String buildPath(String... folderNames) {
    StringBuilder pathString = new StringBuilder();
    for (String folderName : folderNames) {
      pathString.append(folderName).append(File.separator);
    }
    return pathString.toString();
  }

  /**
   * Every Windows-only command is routed through here, so on other arches each create* call still
   * builds its command and the command is then dropped. The Windows check runs before the
   * per-product conditions.
   */
  private void addIfOnWindowsAndAllConditionsSatisfied(String arch, Collection<Product> allProductRecords, Collection<Command> postInstallCommands, Command command, Condition... conditions) {
    if (ArchConditions.WINDOWS.isSatisfied(arch, allProductRecords)) {
      addIfAllConditionsSatisfied(arch, allProductRecords, postInstallCommands, command, conditions);
    }
  }

  private void addIfAllConditionsSatisfied(String arch, Collection<Product> allProductRecords, Collection<Command> postInstallCommands, Command command, Condition... conditions) {
    if (allConditionsSatisfied(conditions, arch, allProductRecords)) {
      postInstallCommands.add(command);
    }
  }

  /**
   * An empty conditions array is satisfied, so the command is added with only the Windows check.
   */
  private boolean allConditionsSatisfied(Condition[] conditions, String arch, Collection<Product> products) {
    for (Condition condition : conditions) {
      if (!condition.isSatisfied(arch, products)) {
        return false;
      }
    }
    return true;
  }

  private void addCompilerRequiredNote(AvailableProduct[] products, Collection<String> notes) {
    addCompilerNote(products, ResourceKeys.SETUP_COMPILER_REQUIRED, PRODUCTS_REQUIRING_COMPILER, notes);
  }

  private void addCompilerRecommendedNote(AvailableProduct[] products, Collection<String> notes) {
    addCompilerNote(products, ResourceKeys.SETUP_COMPILER_RECOMMENDED, PRODUCTS_RECOMMENDING_COMPILER, notes);
  }

  /**
   * Matches are grouped by product number in the order of productNumbers, not in the order of the
   * products array. A product matching two listed numbers would appear twice.
   */
  private void addCompilerNote(AvailableProduct[] products, ResourceKeys resourceKey, int[] productNumbers, Collection<String> notes) {
    boolean productsExist = false;
    StringBuilder productNamesString = new StringBuilder();
    for (int productNumber : productNumbers) {
      for (AvailableProduct product : products) {
        if (productWasInstalledAndMatchesProductNumber(productNumber, product)) {
          productNamesString.append("<br>").append(product.getNameAndVersion());
          productsExist = true;
        }
      }
    }
    // The whole compiler note is skipped when no matching product can be installed. When at least
    // one matches, a single note lists every match, each name prefixed with "<br>".
    if (productsExist) {
      addNote(notes, resourceKey.getString(notes.size() + 1, RELEASE_STRING, getCompilerLink(), productNamesString.toString()));
    }
  }

  private void addSimulinkNote(AvailableProduct[] products, Collection<String> notes) {
    if (containsProduct(products, SIMULINK)) {
      // The subclass receives the index for its first Simulink note. Each note is then formatted
      // again by addNote, which sets {0} to the position it actually lands in.
      for (String note : getSimulinkNotes(notes.size() + 1, RELEASE_STRING, getCompilerLink())) {
        addNote(notes, note);
      }
    }
  }

  protected abstract String[] getSimulinkNotes(int i, String releaseString, String compilerLink);

  private static void addMATLABCompilerNote(AvailableProduct[] products, Collection<String> notes) {
    if (containsProduct(products, COMPILER)) {
      addNote(notes, ResourceKeys.SETUP_COMPILER.getString());
    }
  }

  private static void addMDCSNote(AvailableProduct[] products, Collection<String> notes) {
    if (containsProduct(products, MATLAB_DISTRIBUTED_COMPUTING_SERVER)) {
      addNote(notes, ResourceKeys.SETUP_MDCE.getString());
    }
  }

  private void addLicenseManagerNote(File matlabDir, AvailableProduct[] products, InstallOption[] installOptions, Collection<String> notes) {
    if (containsProduct(products, LICENSE_MANAGER)) {
      // Only the first LICENSE_SERVICE option counts; the break ignores any later ones. With no
      // such option, no license manager note is added even though the product is present.
      for (InstallOption option : installOptions) {
        if (InstallOptionType.LICENSE_SERVICE.equals(option.getType())) {
          if (option.isSelected()) {
            addNote(notes, ResourceKeys.SETUP_LMSERVICE_ARCH.getString(), matlabDir.getAbsolutePath());
          }
          else {
            addNote(notes, ResourceKeys.SETUP_LMFILES_ARCH.getString(), matlabDir.getAbsolutePath());
          }
          break;
        }
      }
    }
  }

  private void addRealTimeWindowsTargetNote(AvailableProduct[] products, Collection<String> notes) {
    if (containsProduct(products, REAL_TIME_WINDOWS_TARGET)) {
      addNote(notes, ResourceKeys.SETUP_RTWIN.getString());
    }
  }

  private void addXPCTargetNote(AvailableProduct[] products, Collection<String> notes) {
    if (containsProduct(products, XPC_TARGET)) {
      addNote(notes, ResourceKeys.SETUP_XPC.getString());
    }
  }

  private String getCompilerLink() {
    return ResourceKeys.SETUP_COMPILER_ARCH.getString();
  }

  private static boolean containsProduct(AvailableProduct[] products, int productNumber) {
    for (AvailableProduct product : products) {
      if (productWasInstalledAndMatchesProductNumber(productNumber, product)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A product counts only when canInstall() is true, so products listed but not installable never
   * trigger a note.
   */
  private static boolean productWasInstalledAndMatchesProductNumber(int productNumber, AvailableProduct product) {
    return product.canInstall() && product.getProductNumber() == productNumber;
  }

  /**
   * Every note is run through MessageFormat with its 1-based position as argument {0}, and any
   * indexValues follow as {1}, {2}, and so on. For example, with two notes already added, the
   * third note's {0} becomes 3. Apostrophes in a note are MessageFormat quote characters, so
   * literal quotes in resource text must be doubled.
   */
  private static void addNote(Collection<String> notes, String note, String... indexValues) {
    Collection<Object> arguments = new ArrayList<Object>();
    arguments.add(notes.size() + 1);
    arguments.addAll(Arrays.asList(indexValues));
    notes.add(MessageFormat.format(note, arguments.toArray()));
  }

  private String getStartMenuFolder() {
    return "MATLAB" + File.separator + getReleaseAndVersionString();
  }

  protected abstract String getReleaseAndVersionString();
}
