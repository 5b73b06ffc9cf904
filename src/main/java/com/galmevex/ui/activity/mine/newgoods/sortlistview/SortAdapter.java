/*
 * Binds SortModel rows to sort_list_item and shows a letter header above the first row of each
 * letter group. getView finds that row by calling getSectionForPosition and then
 * getPositionForSection, which scans from the top, so each bind takes time linear in the list
 * size.
 */
package com.galmevex.ui.activity.mine.newgoods.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmevex.R;

import java.util.List;

/**
 * Adapter for the letter-sorted brand list. The first row of each letter shows the letter as a
 * header. The list must already be sorted by letter and be non-null.
 */
public class SortAdapter extends BaseAdapter {

	private List<SortModel> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortModel> list){
		// Keeps the new list by reference and redraws; it must already be sorted, so that rows
		// with equal letters are next to each other.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_list_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.sort_item_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// e.g. letters A, A, B: position 0 gets section 'A', the scan returns 0, so the header
			// shows; position 1 gets 0 back, which is not 1, so it is hidden.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			// Set on each bind, or a recycled header row would keep showing its letter.
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(mContent.getName());
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the first char unchanged, while getPositionForSection compares an uppercased
		// char, so the two match only when sort letters are uppercase.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// Scans from index 0, so the first match is the group's first row only when the list is
		// sorted.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}
