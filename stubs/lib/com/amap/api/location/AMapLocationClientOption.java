// Stand-in for AMap's location client (served one needs AMap's servers): how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy exists in this stub, while AMap's enum also offers Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    /**
     * This field and the ones below it are only stored; the stub client reads just the interval,
     * needAddress and onceLocation.
     */
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;

    /** The device's own services are asked, so there is no protocol to choose. */
    public static void setLocationProtocol(AMapLocationProtocol value) {
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode value) {
        locationMode = value;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public void setGpsFirst(boolean value) {
        gpsFirst = value;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(long value) {
        httpTimeOut = value;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long value) {
        interval = value;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean value) {
        needAddress = value;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean value) {
        onceLocation = value;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean value) {
        onceLocationLatest = value;
    }

    public boolean isSensorEnable() {
        return sensorEnable;
    }

    public void setSensorEnable(boolean value) {
        sensorEnable = value;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(boolean value) {
        wifiScan = value;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean value) {
        locationCacheEnable = value;
    }
}
