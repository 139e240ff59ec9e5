/*
 * A next-steps panel that relies on its base class for content and adds one extra control: a print
 * button placed between Back and Next.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.navigation.NavigationButtonFactory;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;

final class PrintableNextStepsPanelUI extends AbstractNextStepsPanelUI {
    PrintableNextStepsPanelUI(ResourceBundle res,
                              SwingComponentFactory componentFactory,
                              PanelBuilder panelBuilder,
                              String title,
                              String instructionsX,
                              HyperlinkProvider hyperlinkProvider)
    {
        super(res, componentFactory, panelBuilder, title, instructionsX, hyperlinkProvider);
    }


    @Override
    public void addCustomButtonsInBetweenBackAndNext(NavigationButtonFactory navButtons, Collection<AbstractButton> customButtons) {
        // The button is built from the printable field inherited from AbstractNextStepsPanelUI,
        // and it is appended to the caller's collection rather than returned.
        customButtons.add(navButtons.createPrintButton(this.printable));
    }
}
