// Stand-in for the Baidu location SDK's BDLocation: one fix as handed to a BDLocationListener.
package com.baidu.location;

public class BDLocation {
    /** Location type of a good fix. */
    public static final int TypeGpsLocation = 61;
    /** Location type when no fix could be had. */
    public static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityCode;
    private final String addrStr;
    private final int locType;

    BDLocation(double latitude, double longitude, String city, String cityCode, String addrStr, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }
}
