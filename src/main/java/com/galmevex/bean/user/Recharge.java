/*
 * Holds a single pay_sn string, read through its getter.
 */
package com.galmevex.bean.user;

public class Recharge {
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn;
    }
}
