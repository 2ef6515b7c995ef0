/* Stand-in for the AMap location SDK (com.amap.api.location): no location service exists on a desktop JVM. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
