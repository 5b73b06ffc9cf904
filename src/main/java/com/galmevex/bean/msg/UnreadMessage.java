/*
 * Wraps a single unread count as an int, which is 0 until set.
 */
package com.galmevex.bean.msg;

public class UnreadMessage {
    private int num;

    public int getNum() {
        return num;
    }
}
