/*
 * Maps evaluation levels to a display name and an int code (2, 1, 0), with a reverse lookup from
 * code to name. Enum constants are shared process-wide, so setName and setValue change what every
 * caller sees, including later getNameById results.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum EvaluateType {
    HIGH("好评", 2), MIDDLE("中评", 1), LOW("差评", 0);

    //定义私有变量
    private int nStatusValue;
    //定义私有变量
    private String mStatusName;

    private EvaluateType(String strName, int nValue) {
        mStatusName = strName;
        nStatusValue = nValue;
    }


    public String getName() {
        return mStatusName;
    }

    public void setName(String strName) {
        mStatusName = strName;
    }

    public int getValue() {
        return nStatusValue;
    }

    public void setValue(int statusValue) {
        nStatusValue = statusValue;
    }

    /**
     * Builds a new ArrayList in declaration order on each call, so callers can change it without
     * affecting values().
     */
    public static List<EvaluateType> toList() {
        EvaluateType[] distances = values();
        List<EvaluateType> listDistances = new ArrayList<EvaluateType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(int id) {
        // Linear scan that returns the first constant whose code matches. For example, 1 gives the
        // MIDDLE name, and an unknown code gives "".
        List<EvaluateType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue() == id) {
                return list.get(i).getName();
            }
        }
        return "";
    }


}
