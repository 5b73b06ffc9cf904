/*
 * Holds three ints, integral, today_sign and continuity_day, read through getters.
 */
package com.galmevex.bean.user;

public class SignInfo {
    private int integral;

    private int today_sign;

    private int continuity_day;

    public int getIntegral() {
        return integral;
    }

    public int getToday_sign() {
        return today_sign;
    }

    public int getContinuity_day() {
        return continuity_day;
    }
}
