/*
 * Holds two VipInfo records, month and season, each with an is_have int and add and expire times
 * as longs. Fields never set default to null or zero.
 */
package com.galmevex.bean.topic;

public class TopicVipResult {
    private VipInfo month;

    private VipInfo season;

    public VipInfo getMonth() {
        return month;
    }

    public VipInfo getSeason() {
        return season;
    }

    public static class VipInfo {
        private int is_have;

        private long add_time;

        private long expire_time;

        public int getIs_have() {
            return is_have;
        }

        public long getAdd_time() {
            return add_time;
        }

        public long getExpire_time() {
            return expire_time;
        }
    }
}
