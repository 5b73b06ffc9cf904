/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): SHOW_ALL shows every item, children expanded. */
package com.baozi.treerecyclerview.adpater;

public enum TreeRecyclerType {
    SHOW_ALL
}
