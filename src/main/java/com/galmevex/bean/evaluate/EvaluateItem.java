/*
 * Read-only record of one goods review: the goods and its chosen specs, the score, the text and
 * pictures, the reviewer as shown, three shop ratings, and any follow-up reviews as AppendEavItem
 * entries. The class has no setters and no constructor that takes values, so its private fields
 * can only be filled by code that writes fields directly, such as reflection. Every getter returns
 * the field as stored.
 */
package com.galmevex.bean.evaluate;

import java.util.List;

public class EvaluateItem {
    private int goods_id;

    private String goods_img;

    private String goods_name;

    /**
     * The price stays a String, so it must be parsed before any arithmetic, while goods_score is
     * already an int.
     */
    private String goods_price;

    private int num;

    private String spec1_info;

    private String spec2_info;

    private int goods_score;

    private String comment;

    private String pic;

    /**
     * This is an int flag, not a boolean, so callers compare it with a number; it is 0 until set.
     */
    private int is_anonymous;

    private String user_nickname;

    private String avatar;

    private long add_time;

    /**
     * The three shop ratings are Strings, unlike the int goods_score.
     */
    private String desc_score;

    private String logistics_score;

    private String service_score;

    /**
     * This is null until set, so check it before iterating.
     */
    private List<AppendEavItem> append_list;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getNum() {
        return num;
    }

    public String getSpec1_info() {
        return spec1_info;
    }

    public String getSpec2_info() {
        return spec2_info;
    }

    public int getGoods_score() {
        return goods_score;
    }

    public String getComment() {
        return comment;
    }

    public String getPic() {
        return pic;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getDesc_score() {
        return desc_score;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public String getService_score() {
        return service_score;
    }

    public List<AppendEavItem> getAppend_list() {
        return append_list;
    }

    public static class AppendEavItem {
        private String comment;

        private String pic;

        public String getComment() {
            return comment;
        }

        public String getPic() {
            return pic;
        }
    }
}
