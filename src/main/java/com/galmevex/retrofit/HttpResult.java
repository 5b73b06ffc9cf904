package com.galmevex.retrofit;

/**
 * Envelope of every reply of the Rx layer: code 200 is ok, message is shown to the user.
 */
public class HttpResult<T> {

    public int code;

    public String message;

    public T data;
}
