/*
 * A paged goods list reply. Each DataBean mixes server fields with two values the screen sets,
 * goods_num and is_select, which have the only setters. The items are Serializable so a picked
 * goods can be handed to another screen.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;
import java.util.List;

public class StockListBean {
    private int current_page;

    private int last_page;

    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;

        private String goods_name;

        private String goods_img;

        private String spec;

        private String unit;

        private int stock;

        /**
         * Text, while stock is an int, so comparing the two needs parsing.
         */
        private String warn_stock;

        private String cost_price;

        /**
         * price_1 to price_3 are three separate price levels, all kept as text.
         */
        private String price_1;

        private String price_2;

        private String price_3;

        private int sale_num;

        /**
         * Quantity picked on the screen.
         */
        private int goods_num;

        /**
         * Screen-side selection state, false until setIs_select is called.
         */
        private boolean is_select;

        public int getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getSpec() {
            return spec;
        }

        public String getUnit() {
            return unit;
        }

        public int getStock() {
            return stock;
        }

        public String getWarn_stock() {
            return warn_stock;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getPrice_1() {
            return price_1;
        }

        public String getPrice_2() {
            return price_2;
        }

        public String getPrice_3() {
            return price_3;
        }

        public int getSale_num() {
            return sale_num;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        /**
         * Named with the boolean "is" prefix added to the field name is_select.
         */
        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
