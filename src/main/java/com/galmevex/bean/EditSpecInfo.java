/*
 * Holds one spec-editor entry whose role is set by the constructor used. A name alone makes a new
 * option. An id and name, with or without an image, make an existing option. A name and price make
 * a combination.
 */
package com.galmevex.bean;

import java.io.Serializable;

/**
 * One entry of the spec editor: a main or deputy option (spec_id, name, image) or a
 * main-deputy combination with its price. New options have spec_id 0.
 */
public class EditSpecInfo implements Serializable {
    private int spec_id;

    private String specImg;

    private String specName;

    private String price;

    /**
     * spec_id stays 0 here, which marks a new option; specImg and price stay null.
     */
    public EditSpecInfo(String specName) {
        this.specName = specName;
    }

    public EditSpecInfo(int spec_id, String specImg, String specName) {
        this.spec_id = spec_id;
        this.specImg = specImg;
        this.specName = specName;
    }

    public EditSpecInfo(int spec_id, String specName) {
        this.spec_id = spec_id;
        this.specName = specName;
    }

    /**
     * Combination entry: spec_id stays 0 and specImg null, and the price is kept as text, not
     * parsed.
     */
    public EditSpecInfo(String specName, String price) {
        this.specName = specName;
        this.price = price;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public String getSpecImg() {
        return specImg;
    }

    public void setSpecImg(String specImg) {
        this.specImg = specImg;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
