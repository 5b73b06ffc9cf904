/*
 * Wraps one TopicListBean page in the code/message/data answer; isOk is true only for code 200.
 */
package com.galmevex.bean;

public class TopicResponse {
    private int code;

    private String message;

    private TopicListBean data;

    public String getMessage() {
        return message;
    }

    public TopicListBean getData() {
        return data;
    }

    public boolean isOk() {
        return code == 200;
    }
}
