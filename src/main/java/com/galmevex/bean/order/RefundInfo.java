/*
 * Refund details: retund_type and status as int codes, a status_text ready for display and the
 * refund amount as a string, all read-only through getters.
 */
package com.galmevex.bean.order;

public class RefundInfo {
    /**
     * A RefundType value.
     */
    private int retund_type;

    /**
     * A RefundStatus value.
     */
    private int status;

    private String status_text;

    private String refund_money;

    public int getRetund_type() {
        return retund_type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getRefund_money() {
        return refund_money;
    }
}
