/*
 * Immutable event that carries a single int set at construction.
 */
package com.galmevex.event;

public class CartEditEvent {

    private int num;

    public CartEditEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
