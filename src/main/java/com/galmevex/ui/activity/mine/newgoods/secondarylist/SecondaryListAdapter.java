/*
 * Flattens a list of DataTree groups into adapter positions. Each group takes one row, followed by
 * its sub rows only while that group is expanded. getItemCount and locate walk the groups in the
 * same order, so counts and lookups agree. Both the view type and the bind step go through locate.
 * Subclasses supply the holders, binding and click reactions, while expansion changes only on
 * group taps and is reset by setDataTrees.
 */
package com.galmevex.ui.activity.mine.newgoods.secondarylist;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Two-level RecyclerView adapter: each group row may be expanded to show its sub rows under it.
 * The data list is read on every bind, so a caller may replace entries in it and then call
 * notifyDataSetChanged(); the expanded state is kept per group position.
 */
public abstract class SecondaryListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    /**
     * This stays null until setDataTrees runs. getItemCount returns 0 in the meantime, and locate
     * is only reached for positions that count allows.
     */
    private List<? extends DataTree<?, ?>> mDataTrees;
    /**
     * Keyed by group index. A missing key reads as false, so every group starts collapsed.
     */
    private final SparseBooleanArray mExpanded = new SparseBooleanArray();

    protected void setDataTrees(List<? extends DataTree<?, ?>> dataTrees) {
        mDataTrees = dataTrees;
        // Indexes from the old list would not fit the new one, so every group closes.
        mExpanded.clear();
        notifyDataSetChanged();
    }

    public boolean isExpanded(int groupPosition) {
        return mExpanded.get(groupPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDataTrees == null) {
            return count;
        }
        for (int i = 0; i < mDataTrees.size(); i++) {
            // Example: two groups with 3 and 2 sub items, only the second expanded, give 1 + (1 +
            // 2) = 4 rows.
            count += 1 + (isExpanded(i) ? subCount(i) : 0);
        }
        return count;
    }

    private int subCount(int groupPosition) {
        List<?> subItems = mDataTrees.get(groupPosition).getSubItems();
        // A null sub list counts as zero, so such a group opens to no rows.
        return subItems == null ? 0 : subItems.size();
    }

    /**
     * Maps an adapter position to {group index, sub index}; the sub index is -1 for a group row.
     */
    private int[] locate(int position) {
        // At the top of each pass, index is the position of group i's own row. In the example
        // above, position 0 maps to {0,-1} and 1 to {1,-1}, while 2 and 3 map to {1,0} and {1,1}.
        int index = 0;
        for (int i = 0; i < mDataTrees.size(); i++) {
            if (index == position) {
                return new int[]{i, -1};
            }
            index++;
            int subs = isExpanded(i) ? subCount(i) : 0;
            if (position < index + subs) {
                return new int[]{i, position - index};
            }
            index += subs;
        }
        // This is reached only for a position at or beyond getItemCount.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        // Both indexes are captured by the listeners and fixed at bind time. Every toggle calls
        // notifyDataSetChanged, so rows are rebound with fresh indexes.
        final int groupPosition = location[0];
        final int subPosition = location[1];
        if (subPosition < 0) {
            onGroupItemBindViewHolder((GVH) holder, groupPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a group flips it open or shut before the subclass is told.
                    boolean expand = !isExpanded(groupPosition);
                    mExpanded.put(groupPosition, expand);
                    // The whole list is refreshed, because sub rows appear or vanish below the
                    // group and every later position shifts.
                    notifyDataSetChanged();
                    onGroupItemClick(expand, (GVH) holder, groupPosition);
                }
            });
        } else {
            onSubItemBindViewHolder((SVH) holder, groupPosition, subPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubItemClick((SVH) holder, groupPosition, subPosition);
                }
            });
        }
    }

    public abstract GVH groupItemViewHolder(ViewGroup parent);

    public abstract SVH subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(GVH holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(SVH holder, int groupItemIndex, int subItemIndex);

    /**
     * This runs after the new state is saved and the refresh requested, and isExpand carries that
     * new state.
     */
    public abstract void onGroupItemClick(boolean isExpand, GVH holder, int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    /**
     * One group with its sub items.
     */
    public static class DataTree<K, V> {

        private K groupItem;
        private List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }
}
