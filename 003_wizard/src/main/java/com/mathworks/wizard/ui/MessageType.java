package com.mathworks.wizard.ui;

import javax.swing.JOptionPane;

/**
 * Kind of a message or question, mapped to the matching JOptionPane message type.
 */
public enum MessageType {
    ERROR(JOptionPane.ERROR_MESSAGE),
    INFORMATION(JOptionPane.INFORMATION_MESSAGE),
    WARNING(JOptionPane.WARNING_MESSAGE),
    QUESTION(JOptionPane.QUESTION_MESSAGE),
    PLAIN(JOptionPane.PLAIN_MESSAGE);

    /**
     * Each constant keeps the JOptionPane int, so getMessageType can be passed straight to
     * JOptionPane methods.
     */
    private final int messageType;

    MessageType(final int messageType) {
        this.messageType = messageType;
    }

    /**
     * @return the JOptionPane message type constant, which selects the icon of the option pane
     */
    public int getMessageType() {
        return messageType;
    }
}
