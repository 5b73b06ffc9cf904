/*
 * One order's detail: the header fields plus the goods lines. Money values arrive as Strings and
 * need parsing before any arithmetic; there are no setters.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

import java.util.List;

public class LibraryInfoBean {
    private String order_sn;

    private String customer_name;

    private String amount;

    private String goods_amount;

    private String pay_type;

    private long add_time;

    private String note;

    /**
     * Null if the reply omits the key, since nothing sets a default.
     */
    private List<GoodsListBean> goods_list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getNote() {
        return note;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * One line of the order: name, quantity and unit price as text.
     */
    public static class GoodsListBean {
        private String goods_name;

        private int num;

        private String price;

        public String getGoods_name() {
            return goods_name;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
