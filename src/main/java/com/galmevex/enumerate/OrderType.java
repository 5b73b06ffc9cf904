package com.galmevex.enumerate;

public enum OrderType {
    /**
     * Matches order.type, order_goods.type and the type of goods rows; sent as the "type" filter.
     * Codes are lowercase words, as in PayType.
     */
    COMMON("普通订单", "common"), UNION("团购订单", "union");

    //定义私有变量
    private String nStatusValue;
    //定义私有变量
    private String mStatusName;

    private OrderType(String strName, String nValue) {
        mStatusName = strName;
        nStatusValue = nValue;
    }

    public String getName() {
        return mStatusName;
    }

    public String getValue() {
        return nStatusValue;
    }
}
