/*
 * Looks up text by WizardResourceKey or by raw string key, formats it with the given arguments,
 * and loads image icons by key.
 */
package com.mathworks.wizard;

import com.mathworks.wizard.resources.WizardResourceKey;

import javax.swing.ImageIcon;

/**
 * Represents a way to retrieve resources.
 */
public interface ResourceRetriever {
    
    String getResource(WizardResourceKey key, Object... objects);
    
    String getResource(String key, Object... objects);
    
    ImageIcon getImage(WizardResourceKey key, Object... objects);
}
