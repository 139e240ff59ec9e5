package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.navigation.NavigationButtonFactory;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;

/**
 * This class provides default implementations for the methods in the PanelUI interface. Subclasses will only need to
 * override the defaults that differ from those of the interface.
 */
public abstract class AbstractPanelUI implements PanelUI {

    /**
     * Subclasses use getString for keys looked up in this bundle, and a key that is missing fails
     * there.
     */
    protected final ResourceBundle bundle;
    protected final SwingComponentFactory factory;
    private final String title;

    AbstractPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory, final String title) {
        this.bundle = bundle;
        factory = swingComponentFactory;
        this.title = title;
    }

    protected final String getString(final String key) {
        return bundle.getString(key);
    }

    public void addCustomButtonsInBetweenBackAndNext(final NavigationButtonFactory factory,
                                                     final Collection<AbstractButton> navigationButtons) {
        // Do nothing; this allows subclasses to override only if they need to add custom buttons
    }

    /**
     * Subclasses that collect user choices override this to supply text for logging.
     */
    @Override
    public String getLoggerData() {
        return ""; /*Panel does not have user-input or user-choice data, hence blank*/
    }

    /**
     * Returning true lets navigation go on; subclasses with input store their values here.
     */
    public boolean apply() {
        return true;
    }

    public void configureHelpButton(final AbstractButton helpButton) {
        // Do nothing; allows subclasses to override only if necessary
    }

    public void configureCancelButton(final AbstractButton cancelButton) {
        // Do nothing; allows subclasses to override only if necessary
    }

    public void configureNextButton(final AbstractButton nextButton) {
        // Do nothing; allows subclasses to override only if necessary
    }

    public void configureBackButton(final AbstractButton backButton) {
        // Do nothing; allows subclasses to override only if necessary
    }

    public final String getTitle() {
        return title;
    }
}
