/*
 * Backs a ListView of CarBrand rows, keeping a ViewHolder as the tag of each inflated row view. A
 * row shows a letter header when its position equals the first position whose initial has the same
 * upper-case first char. getPositionForSection finds that position by scanning from the top. Each
 * row also shows a saved label or a selection icon, chosen from the brand's own flags, plus the
 * brand picture.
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
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * Adapter for the brand list on the selection screen. The first brand of each initial shows the
 * initial as a letter header, and every row shows the brand icon. The list must be sorted by
 * initial, each initial non-empty.
 */
public class CarBrandAdapter extends BaseAdapter {

	/**
	 * updateListView replaces this list wholesale. getCount and getView read it directly, so it
	 * must not be null.
	 */
	private List<CarBrand> list = null;
	private Context mContext;

	public CarBrandAdapter(Context mContext, List<CarBrand> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<CarBrand> list){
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
		// The position doubles as the id, so ids do not follow a brand across updateListView.
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {

		final CarBrand mContent = list.get(position);

		ViewHolder viewHolder = null;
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

		// 该首字母第一次出现时显示字母标题
		if (position == getPositionForSection(getSectionForPosition(position))) {
			// Example: with initials A, A, B, rows 0 and 2 show headers and row 1 does not. Each
			// check scans from the top, so binding row n costs up to n + 1 comparisons.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getInitial());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.car_info_text.setText(mContent.getName());

		if (mContent.isHaveSaved()){//如果以前保存过,则不可选择
			viewHolder.item_selected_text.setVisibility(View.VISIBLE);
			// A saved brand shows its label in place of the selection icon. The icon image is
			// still set below, but it stays hidden.
			viewHolder.item_img.setVisibility(View.GONE);
		}else{
			viewHolder.item_selected_text.setVisibility(View.GONE);
			viewHolder.item_img.setVisibility(View.VISIBLE);
		}

		if (mContent.isSelected()){//选中与未选中显示不同图标
			viewHolder.item_img.setImageResource(R.drawable.ico_queren);
		}else {
			viewHolder.item_img.setImageResource(R.drawable.ico_unconfirmed);
		}
		// Visibility is set on every bind before this brand's picture is loaded, so a reused row
		// view always shows the icon.
		viewHolder.car_brand_img.setVisibility(View.VISIBLE);
		BaseUtils.glide(mContent.getPic(), viewHolder.car_brand_img);

		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView car_info_text;
		ImageView car_brand_img;
		ImageView item_img;
		TextView item_selected_text;
	}

	/**
	 * 根据ListView的当前位置获取首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Only the first char after toUpperCase is used, so initials "a" and "A" share a section.
		// An empty initial throws.
		return list.get(position).getInitial().toUpperCase().charAt(0);
	}

	/**
	 * 根据首字母的char ascii值获取其第一次出现的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// The first match wins: section 'B' (66) in A, A, B, B gives 2, and no match gives -1.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = list.get(i).getInitial().toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}
