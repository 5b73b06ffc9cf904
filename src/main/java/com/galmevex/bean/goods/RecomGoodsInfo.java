/*
 * Read-only group of recommended goods under an id, a name, a picture and a colour kept as a
 * String, with its goods held as SimpleGoodsInfo entries.
 */
package com.galmevex.bean.goods;

import java.util.List;

public class RecomGoodsInfo {
    private int id;

    private String name;

    private String pic;

    private String main_color;

    private List<SimpleGoodsInfo> goods_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getMain_color() {
        return main_color;
    }

    public List<SimpleGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
