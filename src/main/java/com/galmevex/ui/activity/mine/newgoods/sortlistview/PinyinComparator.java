/*
 * Orders SortModel rows by their sort letters, putting "@" before every other letter and "#" after
 * all of them.
 */
package com.galmevex.ui.activity.mine.newgoods.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	/**
	 * "@" letters sort first and "#" last. Other letters compare as plain strings.
	 */
	public int compare(SortModel o1, SortModel o2) {
		// Two "@" or two "#" rows must tie here first; without this check both orders would return
		// -1.
		if ((("@".equals(o1.getSortLetters()))||("#".equals(o1.getSortLetters())))&&(o1.getSortLetters().equals(o2.getSortLetters()))){
			return 0;
		}else if (("@".equals(o1.getSortLetters()))||("#".equals(o2.getSortLetters()))){
			return -1;
		}else if (("#".equals(o1.getSortLetters()))||("@".equals(o2.getSortLetters()))){
			return 1;
		}else{
			// Plain String order, so the sort letters must be non-null.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
