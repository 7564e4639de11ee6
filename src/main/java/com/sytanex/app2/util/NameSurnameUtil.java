package com.sytanex.app2.util;

/**
 * Splits a full name at the first space: "Anna Maria Rossi" gives name "Anna" and surname
 * "Maria Rossi". Null or blank input gives empty parts.
 */
public class NameSurnameUtil {
    private final String name;
    private final String surname;

    public NameSurnameUtil(String fullName) {
        String full = fullName == null ? "" : fullName.trim();
        int space = full.indexOf(' ');
        name = space < 0 ? full : full.substring(0, space);
        surname = space < 0 ? "" : full.substring(space + 1).trim();
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Upper-case first letters of name and surname, e.g. "AR"; "" when both are empty.
     */
    public String getInitials() {
        return (initial(name) + initial(surname)).toUpperCase();
    }

    private static String initial(String s) {
        return s.isEmpty() ? "" : s.substring(0, 1);
    }
}
