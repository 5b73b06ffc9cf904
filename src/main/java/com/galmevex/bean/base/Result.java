package com.galmevex.bean.base;

/**
 * Envelope of every server answer: {"code": 200, "message": "...", "data": ...}.
 */
public class Result<T> {

    public static final int CODE_OK = 200;

    /** Token missing, invalid or expired on a call that needs login: the app logs the user out. */
    public static final int CODE_AUTH_TIME_OUT = 401;

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == CODE_OK;
    }

    public boolean isAuthTimeOut() {
        return code == CODE_AUTH_TIME_OUT;
    }
}
