package com.mathworks.wizard;

import java.util.Locale;
import java.util.Properties;

/**
 * Properties where all keys are normalized to lowercase. This makes reading values from
 * properties case-insensitive.
 * <p>
 * For example the following calls:
 * 
 * <pre>
 * np.setProperty(&quot;INPUT_FILE&quot;, &quot;inputFile.txt&quot;);
 * np.setProperty(&quot;Output_File&quot;, &quot;outputFile.txt&quot;);
 * </pre>
 * 
 * is the equivalent of:
 * 
 * <pre>
 * p.setProperty(&quot;input_file&quot;, &quot;inputFile.txt&quot;);
 * p.setProperty(&quot;output_file&quot;, &quot;outputFile.txt&quot;);
 * </pre>
 * 
 * Only Strings may be used as keys when using this Properties object. This allows keys to be
 * normalized to lowercase.
 */
public class NormalizedProperties extends Properties {
    
    public NormalizedProperties(final Properties defaults) {
        super(defaults);
    }

    public NormalizedProperties() {
    }

    /* (non-Javadoc)
     * @see java.util.Properties#setProperty(java.lang.String, java.lang.String)
     */
    @Override
    public synchronized Object setProperty(final String key, final String value) {
        // Keys are lowercased with a fixed English locale so the result does not depend on the
        // default locale; a null key throws NullPointerException.
        return super.setProperty(key.toLowerCase(Locale.ENGLISH), value);
    }
    
    /* (non-Javadoc)
     * @see java.util.Properties#getProperty(java.lang.String)
     */
    @Override
    public String getProperty(final String key) {
        // Lookup falls through to the defaults passed to the constructor when the key is not set
        // here.
        return super.getProperty(key.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String getProperty(final String key, final String defaultValue) {
        final String value = getProperty(key);
        // An empty value counts as absent, so "key=" yields the default rather than an empty
        // string.
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    /* (non-Javadoc)
     * @see java.util.Hashtable#containsKey(java.lang.Object)
     */
    @Override
    public boolean containsKey(final Object key) {
        // String.valueOf turns a null key into "null" instead of throwing, so containsKey(null)
        // looks up the key "null".
        return super.containsKey(String.valueOf(key).toLowerCase(Locale.ENGLISH));
    }

    /* (non-Javadoc)
     * @see java.util.Hashtable#remove(java.lang.Object)
     */
    @Override
    public Object remove(final Object key) {
        // Lowercased to match the form setProperty stored, otherwise mixed-case removals would
        // miss.
        return super.remove(String.valueOf(key).toLowerCase(Locale.ENGLISH));
    }
}
