/*
 * Callback asking the implementer to switch to the page at position.
 */
package com.galmevex.listenter;

public interface ViewPagerListener {

    void setCurrentItem(int position);
}
