/*
 * One month of finance entries: month is a String label, and each FinanceList entry gives a time
 * as a long, an amount kept as text, and a note.
 */
package com.galmevex.bean.finance;

import java.util.List;

public class FinanceResult {
    private String month;

    private List<FinanceList> financeLists;

    public String getMonth() {
        return month;
    }

    public List<FinanceList> getFinanceLists() {
        return financeLists;
    }

    public static class FinanceList {
        private long add_time;

        /**
         * The amount is kept as a String, so sums need parsing first.
         */
        private String money;

        private String note;

        public long getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }

        public String getNote() {
            return note;
        }
    }
}
