/*
 * Lists platforms in order, reports which are selected and maps platforms to display names.
 */
package com.mathworks.wizard.model;

import com.mathworks.instutil.AvailablePlatform;

import java.util.Collection;

public interface PlatformModel<T> {
    Collection<T> getOrderedListOfAvailablePlatforms();

    String[] getSelectedPlatforms();

    String getDisplayName(AvailablePlatform platform);

    String[] getDisplayNamesForSelectedPlatforms();
}
