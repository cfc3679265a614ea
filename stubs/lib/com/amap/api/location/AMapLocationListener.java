// Stand-in for AMap's location client (served one needs AMap's servers): told each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
