/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): shows the item tree flattened
 * depth-first (each group followed by its descendants); an item's layout id is its view type. */
package com.baozi.treerecyclerview.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<TreeItem> datas = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();

    /** SHOW_ALL is the only type, and what this adapter always does. */
    public void setType(TreeRecyclerType type) {
    }

    public void setDatas(List<TreeItem> datas) {
        this.datas = datas;
        notifyDataChanged();
    }

    /** Re-reads the tree (items may have changed) and redraws every row. */
    public void notifyDataChanged() {
        shown.clear();
        for (TreeItem item : datas) {
            shown.add(item);
            if (item instanceof TreeItemGroup) shown.addAll(((TreeItemGroup) item).getAllChilds());
        }
        for (TreeItem item : shown) item.setItemManager(this);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        shown.get(position).onBindViewHolder(holder);
    }
}
