/*
 * Seller-side order states, each with a display name and a string code, plus a reverse lookup. All
 * carries an empty code, and ALLREFUND uses "7". The setters mutate the shared constants.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum ShopOrderStatus {
    All("全部订单", ""), WAIT_PAY("待付款", "0"), WAIT_DELIVER("待发货", "1"), WAIT_DELIVERY(
            "已发货", "2"), FINISH("已收货", "3"), EVALUATED("已完成", "4"), CANCEL("已取消 ",
            "5"), REFUND("退款/退货中", "6"), ALLREFUND("全部退款单", "7");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private ShopOrderStatus(String strName, String nValue) {
        mStatusName = strName;
        nStatusValue = nValue;
    }

    public String getName() {
        return mStatusName;
    }

    public void setName(String strName) {
        mStatusName = strName;
    }

    public String getValue() {
        return nStatusValue;
    }

    public void setValue(String statusValue) {
        nStatusValue = statusValue;
    }

    /**
     * Builds a new list in declaration order with All first.
     */
    public static List<ShopOrderStatus> toList() {
        ShopOrderStatus[] distances = values();
        List<ShopOrderStatus> listDistances = new ArrayList<ShopOrderStatus>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // The first exact match wins. An empty id returns All's name, and "7" returns ALLREFUND's.
        // Unknown or null codes return "", and CANCEL's name keeps its trailing space.
        List<ShopOrderStatus> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }
}
