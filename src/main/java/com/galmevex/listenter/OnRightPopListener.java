package com.galmevex.listenter;

/**
 * Asks the host activity to open its right-hand filter popup.
 */
public interface OnRightPopListener {

    void showRightPop();
}
