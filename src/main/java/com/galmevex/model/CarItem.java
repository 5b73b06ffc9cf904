package com.galmevex.model;

/**
 * Ids of one fitting car, sent as JSON; 0 = all series / all styles.
 */
public class CarItem {
    private int carbrand_id;

    private int carseries_id;

    private int carstyle_id;

    public CarItem(int carbrand_id, int carseries_id, int carstyle_id) {
        this.carbrand_id = carbrand_id;
        this.carseries_id = carseries_id;
        this.carstyle_id = carstyle_id;
    }
}
