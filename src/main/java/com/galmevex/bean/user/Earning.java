/*
 * Holds two money amounts as strings, yesterday_money and sum_money.
 */
package com.galmevex.bean.user;

public class Earning {
    private String yesterday_money;

    private String sum_money;

    public String getYesterday_money() {
        return yesterday_money;
    }

    public String getSum_money() {
        return sum_money;
    }
}
