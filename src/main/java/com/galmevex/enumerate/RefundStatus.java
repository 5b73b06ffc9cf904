/*
 * Refund and return request states with codes "0" to "5", each paired with a display name.
 * getNameById maps a code back to its name. The setters modify the shared constants, so a change
 * is seen by every later caller.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum RefundStatus {
    REFUND_GOODS("申请退货", "0"), AGREE_GOODS("同意退货", "1"), REJECT_GOODS("拒绝退货",
            "2"), REFUND_MONEY("申请退款", "3"), REJECT_MONEY("拒绝退款", "4"), RETURN_FINISH(
            "退款退货完成", "5");

    // 定义私有变量
    private String nStatusValue;
    // 定义私有变量
    private String mStatusName;

    private RefundStatus(String strName, String nValue) {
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
     * Returns a new list of all six constants in declaration order.
     */
    public static List<RefundStatus> toList() {
        RefundStatus[] distances = values();
        List<RefundStatus> listDistances = new ArrayList<RefundStatus>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // Linear scan with exact matching. For example, "4" gives REJECT_MONEY's name, and a code
        // outside "0" to "5" returns "".
        List<RefundStatus> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

}
