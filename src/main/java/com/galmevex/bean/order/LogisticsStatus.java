/*
 * Read-only tracking result made of a number, a company name, a status code kept as a String, and
 * a list of steps.
 */
package com.galmevex.bean.order;

import java.util.List;

public class LogisticsStatus {
    private String number;

    private String logistics;

    /**
     * "1" in transit, "2" delivering, "3" signed.
     */
    private String deliverystatus;

    /**
     * This is null until set. Each Trace keeps its time as a String, so comparing times needs
     * parsing first.
     */
    private List<Trace> list;

    public String getNumber() {
        return number;
    }

    public String getLogistics() {
        return logistics;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public List<Trace> getList() {
        return list;
    }

    /**
     * One step of the shipment.
     */
    public static class Trace {
        private String time;

        private String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
