/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): makes one item of the given class per
 * datum, under the given parent (groups build their children from the datum). */
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List<?> data, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (data == null) return items;
        for (Object datum : data) {
            try {
                TreeItem item = itemClass.newInstance();
                item.setParentItem(parent);
                item.setData(datum);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }
}
