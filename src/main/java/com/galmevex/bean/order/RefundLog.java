/*
 * One entry of a refund's history: a long add_time, a note and an image string.
 */
package com.galmevex.bean.order;

public class RefundLog {
    private long add_time;

    private String note;

    private String img;

    public long getAdd_time() {
        return add_time;
    }

    public String getNote() {
        return note;
    }

    public String getImg() {
        return img;
    }
}
