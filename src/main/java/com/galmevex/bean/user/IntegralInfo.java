/*
 * Holds a date, total_integral and use_integral as strings, and a list of IntegralList entries.
 * Each entry has a long add_time, an int integral and a type_text for display.
 */
package com.galmevex.bean.user;

import java.util.List;

public class IntegralInfo {
    private String date;

    private String total_integral;

    private String use_integral;

    private List<IntegralList> list;

    public String getDate() {
        return date;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public String getUse_integral() {
        return use_integral;
    }

    public List<IntegralList> getList() {
        return list;
    }

    public static class IntegralList {
        private long add_time;

        private int integral;

        private String type_text;

        public long getAdd_time() {
            return add_time;
        }

        public int getIntegral() {
            return integral;
        }

        public String getType_text() {
            return type_text;
        }
    }
}
