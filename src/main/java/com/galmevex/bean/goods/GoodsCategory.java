package com.galmevex.bean.goods;

import java.io.Serializable;

/**
 * Serializable and fully mutable category entry. Its id is an int, unlike the String ids of the
 * brand beans, and it has two independent flags, is_select and choose, each with its own getter
 * and setter.
 */
public class GoodsCategory implements Serializable {
    private int id;

    private String name;

    private String pic;

    private boolean is_select;

    /**
     * Kept apart from is_select, so setting one does not change the other.
     */
    private boolean choose;

    public GoodsCategory() {
    }

    /**
     * Leaves pic null and both flags false.
     */
    public GoodsCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
