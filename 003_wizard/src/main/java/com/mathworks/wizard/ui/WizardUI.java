package com.mathworks.wizard.ui;

import com.mathworks.wizard.command.Command;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The user interface used throughout the life of the wizard.
 */
public interface WizardUI {

    /**
     * Displays an error dialog.
     *
     * @param aTitle   The title to use for the subwindow
     * @param aMessage The text to show in the dialog's message panel
     */
    public void showErrorMessage(String aTitle, String aMessage);

    /**
     * Asks a yes or no question.
     *
     * @param aTitle   The title to use for the subwindow
     * @param aMessage The text to show in the dialog's message panel
     * @param messageType the type of message to show
     * @return Question response as true = yes, false = no
     */
    public boolean getResponseToYesNoQuestion(String aTitle, String aMessage, MessageType messageType);
    
    /**
     * Asks a question using particular configuration of options
     *
     * @param aTitle   The title to use for the subwindow
     * @param aMessage The text to show in the dialog's message panel
     * @param messageType the type of message to show
     * @param optionType the buttons and default button to use
     * @return Question response as {@link Response}
     */
    public Response getResponseToQuestion(String aTitle, String aMessage, MessageType messageType, OptionType optionType);

    /**
     * Sets the GUI's title.
     *
     * @param aTitle The text that should appear in the title bar.
     */
    public void setTitle(String aTitle);

    /**
     * Sets the GUI's application icon images.
     */
    public void setIconImages(List<Image> aImages);

    /**
     * Shows a dialog with a warning.
     *
     * @param aTitle   The title to use for the subwindow
     * @param aMessage The text to show in the dialog's message panel
     * @return true if the user clicks okay, otherwise false
     */
    public boolean showWarningMessage(String aTitle, String aMessage);

    /**
     * Closes and disposes the GUI.
     */
    public void closeAndDispose();

    /**
     * Shows the progress dialog.
     *
     * @param aTitle              The title to use for the subwindow
     * @param aMessage            The text to show in the progress dialog
     * @param aCancelAction       the command to run should the user hit cancel
     */
    public void showProgress(String aTitle, String aMessage, Command aCancelAction);

    /**
     * Hides the progress dialog.
     */
    public void hideProgress();

    /**
     * Shows a dialog with some general information.
     *
     * @param aTitle     The title to use for the subwindow
     * @param aComponent The component to show in the dialog
     */
    public void showInfoMessage(String aTitle, Component aComponent);

    /**
     * Shows a dialog with a plain message.
     *
     * @param aMessage   The text to show in the dialog
     * @param aComponent The component to show in the dialog
     * @return true if the user clicks okay, otherwise false
     */
    public boolean showPlainMessage(String aMessage, Component aComponent);

    /**
     * Shows a wizard panel.
     *
     * @param aHeader        The header panel
     * @param aTitle         The title text
     * @param aContentPanel  The panel to show as main content
     * @param aDefaultButton The default button
     * @param aNextAction    command to execute for the panel
     * @param aCancelText    text for the cancel button
     * @param aCloseText     text for closing
     */
    public void showPanel(JPanel aHeader, String aTitle, JPanel aContentPanel, JButton aDefaultButton,
                Command aNextAction, String aCancelText, String aCloseText);

    /**
     * Show a message dialog without hiding the progress dialog.
     * @param aMessage   the message to show
     * @param aComponent the component to show in the dialog
     * @return the user's answer
     */
    boolean showMessageWithoutHidingProgressDialog(String aMessage, Component aComponent);
}
