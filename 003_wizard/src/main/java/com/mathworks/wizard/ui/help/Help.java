/*
 * Resolves help keys to URIs and opens them for the user.
 */
package com.mathworks.wizard.ui.help;

import java.net.URI;

public interface Help {
    URI getHelpURI(String property);
    void showHelp(String property);
    void displayURI(URI uri);
}
