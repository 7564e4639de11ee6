/*
 * Its only constructor sets sender id, body and creation time, and uploads stays null unless
 * assigned. It carries no id.
 */
package com.sytanex.app2.model;

public class Message implements BasicElement {
	public String user_id;
	public String body;
	public String created_at;
    public Photo[] uploads;

    public Message(String user, String message, String createdAt) {
        user_id = user;
        body = message;
        created_at = createdAt;
    }

}
