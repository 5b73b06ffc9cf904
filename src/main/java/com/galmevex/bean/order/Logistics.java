/*
 * Read-only pair of an int id and the company name as a String.
 */
package com.galmevex.bean.order;

/**
 * A logistics company.
 */
public class Logistics {
    private int id;

    private String logistics;

    public int getId() {
        return id;
    }

    public String getLogistics() {
        return logistics;
    }
}
