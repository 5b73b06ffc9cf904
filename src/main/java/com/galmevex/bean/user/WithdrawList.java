/*
 * One withdrawal record: a long timestamp, the amount as a string, its type and status codes, and
 * a note, all read through getters.
 */
package com.galmevex.bean.user;

public class WithdrawList {
    private long add_time;

    private String money;

    /**
     * A PayType value.
     */
    private String type;

    /**
     * A WithdrawStatus value.
     */
    private int status;

    private String note;

    public long getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }
}
