package com.galmevex.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of a list row in a SparseArray kept as the row's tag, so each id is
 * searched once per row. The row's tag must not be used for anything else; setTag(null) drops the
 * cache.
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
