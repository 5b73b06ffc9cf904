/*
 * Holds four message-category summaries, one NewMessageInfo each, behind plain getters and
 * setters. The accessor pair named Logistics reads and writes the field named logistic, so the
 * property name and the field name differ.
 */
package com.galmevex.bean.msg;

public class NewMessageResult {
    private NewMessageInfo sys;
    private NewMessageInfo order;
    private NewMessageInfo logistic;
    private NewMessageInfo refund;

    public NewMessageInfo getSys() {
        return sys;
    }

    public void setSys(NewMessageInfo sys) {
        this.sys = sys;
    }

    public NewMessageInfo getOrder() {
        return order;
    }

    public void setOrder(NewMessageInfo order) {
        this.order = order;
    }

    public NewMessageInfo getLogistics() {
        return logistic;
    }

    public void setLogistics(NewMessageInfo logistics) {
        this.logistic = logistics;
    }

    public NewMessageInfo getRefund() {
        return refund;
    }

    public void setRefund(NewMessageInfo refund) {
        this.refund = refund;
    }
}
