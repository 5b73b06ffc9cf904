/*
 * Buyer-side order states, each with a display name and a string code, plus a reverse lookup. The
 * All constant carries an empty code, so a blank code resolves to it. The setters modify the
 * shared constants.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum OrderStatus {
    All("我的订单", ""), WAIT_PAY("待付款", "0"), WAIT_DELIVER("待发货", "1"), WAIT_DELIVERY(
            "待收货", "2"), FINISH("待评价", "3"), EVALUATED("已评价", "4"), CANCEL("已取消 ",
            "5"), REFUND("退款退货 ", "6"), REFUNDING("退款退货中", "61");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private OrderStatus(String strName, String nValue) {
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
     * Builds a new list in declaration order, so All comes first.
     */
    public static List<OrderStatus> toList() {
        OrderStatus[] distances = values();
        List<OrderStatus> listDistances = new ArrayList<OrderStatus>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // The first exact match wins. An empty id matches All instead of reaching the not-found
        // return, and "61" finds REFUNDING, not REFUND. The CANCEL and REFUND names keep their
        // trailing spaces.
        List<OrderStatus> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }
}
