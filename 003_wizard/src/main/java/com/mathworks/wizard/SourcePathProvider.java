package com.mathworks.wizard;

/**
 * Implemented by classes that know the location from where the application is running.
 * 
 * 
 */
public interface SourcePathProvider {

    /**
     * Gets an absolute path that resolves the app's location.
     * 
     * @return an absolute path that resolves the app's location
     */
    String getSourcePath();

}
