/*
 * Conversation summary, one of the IConversation kinds alongside HeaderData, carrying only
 * latest_message and an unread_count.
 */
package com.sytanex.app2.model;

import java.util.Arrays;

public class ConversationData extends ElementWithId implements IConversation {
    public User creator;
    public User recipient;
    public Unit unit;
    public Resource[] resources;
    public Message latest_message;
    public int unread_count;

    @Override
    public String toString() {
        // resources prints by content through Arrays.toString. User, Unit and Message define no
        // toString here, so they print as class name and hash, and the id is left out.
        return "ConversationData{" +
                "creator=" + creator +
                ", recipient=" + recipient +
                ", unit=" + unit +
                ", resources=" + Arrays.toString(resources) +
                ", latest_message=" + latest_message +
                ", unread_count=" + unread_count +
                '}';
    }
}
