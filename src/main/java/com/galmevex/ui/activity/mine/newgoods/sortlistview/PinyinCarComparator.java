/*
 * Orders car brands by initial, with "@" first and "#" last, and treats equal initials as 0; for
 * example, "B" compared with "#" gives -1.
 */
package com.galmevex.ui.activity.mine.newgoods.sortlistview;

import com.galmevex.bean.goods.CarBrand;

import java.util.Comparator;

public class PinyinCarComparator implements Comparator<CarBrand> {

	public int compare(CarBrand o1, CarBrand o2) {
		if (o1.getInitial() != null && o1.getInitial().equals(o2.getInitial())){
			return 0;
		}else if (("@".equals(o1.getInitial()))||("#".equals(o2.getInitial()))){
			return -1;
		}else if (("#".equals(o1.getInitial()))||("@".equals(o2.getInitial()))){
			return 1;
		}else{
			return o1.getInitial().compareTo(o2.getInitial());
		}
	}

}
