/*
 * Builds an ordered chain of resource bundles at construction, and each lookup is answered by the
 * first bundle that holds the key. Each given base name contributes its localized bundle, then its
 * _notranslation and _generated_props variants when they exist. The wizard's own bundle and its
 * _notranslation variant end the chain. Text is formatted with MessageFormat using the caller's
 * arguments, and an image is found by treating its looked-up text as a classpath path.
 */
package com.mathworks.wizard;

import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.ResourceLocale;
import com.mathworks.instutil.ResourceLocaleFactory;
import com.mathworks.wizard.resources.WizardResourceKey;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * An <code>ResourceRetriever</code> implementation that wraps the given resource bundles
 * followed by "com.mathworks.wizard.resources.RES_Wizard".
 */
public final class ResourceRetrieverImpl implements ResourceRetriever {

    private static final String DEFAULT_BASE_NAME = "com.mathworks.wizard.resources.RES_Wizard";
    
    /**
     * Order matters here: when a key appears in more than one bundle, the earlier bundle wins.
     */
    private final Collection<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

    public ResourceRetrieverImpl(final String... baseNames) {
        final ResourceLocale resourceLocale = ResourceLocaleFactory.createResourceLocale(new PlatformImpl());
        
        for (final String baseName : baseNames) {
            // Not caught, so a failure loading a primary bundle propagates out of the constructor,
            // unlike the two optional variants below.
            bundles.add(resourceLocale.getBundle(baseName));
            
            try {
                bundles.add(resourceLocale.getBundle(getUntranslatedBundleName(baseName)));
            } catch (MissingResourceException e) {
                // This resource is optional.
            }
            try {
                bundles.add(resourceLocale.getBundle(getGeneratedPropertiesFile(baseName)));
            } catch (MissingResourceException e) {
                // This resource is optional.
            }
        }
        
        // Appended last so that caller bundles override the wizard defaults; neither of these two
        // lookups is guarded.
        bundles.add(resourceLocale.getBundle(DEFAULT_BASE_NAME));
        bundles.add(resourceLocale.getBundle(getUntranslatedBundleName(DEFAULT_BASE_NAME)));
    }
    
    private static String getGeneratedPropertiesFile(final String baseName) {
        return baseName + "_generated_props";
    }
    
    private static String getUntranslatedBundleName(final String baseName) {
        return baseName + "_notranslation";
    }
    
    @Override
    public String getResource(final WizardResourceKey key, final Object... objects) {
        return getResource(key.getKey(), objects);
    }

    @Override
    public String getResource(final String key, final Object... objects) {
        for (final ResourceBundle bundle : bundles) {
            try {
                final String string = bundle.getString(key);
                // For example, the text "Step {0} of {1}" with arguments 2 and 5 gives "Step 2 of
                // 5".
                return MessageFormat.format(string, objects);
            } catch (final MissingResourceException e) {
                // Continue to the next bundle.
            }
        }
        // When no bundle has the key, the result is an empty string rather than an exception.
        return "";
    }

    @Override
    public ImageIcon getImage(final WizardResourceKey key, final Object... objects) {
        final String path = getResource(key, objects);
        final URL url = getClass().getClassLoader().getResource(path);
        // A path not found on the classpath gives an empty icon rather than null.
        if (url == null) {
            return new ImageIcon();
        }
        return new ImageIcon(url);
    }
}
