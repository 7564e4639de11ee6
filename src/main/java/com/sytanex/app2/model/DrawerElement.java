package com.sytanex.app2.model;

/**
 * One navigation drawer row. textColor is an ARGB int, so -1 is Color.WHITE; number is the badge,
 * hidden when 0.
 */
public class DrawerElement {
    private final int icon;
    private final String title;
    private final int textColor;
    private int number;

    public DrawerElement(int icon, String title, int textColor) {
        this.icon = icon;
        this.title = title;
        this.textColor = textColor;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
