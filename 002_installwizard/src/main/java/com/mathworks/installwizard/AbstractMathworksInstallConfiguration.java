/*
 * Builds the installer commands that place and register an uninstaller, record the application
 * location in the Windows registry and run post-install and post-uninstall steps. Subclasses
 * supply the names, versions, paths and extra commands through abstract hooks. Most create methods
 * turn the product array into a list and ask the CommandFactory for commands. They keep a command
 * only when the architecture is Windows and every given Condition holds for those products. The
 * registry subkey built from the subclass's application name and version is shared by registration
 * and by the later lookup of the stored location. Install checks require an admin user before the
 * subclass checks run, while uninstall runs only the subclass checks.
 */
package com.mathworks.installwizard;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationPersistence;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.Product;
import com.mathworks.install.RegisterAppPath;
import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.condition.ArchConditions;
import com.mathworks.install.condition.Condition;
import com.mathworks.install.condition.ControllingProductCondition;
import com.mathworks.install.exception.ExceptionLevel;
import com.mathworks.install.exception.InstallerRequirementNotSatisfiedException;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.Arch;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.Registry;

import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

public abstract class AbstractMathworksInstallConfiguration implements InstallConfiguration {
    /**
     * Product number that the uninstaller-copy condition accepts in place of a controlling
     * product.
     */
    private static final int LICENSE_MANAGER = 0;
    /**
     * Registry value name under which the application path is written and later read back.
     */
    private static final String ROOT="MATLABROOT";
    /**
     * Comments text handed to the uninstaller registration, a single space.
     */
    private static final String COMMENTS = " ";
    
    /**
     * Every command below is created by the factory before the check, but it is kept only on
     * Windows and when the controlling condition holds; otherwise the returned array is empty.
     */
    public Command[] createInstallUninstallerCommands(final String arch, final String installRoot, 
            Product[] products, final CommandFactory commandFactory, final InstallConfigurationPersistence opts) {
        final Collection<Command> commands = new ArrayList<>();
        final List<Product> productList = Arrays.asList(products);
        // Accepts regular files only, so subdirectories of the source folders are not copied by
        // the two copies that use it.
        IOFileFilter fileFilter = FileFilterUtils.fileFileFilter();
        // Satisfied when a controlling product or the license manager is among the products
        Condition controllingCondition = new Condition(){
            // Checked first; the product loop only runs when no controlling product is present.
            final ControllingProductCondition controllingProductCondition = new ControllingProductCondition();
            @Override
            public boolean isSatisfied(String arch, Collection<? extends Product> productList){
                if(controllingProductCondition.isSatisfied(arch, productList)){
                    return true;
                }
                for(Product p: productList){
                    // For products numbered 0 and 12 with no controlling product, the loop returns
                    // true at the first one.
                    if(p.getProductNumber() == LICENSE_MANAGER){
                        return true;
                    }
                }
                return false;
            }
        };
            addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, commandFactory.createCopyFilesToInstallationCommand(Paths.get(installRoot, "utils", "uninstall").toString(), Paths.get("uninstall").toString(), fileFilter), controllingCondition);
            
            addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, commandFactory.createCopyFilesToInstallationCommand(Paths.get(installRoot, "bin", arch).toString(), Paths.get("uninstall", "bin", arch).toString(), FileFilterUtils.orFileFilter(FileFilterUtils.suffixFileFilter(".ocx"), FileFilterUtils.suffixFileFilter(".dll"))), controllingCondition);
            addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, commandFactory.createCopyFilesToInstallationCommand(Paths.get(installRoot, "utils", "uninstall", "bin", arch).toString(), Paths.get("uninstall", "bin", arch).toString(), fileFilter), controllingCondition);
            // trueFileFilter accepts every entry, so the whole java tree, folders included, goes
            // into uninstall\java.
            addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, commandFactory.createCopyFilesToInstallationCommand(Paths.get(installRoot, "java").toString(), Paths.get("uninstall", "java").toString(), FileFilterUtils.trueFileFilter()), controllingCondition);
            // Placed last in the list, after all the copy commands.
            addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, commandFactory.createWriteInstallConfigurationCommand(opts, this), controllingCondition);
            
            return commands.toArray(new Command[commands.size()]);
    }

    public final Command[] createRegisterUninstallerCommands(final String arch, 
            final Product[] products,  final CommandFactory commandFactory, final InstallerRequirements dep){
        final Collection<Command> commands = new ArrayList<>();
        final List<Product> productList = Arrays.asList(products);
        addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, 
                commandFactory.createRegisterUninstallerCommand(getUninstallProgramsEntryName(arch, productList), getUninstallProgramsEntryVersion(arch, productList), InstutilResourceKeys.RELEASE.getString(),
                add32BitQualifierIfOn64BitMachine(arch, getUninstallProgramsEntryDisplayName(arch, productList), dep), 
                "uninstall" + File.separator + "bin" + File.separator + arch + File.separator+"uninstall.exe",
                "bin" + File.separator + arch + File.separator+"matlab.ico", COMMENTS
                ), new ControllingProductCondition()
            );
        return commands.toArray(new Command[commands.size()]);
    }

    /**
     * In emulation mode with arch win32, "Name" becomes "Name " plus the X86_ARCH text. With any
     * other arch convertArch gives "", leaving "Name ". Outside emulation the name is returned
     * unchanged.
     */
    protected final String add32BitQualifierIfOn64BitMachine(String arch, final String entryName, final InstallerRequirements dep){
        if(dep.isRunningInEmulationMode()){
            return entryName.concat(" ").concat(convertArch(arch));
        } else {
            return entryName;
        }
    }

    /**
     * The registry command is kept only on Windows with a controlling product. The subclass then
     * appends its own commands to the same collection, and no filtering is applied to those here.
     */
    public final Command[] createRegisterApplicationCommands(String arch, final Product[] products, final CommandFactory commandFactory){
        final Collection<Command> commands = new ArrayList<>();
        final List<Product> productList = Arrays.asList(products);
        addIfOnWindowsAndAllConditionsSatisfied(arch, productList, commands, 
                commandFactory.createRegisterApplicationCommand(
                        new RegisterAppPath() {
                            @Override
                            public String getSubKey(String keyArch) {
                                // The keyArch argument is not used; the subkey always comes from
                                // the enclosing arch and products.
                                return getApplicationLocationSubKey(arch, productList);
                            }
                            
                            @Override
                            public String getName() {
                                return ROOT;
                            }
                            
                            @Override
                            public String getKeyVal(String arch) {
                                // This parameter shadows the enclosing arch, so the path follows
                                // whatever arch the caller of getKeyVal passes.
                                return getPathToRegister(arch);
                            }
                        }
                ), new ControllingProductCondition());
        
        addAdditionalRegisterApplicationCommands(arch, commandFactory, commands, productList);
        return commands.toArray(new Command[commands.size()]);
    }
        
    protected abstract void addAdditionalRegisterApplicationCommands(String arch, CommandFactory commandFactory, Collection<Command> commands, Collection<Product> productList);

    protected abstract String getPathToRegister(String arch);
    
    /**
     * Reads the MATLABROOT value under HKEY_LOCAL_MACHINE at the shared subkey and returns it to
     * the caller.
     */
    public final String getApplicationLocation(Registry utils, String arch, Product[] productsArray) {
        final Collection<Product> products = Arrays.asList(productsArray);
        
        final String registryKey = getApplicationLocationSubKey(arch, products);
        final String location = utils.getRegKeyValue("HKEY_LOCAL_MACHINE", registryKey, ROOT);
        // Only a null lookup result throws: "".equalsIgnoreCase(null) is false, so both parts
        // hold. An empty string makes the first part false and is returned as is.
        if (location == null && !"".equalsIgnoreCase(location)) throw new NoRegistryKeyException();
        
        return location;
    }
    
    /**
     * Turns the missing-key exception into false; any other exception from the lookup propagates.
     */
    public final boolean isApplicationLocationStoredInRegistry(Registry utils, String arch, Product[] productsArray) {
        try {
            getApplicationLocation(utils, arch, productsArray);
        } catch (NoRegistryKeyException x) {
            return false;
        }
        return true;
    }
    
    @Override
    public final void checkInstallerRequirements(InstallerRequirements dep)
            throws InstallerRequirementNotSatisfiedException {

        // The admin check runs first, so subclass checks are reached only for admin users.
        if (!dep.userIsAdmin()) {
            throw new InstallerRequirementNotSatisfiedException(ExceptionLevel.SEVERE,
                    ResourceKeys.INSTALL_ADMIN_TITLE.getString(), ResourceKeys.INSTALL_ADMIN_TEXT.getString());
        }
        checkAdditionalInstallerRequirements(dep);
    }

    protected abstract void checkAdditionalInstallerRequirements(final InstallerRequirements dep)
            throws InstallerRequirementNotSatisfiedException;

    @Override
    public final void checkUninstallerRequirements(InstallerRequirements dep) throws InstallerRequirementNotSatisfiedException {
        // No admin check on uninstall; only the subclass checks apply.
        checkAdditionalUninstallerRequirements(dep);
    }

    protected abstract void checkAdditionalUninstallerRequirements(final InstallerRequirements dep)
            throws InstallerRequirementNotSatisfiedException;

    /**
     * For name "App" and version "1.0" this gives Software\MathWorks\App\1.0, the same key used
     * when registering and when reading the location.
     */
    private String getApplicationLocationSubKey(String arch, final Collection<Product> products) {
        return "Software\\MathWorks\\"
             + getApplicationName(arch, products) + "\\"
             + getApplicationVersion(arch, products);
    }

    protected abstract String getApplicationVersion(String arch, Collection<? extends Product> products);

    protected abstract String getApplicationName(String arch, Collection<? extends Product> products);

    public final Command[] getPostUninstallCommands(final String arch, final Product[] products,
            final CommandFactory commandFactory, final IO io)
    {
        final Collection<Command> commands = new ArrayList<>();
        // The classpath command always comes first, followed by the subclass's commands in their
        // array order; neither is filtered by arch or conditions.
        commands.add(commandFactory.createGenerateClasspathCommand());
        commands.addAll(Arrays.asList(getAdditionalPostUninstallCommands(arch, products, commandFactory, io)));
        
        return commands.toArray(new Command[commands.size()]);
    }

    public final Command[] getPostInstallCommands(final String arch, final Product[] products,
            final CommandFactory commandFactory, final ServiceFactory serviceFactory, final IO io,
            final Properties wizardProperties)
    {
        final Collection<Command> commands = new ArrayList<>();
        // As with uninstall, classpath generation precedes every subclass post-install command.
        commands.add(commandFactory.createGenerateClasspathCommand());
        
        commands.addAll(Arrays.asList(getAdditionalPostInstallCommands(arch, products, commandFactory, serviceFactory, io, wizardProperties)));
        
        return commands.toArray(new Command[commands.size()]);
    }

    protected abstract Command[] getAdditionalPostUninstallCommands(final String arch, final Product[] products, 
            final CommandFactory commandFactory, final IO io);

    protected abstract Command[] getAdditionalPostInstallCommands(final String arch, final Product[] products, 
            final CommandFactory commandFactory, final ServiceFactory serviceFactory, final IO io,
            final Properties wizardProperties);

    protected abstract String getUninstallProgramsEntryName(String arch, Collection<Product> products);
    
    protected abstract String getUninstallProgramsEntryVersion(String arch, Collection<? extends Product> products);
    
    protected abstract String getUninstallProgramsEntryDisplayName(String arch, Collection<Product> products);
    
    protected final String convertArch(String arch){
        // Only win32, compared case-insensitively, maps to the X86 text; every other arch yields
        // an empty string.
        if(arch.equalsIgnoreCase(Arch.WIN32.getString())){
            return InstutilResourceKeys.X86_ARCH.getString();
        } else {
            return "";
        }
    }
    
    protected final void addIfOnWindowsAndAllConditionsSatisfied(final String arch, 
            final Collection<Product> products, final Collection<Command> commands, 
            final Command command, final Condition... conditions){
        // Conditions are evaluated only when the arch passes the Windows test.
        if(ArchConditions.WINDOWS.isSatisfied(arch, products)){
            addIfAllConditionsSatisfied(arch, products, commands, command, conditions);
        }
    }
    
    private void addIfAllConditionsSatisfied(final String arch, final Collection<Product> products, final Collection<Command> commands, final Command command, final Condition... conditions){
        if(allConditionsSatisfied(conditions, arch, products)){
            commands.add(command);
        }
    }

    /**
     * Same test as the add helper but returns the result without touching a collection; with no
     * conditions it depends only on the Windows check.
     */
    public final boolean checkIfOnWindowsAndAllConditionsSatisfied(final String arch,
            final Collection<Product> products, final Condition... conditions) {
        return ArchConditions.WINDOWS.isSatisfied(arch, products)
                && allConditionsSatisfied(conditions, arch, products);
    }
    
    private boolean allConditionsSatisfied(final Condition[] conditions, final String arch,
            final Collection<Product> products) {
        // Stops at the first unsatisfied condition, so later conditions are not evaluated; an
        // empty array yields true.
        for(Condition condition:conditions){
            if(!condition.isSatisfied(arch, products)){
                return false;
            }
         }
        return true;
    }
    
    @Override
    public final URL getLicenseAgreementURL() {
        final String licenseAgreementPath = getLicenseAgreementPath();
        // Resolved through the class loader of the runtime subclass; ClassLoader.getResource
        // returns null when the path is not found.
        URL url  = getClass().getClassLoader().getResource(licenseAgreementPath);
        return url;
    }
    
    protected abstract String getLicenseAgreementPath();

    /**
     * Satisfied when any product's number equals the constant's number; an empty product
     * collection gives false.
     */
    public static enum MCRProductConditions implements Condition {
        MATLAB_COMPILER_RUNTIME_CORE(35000);
        
        private final int bitNum; 
        
       private MCRProductConditions(final int bitNum){
            this.bitNum = bitNum;
        }
        
        @Override
        public boolean isSatisfied(String arch,
                Collection<? extends Product> products) {
            for(Product product:products){
                if(product.getProductNumber() == bitNum){
                    return true;
                }
            }
            return false;
        }
    }
}
