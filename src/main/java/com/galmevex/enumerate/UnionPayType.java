package com.galmevex.enumerate;

public enum UnionPayType {
    /**
     * How a group-buy order is paid: the whole price at once, or the deposit (presell) first.
     * Client side only; the order request sends is_all 1 for ALL and 0 for PRESELL.
     */
    ALL("全款支付"), PRESELL("预付定金");

    //定义私有变量
    private String mStatusName;

    private UnionPayType(String strName) {
        mStatusName = strName;
    }

    public String getName() {
        return mStatusName;
    }
}
