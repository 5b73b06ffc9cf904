package com.galmevex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, SMS and register calls: {"code": 200, "message": "...", "data": {"token": ..., "code": ...}}.
 */
public class LoginResponse {
    private int code;

    private String message;

    @SerializedName("data")
    private LoginInfo loginInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static class LoginInfo {
        private String token;

        /**
         * The SMS code that was sent.
         */
        private String code;

        public String getToken() {
            return token;
        }

        public String getCode() {
            return code;
        }
    }
}
