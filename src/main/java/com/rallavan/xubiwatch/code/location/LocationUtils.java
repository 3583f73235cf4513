/*
 * Process-wide location tracker. initLocation asks for location permission if needed, picks a
 * provider, seeds the cached fix from that provider's last known location and then subscribes for
 * updates. The listener overwrites the cached fix, and the getters read it. Until initLocation has
 * succeeded at least once, the getters see no fix and return 0.0 coordinates.
 */
package com.rallavan.xubiwatch.code.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.pridevex.base.utils.Toastor;
import com.elvishew.xlog.XLog;
import com.yanzhenjie.permission.AndPermission;

public class LocationUtils {
    private  static LocationUtils locationUtils;
    /**
     * Lazily creates the single shared instance, so every caller reads the same cached location.
     */
    public static LocationUtils getInstance(){
        if(locationUtils==null){
            synchronized (LocationUtils.class){
                if(locationUtils==null){
                    locationUtils =new LocationUtils();
                }
            }
        }
        return locationUtils;
    }

    private LocationManager locationManager;
    private Location lastKnownLocation;
    private String locationProvider;
    /**
     * Only onLocationChanged does anything: it replaces the cached fix that the getters return.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastKnownLocation = location;
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    /**
     * Each call may re-pick the provider and register the same listener again.
     */
    public void initLocation(Context context){
        if(context==null){
            XLog.e("context is null");
            return;
        }
        // Obtained once from the first non-null context and reused by later calls.
        if(locationManager==null){
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // Location is requested only when neither fine nor coarse permission is held; either one
        // alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions at runtime. On grant it calls initLocation again with the
            // same context; on denial it shows a toast. This call returns at once without waiting
            // for the user.
            AndPermission.with(context).runtime()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onGranted(p -> {
                        initLocation(context);
                    }).onDenied(p -> {
                new Toastor().showToast("有未获得的权限，应用获取当前位置");
            }).start();
            XLog.e("没有权限");
            return;
        }
        if (locationManager != null) {
            // GPS is preferred: if it is enabled, it becomes the provider and seeds the cached
            // fix.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
                lastKnownLocation= locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Network is used only when no fix exists yet. For example, if GPS is enabled but has
            // no cached fix and network is enabled, the provider switches to network. A fix kept
            // from an earlier call also skips this branch.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && lastKnownLocation==null) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
                lastKnownLocation= locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // No enabled provider has been chosen in this or any earlier call, so no updates are
            // requested.
            if(TextUtils.isEmpty(locationProvider)){
                XLog.e("没有定位的");
                return;
            }
            // A minimum time of 0 ms and a minimum distance of 5 metres mean updates arrive
            // whenever the device moves at least 5 metres.
            locationManager.requestLocationUpdates(locationProvider, 0,5, locationListener);
        }else {
            XLog.e("locationManager is null");
        }
    }
    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }
    //地理经度
    public double getLastLongitude() {
        if(lastKnownLocation==null){
            // 0.0 stands for "no fix yet", which callers cannot tell apart from a real longitude
            // of 0.
            return 0.0d;
        }
        return lastKnownLocation.getLongitude();
    }
    //地理纬度
    public double getLastLatitude() {
        if(lastKnownLocation==null){
            // As with longitude, 0.0 is returned when there is no cached fix.
            return 0.0d;
        }
        return  lastKnownLocation.getLatitude();
    }

}
