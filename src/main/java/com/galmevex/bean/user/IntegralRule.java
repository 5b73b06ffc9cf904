/*
 * Holds an int lottery with its description, instruction text, integral_rate as a string and a
 * sign_setting list. Each SignSetting pairs a day count with an int integral.
 */
package com.galmevex.bean.user;

import java.util.List;

public class IntegralRule {
    private int lottery;

    private String lottery_desc;

    private String instructions;

    private String integral_rate;

    private List<SignSetting> sign_setting;

    public int getLottery() {
        return lottery;
    }

    public String getLottery_desc() {
        return lottery_desc;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getIntegral_rate() {
        return integral_rate;
    }

    public List<SignSetting> getSign_setting() {
        return sign_setting;
    }

    /**
     * One step of sign_setting, read through its two getters.
     */
    public static class SignSetting {
        private int days;

        private int integral;

        public int getDays() {
            return days;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
