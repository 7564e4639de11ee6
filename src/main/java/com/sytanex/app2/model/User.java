/*
 * User entry with a full name, an avatar string, and an unread count that defaults to 0.
 */
package com.sytanex.app2.model;

public class User extends ElementWithId {
    public String full_name;
    public String avatar;
    public int unread;
}
