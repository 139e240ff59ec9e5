package com.mathworks.wizard.ui.components;

import com.mathworks.instutil.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.help.Help;

import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a clicked link of an editor pane through Help; a link that is no valid URI goes to the
 * exception handler.
 */
final class LinkListener implements HyperlinkListener {
    private final Help help;
    private final ExceptionHandler handler;

    LinkListener(final Help help, final ExceptionHandler handler) {
        this.help = help;
        this.handler = handler;
    }

    @Override
    public void hyperlinkUpdate(final HyperlinkEvent e) {
        // Hover events are ignored; only a click opens the link.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                // The description is the raw href, which is there even when no URL could be built
                // from it, as for relative links.
                help.displayURI(new URI(e.getDescription()));
            } catch (URISyntaxException ex) {
                handler.handleException(ex);
            }
        }
    }
}
