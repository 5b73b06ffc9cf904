/*
 * Mutable, serializable holder for province, city and area ids, plus a display name or a longitude
 * and latitude. The four-argument constructor sets the name and leaves both coordinates at 0.0.
 * The five-argument one sets the coordinates and leaves the name null. Every field has a setter,
 * so either form can be completed later.
 */
package com.galmevex.model;

import java.io.Serializable;

/**
 * A picked area (province, city and district ids) with its display name and, for shops, the
 * map point.
 */
public class AreaInfo implements Serializable {
    private int province;

    private int city;

    private int area;

    private String addressName;

    private double longitude;

    private double latitude;

    /**
     * Leaves the ids at 0, the name null and the coordinates at 0.0 until setters fill them.
     */
    public AreaInfo() {
    }

    public AreaInfo(int province, int city, int area, String addressName) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.addressName = addressName;
    }

    public AreaInfo(int province, int city, int area, double longitude, double latitude) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
