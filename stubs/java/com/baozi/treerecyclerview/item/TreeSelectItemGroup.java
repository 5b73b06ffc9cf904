/* Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): a group whose children can be selected;
 * in this stand-in the items keep their own selection state. */
package com.baozi.treerecyclerview.item;

public abstract class TreeSelectItemGroup<D> extends TreeItemGroup<D> {

    public enum SelectFlag { MULTIPLE_CHOICE }

    public abstract SelectFlag selectFlag();
}
