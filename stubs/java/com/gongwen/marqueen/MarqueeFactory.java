/* Stand-in for MarqueeView (com.gongwen.marqueen): turns each datum into one item view. */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    final List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        views.clear();
        for (E data : datas) views.add(generateMarqueeItemView(data));
    }
}
