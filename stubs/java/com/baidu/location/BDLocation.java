// Stand-in for the location SDK's result (com.baidu.location.BDLocation), which no registry serves.
package com.baidu.location;

/**
 * Only the location type, city and coordinates are kept, while the real BDLocation also carries
 * radius, address, time and more.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    /** 定位失败（没有位置） */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private String city;
    private double latitude;
    private double longitude;

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
