/*
 * Finance record types, each with a display name and a string code. getNameById turns a code back
 * into its name. The setters modify the shared constant, so a change reaches every later caller
 * and lookup.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum FinanceType {
    RECHARGE("充值", "0"), WITHDRAW("提现", "1"), ORDER("订单", "2"), TUANGOU(
            "团购预付费", "21"), SHOP("店铺套餐", "3"), SHOPFEE("技术服务费", "4"), TOPIC(
            "话题", "5"), PROFIT("利率收益 ", "6");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private FinanceType(String strName, String nValue) {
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
     * Copies values() into a new list in declaration order on every call.
     */
    public static List<FinanceType> toList() {
        FinanceType[] distances = values();
        List<FinanceType> listDistances = new ArrayList<FinanceType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // Codes match by exact string equality, so "21" finds TUANGOU and never ORDER's "2". A
        // null or unknown code returns "". Names come back as stored, so PROFIT's keeps its
        // trailing space.
        List<FinanceType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

}
