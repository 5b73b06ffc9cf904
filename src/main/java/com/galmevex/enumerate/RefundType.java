/*
 * The two refund kinds, money only ("0") and goods plus money ("1"), each with a display name and
 * a reverse lookup. The setters modify the shared constants for every caller.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum RefundType {
    RETURN_MONEY("仅退款", "0"), RETURN_GOODS("退货退款", "1");

    //定义私有变量
    private String nStatusValue;
    //定义私有变量
    private String mStatusName;

    private RefundType(String strName, String nValue) {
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
     * Builds a new list in declaration order on each call.
     */
    public static List<RefundType> toList() {
        RefundType[] distances = values();
        List<RefundType> listDistances = new ArrayList<RefundType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // An exact match on "0" or "1" returns the name. Anything else, including null, returns
        // "".
        List<RefundType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }


}
