// Stand-in for Baidu Location SDK's BDLocation: a fix from Android's LocationManager (WGS84
// coordinates; no Baidu conversion and no address lookup here).
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address of the fix; none is looked up here. */
    public String getAddrStr() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + ", " + longitude + "]";
    }
}
