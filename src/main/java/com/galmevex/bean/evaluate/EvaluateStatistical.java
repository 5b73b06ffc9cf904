/*
 * Read-only set of review counts: a total, a positive, neutral and negative split, a good count
 * for each of three aspects, and a picture count. Every field is an int and stays 0 until set,
 * because there are no setters.
 */
package com.galmevex.bean.evaluate;

public class EvaluateStatistical {
    private int total_num;

    private int positive;

    private int neutral;

    private int negative;

    private int desc_good;

    private int logistics_good;

    private int service_good;

    private int pic_num;

    public int getTotal_num() {
        return total_num;
    }

    public int getPositive() {
        return positive;
    }

    public int getNeutral() {
        return neutral;
    }

    public int getNegative() {
        return negative;
    }

    public int getDesc_good() {
        return desc_good;
    }

    public int getLogistics_good() {
        return logistics_good;
    }

    public int getService_good() {
        return service_good;
    }

    public int getPic_num() {
        return pic_num;
    }
}
