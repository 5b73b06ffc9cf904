/*
 * Shop goods review states, each carrying two display names and a string code. getNameById returns
 * the first name and getName2ById returns the second. Both use the same code scan, so they agree
 * on which constant a code picks. The setters modify the shared constants.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum ShopGoodsStatus {
    PASSING("审核中", "审核中", "0"), PUTAWAY("已上架", "已通过", "1"), SOLDOUT("已下架", "已下架", "2"), NOPASS("未通过",
            "被拒绝", "-1");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;
    /**
     * Second display name. It differs from the first for PUTAWAY and NOPASS and matches it for the
     * others.
     */
    private String mStatusName2;

    private ShopGoodsStatus(String strName, String union_name, String nValue) {
        mStatusName = strName;
        mStatusName2 = union_name;
        nStatusValue = nValue;
    }

    public String getName() {
        return mStatusName;
    }

    public void setName(String strName) {
        mStatusName = strName;
    }

    public String getStatusName2() {
        return mStatusName2;
    }

    public void setStatusName2(String statusName2) {
        mStatusName2 = statusName2;
    }

    public String getValue() {
        return nStatusValue;
    }

    public void setValue(String statusValue) {
        nStatusValue = statusValue;
    }

    /**
     * Returns a new list of all four constants in declaration order.
     */
    public static List<ShopGoodsStatus> toList() {
        ShopGoodsStatus[] distances = values();
        List<ShopGoodsStatus> listDistances = new ArrayList<ShopGoodsStatus>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // Exact match on the code, with NOPASS under "-1". For example, "1" gives PUTAWAY's first
        // name, and an unknown code returns "".
        List<ShopGoodsStatus> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Same scan as getNameById, but returns the second name. For example, "-1" gives NOPASS's
     * second name, not its first, and an unknown code returns "".
     */
    public static String getName2ById(String id) {
        List<ShopGoodsStatus> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getStatusName2();
            }
        }
        return "";
    }
}
