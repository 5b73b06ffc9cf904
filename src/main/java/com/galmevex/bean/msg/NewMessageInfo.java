package com.galmevex.bean.msg;

/**
 * Latest message of one type and the number of unread ones.
 */
public class NewMessageInfo {
    private MessageDetail info;

    private int num;

    public MessageDetail getInfo() {
        return info;
    }

    public int getNum() {
        return num;
    }
}
