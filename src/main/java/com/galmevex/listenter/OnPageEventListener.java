package com.galmevex.listenter;

import android.view.View;

/**
 * Supplies the content view of a HomeView page and loads its data.
 */
public interface OnPageEventListener {

    View initView();

    void loadData();
}
