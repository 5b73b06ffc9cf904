/*
 * Grid span lookup that gives header and footer positions mSpanSize columns, while every other
 * position takes exactly one column.
 */
package com.galmevex.customctrls.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets header and footer items span the configured number of columns.
 */

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private HeaderAndFooterRecyclerViewAdapter adapter;
	private int mSpanSize = 1;

	public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanstsize) {
		this.adapter = adapter;
		this.mSpanSize = spanstsize;
	}

	@Override
	public int getSpanSize(int position) {
		// Header and footer status is asked of the adapter on every layout pass, so positions
		// follow changes in header or footer counts.
		boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
		return isHeaderOrFooter ? mSpanSize : 1;
	}
}
