package com.galmevex.bean;

/**
 * One entry of the inventory menu: a drawable resource and its label.
 */
public class JinXiaoData {
    private int image;

    private String name;

    public JinXiaoData(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
