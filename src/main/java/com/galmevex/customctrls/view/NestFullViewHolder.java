/*
 * Subclass that passes its constructor straight to nestlistview.NestFullViewHolder and changes
 * nothing else.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.view.View;

/**
 * 同 customctrls.nestlistview.NestFullViewHolder。
 */
public class NestFullViewHolder extends com.galmevex.customctrls.nestlistview.NestFullViewHolder {

    public NestFullViewHolder(Context context, View view) {
        super(context, view);
    }
}
