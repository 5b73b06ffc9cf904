/*
 * A delivery address: an id, consignee and mobile, province, city and area both as int codes and
 * as display texts, the street address and an is_default flag. It is Serializable rather than
 * Parcelable, so it travels in an Intent or Bundle through Java serialization.
 */
package com.galmevex.bean.user;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private int id;

    private String consignee;

    private String mobile;

    private int province;

    private int city;

    private int area;

    private String province_text;

    private String city_text;

    private String area_text;

    private String address;

    private int is_default;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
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

    public String getProvince_text() {
        return province_text;
    }

    public String getCity_text() {
        return city_text;
    }

    public String getArea_text() {
        return area_text;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }

    /**
     * The only setter, so is_default is the one field a caller can change after the object is
     * built.
     */
    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
