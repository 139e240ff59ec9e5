/* Replacement for the outside download web-service reply type GetLanguageCodesForProfileReturn. */
package com.mathworks.internal.dws.client;

/**
 * Language codes of a profile and the messages of the reply (empty by default).
 */
public final class GetLanguageCodesForProfileReturn {

    private String languageCodes = "";
    private MWMessage[] messages = new MWMessage[0];

    public String getLanguageCodes() {
        return languageCodes;
    }

    public void setLanguageCodes(final String languageCodes) {
        this.languageCodes = languageCodes;
    }

    public MWMessage[] getMessages() {
        return messages;
    }

    public void setMessages(final MWMessage[] messages) {
        this.messages = messages;
    }
}
