/*
 * Drives a wizard's single Swing frame: a card-layout content area swaps step panels and a
 * navigation strip sits below it, with option-pane dialogs and a modal progress dialog shown over
 * that frame. The constructor builds the panels, the frame settings, the icons and the DPI-scaled
 * size on the event thread. Each step arrives through showPanel, which also sets the cancel
 * command that the window close button runs. Message methods build a JOptionPane on the event
 * thread and turn its chosen value into a Response, and most of them first hide any progress
 * dialog. showProgress acquires the shared semaphore and hideProgress releases it.
 */
package com.mathworks.wizard.ui;

import com.google.inject.Inject;
import com.mathworks.instutil.InstallerUtilities;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.wizard.EscapeHandler;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.command.Command;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.JFrameDisplayStrategy;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.laf.UIProperties;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

final class WizardUIImpl implements WizardUI {
    /**
     * Used for every panel, option pane and progress dialog, so the look comes from one factory.
     */
    private final SwingComponentFactory swingComponentFactory;
    private final JFrame frame;
    private final UIProperties uiProperties;
    private final EscapeHandler escapeHandler;
    private final ProgressDialogSemaphore progressDialogSemaphore;
    private final AppLogger appLogger;
    private final ResourceRetriever resourceRetriever;
    private final JFrameDisplayStrategy frameDisplayStrategy;
    /**
     * Holds the content and navigation containers. Its font also sets the DPI scale, so it must
     * exist before any size is computed.
     */
    private JPanel rootPanel;
    /**
     * Uses a CardLayout keyed by each step's layoutName; a panel added once stays a card here for
     * the life of the frame.
     */
    private Container contentContainer;
    private Container navigationContainer;
    /**
     * Whatever the latest showPanel supplied. It starts as a no-op, so closing the window before
     * the first step is shown does nothing.
     */
    private Command cancelCmd;
    /**
     * Holds only the most recent progress dialog; hideProgress acts on this one.
     */
    private JDialog progressDialog;

    @Inject
    WizardUIImpl(final JFrame frame, final SwingComponentFactory swingComponentFactory, final EscapeHandler escapeHandler,
                 final UIProperties uiProperties, ProgressDialogSemaphore progressDialogSemaphore, ResourceRetriever resourceRetriever,
                 AppLogger appLogger, JFrameDisplayStrategy frameDisplayStrategy) {
        this.frame = frame;
        this.swingComponentFactory = swingComponentFactory;
        this.escapeHandler = escapeHandler;
        this.uiProperties = uiProperties;
        this.progressDialogSemaphore = progressDialogSemaphore;
        this.resourceRetriever = resourceRetriever;
        this.appLogger = appLogger;
        this.frameDisplayStrategy = frameDisplayStrategy;

        // The fields assigned in this block are not final and are read later, so they must be set
        // before any other method of the instance is used.
        InstallerUtilities.doNowOnEDT(new Runnable() {
            public void run() {
                uiProperties.initialize();
                rootPanel = swingComponentFactory.createPanel();
                contentContainer = swingComponentFactory.createPanel(new CardLayout());
                rootPanel.add(contentContainer, BorderLayout.CENTER);
                navigationContainer = swingComponentFactory.createPanel(new CardLayout());
                rootPanel.add(navigationContainer, BorderLayout.SOUTH);
                cancelCmd = new Command() {
                    public void execute() {
                    }
                };
                // Frame setup comes before sizing: its pack makes the frame displayable, so
                // sizeAndPosition then reads the real window decoration insets.
                setUpFrame(escapeHandler);
                setUpIcon();
                sizeAndPosition();
            }
        });
    }

