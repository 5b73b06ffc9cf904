package com.galmevex.enumerate;

public enum OrderAction {
    /**
     * Sent as the "handle" field of updateOrderStatus. Codes are lowercase words, as in PayType.
     */
    CANCEL("取消订单", "cancel"), FINISH("确认收货", "finish"), SHIPPING("发货", "shipping"), REFUND(
            "申请退款", "refund");

    //定义私有变量
    private String nStatusValue;
    //定义私有变量
    private String mStatusName;

    private OrderAction(String strName, String nValue) {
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
