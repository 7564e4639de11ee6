/*
 * Immutable IConversation entry holding a street and a message count, set once in the constructor
 * and read through getters. Unlike ConversationData, it has no id.
 */
package com.sytanex.app2.model;

public class HeaderData implements IConversation {
    private final String street;
    private final int numberOfMessages;

    public HeaderData(String street, int numberOfMessages) {
        this.street = street;
        this.numberOfMessages = numberOfMessages;
    }

    public String getStreet() {
        return street;
    }

    public int getNumberOfMessages() {
        return numberOfMessages;
    }
}
