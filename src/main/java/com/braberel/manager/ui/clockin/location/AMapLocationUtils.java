/*
 * Fetches a single device location through the AMap location SDK and hands the coordinates and
 * address parts to a caller-supplied listener. One static client is shared across calls:
 * getLocation builds it lazily through initLocationClient, attaches a one-shot callback and starts
 * locating. The first callback stops the client and, when a listener was given, destroys it and
 * clears the field, so the next call builds a fresh client. Callers get failure with zeroed
 * coordinates and empty strings when the client cannot be built, the SDK reports an error, or the
 * result is exactly (0, 0).
 */
package com.braberel.manager.ui.clockin.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.braberel.manager.app.LMmanagerApplicaotion;

public class AMapLocationUtils {
    private static AMapLocationClient aMapLocationClient;
    /**
     * Callback for the result; on failure latitude and longitude are 0 and the address fields are
     * empty strings.
     */
    public interface LocationListener{
        void onReceiveLocation(boolean isSuccess, double latitude, double longitude,
                               String country, String province, String city, String district, String street, String formattedAddress);
    }

    /**
     * Returns before a location exists; the result always arrives later through the listener,
     * except when the client cannot be built, where the listener is called at once on the calling
     * thread.
     */
    public static void getLocation(final LocationListener listener){
        initLocationClient();
        // Still null here only if construction threw in initLocationClient.
        if (aMapLocationClient == null) {
            if (listener != null) {
                listener.onReceiveLocation(false, 0, 0, "", "", "", "", "", "");
            }
            return;
        }
        // Replaces any listener set by an earlier call on the same client, so two overlapping
        // requests report only to the latest listener.
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                double latitude = 0;
                double longitude = 0;
                boolean isSuccess = false;
                String country="";
                String province="";
                String city="";
                String district="";
                String street="";
                String fAddress="";
                // A null location keeps all the defaults, which the (0, 0) check below turns into
                // a failure.
                if (aMapLocation != null) {
                    // An error code of 0 means the SDK found a position.
                    if (aMapLocation.getErrorCode() == 0) {
                        Log.d("print","纬度：" + aMapLocation.getLatitude() + "经度:"
                                + aMapLocation.getLongitude());
                        Log.d("print","地址：" + aMapLocation.getAddress());
                        isSuccess = true;
                        latitude = aMapLocation.getLatitude();//获取纬度
                        longitude = aMapLocation.getLongitude();//获取经度
                        country = aMapLocation.getCountry();
                        province = aMapLocation.getProvince();
                        city = aMapLocation.getCity();
                        district = aMapLocation.getDistrict();
                        street = aMapLocation.getStreet();
                        aMapLocation.getAoiName();
                        fAddress = aMapLocation.getAddress();
                    } else {
                        //定位失败
                        Log.d("print","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        isSuccess = false;
                        latitude = 0;
                        longitude = 0;
                    }
                }
                // A fix at exactly latitude 0, longitude 0 is treated as no fix, even when the SDK
                // reported success.
                if(latitude ==0 && longitude == 0){
                    isSuccess = false;
                }
                // Stopped on the first callback so each request yields one result.
                aMapLocationClient.stopLocation();
                if(listener !=null){
                    // Destroying and nulling the client before notifying means the listener may
                    // call getLocation again and get a new client.
                    aMapLocationClient.onDestroy();
                    aMapLocationClient = null;
                    listener.onReceiveLocation(isSuccess, latitude, longitude, country, province, city, district, street, fAddress);
                }

            }
        });
//开始定位
        aMapLocationClient.startLocation();

    }

    /**
     * Returns early if a client already exists, so options are applied only when the client is
     * created.
     */
    private static void initLocationClient(){
        if(aMapLocationClient !=null){
            return;
        }
        //初始化定位
        try {
            // Construction is wrapped because it can throw; on failure the field stays null and
            // getLocation reports failure.
            aMapLocationClient = new AMapLocationClient(LMmanagerApplicaotion.context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
// 初始化AMapLocationClientOption对象
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Required for the reverse-geocoded country, province, city, district, street and address
        // in the callback.
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setMockEnable(false);
        aMapLocationClientOption.setWifiActiveScan(true);
        aMapLocationClientOption.setMockEnable(false);
        // Milliseconds between location requests while the client runs; the callback above stops
        // it after the first result.
        aMapLocationClientOption.setInterval(3000);
//给定位客户端对象设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);

    }
}
