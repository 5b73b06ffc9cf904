/*
 * Read-only message record: an int id, a type String, title texts, a time as a long, a read flag,
 * and an order id with an is_shop int.
 */
package com.galmevex.bean.msg;

public class MessageDetail {
    private int id;

    /**
     * A MessageType value.
     */
    private String type;

    private String title;

    private String subtitle;

    private String content;

    private long add_time;

    private boolean is_read;

    private int order_id;

    private int is_shop;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }

    /**
     * The getter has the same name as the field. The flag is a boolean, whereas is_shop is an int.
     */
    public boolean is_read() {
        return is_read;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getIs_shop() {
        return is_shop;
    }
}
