/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): a row with child rows, built from its data. */
package com.baozi.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> childs = new ArrayList<>();

    protected abstract List<TreeItem> initChildsList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChildsList(data);
        childs = list == null ? new ArrayList<TreeItem>() : list;
    }

    public List<TreeItem> getChilds() {
        return childs;
    }

    /** Every descendant, depth-first. */
    public List<TreeItem> getAllChilds() {
        List<TreeItem> all = new ArrayList<>();
        for (TreeItem child : childs) {
            all.add(child);
            if (child instanceof TreeItemGroup) all.addAll(((TreeItemGroup) child).getAllChilds());
        }
        return all;
    }
}
