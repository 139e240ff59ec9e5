package com.mathworks.wizard.ui;

import com.mathworks.wizard.ui.components.ButtonFactory;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Specifies buttons shown in a dialog and which one is the initial focused
 * button
 * 
 */
public enum OptionType {

    /**
     * Has "Yes" and "No" buttons with the "Yes" button being the default focus.
     */
    YES_NO(OptionPaneButtonProperties.YES, OptionPaneButtonProperties.NO),

    /**
     * Has "Ok" and "Cancel" buttons with the "Ok" button being the default
     * focus.
     */
    OK_CANCEL(OptionPaneButtonProperties.OK, OptionPaneButtonProperties.CANCEL),

    /**
     * Has an "Ok" button with that button being the default focus.
     */
    DEFAULT(OptionPaneButtonProperties.OK),

    /**
     * Has 5 buttons "Yes", "Yes To All", "No", "No To All", and "Cancel" with
     * "Yes" being the default focus.
     */
    YESTOALL_NOTOALL(OptionPaneButtonProperties.YES, OptionPaneButtonProperties.YESTOALL,
            OptionPaneButtonProperties.NO, OptionPaneButtonProperties.NOTOALL, OptionPaneButtonProperties.CANCEL),

    /**
     * Has 3 buttons "Yes", "No", and "Cancel" with "Yes" being the default
     * focus.
     */
    YES_NO_CANCEL(OptionPaneButtonProperties.YES, OptionPaneButtonProperties.NO, OptionPaneButtonProperties.CANCEL),

    /**
     * Has the buttons "Yes" and "No" with "No" being the default focus.
     */
    DEFAULT_NO_YES_NO(1, OptionPaneButtonProperties.YES, OptionPaneButtonProperties.NO);

    private final OptionPaneButtonProperties[] buttonProperties;
    private final int idx;

    private OptionType(final OptionPaneButtonProperties... buttons) {
        this(0, buttons);
    }

    private OptionType(final int aDefaultIdx, final OptionPaneButtonProperties... buttons) {
        // The default index is clamped into the button range, e.g. 1 with Yes, No picks No, and 5
        // with two buttons picks the last. Every constant passes at least one button; with none
        // the index would be -1.
        this.idx = Math.min(Math.max(0, aDefaultIdx), buttons.length - 1);
        // The varargs array is cloned so the enum does not share the caller's array.
        this.buttonProperties = buttons.clone();
    }

    /**
     *
     * @param aFactory    panel factory
     * @param aPane       pane to configure with text icon etc.
     */
    public void configure(final SwingComponentFactory aFactory, final JOptionPane aPane) {
        final Component[] options = getOptions(aFactory, aPane);

        aPane.setOptions(options);
        // Uses the same index as getDefaultResponse, so the initially focused button and the
        // answer given in automated mode are always the same button.
        aPane.setInitialValue(options[this.idx]);
    }
    
     /**
     * Get the default {@link Response} based on option type
     *
     * @return the response of the default button
     */
    public Response getDefaultResponse() {
        // Lets a caller answer the question without showing any dialog.
        return buttonProperties[idx].getResponse();
    }

    private Component[] getOptions(final SwingComponentFactory factory, final JOptionPane aPane) {
        final ButtonFactory buttonFactory = factory.createButtonFactory(this.buttonProperties);
        Collection<Component> orderdButtons = new ArrayList<>();
        for (OptionPaneButtonProperties prop : buttonProperties){
            // Each button gets its own action bound to its Response, so the pane's value becomes
            // that Response rather than the button component.
            orderdButtons.add(buttonFactory.createButton(prop, new OptionPaneAction(aPane, prop.getResponse()),
                                        prop.getName()));
        }

        // The array keeps the declared button order, which is what the default index refers to.
        return orderdButtons.toArray(new Component[orderdButtons.size()]);
    }
    

    private static final class OptionPaneAction extends AbstractAction {

        private final JOptionPane fPane;
        private final Response fValue;

        OptionPaneAction(final JOptionPane aPane, final Response aValue) {
            this.fPane = aPane;
            this.fValue = aValue;
        }

        @Override
        public final void actionPerformed(final ActionEvent actionEvent) {
            // The pane's value is set to the Response; the button itself is never used as the
            // value.
            this.fPane.setValue(this.fValue);
        }
    }
}
