// Stand-in for the Hyphenate (Easemob) IM SDK's EMError codes.
package com.hyphenate;

public class EMError {

    public static final int NETWORK_ERROR = 2;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_ILLEGAL_ARGUMENT = 205;
}
