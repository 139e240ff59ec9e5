/*
 * Writes to UIManager defaults while recording each key's earlier value so undo can put them back.
 */
package com.mathworks.wizard.ui.laf;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

final class UIDefaultsTableImpl implements UIDefaultsTable {
    private final Map<String,Object> undoMap = new HashMap<String, Object>();

    @Inject
    UIDefaultsTableImpl() {
        // Installs the system look and feel unless it is Synth-based; any failure leaves the
        // current look and feel in place.
        String systemLAF = UIManager.getSystemLookAndFeelClassName();
        try {
            if (!SynthLookAndFeel.class.isAssignableFrom(Class.forName(systemLAF))) {
                UIManager.setLookAndFeel(systemLAF);
            }
        } catch (Exception swallowed) {}
    }

    public void setProperty(String name, Object value) {
        // Saving before writing lets undo restore, for example, Label.font to its look-and-feel
        // value; a null earlier value removes the key on undo.
        undoMap.put(name, UIManager.get(name));
        UIManager.put(name, value);
    }

    public Object getProperty(String name) {
        return UIManager.get(name);
    }

    public void undo() {
        for (String key : undoMap.keySet()) {
            UIManager.put(key, undoMap.get(key));
        }
    }
}
