/*
 * Describes one node of the area tree by id, name and level, plus two flags a list screen toggles.
 * Only open and selected have setters, so id, name and level are fixed once constructed or filled
 * in from outside.
 */
package com.galmevex.bean;

import java.io.Serializable;

/**
 * One area of the area tree (level 1 province, 2 city, 3 district). open and selected are
 * screen state only.
 */
public class AreaListInfo implements Serializable {
    private int id;

    private String name;

    private int level;

    private boolean open;

    private boolean selected;

    public AreaListInfo() {
    }

    /**
     * Builds an entry from an id alone; name stays null and level 0, which matches none of the
     * three levels.
     */
    public AreaListInfo(int id) {
        this.id = id;
    }

    public AreaListInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
