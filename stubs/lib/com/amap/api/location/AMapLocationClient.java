// Stand-in for AMap's location client (served one needs AMap's servers): takes the device's last known fix
// (the newer of GPS and network) and its address from the device's Geocoder, and answers on the main thread; errorCode 12
// without the location permission (a device gives no fix then), 1 without a fix, 2 without an address. Once per
// startLocation, or every interval until stopLocation.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locations;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locations = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(locate);
        locate();
    }

    public void stopLocation() {
        main.removeCallbacks(locate);
    }

    private void locate() {
        AMapLocationClientOption o = option;
        new Thread(() -> {
            AMapLocation fix = fix(o);
            main.post(() -> {
                if (listener != null) listener.onLocationChanged(fix);
            });
        }).start();
        if (!o.isOnceLocation()) main.postDelayed(locate, o.getInterval());
    }

    private AMapLocation fix(AMapLocationClientOption o) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, null, null, null);
        }
        Location last = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = locations.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider on this device
            }
        }
        if (last == null) return new AMapLocation(1, null, null, null);
        if (!o.isNeedAddress()) return new AMapLocation(0, null, null, null);
        try {
            List<Address> found = Geocoder.isPresent() ? geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1) : null;
            if (found == null || found.isEmpty()) return new AMapLocation(2, null, null, null);
            Address a = found.get(0);
            return new AMapLocation(0, a.getAdminArea(), a.getLocality(), a.getSubLocality());
        } catch (Exception e) {
            return new AMapLocation(2, null, null, null);
        }
    }
}
