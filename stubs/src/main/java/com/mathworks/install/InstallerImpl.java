/* Replacement for the outside installer engine's installer: installs products from their component zips and uninstalls them. */
package com.mathworks.install;

import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.condition.ArchConditions;
import com.mathworks.install.condition.ControllingProductCondition;
import com.mathworks.install.condition.ProductConditions;
import com.mathworks.install.resources.InstallResourceKeys;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.IOObserver;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The products of an installer and the work done on them. An install unpacks the component zips of
 * the products that can be installed into the folder, one unit per byte, and records them (see
 * {@link InstalledProductDataImpl}); an uninstall removes the recorded files of the selected
 * products, one unit per file or folder.
 */
final class InstallerImpl implements Installer {
    private static final String SYMBOLIC_LINK = "_SYMBOLIC_LINK";
    private static final String LINK_FOLDER = "/usr/local/bin";
    private static final String LICENSE_FILE = "licenses" + File.separator + "license.lic";

    private final List<ArchiveProduct> products;
    /**
     * The recorded files of the installed components, by record name; empty for an installer.
     */
    private final Map<String, List<String>> fileLists;
    private final InstallConfiguration configuration;
    private final boolean needsLicenseFile;
    private final String arch;
    private final IO io;
    private final ServiceFactory serviceFactory;
    private final InstallConfigurationPersistence persistence;
    private final CommandFactory commandFactory = new CommandFactory();
    private final InstallOption preferencesOption;
    private InstallOption[] installOptions = {};
    private InstallOption uninstallOption;

    /**
     * @param fik the key the products were chosen by; null for an uninstaller
     */
    InstallerImpl(final List<ArchiveProduct> products, final Map<String, List<String>> fileLists, final InstallConfiguration configuration,
                  final ValidatedFik fik, final String arch, final IO io, final ServiceFactory serviceFactory,
                  final InstallConfigurationPersistence persistence) {
        this.products = new ArrayList<>(products);
        this.products.sort(new ProductComparator());
        this.fileLists = fileLists;
        this.configuration = configuration;
        needsLicenseFile = fik != null && !fik.canActivate();
        this.arch = arch;
        this.io = io;
        this.serviceFactory = serviceFactory;
        this.persistence = persistence;
        preferencesOption = new InstallOption(InstallOptionType.PREFERENCES, preferencesFolder(), false);
    }

    /**
     * The user's preferences folder of the installed release, {@code ~/.<controlling product
     * name>/<release>}; empty when there is no controlling product or release.
     */
    private String preferencesFolder() {
        final String release = configuration.getReleaseString();
        for (ArchiveProduct product : products) {
            if (product.isControlling() && !release.isEmpty()) {
                final String name = "." + product.getName().toLowerCase(Locale.ENGLISH).replace(' ', '_');
                return new File(new File(System.getProperty("user.home"), name), release).getPath();
            }
        }
        return "";
    }

    @Override
    public AvailableProduct[] getAvailableProducts() {
        return products.toArray(new AvailableProduct[0]);
    }

    @Override
    public AvailableProduct[] getSelectedAvailableProducts() {
        return products.stream().filter(ArchiveProduct::isSelected).toArray(AvailableProduct[]::new);
    }

    private List<ArchiveProduct> toInstall() {
        return products.stream().filter(ArchiveProduct::canInstall).collect(Collectors.toList());
    }

    @Override
    public long getBytesRequired(final File destinationFolder) {
        return getInstallTotalUnits(destinationFolder);
    }

    @Override
    public long getInstallTotalUnits(final File destinationFolder) {
        return toInstall().stream().mapToLong(ArchiveProduct::getBytes).sum();
    }

    @Override
    public long getUninstallTotalUnits(final File destinationFolder) {
        long units = 0;
        for (ArchiveProduct product : products) {
            if (product.isSelected()) {
                for (String component : product.getComponents()) {
                    units += recordedFiles(component).size();
                }
            }
        }
        return units;
    }

