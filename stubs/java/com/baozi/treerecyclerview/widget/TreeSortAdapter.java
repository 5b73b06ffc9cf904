/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): the tree adapter used for sorted lists. */
package com.baozi.treerecyclerview.widget;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;

public class TreeSortAdapter extends TreeRecyclerAdapter {
}
