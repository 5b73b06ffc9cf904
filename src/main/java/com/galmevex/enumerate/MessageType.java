/*
 * Message categories, each pairing a display name with a short string key such as "sys" or
 * "refund". getNameById maps a key back to its name. The setters change the shared constant, so
 * later lookups see the change.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum MessageType {
    SYS("系统消息", "sys"), ORDER("订单消息", "order"), LOGISTICS("物流消息", "logistic"), REFUND(
            "退款退货消息", "refund");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private MessageType(String strName, String nValue) {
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
     * Returns a new list of every constant in declaration order.
     */
    public static List<MessageType> toList() {
        MessageType[] distances = values();
        List<MessageType> listDistances = new ArrayList<MessageType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // The match is exact and case-sensitive: "logistic" finds LOGISTICS, while "logistics" or
        // null returns "".
        List<MessageType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }
}
