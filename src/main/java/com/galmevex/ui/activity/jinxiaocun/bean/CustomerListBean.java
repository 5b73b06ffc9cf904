/*
 * A paged customer list reply with a total count. Only the items are Serializable, so a single
 * customer can travel in an Intent extra while the page wrapper cannot.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean {
    private int total;

    private int current_page;

    private int last_page;

    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so one item can be passed whole between screens.
     */
    public static class DataBean implements Serializable {
        private int id;

        private String name;

        private String mobile;

        /**
         * 0 small, 1 middle, 2 big customer.
         */
        private int type;

        /**
         * Display names, not codes, so they are shown as they are.
         */
        private String province_text;

        private String city_text;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getType() {
            return type;
        }

        public String getProvince_text() {
            return province_text;
        }

        public String getCity_text() {
            return city_text;
        }
    }
}
