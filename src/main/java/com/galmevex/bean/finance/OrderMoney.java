/*
 * Wraps one amount as a double, unlike the String amounts in the other beans.
 */
package com.galmevex.bean.finance;

public class OrderMoney {
    private double money;

    public double getMoney() {
        return money;
    }
}