    private List<String> recordedFiles(final String component) {
        return fileLists.getOrDefault(InstalledProductDataImpl.recordName(component), Collections.emptyList());
    }

    @Override
    public void install(final File destinationFolder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver... observers)
            throws IOException, InterruptedException {
        final List<ArchiveProduct> installing = toInstall();
        final Product[] installed = installing.toArray(new Product[0]);
        try {
            for (InstallStatusObserver observer : observers) {
                observer.preInstall();
            }
            execute(Arrays.asList(configuration.getPreInstallCommands(arch, installed, commandFactory, serviceFactory)), destinationFolder, flowControlHandler);
            persistence.save(configuration, destinationFolder);
            for (ArchiveProduct product : installing) {
                InstalledProductDataImpl.writeProduct(destinationFolder, product);
                for (InstallStatusObserver observer : observers) {
                    observer.addProduct(product.getName());
                }
                for (String component : product.getComponents()) {
                    for (InstallStatusObserver observer : observers) {
                        observer.addComponent(component);
                    }
                    unpack(product.getComponentFile(component), destinationFolder, flowControlHandler, observers);
                }
            }
            for (InstallStatusObserver observer : observers) {
                observer.postInstall();
            }
            final List<Command> commands = new ArrayList<>(Arrays.asList(configuration.getPostInstallCommands(arch, installed, commandFactory, io)));
            commands.addAll(Arrays.asList(configuration.createRegisterApplicationCommands(arch, installed, commandFactory)));
            commands.addAll(Arrays.asList(configuration.createRegisterUninstallerCommands(arch, installed, commandFactory)));
            if (isOptionSelected(InstallOptionType.DESKTOP_SHORTCUT)) {
                commands.addAll(Arrays.asList(configuration.createDesktopShortcutCommands(arch, commandFactory)));
            }
            if (isOptionSelected(InstallOptionType.START_MENU_SHORTCUT)) {
                commands.addAll(Arrays.asList(configuration.createStartMenuShortcutCommands(arch, commandFactory)));
            }
            execute(commands, destinationFolder, flowControlHandler);
            applyOptions(destinationFolder, flowControlHandler);
        } finally {
            for (InstallStatusObserver observer : observers) {
                observer.finished();
            }
        }
    }

    /**
     * Unpacks a component zip, asking whether to try again when it fails.
     */
    private void unpack(final File zip, final File folder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver[] observers)
            throws IOException, InterruptedException {
        while (true) {
            try {
                extract(zip, folder, flowControlHandler, observers);
                for (InstallStatusObserver observer : observers) {
                    observer.confirm();
                }
                return;
            } catch (IOException e) {
                if (!flowControlHandler.shouldRetry(InstallResourceKeys.EXTRACT_ERROR_TITLE.getString(),
                        InstallResourceKeys.EXTRACT_ERROR_MESSAGE.getString(zip.getName(), e.getMessage()), e)) {
                    throw e;
                }
                for (InstallStatusObserver observer : observers) {
                    observer.reset();
                }
            }
        }
    }

    private void extract(final File zip, final File folder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver[] observers)
            throws IOException, InterruptedException {
        final IOObserver progress = bytes -> {
            for (InstallStatusObserver observer : observers) {
                observer.updateUnits(bytes);
            }
            flowControlHandler.checkTaskState();
        };
        try (FileSystem zipFileSystem = FileSystems.newFileSystem(zip.toPath())) {
            final Path top = zipFileSystem.getPath("/");
            final List<Path> entries;
            try (Stream<Path> walk = Files.walk(top)) {
                entries = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path entry : entries) {
                final File file = new File(folder, top.relativize(entry).toString());
                try (InputStream in = Files.newInputStream(entry)) {
                    io.createFileFromStream(in, file, Files.size(entry), mode(Files.getAttribute(entry, "zip:permissions")), new IOObserver[] {progress});
                }
                for (InstallStatusObserver observer : observers) {
                    observer.addFile(file);
                }
            }
        }
    }

