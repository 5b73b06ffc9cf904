/*
 * Holds one feedback the user sent, with its picture, send time, read flag and the reply. Every
 * field is read-only through getters.
 */
package com.galmevex.bean;

import java.io.Serializable;

public class Feedback implements Serializable {
    private String content;

    private String pic;

    private long add_time;

    private int is_read;

    private String reply;

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public long getAdd_time() {
        return add_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getReply() {
        return reply;
    }
}
