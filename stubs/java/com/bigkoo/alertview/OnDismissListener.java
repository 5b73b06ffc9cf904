/* Stand-in for Android-AlertView (com.bigkoo.alertview): called with the AlertView once it is gone. */
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
