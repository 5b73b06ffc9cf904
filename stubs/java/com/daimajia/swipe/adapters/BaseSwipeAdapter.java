/* Stand-in for AndroidSwipeLayout (com.daimajia.swipe.adapters): a BaseAdapter that makes rows with
 * generateView, binds them with fillValues and can close every row's SwipeLayout. */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final Set<SwipeLayout> swipeLayouts = Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    /**
     * Opening one row here leaves the others open, unlike the library's default single mode, which
     * closes them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : generateView(position, parent);
        View swipe = v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) swipeLayouts.add((SwipeLayout) swipe);
        fillValues(position, v);
        return v;
    }

    public void closeAllItems() {
        for (SwipeLayout layout : swipeLayouts) layout.close();
    }
}
