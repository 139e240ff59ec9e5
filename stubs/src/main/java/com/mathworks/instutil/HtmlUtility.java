/* Replacement for the outside installer-utility class HtmlUtility: turns plain text into HTML for Swing labels. */
package com.mathworks.instutil;

/**
 * HTML helpers.
 */
public final class HtmlUtility {
    private HtmlUtility() {
    }

    /**
     * The text as an HTML document: the characters &amp;, &lt;, &gt; and &quot; are escaped and
     * line breaks become &lt;br&gt;.
     */
    public static String htmlize(final String text) {
        final StringBuilder html = new StringBuilder("<html>");
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            switch (c) {
                case '&': html.append("&amp;"); break;
                case '<': html.append("&lt;"); break;
                case '>': html.append("&gt;"); break;
                case '"': html.append("&quot;"); break;
                case '\r': break;
                case '\n': html.append("<br>"); break;
                default: html.append(c);
            }
        }
        return html.append("</html>").toString();
    }
}
