/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): one row of the tree, bound to its data. */
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;

public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup parentItem;
    private TreeRecyclerAdapter itemManager;

    protected abstract int initLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    public int getLayoutId() {
        return initLayoutId();
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** The adapter showing this item; its notifyDataChanged() redraws the tree. */
    public TreeRecyclerAdapter getItemManager() {
        return itemManager;
    }

    public void setItemManager(TreeRecyclerAdapter itemManager) {
        this.itemManager = itemManager;
    }
}
