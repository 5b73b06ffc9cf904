/*
 * A paged order history reply. Each item carries its amount as text and a pay state that the
 * screen can change locally through setIs_pay, the only setter in the file.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

import java.util.List;

public class HistoryBean {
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

    public static class DataBean {
        private int id;

        private String customer_name;

        /**
         * Text, so it must be parsed before any arithmetic.
         */
        private String amount;

        private long add_time;

        /**
         * A PayType value.
         */
        private String pay_type;

        /**
         * An int flag; setIs_pay lets a list row be updated without reloading.
         */
        private int is_pay;

        public int getId() {
            return id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getAmount() {
            return amount;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }
    }
}
