package com.galmevex.listenter;

import com.galmevex.bean.goods.GoodsCategory;

/**
 * Taps in the two-level category list: a group (first level) or one of its sub items.
 */
public interface OnItemClickListener {

    void onGroupItemClickListener(GoodsCategory category);

    void onSubItemClickListener(GoodsCategory category);
}
