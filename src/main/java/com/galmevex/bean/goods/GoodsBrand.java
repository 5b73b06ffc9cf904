package com.galmevex.bean.goods;

import java.io.Serializable;

/**
 * Serializable brand entry shaped like CarBrand but with a single is_select flag. id, name and pic
 * have getters only, while initial and the flag have setters.
 */
public class GoodsBrand implements Serializable {
    private String id;

    private String name;

    private String pic;

    private String initial;

    private boolean is_select;

    public GoodsBrand() {
    }

    public GoodsBrand(String id, String name) {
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

    /**
     * The getter has the same name as the field, while the setter uses the setIs_select form.
     */
    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
