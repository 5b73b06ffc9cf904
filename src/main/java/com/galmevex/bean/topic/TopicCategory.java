/*
 * A topic category with a string id, a display name and the int type described below, all read
 * through getters.
 */
package com.galmevex.bean.topic;

public class TopicCategory {
    private String id;

    private String name;

    /**
     * 1 = paid category.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
