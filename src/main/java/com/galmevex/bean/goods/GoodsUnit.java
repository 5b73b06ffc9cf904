/*
 * Holds a list of unit names as Strings; the list is null until set.
 */
package com.galmevex.bean.goods;

import java.util.List;

public class GoodsUnit {
    private List<String> goods_unit;

    public List<String> getGoods_unit() {
        return goods_unit;
    }
}
