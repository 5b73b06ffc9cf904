package com.galmevex.bean.goods;

import java.io.Serializable;

/**
 * Serializable brand entry whose id, name and picture have getters only. initial and the two
 * flags, selected and haveSaved, have setters so a caller can change them after the entry is
 * built.
 */
public class CarBrand implements Serializable {
    private String id;

    private String name;

    private String pic;

    private String initial;

    private boolean selected;

    /**
     * This flag is kept apart from selected, and each has its own setter, so changing one leaves
     * the other as it was.
     */
    private boolean haveSaved;

    public CarBrand() {
    }

    /**
     * Leaves pic and initial null and both flags false.
     */
    public CarBrand(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHaveSaved() {
        return haveSaved;
    }

    public void setHaveSaved(boolean haveSaved) {
        this.haveSaved = haveSaved;
    }
}
