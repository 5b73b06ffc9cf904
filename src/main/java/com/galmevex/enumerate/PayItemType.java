/*
 * Payment item kinds, each with a display name and a string key. UNIONPRE and UNIONLAST share both
 * the key "unionorder" and the name, so only the constant tells them apart. The setters modify the
 * shared constants.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum PayItemType {
    ORDER("订单支付", "order"), UNIONPRE("团购订单支付", "unionorder"), UNIONLAST(
            "团购订单支付", "unionorder"), TOPIC("话题会员充值", "topic"),SHOP("店铺等级套餐","shop");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private PayItemType(String strName, String nValue) {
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
     * Returns a new list of all constants in declaration order.
     */
    public static List<PayItemType> toList() {
        PayItemType[] distances = values();
        List<PayItemType> listDistances = new ArrayList<PayItemType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // The scan stops at the first match, so "unionorder" always resolves through UNIONPRE. The
        // name returned is the same for both constants unless a setter changed one of them.
        // Unknown keys return "".
        List<PayItemType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

}
