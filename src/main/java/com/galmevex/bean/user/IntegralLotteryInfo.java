/*
 * One lottery entry: an int id, an int integral tied to it and a picture string.
 */
package com.galmevex.bean.user;

public class IntegralLotteryInfo {
    private int id;

    private int integral;

    private String lottery_pic;

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLottery_pic() {
        return lottery_pic;
    }
}