    private void setUpFrame(EscapeHandler escapeHandler) {
        frame.pack();
        // The close button does not hide the frame by itself; the listener below hands the
        // decision to the current step's cancel command.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUpEscapeKey(escapeHandler);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelCmd.execute();
            }
        });
        frame.setFocusTraversalPolicy(new FocusTraversalPolicyImpl());
        frame.setName(WizardComponentName.WIZARD_FRAME.toString());
    }

    private void setUpEscapeKey(EscapeHandler escapeHandler) {
        escapeHandler.setUpEscapeKey(frame, frame);
    }

    private void setContentPanel(JPanel panel, String layoutName) {
        Container contentContainer = this.contentContainer;
        CardLayout layout = (CardLayout) contentContainer.getLayout();
        // A panel that is already a child is only shown again, so going back to an earlier step
        // reuses that panel and its state instead of adding a duplicate card.
        addPanelToLayoutAndContainerIfNeeded(panel, layoutName, layout, contentContainer);
        layout.show(contentContainer, layoutName);
    }

    private static void addPanelToLayoutAndContainerIfNeeded(JPanel panel, String layoutName,
                                                             CardLayout layout, Container container) {
        if (!isPanelInContainer(panel, container)) {
            addPanelToLayoutAndContainer(panel, layoutName, layout, container);
        }
    }

    private static boolean isPanelInContainer(JPanel panel, Container container) {
        // Compares by equals on the container's current children, which for panels means the same
        // instance.
        return Arrays.asList(container.getComponents()).contains(panel);
    }

    private static void addPanelToLayoutAndContainer(JPanel panel, String layoutName,
                                                    CardLayout layout, Container container) {
        layout.addLayoutComponent(panel, layoutName);
        container.add(panel, layoutName);
    }

    private void setNavigationPanel(JPanel navigationPanel, JButton nextButton) {
        Container navigationContainer = this.navigationContainer;
        // Clearing the container and installing a fresh CardLayout each time means it only ever
        // holds the current step's navigation panel under one fixed card name.
        navigationContainer.removeAll();
        CardLayout layout = new CardLayout();
        navigationContainer.setLayout(layout);
        String layoutID = "Navigation Panel";
        addPanelToLayoutAndContainer(navigationPanel, layoutID, layout, navigationContainer);
        layout.show(navigationContainer, layoutID);
        // Makes the Enter key press the given next button.
        frame.getRootPane().setDefaultButton(nextButton);
    }

    private void setAccessibleName(String accessibleName) {
        frame.getAccessibleContext().setAccessibleName(accessibleName);
    }

    private void setVisible(boolean b) {
        frame.setVisible(b);
    }

    public void closeAndDispose() {
        setVisible(false);
        // Restores the UI properties that were set up by initialize in the constructor before the
        // frame is released.
        uiProperties.undo();
        frame.dispose();
    }

    public void showProgress(String title, String message, final Command cancelCommand) {
        // The dialog is built on the calling thread; only its display is deferred to the event
        // queue.
        progressDialog = swingComponentFactory.createProgressDialog(frame, title, message,
                WizardComponentName.PROGRESS_TEXT_PANE);
        progressDialog.setName(WizardComponentName.PROGRESS_DIALOG.toString());
        progressDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        progressDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                cancelCommand.execute();
            }
        });
        escapeHandler.setUpEscapeKey(progressDialog, progressDialog);
        // Sizes are given at the reference font size and scaled by getDPIFriendlySize; at a
        // 13-point font, 250 becomes 295 and 150 becomes 177.
        final int PREFERRED_WIDTH = 250;
        final int PREFERRED_HEIGHT = 150;
        int progressDialogWidth = getDPIFriendlySize(PREFERRED_WIDTH);
        int progressDialogHeight = getDPIFriendlySize(PREFERRED_HEIGHT);
        progressDialog.setSize(progressDialogWidth, progressDialogHeight);
        // Any failure to acquire is swallowed, so the dialog is still scheduled for display.
        try {
            progressDialogSemaphore.acquire();
        } catch (Throwable t) {
            // Not much we can do.
        }
        // Showing later keeps this call from blocking on the modal dialog, so the caller can go on
        // working while the dialog is up.
        showDialogLater(progressDialog);
    }

    public void hideProgress() {
        InstallerUtilities.doNowOnEDT(new Runnable() {
            public void run() {
                hideProgressOnCurrentThread();
            }
        });
    }

    private void hideProgressOnCurrentThread() {
        // The semaphore is released only when a dialog is actually showing, which keeps each
        // release paired with the acquire in showProgress. A dialog not yet made visible is left
        // alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setVisible(false);
            progressDialog.dispose();
            progressDialogSemaphore.release();
        }
    }

    public void showInfoMessage(String title, Component message) {
        // Logs the component's toString, not any text it displays.
        appLogger.logMsg("Info: " + message);
        // The response is ignored, since an information message only offers the default button.
        showMessageOnEDT(title, message, MessageType.INFORMATION, OptionType.DEFAULT, WizardComponentName.INFORMATION_TEXT_PANE, WizardComponentName.INFORMATION_DIALOG);
    }

    public boolean showPlainMessage(String title, Component message) {
        Response response = showMessageOnEDT(title, message, MessageType.PLAIN, OptionType.OK_CANCEL,
                WizardComponentName.PROXY_TEXT_PANE, WizardComponentName.PROXY_DIALOG);
        // Closing the dialog or pressing Cancel both give false, because getResponse maps anything
        // but a Response to CANCEL.
        return Response.OK.equals(response);
    }

    public void showPanel(final JPanel content, final String layoutName, final JPanel navigationPanel,
                          final JButton nextButton, final Command cancelCommand, final String title,
                          final String accessibleName) {
        InstallerUtilities.doNowOnEDT(new Runnable() {
            public void run() {
                setContentPanel(content, layoutName);
                setNavigationPanel(navigationPanel, nextButton);
                setCancelCommand(cancelCommand);
                setTitle(title);
                setAccessibleName(getNonHTMLAccessibleName(accessibleName));
                // Reading visibility before setVisible lets the frame be activated only when it
                // goes from hidden to shown, not on every step change.
                boolean wasAlreadyVisible = frame.isVisible();
                setVisible(true);
                if (!wasAlreadyVisible) {
                    frameDisplayStrategy.activateJFrame(frame);
                }
            }
        });
    }

    /**
     * Unlike the other message methods, this one skips hideProgressOnCurrentThread, so a showing
     * progress dialog stays up behind this one.
     */
    public boolean showMessageWithoutHidingProgressDialog(final String title, final Component message) {
        final Model<Response> responseModel = new ModelImpl<Response>();
        InstallerUtilities.doNowOnEDT(new Runnable() {
            public void run() {
                JOptionPane optionPane = swingComponentFactory.createOptionPane(message, MessageType.PLAIN,
                        OptionType.OK_CANCEL, WizardComponentName.PROXY_TEXT_PANE);
                JDialog dialog = createOptionPaneDialog(title, optionPane, WizardComponentName.PROXY_DIALOG);
                showDialogOnCurrentThread(dialog);
                responseModel.set(getResponse(optionPane));
            }
        });
        // Reading the model here relies on doNowOnEDT having run the block and stored the response
        // before it returns.
        return Response.OK.equals(responseModel.get());
    }

    private static String getNonHTMLAccessibleName(String value) {
        // The lazy match removes each tag on its own, so "<html><b>Next</b></html>" becomes
        // "Next". A null name throws a NullPointerException.
        return value.replaceAll("<.*?>", "");
    }

    public void showErrorMessage(String title, String message) {
        appLogger.logMsg("Error: " + message);
        showMessageOnEDT(title, message, MessageType.ERROR, OptionType.DEFAULT, WizardComponentName.ERROR_TEXT_PANE, WizardComponentName.ERROR_DIALOG);
    }

    public boolean showWarningMessage(String title, String message) {
        appLogger.logMsg("Warning: " + message);
        Response response = showMessageOnEDT(title, message, MessageType.WARNING, OptionType.DEFAULT,
                WizardComponentName.WARNING_TEXT_PANE, WizardComponentName.WARNING_DIALOG);
        // With OptionType.DEFAULT, true means the user pressed the button; closing the dialog
        // gives CANCEL and so false.
        return Response.OK.equals(response);
    }

    /**
     * Overload for plain string messages; it has the same flow as the Component overload below.
     */
    private Response showMessageOnEDT(final String title, final String message,
                                      final MessageType messageType, final OptionType optionType, final ComponentName textPaneComponentName,
                                      final WizardComponentName dialogComponentName) {
        final Model<Response> responseModel = new ModelImpl<Response>();
        InstallerUtilities.doNowOnEDT(new Runnable() {
            public void run() {
                JOptionPane optionPane = swingComponentFactory.createOptionPane(
                        message, messageType, optionType, textPaneComponentName);
                showOptionPaneOnCurrentThread(title, optionPane, dialogComponentName);
                responseModel.set(getResponse(optionPane));
            }
        });
        return responseModel.get();
    }

    private void showOptionPaneOnCurrentThread(String title, JOptionPane optionPane, WizardComponentName dialogComponentName) {
        // Hiding the progress dialog first releases its semaphore and keeps two modal dialogs from
        // competing over the frame.
        hideProgressOnCurrentThread();
        JDialog dialog = createOptionPaneDialog(title, optionPane, dialogComponentName);

        showDialogOnCurrentThread(dialog);
    }

    private Response showMessageOnEDT(final String title, final Component message, final MessageType messageType, final OptionType optionType, final ComponentName textPaneComponentName, final WizardComponentName dialogComponentName) {
        final Model<Response> responseModel = new ModelImpl<Response>();
        InstallerUtilities.doNowOnEDT(new Runnable() {
            public void run() {
                JOptionPane optionPane = swingComponentFactory.createOptionPane(message, messageType, optionType, textPaneComponentName);
                showOptionPaneOnCurrentThread(title, optionPane, dialogComponentName);
                responseModel.set(getResponse(optionPane));
            }
        });
        return responseModel.get();
    }

    private void showDialogOnCurrentThread(JDialog dialog) {
        // A minimized frame has no useful position on screen, so the dialog is centered on the
        // screen instead.
        if (frame.getState() == Frame.ICONIFIED) {
            dialog.setLocationRelativeTo(null);
        } else {
            dialog.setLocationRelativeTo(frame);
        }
        // Modal, so setVisible blocks until the user closes the dialog, and only then is it
        // disposed and the option pane's value read by the caller.
        dialog.setModal(true);
        dialog.setVisible(true);
        dialog.dispose();
    }

    private void showDialogLater(final JDialog dialog) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showDialogOnCurrentThread(dialog);
            }
        });
    }

    private JDialog createOptionPaneDialog(String title, JOptionPane optionPane, WizardComponentName dialogComponentName) {
        // createDialog lays out the option pane itself; the pane is then moved into a scroll pane
        // so long messages scroll in a resizable dialog.
        JDialog dialog = optionPane.createDialog(frame, title);
        dialog.setName(dialogComponentName.toString());
        dialog.setResizable(true);
        JScrollPane scrollPane = new JScrollPane(optionPane);
        scrollPane.setBorder(null);
        dialog.setContentPane(scrollPane);
        // Packs again after the content pane is replaced, so the size fits the scroll pane rather
        // than the original layout.
        dialog.pack();
        dialog.setFocusTraversalPolicy(new FocusTraversalPolicyImpl());
        return dialog;
    }

    public boolean getResponseToYesNoQuestion(String title, String question, MessageType messageType) {
        // Only YES counts as true; NO, CANCEL and a closed dialog all give false.
        return getResponseToQuestion(title, question, messageType, OptionType.YES_NO).equals(
                Response.YES);
    }

    public Response getResponseToQuestion(String title, String question, MessageType messageType, OptionType optionType) {
        // Logs the question text before asking, matching how the other message kinds are logged.
        appLogger.logMsg(question);
        return showMessageOnEDT(title, question, messageType, optionType, WizardComponentName.QUESTION_TEXT_PANE,
                WizardComponentName.QUESTION_DIALOG);
    }

    private static Response getResponse(JOptionPane optionPane) {
        Object response = optionPane.getValue();
        // JOptionPane reports a window closed without a choice as -1 and a dialog still undecided
        // as null. These, and any value that is not a Response, become CANCEL, so the result is
        // never null.
        if (response != null && !response.equals(Integer.valueOf(-1))
                && response instanceof Response) {
            return (Response) response;
        }
        return Response.CANCEL;
    }

    public void setTitle(String title) {
        InstallerUtilities.doNowOnEDT(
                new Runnable() {
                    public void run() {
                        frame.setTitle(title);
                    }
                }
        );
    }

    private void setCancelCommand(final Command cancelCmd) {
        this.cancelCmd = cancelCmd;
    }

    private void setUpIcon() {
        List<Image> iconList = new ArrayList<Image>();
        // Offers three icon sizes so the platform can pick the best fit for title bars and task
        // switchers.
        iconList.add(resourceRetriever.getImage(WizardResourceKeys.ICON_16).getImage());
        iconList.add(resourceRetriever.getImage(WizardResourceKeys.ICON_32).getImage());
        iconList.add(resourceRetriever.getImage(WizardResourceKeys.ICON_48).getImage());
        setIconImages(iconList);
    }

    public void setIconImages(final List<Image> list) {
        InstallerUtilities.doNowOnEDT(
                new Runnable() {
                    public void run() {
                        frame.setIconImages(list);
                    }
                }
        );
    }

    private void sizeAndPosition() {
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        Insets insets = frame.getInsets();
        int frameWidth = getFrameWidth(insets);
        int frameHeight = getFrameHeight(insets);
        // Clamps to the screen. For example, a 750-pixel-high frame on a 720-pixel screen becomes
        // 720 high, and the scroll pane below lets the content scroll.
        if (screenHeight < frameHeight) {
            frameHeight = screenHeight;
        }
        if (screenWidth < frameWidth) {
            frameWidth = screenWidth;
        }
        JScrollPane scrollPane = new JScrollPane(rootPanel);
        scrollPane.setBorder(null);
        frame.add(scrollPane, BorderLayout.CENTER);
        // The insets added in getFrameWidth and getFrameHeight are taken off again, so the root
        // panel's preferred size is the scaled inner size; the frame size follows from pack.
        Dimension preferredSizeWithoutInsets = new Dimension(
                frameWidth - insets.left - insets.right,
                frameHeight - insets.top - insets.bottom);
        rootPanel.setPreferredSize(preferredSizeWithoutInsets);
        frame.pack();
        // A null argument centers the frame on the screen.
        frame.setLocationRelativeTo(null);
    }

    private int getFrameWidth(Insets insets) {
        final int WIZARD_WIDTH = 635;
        // At an 11-point font with 4-pixel side insets, this gives 635 + 8 = 643, and the inner
        // width is again 635.
        return getDPIFriendlySize(WIZARD_WIDTH) + insets.left + insets.right;
    }

    private int getFrameHeight(Insets insets) {
        final int WIZARD_HEIGHT = 375;
        // The inner height ends up 23 pixels below the scaled height: with a 30-pixel top inset
        // and an 8-pixel bottom inset, 375 + 38 − 23 = 390, and the panel gets 352.
        final int DIFFERENCE_BETWEEN_FRAME_AND_INNER_DIMENSIONS = 23;
        return getDPIFriendlySize(WIZARD_HEIGHT) + insets.top + insets.bottom
                - DIFFERENCE_BETWEEN_FRAME_AND_INNER_DIMENSIONS;
    }

    private int getDPIFriendlySize(int size) {
        final int FONT_SIZE_WHEN_DIMENSIONS_ARE_SET = 11;
        float currentFontSize = rootPanel.getFont().getSize2D();
        // The ratio to the 11-point reference font scales every fixed size. At 13 points, 635 × 13
        // / 11 = 750.45.
        float currentFontSizeDifference = currentFontSize / FONT_SIZE_WHEN_DIMENSIONS_ARE_SET;
        // intValue truncates toward zero, so 750.45 becomes 750 and no size is rounded up.
        return Float.valueOf(size * currentFontSizeDifference).intValue();
    }
}
