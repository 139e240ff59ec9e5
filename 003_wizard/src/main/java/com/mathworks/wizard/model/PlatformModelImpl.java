/*
 * Holds four platforms per instance, with each one's selection state kept on its own
 * AvailablePlatformImpl. Display names come from a static map from arch string to resource string,
 * filled once when the class loads. Both selected-platform methods scan ALL_PLATFORMS in array
 * order, so their arrays line up index by index.
 */
package com.mathworks.wizard.model;

import com.mathworks.instutil.Arch;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.AvailablePlatformImpl;
import com.mathworks.instutil.InstutilResourceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PlatformModelImpl implements PlatformModel<AvailablePlatform> {
    /**
     * This is an instance field, so each model has its own platform objects and selections are not
     * shared between instances. Its order, WIN64 before WIN32, is the order callers get.
     */
    private final AvailablePlatform[] ALL_PLATFORMS = new AvailablePlatform[] {
            new AvailablePlatformImpl(Arch.WIN64),
            new AvailablePlatformImpl(Arch.WIN32),
            new AvailablePlatformImpl(Arch.MACI64),
            new AvailablePlatformImpl(Arch.GLNXA64),

    };

    /**
     * getDisplayName looks this up by AvailablePlatform.getName(), so a name that is not one of
     * these four keys yields null.
     */
    private static Map<String, String> archToDisplayNameMap;
    static {
        archToDisplayNameMap = new HashMap<String, String>();
        archToDisplayNameMap.put(Arch.WIN32.getString(), InstutilResourceKeys.PLATFORM_DISPLAY_NAME_WIN32.getString());
        archToDisplayNameMap.put(Arch.WIN64.getString(), InstutilResourceKeys.PLATFORM_DISPLAY_NAME_WIN64.getString());
        archToDisplayNameMap.put(Arch.MACI64.getString(), InstutilResourceKeys.PLATFORM_DISPLAY_NAME_MACI64.getString());
        archToDisplayNameMap.put(Arch.GLNXA64.getString(), InstutilResourceKeys.PLATFORM_DISPLAY_NAME_GLNXA64.getString());
    }

    @Override
    public Collection<AvailablePlatform> getOrderedListOfAvailablePlatforms() {
        // Arrays.asList returns a fixed-size view backed by the array, so callers cannot add or
        // remove platforms.
        return Arrays.asList(ALL_PLATFORMS);
    }

    @Override
    public String[] getSelectedPlatforms() {
        Collection<String> selectedPlatforms = new ArrayList<String>();
        for (AvailablePlatform availablePlatform : ALL_PLATFORMS) {
            if (availablePlatform.isSelected()) {
                selectedPlatforms.add(availablePlatform.getName());
            }
        }
        // The array is sized exactly, so with nothing selected it is empty. With WIN64 and MACI64
        // selected it holds their names in that order.
        return selectedPlatforms.toArray(new String[selectedPlatforms.size()]);
    }

    @Override
    public String getDisplayName(AvailablePlatform availablePlatform) {
        return archToDisplayNameMap.get(availablePlatform.getName());
    }

    @Override
    public String[] getDisplayNamesForSelectedPlatforms() {
        Collection<String> displayNames = new ArrayList<String>();
        for (AvailablePlatform availablePlatform : ALL_PLATFORMS) {
            if (availablePlatform.isSelected()) {
                // This uses the same scan order as getSelectedPlatforms, so display name i belongs
                // to selected platform i.
                displayNames.add(getDisplayName(availablePlatform));
            }
        }
        return displayNames.toArray(new String[displayNames.size()]);
    }
}
