/* Stand-in for Android-AlertView (com.bigkoo.alertview): called with the AlertView and the tapped button's index. */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
