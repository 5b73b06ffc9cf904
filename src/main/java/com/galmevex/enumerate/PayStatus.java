/*
 * Payment progress states with codes "0" to "2", each with a display name, plus a reverse lookup.
 * The setters mutate the shared constants, which changes every later lookup.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum PayStatus {
    WAIT_PAY("未支付", "0"), PRE_PAY("已部分支付", "1"), FINISH_PAY("已支付", "2");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private PayStatus(String strName, String nValue) {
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
     * Returns a new list in declaration order on each call.
     */
    public static List<PayStatus> toList() {
        PayStatus[] distances = values();
        List<PayStatus> listDistances = new ArrayList<PayStatus>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // Matches by exact string equality. For example, "1" gives PRE_PAY's name, and "3" or null
        // returns "".
        List<PayStatus> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

}
