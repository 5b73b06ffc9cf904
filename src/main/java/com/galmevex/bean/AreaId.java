/*
 * Carries a single area id as a string, read through its only getter.
 */
package com.galmevex.bean;

public class AreaId {
    private String area_id;

    public String getArea_id() {
        return area_id;
    }
}
