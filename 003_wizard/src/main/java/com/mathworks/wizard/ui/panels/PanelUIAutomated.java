/*
 * Decorates another PanelUI for automated mode: every call is forwarded unchanged to the wrapped
 * panel, except that configuring the Next button also hands that button to the shared PanelTimer.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ui.navigation.NavigationButtonFactory;

import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

final class PanelUIAutomated implements PanelUI {
    private final PanelUI panelUIAutomated;
    private final PanelTimer panelTimer;

    PanelUIAutomated(PanelUI panelUIAutomated, PanelTimer panelTimer) {
        this.panelUIAutomated = panelUIAutomated;
        this.panelTimer = panelTimer;
    }
  @Override
  public String getTitle() {
        return this.panelUIAutomated.getTitle();
  }


  @Override
  public JComponent getInitialFocus(JComponent helpButton) {
        return this.panelUIAutomated.getInitialFocus(helpButton);
  }


  @Override
  public String getAccessibleName() {
        return this.panelUIAutomated.getAccessibleName();
  }


  @Override
  public JPanel getPanel() {
        return this.panelUIAutomated.getPanel();
  }


  @Override
  public void addCustomButtonsInBetweenBackAndNext(NavigationButtonFactory navButtons, Collection<AbstractButton> customButtons) {
        this.panelUIAutomated.addCustomButtonsInBetweenBackAndNext(navButtons, customButtons);
  }


  @Override
  public boolean apply() {
        return this.panelUIAutomated.apply();
  }


  @Override
  public void configureHelpButton(AbstractButton helpButton) {
        this.panelUIAutomated.configureHelpButton(helpButton);
  }


  @Override
  public void configureCancelButton(AbstractButton cancelButton) {
        this.panelUIAutomated.configureCancelButton(cancelButton);
  }


  @Override
  public void configureNextButton(AbstractButton nextButton) {
        this.panelUIAutomated.configureNextButton(nextButton);
        // Must follow the wrapped configuration, because the timer checks visibility and enabled
        // state only when it is configured. For example, ProductSelectionPanelUI disables Next
        // when no product is selected; calling the timer afterwards means a disabled Next gets no
        // auto-click. Swapping the two calls would let the timer attach to a button the panel is
        // about to disable.
        this.panelTimer.configure(nextButton);
  }


  @Override
  public void configureBackButton(AbstractButton backButton) {
        this.panelUIAutomated.configureBackButton(backButton);
  }


  @Override
  public String getLoggerData() {
        return this.panelUIAutomated.getLoggerData();
  }
}
