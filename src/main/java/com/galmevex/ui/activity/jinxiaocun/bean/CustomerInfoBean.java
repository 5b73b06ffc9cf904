/*
 * One customer's details, read-only and filled by reflection; province, city and area arrive as
 * ints, whereas the list bean carries province and city as text.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

public class CustomerInfoBean {
    private String name;

    private String mobile;

    private int province;

    private int city;

    private int area;

    private String address;

    private String note;

    private int type;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }
}
