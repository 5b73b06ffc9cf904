/*
 * Generic, read-only page holder. Both page numbers are ints here, unlike TopicListBean, where
 * current_page arrives as a string.
 */
package com.galmevex.bean.base;

import java.util.List;

/**
 * One page of a list: {"total": 23, "current_page": 1, "last_page": 3, "data": [...]}.
 */
public class Page<T> {

    private int total;

    private int current_page;

    private int last_page;

    private List<T> data;

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<T> getData() {
        return data;
    }
}
