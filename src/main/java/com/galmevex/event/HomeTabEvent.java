/*
 * Immutable event that holds one int, fixed when it is constructed.
 */
package com.galmevex.event;

public class HomeTabEvent {

    private int num;

    public HomeTabEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
