/*
 * Stand-in for the AMap location SDK (com.amap.api.location): a desktop JVM has no GPS, Wi-Fi or
 * cell positioning, so the run supplies the device's position. Each startLocation() delivers one
 * fix on the main thread: the one set with setStandInLocation(...), else the system property
 * "standin.location" ("latitude,longitude,address"), else a failed fix (error code 12).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation supplied;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
    }

    /** The position every client reports from now on (null: fall back to the property, then to failure). */
    public static void setStandInLocation(AMapLocation location) {
        supplied = location;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation fix = currentFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    if (option.isOnceLocation()) {
                        started = false;
                    }
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static AMapLocation currentFix() {
        AMapLocation s = supplied;
        if (s != null) {
            AMapLocation copy = new AMapLocation(s);
            copy.setErrorCode(s.getErrorCode());
            copy.setErrorInfo(s.getErrorInfo());
            copy.setCountry(s.getCountry());
            copy.setProvince(s.getProvince());
            copy.setCity(s.getCity());
            copy.setDistrict(s.getDistrict());
            copy.setStreet(s.getStreet());
            copy.setAoiName(s.getAoiName());
            copy.setAddress(s.getAddress());
            return copy;
        }
        String p = System.getProperty("standin.location");
        if (p != null && !p.trim().isEmpty()) {
            String[] parts = p.split(",", 3);
            try {
                return AMapLocation.of(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        parts.length > 2 ? parts[2].trim() : "");
            } catch (RuntimeException ignored) {
                // falls through to a failed fix
            }
        }
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        failed.setErrorInfo("no location supplied to the stand-in");
        return failed;
    }
}
