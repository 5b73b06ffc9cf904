/*
 * Carries one pay_sn string, read through its only getter.
 */
package com.galmevex.bean;

public class MemberPayBean {
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn;
    }
}
