/*
 * Holds technical_fee and a list of levels. Each ShopLevelList has id, name, price, info and two
 * booleans, all public fields without accessors.
 */
package com.galmevex.bean.shop;

import java.util.List;

public class ShopLevelData {
    public String technical_fee;

    public List<ShopLevelList> shop_level_list;

    public static class ShopLevelList {
        public int id;

        public String name;

        public String price;

        public String info;

        public boolean is_select;

        public boolean is_info_visiable;
    }
}
