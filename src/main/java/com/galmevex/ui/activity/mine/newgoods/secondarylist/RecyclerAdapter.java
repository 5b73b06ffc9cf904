/*
 * Binds GoodsCategory groups and their sub categories into the two-level SecondaryListAdapter.
 * setData must run before the list binds. It keeps its own reference for binding and click lookups
 * and hands the same list to the base class, which owns expansion. A group tap both toggles
 * expansion, which the base does, and reports the group category to the listener. A sub tap
 * reports the sub category.
 */
package com.galmevex.ui.activity.mine.newgoods.secondarylist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.listenter.OnItemClickListener;

import java.util.List;

/**
 * Category list of the goods category picker: top-level categories, each expandable to its
 * sub-categories. Taps are passed on to the listener.
 */
public class RecyclerAdapter extends SecondaryListAdapter<RecyclerAdapter.GroupItemViewHolder, RecyclerAdapter.SubItemViewHolder> {

    private Context context;
    /**
     * This is the same list the base class counts rows from, so the group and sub indexes the base
     * passes in are positions in it.
     */
    private List<DataTree<GoodsCategory, GoodsCategory>> dts;
    private OnItemClickListener mListener;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every group becomes collapsed again, because the base clears its expanded state here.
     */
    public void setData(List<DataTree<GoodsCategory, GoodsCategory>> datas) {
        dts = datas;
        setDataTrees(datas);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public GroupItemViewHolder groupItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.secondary_list_group_item, parent, false);
        return new GroupItemViewHolder(v);
    }

    @Override
    public SubItemViewHolder subItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.secondary_list_sub_item, parent, false);
        return new SubItemViewHolder(v);
    }

    @Override
    public void onGroupItemBindViewHolder(GroupItemViewHolder holder, int groupItemIndex) {
        holder.tvGroup.setText(dts.get(groupItemIndex).getGroupItem().getName());
        // The arrow shows the state after a toggle, because the base saves the new state and
        // refreshes before this rebind runs.
        holder.ivArrow.setImageResource(isExpanded(groupItemIndex) ? R.drawable.ico_shang : R.drawable.ico_xia);
    }

    @Override
    public void onSubItemBindViewHolder(SubItemViewHolder holder, int groupItemIndex, int subItemIndex) {
        holder.tvSub.setText(dts.get(groupItemIndex).getSubItems().get(subItemIndex).getName());
    }

    @Override
    public void onGroupItemClick(boolean isExpand, GroupItemViewHolder holder, int groupItemIndex) {
        if (mListener != null) {
            // The listener fires on every tap, whether the group just opened or closed; the
            // isExpand value is not passed on.
            mListener.onGroupItemClickListener(dts.get(groupItemIndex).getGroupItem());
        }
    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupItemIndex, int subItemIndex) {
        if (mListener != null) {
            mListener.onSubItemClickListener(dts.get(groupItemIndex).getSubItems().get(subItemIndex));
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroup;
        ImageView ivArrow;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tvGroup = (TextView) itemView.findViewById(R.id.group_name);
            ivArrow = (ImageView) itemView.findViewById(R.id.group_arrow);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvSub;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            tvSub = (TextView) itemView.findViewById(R.id.sub_name);
        }
    }
}
