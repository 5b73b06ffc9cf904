package com.galmevex.bean.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Review of one goods of an order, sent as JSON. pic holds the uploaded addresses, comma separated.
 */
public class AddEvaModel {
    private int goods_id;

    private String comment;

    private String pic;

    private int goods_score;

    private int is_anonymous;

    /**
     * Local paths of the pictures still to upload; not sent.
     */
    private transient List<String> imagePath = new ArrayList<>();

    public AddEvaModel(int goods_id, String comment, String pic, int goods_score, int is_anonymous) {
        this.goods_id = goods_id;
        this.comment = comment;
        this.pic = pic;
        this.goods_score = goods_score;
        this.is_anonymous = is_anonymous;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setGoods_score(int goods_score) {
        this.goods_score = goods_score;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public List<String> getImagePath() {
        return imagePath;
    }
}
