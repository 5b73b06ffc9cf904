/*
 * Points record types, each with a display name and a string code. The ALL constant has an empty
 * code, so a blank code resolves to it. The setters change the shared constants for all later
 * lookups.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum ScoreType {
    ALL("积分记录", ""), SIGN("签到积分 ", "0"), SIGN_("连续签到", "1"), BUY("购物送积分", "2"), LUCKY(
            "抽奖积分记录", "3"), COMMENT("评论", "4"), ACTIVITY("活动", "5");

    //定义私有变量
    private String nStatusValue;
    //定义私有变量
    private String mStatusName;

    private ScoreType(String strName, String nValue) {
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
     * Returns a new list in declaration order, so ALL comes first.
     */
    public static List<ScoreType> toList() {
        ScoreType[] distances = values();
        List<ScoreType> listDistances = new ArrayList<ScoreType>();
        for (int i = 0; i < distances.length; i++) {
            listDistances.add(distances[i]);
        }
        return listDistances;
    }

    /**
     * 根据类型的id得到name
     */
    public static String getNameById(String id) {
        // The first exact match wins. An empty id returns ALL's name, and "0" returns SIGN's name
        // with its trailing space kept. Unknown codes return "".
        List<ScoreType> list = toList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(id)) {
                return list.get(i).getName();
            }
        }
        return "";
    }


}
