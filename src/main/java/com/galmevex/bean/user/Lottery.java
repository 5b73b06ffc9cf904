/*
 * Holds a single awards_id int, read through its getter.
 */
package com.galmevex.bean.user;

public class Lottery {
    private int awards_id;

    public int getAwards_id() {
        return awards_id;
    }
}
