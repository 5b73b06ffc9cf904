package com.galmevex.util;

public class DateUtils {

    /**
     * A server timestamp in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String getDateByTimestamp(long seconds) {
        return TimeUtil.transformLongTimeFormat(seconds * 1000L, "yyyy-MM-dd HH:mm");
    }
}
