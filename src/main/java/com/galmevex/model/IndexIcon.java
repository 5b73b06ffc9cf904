/*
 * Immutable pair of an icon string and a label string. Both are fixed in the constructor and
 * exposed through getters.
 */
package com.galmevex.model;

/**
 * A home entry: icon address and label.
 */
public class IndexIcon {
    private String icon;

    private String iconStr;

    public IndexIcon(String icon, String iconStr) {
        this.icon = icon;
        this.iconStr = iconStr;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconStr() {
        return iconStr;
    }
}
