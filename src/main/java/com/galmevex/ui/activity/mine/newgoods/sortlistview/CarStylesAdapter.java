/*
 * Binds each model-year entry to a sort_car_item row, showing its style name and a tick or
 * empty-mark icon by its selected flag, and turning off the row layout's letter header, brand icon
 * and saved text. updateListView swaps in a whole new list and redraws.
 */
package com.galmevex.ui.activity.mine.newgoods.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.CarStylesResponse;

import java.util.List;

/**
 * Adapter for the model-year (style) list on the selection screen. Its rows have no letter header,
 * no brand icon and no saved marker. The list must be non-null because getCount reads its size.
 */
public class CarStylesAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes the caller makes to this list show after
	 * notifyDataSetChanged.
	 */
	private List<CarStylesResponse.CarStyleInfo> list = null;
	private Context mContext;

	public CarStylesAdapter(Context mContext, List<CarStylesResponse.CarStyleInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<CarStylesResponse.CarStyleInfo> list){
		// Stores the new list by reference; notifyDataSetChanged then makes the ListView call
		// getCount and getView again.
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
		// The id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {

		// Read before the row is set up; a position past the end of the list throws here.
		final CarStylesResponse.CarStyleInfo mContent = list.get(position);

		ViewHolder viewHolder = null;
		// Inflates only when the ListView offers no recycled row; the holder kept in the tag saves
		// the findViewById calls on reuse.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_car_item, null);
			viewHolder.car_info_text = (TextView) view.findViewById(R.id.car_info_text);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.car_brand_img = (ImageView) view.findViewById(R.id.car_brand_img);
			viewHolder.item_img = (ImageView) view.findViewById(R.id.item_img);
			viewHolder.item_selected_text = (TextView) view.findViewById(R.id.item_selected_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		//年款没有首字母、图标和已保存标记
		viewHolder.tvLetter.setVisibility(View.GONE);
		viewHolder.car_brand_img.setVisibility(View.GONE);
		viewHolder.item_selected_text.setVisibility(View.GONE);
		// Set on every bind rather than once at inflation, so the row never depends on the layout
		// default or on what a previous bind left.
		viewHolder.item_img.setVisibility(View.VISIBLE);
		viewHolder.car_info_text.setText(mContent.getStyle_name());

		// Both branches set an icon, so a recycled row never keeps the previous entry's tick.
		if (mContent.isSelected()){//选中与未选中显示不同图标
			viewHolder.item_img.setImageResource(R.drawable.ico_queren);
		}else {
			viewHolder.item_img.setImageResource(R.drawable.ico_unconfirmed);
		}

		return view;

	}

	/**
	 * Static, so a holder keeps no reference to the adapter; there is one per inflated row, stored
	 * in its tag.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView car_info_text;
		ImageView car_brand_img;
		ImageView item_img;
		TextView item_selected_text;
	}

}
