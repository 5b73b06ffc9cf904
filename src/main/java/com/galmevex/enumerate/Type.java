package com.galmevex.enumerate;

public enum Type {
    /**
     * Yes/no flag sent as an int (is_shop, has_technical, is_anonymous, refund agree/reject).
     */
    YES("是", 1), NO("否", 0);

    //定义私有变量
    private int nStatusValue;
    //定义私有变量
    private String mStatusName;

    private Type(String strName, int nValue) {
        mStatusName = strName;
        nStatusValue = nValue;
    }

    public String getName() {
        return mStatusName;
    }

    public int getValue() {
        return nStatusValue;
    }
}
