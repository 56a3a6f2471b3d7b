// Stand-in for AMap location (location listener): written from the app's calls; not the vendor's code.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
