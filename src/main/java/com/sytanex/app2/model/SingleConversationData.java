/*
 * Conversation holding both users, its unit, the full message array, resources and creation time.
 */
package com.sytanex.app2.model;

public class SingleConversationData extends ElementWithId {
    public User creator;
    public User recipient;
    public Unit unit;
    public Message[] messages;
    public Resource[] resources;
    public String created_at;
}
