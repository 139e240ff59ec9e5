/*
 * Records which component supplied each installed file and, when the install finishes, writes a
 * temporary text report of the files that were added more than once. addComponent sets the current
 * component, and each later addFile call tags the file with it. So a component's files are
 * attributed correctly only when they arrive after that component's addComponent call. The other
 * callbacks do nothing.
 */
package com.mathworks.installwizard;

import com.mathworks.install.status.InstallStatusObserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Archive error duplicate report observer class
 */
public final class ArchiveExaminer implements InstallStatusObserver {

  /**
   * Keys are file paths with the destination folder path removed. Each value lists component names
   * in the order the file was added, without removing repeats.
   */
  private Map<String, List<String>> fileMap;
  private File destFolder;
  private String currentComponent;

  /**
   * Constructor to create an ArchiveExaminer
   *
   * @param destFolder Destination folder
   */
  public ArchiveExaminer(File destFolder) {
    this.fileMap = new HashMap<String, List<String>>();
    this.destFolder = destFolder;
  }

  @Override
  public void addProduct(String productName) {
  }

  @Override
  public void removeProduct(String productName) {
  }

  @Override
  public void addComponent(String componentName) {
    this.currentComponent = componentName;
  }

  @Override
  public void removeComponent(String componentName) {
  }

  @Override
  public void addFile(File file) {
    // Removes the destination path wherever it appears in the string. For example, destFolder
    // /opt/ml and file /opt/ml/bin/x give the key /bin/x, which keeps its leading separator.
    String fileName = file.getAbsolutePath().replace(destFolder.getAbsolutePath(), "");

    if (fileMap.containsKey(fileName)) {
      List<String> strings = fileMap.get(fileName);
      strings.add(currentComponent);
    } else {
      List<String> strings = new ArrayList<String>();
      strings.add(currentComponent);
      fileMap.put(fileName, strings);
    }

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
  public void updateDownloadUnits(String productName, long currentNumUnits, long totalNumUnits) {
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
    Writer out = null;
    try {
      // Creates the file in the default temporary directory with a generated name. An IOException
      // is only printed, so the install itself goes on.
      File tempFile = File.createTempFile("mw_duplicate_component_entries", ".txt");
      out = new FileWriter(tempFile);
      out.write(getStringToWrite());
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // out is still null if createTempFile threw; closeQuietly accepts null and ignores close
      // errors.
      IOUtils.closeQuietly(out);
    }
  }

  @Override
  public void confirm() {
  }

  @Override
  public void reset() {
  }

  private String getStringToWrite() {
    StringBuilder returnString = new StringBuilder();
    // Entries follow HashMap iteration order, so the report is not sorted.
    for (String eachKey : fileMap.keySet()) {
      appendElementForKey(returnString, eachKey);
    }
    return returnString.toString();

  }

  private void appendElementForKey(StringBuilder returnString, String eachKey) {
    List<String> stringList = fileMap.get(eachKey);
    // Only lists with two or more entries are reported. A file added twice by the same component
    // also qualifies, because the list keeps repeats.
    if (stringList.size() > 1) {
      appendFileElement(returnString, eachKey);
      appendComponents(returnString, stringList);
    }
  }

  private static void appendComponents(StringBuilder returnString, List<String> stringList) {
    appendComponent(returnString, stringList.get(0));

    for (int i = 1; i < stringList.size(); i += 1) {
      appendComponent(returnString, stringList.get(i));
    }
  }

  private static void appendFileElement(StringBuilder returnString, String eachKey) {
    returnString.append(eachKey).append(':').append(System.getProperty("line.separator"));
  }

  private static StringBuilder appendComponent(StringBuilder returnString, String component) {
    // Each component goes on its own tab-indented line with ".zip" removed, e.g. "foo.zip" becomes
    // "\tfoo" followed by the platform line separator.
    return returnString.append('\t').append(component.replace(".zip","")).append(System.getProperty("line.separator"));
  }

}
