/*
 * Payment methods keyed by lowercase strings such as "alipay" or "wxpay", each with a display
 * name. getNameById maps a key back to its name. The setters change the shared constants for the
 * whole process.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum PayType {
    BALANCE("钱包", "balance"), ALIPAY("支付宝", "alipay"), WXPAY("微信", "wxpay"), CASH(
            "现金支付", "cash"), ARREAR("欠款", "arrear"), BANK("银行卡", "bank");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private PayType(String strName, String nValue) {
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
     * Copies values() into a new list in declaration order.
     */
    public static List<PayType> toList() {
        PayType[] distances = values();
        List<PayType> listDistances = new ArrayList<PayType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // The match is case-sensitive: "bank" gives BANK's name, while "Bank" or an unknown key
        // returns "".
        List<PayType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

}
