/*
 * Data holder with one list of unit strings and a getter only.
 */
package com.galmevex.ui.activity.topic.bean;

import java.util.List;

public class GoodsUnitBean {
    private List<String> goods_unit;

    public List<String> getGoods_unit() {
        return goods_unit;
    }
}
