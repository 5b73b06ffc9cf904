/*
 * Subclass that only forwards both constructors to nestlistview.NestFullListView and adds no
 * behaviour, so the two class names act the same.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 customctrls.nestlistview.NestFullListView（布局中用这个类名的地方）。
 */
public class NestFullListView extends com.galmevex.customctrls.nestlistview.NestFullListView {

    public NestFullListView(Context context) {
        super(context);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