    /**
     * The Unix permission bits stored in a zip entry, or 0 when it stores none.
     */
    private static int mode(final Object permissions) {
        int mode = 0;
        if (permissions instanceof Collection) {
            for (Object permission : (Collection<?>) permissions) {
                mode |= 0400 >> ((PosixFilePermission) permission).ordinal();
            }
        }
        return mode;
    }

    private void execute(final List<Command> commands, final File folder, final InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException {
        for (Command command : commands) {
            command.execute(arch, folder, flowControlHandler);
        }
    }

    private void undo(final Command[] commands, final File folder, final InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException {
        for (int i = commands.length - 1; i >= 0; i--) {
            commands[i].undo(arch, folder, flowControlHandler);
        }
    }

    private boolean isOptionSelected(final InstallOptionType type) {
        for (InstallOption option : installOptions) {
            if (option.getType() == type && option.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the licence file and creates the symbolic links the user selected.
     */
    private void applyOptions(final File folder, final InstallFlowControlHandler flowControlHandler) throws IOException {
        for (InstallOption option : installOptions) {
            if (!option.isSelected()) {
                continue;
            }
            switch (option.getType()) {
                case CLIENT_LICENSE_FILE:
                case SERVER_LICENSE_FILE:
                case SERVER_AND_CLIENT_LICENSE_FILE:
                    if (option.getContext() != null && !option.getContext().isEmpty()) {
                        FileUtils.writeStringToFile(new File(folder, LICENSE_FILE), option.getContext(), StandardCharsets.UTF_8);
                    }
                    break;
                case MATLAB_SYMBOLIC_LINK:
                case MEX_SYMBOLIC_LINK:
                case MCC_SYMBOLIC_LINK:
                case MBUILD_SYMBOLIC_LINK:
                    createLink(option, folder, flowControlHandler);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Links the program the option names, e.g. {@code <context>/mex} to {@code <folder>/bin/mex}.
     */
    private static void createLink(final InstallOption option, final File folder, final InstallFlowControlHandler flowControlHandler) {
        final String program = option.getType().name().replace(SYMBOLIC_LINK, "").toLowerCase(Locale.ENGLISH);
        final Path target = new File(new File(folder, "bin"), program).getAbsoluteFile().toPath();
        final Path link = new File(option.getContext(), program).toPath();
        try {
            if (!Files.exists(target)) {
                throw new IOException(target + " does not exist");
            }
            if (Files.isSymbolicLink(link)) {
                Files.delete(link);
            }
            Files.createSymbolicLink(link, target);
        } catch (IOException | UnsupportedOperationException e) {
            flowControlHandler.alert(InstallResourceKeys.LINK_ERROR.getString(link, e.getMessage()));
        }
    }

    @Override
    public void uninstall(final File destinationFolder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver... observers)
            throws IOException, InterruptedException {
        final List<ArchiveProduct> removing = products.stream().filter(ArchiveProduct::isSelected).collect(Collectors.toList());
        final Set<String> kept = new HashSet<>();
        for (ArchiveProduct product : products) {
            if (!product.isSelected()) {
                product.getComponents().forEach(component -> kept.addAll(recordedFiles(component)));
            }
        }
        try {
            undo(configuration.getPostInstallCommands(arch, removing.toArray(new Product[0]), commandFactory, io), destinationFolder, flowControlHandler);
            for (ArchiveProduct product : removing) {
                for (InstallStatusObserver observer : observers) {
                    observer.removeProduct(product.getName());
                }
                for (String component : product.getComponents()) {
                    for (InstallStatusObserver observer : observers) {
                        observer.removeComponent(component);
                    }
                    for (String path : recordedFiles(component)) {
                        flowControlHandler.checkTaskState();
                        final File file = new File(destinationFolder, path);
                        // Folders are removed only once empty; File.delete leaves full ones.
                        if (!kept.contains(path) && file.delete()) {
                            for (InstallStatusObserver observer : observers) {
                                observer.removeFile(file);
                            }
                        }
                        for (InstallStatusObserver observer : observers) {
                            observer.updateUnits(1);
                        }
                    }
                }
                InstalledProductDataImpl.forget(destinationFolder, product);
            }
            undo(configuration.getPostUninstallCommands(arch, products.toArray(new Product[0]), commandFactory, io), destinationFolder, flowControlHandler);
            if (uninstallOption != null && uninstallOption.isSelected() && !uninstallOption.getContext().isEmpty()) {
                io.deleteDirectory(new File(uninstallOption.getContext()));
            }
            if (removing.size() == products.size()) {
                final File record = InstalledProductDataImpl.folder(destinationFolder);
                io.deleteDirectory(record);
                record.getParentFile().delete();
                destinationFolder.delete();
            }
        } finally {
            for (InstallStatusObserver observer : observers) {
                observer.finished();
            }
        }
    }

    @Override
    public Product[] getDependencies() {
        final Map<Integer, Product> needed = new LinkedHashMap<>();
        for (ArchiveProduct product : toInstall()) {
            for (Product dependency : product.getDependencies(products)) {
                final Product known = needed.get(dependency.getProductNumber());
                if (known == null || ArchiveProduct.compareVersions(dependency.getVersion(), known.getVersion()) > 0) {
                    needed.put(dependency.getProductNumber(), dependency);
                }
            }
        }
        return needed.values().toArray(new Product[0]);
    }

    @Override
    public Product[] getDependencySatisfiers(final File destinationFolder) {
        final List<Product> satisfiers = new ArrayList<>(toInstall());
        satisfiers.addAll(installedIn(destinationFolder));
        return satisfiers.toArray(new Product[0]);
    }

    @Override
    public Product[] getProductsThatDependOnProductsToBeUninstalled(final File destinationFolder) {
        final Set<Integer> removed = new HashSet<>();
        final List<ArchiveProduct> remaining = new ArrayList<>();
        for (ArchiveProduct product : products) {
            if (product.isSelected()) {
                removed.add(product.getProductNumber());
            } else {
                remaining.add(product);
            }
        }
        final List<Product> dependants = new ArrayList<>();
        for (ArchiveProduct product : remaining) {
            for (Product dependency : product.getDependencies(products)) {
                if (removed.contains(dependency.getProductNumber()) && !isSatisfied(dependency, remaining)) {
                    dependants.add(product);
                    break;
                }
            }
        }
        return dependants.toArray(new Product[0]);
    }

    private static boolean isSatisfied(final Product dependency, final List<? extends Product> candidates) {
        for (Product candidate : candidates) {
            if (candidate.getProductNumber() == dependency.getProductNumber()
                    && ArchiveProduct.compareVersions(candidate.getVersion(), dependency.getVersion()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A licence file option when the key cannot activate; on Windows shortcuts and the licence
     * service; elsewhere symbolic links to the programs in {@code bin}, off by default.
     */
    @Override
    public InstallOption[] getInstallOptionsForCurrentProductSelection(final Product... selectedProducts) {
        final List<Product> chosen = new ArrayList<>(toInstall());
        chosen.addAll(Arrays.asList(selectedProducts));
        final List<InstallOption> options = new ArrayList<>();
        if (needsLicenseFile) {
            options.add(new InstallOption(InstallOptionType.CLIENT_LICENSE_FILE, "", true));
        }
        if (ArchConditions.WINDOWS.isSatisfied(arch, chosen)) {
            if (new ControllingProductCondition().isSatisfied(arch, chosen)) {
                options.add(new InstallOption(InstallOptionType.DESKTOP_SHORTCUT, "", true));
                options.add(new InstallOption(InstallOptionType.START_MENU_SHORTCUT, "", true));
            }
            if (ProductConditions.LICENSE_MANAGER.isSatisfied(arch, chosen)) {
                options.add(new InstallOption(InstallOptionType.LICENSE_SERVICE, "", false));
            }
        } else {
            if (ProductConditions.MATLAB.isSatisfied(arch, chosen)) {
                options.add(new InstallOption(InstallOptionType.MATLAB_SYMBOLIC_LINK, LINK_FOLDER, false));
                options.add(new InstallOption(InstallOptionType.MEX_SYMBOLIC_LINK, LINK_FOLDER, false));
                options.add(new InstallOption(InstallOptionType.MBUILD_SYMBOLIC_LINK, LINK_FOLDER, false));
            }
            if (ProductConditions.MATLAB_COMPILER.isSatisfied(arch, chosen)) {
                options.add(new InstallOption(InstallOptionType.MCC_SYMBOLIC_LINK, LINK_FOLDER, false));
            }
        }
        return options.toArray(new InstallOption[0]);
    }

    @Override
    public void setInstallOptions(final InstallOption[] options) {
        installOptions = options.clone();
    }

    @Override
    public InstallOption getDefaultPreferencesOption() {
        return preferencesOption;
    }

    @Override
    public void setUninstallOptions(final InstallOption uninstallOption) {
        this.uninstallOption = uninstallOption;
    }

    @Override
    public boolean isAnyControllingProductSelected() {
        return products.stream().anyMatch(product -> product.isSelected() && product.isControlling());
    }

    @Override
    public AvailableProduct[] getSelectedProductsAlreadyInstalled(final File folder) {
        final Set<Integer> installed = installedIn(folder).stream().map(Product::getProductNumber).collect(Collectors.toSet());
        return products.stream().filter(product -> product.isSelected() && installed.contains(product.getProductNumber()))
                .toArray(AvailableProduct[]::new);
    }

    /**
     * Selected products of another architecture than the installation in the folder.
     */
    @Override
    public AvailableProduct[] getIncompatibleProducts(final File folder) {
        final Set<String> architectures = installedIn(folder).stream().map(Product::getArchitecture).collect(Collectors.toSet());
        return products.stream().filter(product -> product.isSelected() && !architectures.isEmpty() && !architectures.contains(product.getArchitecture()))
                .toArray(AvailableProduct[]::new);
    }

    @Override
    public boolean folderContainsNewerVersion(final AvailableProduct product, final File destinationFolder) {
        for (Product installed : installedIn(destinationFolder)) {
            if (installed.getProductNumber() == product.getProductNumber()
                    && ArchiveProduct.compareVersions(installed.getVersion(), product.getVersion()) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses a folder that is a file, or that holds an installation of another release.
     */
    @Override
    public void checkIfOverwritePossible(final File folder) throws InvalidInstallationFolderException {
        if (folder.exists() && !folder.isDirectory()) {
            throw new InvalidInstallationFolderException(InstallResourceKeys.FOLDER_NOT_A_FOLDER.getString(folder.getAbsolutePath()));
        }
        final String release;
        try {
            release = persistence.load(folder).getReleaseString();
        } catch (IOException | ClassNotFoundException e) {
            return;
        }
        if (!release.equals(configuration.getReleaseString())) {
            throw new InvalidInstallationFolderException(InstallResourceKeys.FOLDER_OTHER_RELEASE.getString(folder.getAbsolutePath(), release));
        }
    }

    /**
     * Offers a product read from archives as well; other products are ignored.
     */
    @Override
    public void addProduct(final Product product) {
        if (product instanceof ArchiveProduct) {
            products.add((ArchiveProduct) product);
            products.sort(new ProductComparator());
        }
    }

    /**
     * Activation is offered when a controlling product is installed and the configuration allows
     * it; the activation client itself refuses.
     */
    @Override
    public boolean canActivate(final InstallConfiguration installConfiguration) {
        return isAnyControllingProductSelected() && installConfiguration.canActivate(installConfiguration.getUsageId());
    }

    /**
     * The products recorded in the folder; none when it has no readable record.
     */
    private static List<ArchiveProduct> installedIn(final File folder) {
        try {
            return InstalledProductDataImpl.readProducts(folder);
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
