/*
 * Builds installed-contents data while files are installed. addFile collects the current
 * component's files and parent directories as paths relative to the destination folder. Writing
 * lags one step behind the callbacks. A product is written when the next addProduct or finished
 * arrives, and a component and its file list when the next addComponent or finished arrives. So
 * only finished() writes the last product and component, and then the contents files. An
 * IOException from any write goes to the exception handler's unwindAndExit.
 */
package com.mathworks.installwizard;

import com.mathworks.install.InstalledProductData;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.wizard.ExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Install observer that records installed product, component and file data
 */
public final class InstalledProductDataObserver implements InstallStatusObserver {

  private static final String ZIP_EXTENSION = ".zip";
  private final InstalledProductData data;
  private String currentProduct;
  private String currentComponent;
  private final ExceptionHandler exHandler;
  private final File destinationFolder;
  /**
   * The set keeps insertion order and drops repeats, so a directory shared by many files is listed
   * once, before its children.
   */
  private final Set<String> currentComponentFiles = new LinkedHashSet<String>();

  /**
   * Constructor to create an InstalledProductDataObserver
   *
   * @param destinationFolder Path to the MATLAB installation which is used
   *                          to 'trim down' duplicate filepath info in the contents data files.
   * @param data              The data object which stores the installed path info.
   * @param exHandler         Wizard exception handler used when writing the data fails.
   */
  public InstalledProductDataObserver(File destinationFolder, InstalledProductData data, ExceptionHandler exHandler) {
    this.data = data;
    this.destinationFolder = destinationFolder;
    this.exHandler = exHandler;
  }

  @Override
  public void addProduct(String productName) {
    // A null currentProduct means no earlier product is waiting to be written.
    if (!isFirstUpdateProductCall()) {
      writeOutProductData();
    }
    currentProduct = productName;
  }

  @Override
  public void removeProduct(String productName) {
  }

  @Override
  public void addComponent(String componentName) {
    // The previous component must be written before currentComponent changes and reset clears its
    // files.
    if (!isFirstUpdateComponentCall()) {
      writeOutComponentDataAndFileList();
    }
    // For example, "foo.zip" becomes "foo".
    currentComponent = trimExtension(componentName);
    reset();
  }

  @Override
  public void removeComponent(String componentName) {
  }

  @Override
  public void addFile(File file) {
    List<String> dirPaths = new ArrayList<String>();
    File currentDir = file.getParentFile();
    // The file must lie under destinationFolder, because the walk stops only when it reaches that
    // folder.
    while (!currentDir.equals(destinationFolder)) {
      dirPaths.add(trimOffMatlabRootToConserveMemory(currentDir));
      currentDir = currentDir.getParentFile();
    }
    // The walk collected the deepest directory first, so this loop adds outer directories first.
    // For example, with root /ml and file /ml/a/b/f, the set gets "a", "a/b", then "a/b/f".
    for (int i = dirPaths.size() - 1; i >= 0; i--) {
      currentComponentFiles.add(dirPaths.get(i));
    }
    String truncatedFilePath = trimOffMatlabRootToConserveMemory(file);
    currentComponentFiles.add(truncatedFilePath);
  }

  @Override
  public void removeFile(File file) {
  }

  @Override
  public void updateUnits(long units) {
  }

  @Override
  public void updateUnitsRemaining(long units) {
  }

  @Override
  public void downloadingProduct(String productName, long totalUnits) {
  }

  @Override
  public void updateDownloadUnits(String productName, long currentNumUnits,
                                  long totalNumUnits) {
  }

  @Override
  public void finishedDownloading(long resourceUnits) {
  }

  @Override
  public void preInstall() {
  }

  @Override
  public void postInstall() {
  }

  @Override
  public void finished() {
    // The order is the last product, then the last component if any was started, then the contents
    // files that depend on both.
    writeOutProductData();
    if (!isFirstUpdateComponentCall()) {
      writeOutComponentDataAndFileList();
    }
    writeOutContentsFiles();
  }

  @Override
  public void confirm() {
  }

  @Override
  public void reset() {
    currentComponentFiles.clear();
  }

  private String trimOffMatlabRootToConserveMemory(File filePath) {
    String fullFilePath = filePath.getAbsolutePath();
    // Appending the separator means only paths strictly inside the root are shortened. The root
    // itself and paths outside it stay absolute.
    String matlabRootPath = destinationFolder.getAbsolutePath() + File.separator;

    String truncatedFilepath;
    if (fullFilePath.startsWith(matlabRootPath)) {
      truncatedFilepath = fullFilePath.substring(matlabRootPath.length(), fullFilePath.length());
    } else {
      truncatedFilepath = fullFilePath;
    }

    return truncatedFilepath;
  }

  private static String trimExtension(String componentName) {
    if (componentName.endsWith(ZIP_EXTENSION)) {
      return componentName.substring(0, componentName.lastIndexOf(ZIP_EXTENSION));
    }
    return componentName;
  }

  private boolean isFirstUpdateProductCall() {
    return currentProduct == null;
  }

  private void writeOutProductData() {
    new IOExceptionHandler() {
      @Override
      void execute() throws IOException {
        data.installProductFileData(currentProduct, destinationFolder.getAbsolutePath());
      }
    }.executeAndHandle();
  }

  private boolean isFirstUpdateComponentCall() {
    return currentComponent == null;
  }

  private void writeOutComponentDataAndFileList() {
    new IOExceptionHandler() {
      @Override
      void execute() throws IOException {
        final String matlabRoot = destinationFolder.getAbsolutePath();
        data.installComponentFileData(currentComponent, matlabRoot);
        data.installFileListData(reverseOrder(), currentComponent, matlabRoot);
      }
    }.executeAndHandle();
  }

  /**
   * Gives the collected paths in reverse insertion order, e.g. "a", "a/b", "a/b/f" becomes
   * "a/b/f", "a/b", "a".
   */
  private Set<String> reverseOrder() {
    final List<String> componentFileList = new ArrayList<String>();
    for (String s : currentComponentFiles)
      componentFileList.add(s);
    final Set<String> revComponentFiles = new LinkedHashSet<String>();
    Collections.reverse(componentFileList);
    for (String s : componentFileList)
      revComponentFiles.add(s);
    return revComponentFiles;
  }

  private void writeOutContentsFiles() {
    new IOExceptionHandler() {
      @Override
      void execute() throws IOException {
        data.writeContentsData(destinationFolder);
      }
    }.executeAndHandle();
  }

  /**
   * Each write runs inside execute(), which subclasses supply. Only an IOException is caught and
   * sent to the handler; other exceptions propagate.
   */
  private abstract class IOExceptionHandler {
    abstract void execute() throws IOException;

    void executeAndHandle() {
      try {
        execute();
      } catch (IOException e) {
        exHandler.unwindAndExit(e);
      }
    }
  }

}
