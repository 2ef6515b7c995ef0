/*
 * Wraps an AMap location client for a lifecycle owner. startLocating creates a high-accuracy,
 * one-shot client on first use with this object as listener, sets locating and posts to
 * locationStart. The SDK callback clears the flag and publishes either the location or a failure.
 * Added as a lifecycle observer, the helper stops and releases the client on ON_DESTROY. Posting
 * goes through setValue, so startLocating has to run on the main thread.
 */
package com.braberel.manager.uitls;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.braberel.manager.app.LMmanagerApplicaotion;

/** One-shot location for a screen: observe start, result and failure; stopped when the screen is destroyed. */
public class GetLocationHelper implements LifecycleObserver, AMapLocationListener {
    private final MutableLiveData<AMapLocation> locationResult = new MutableLiveData<>();
    /**
     * The failure and start LiveData only ever receive true, so observers act on each change, not
     * on the value.
     */
    private final MutableLiveData<Boolean> locationFailure = new MutableLiveData<>();
    private final MutableLiveData<Boolean> locationStart = new MutableLiveData<>();
    private AMapLocationClient client;
    private boolean locating;

    public MutableLiveData<AMapLocation> getLocationResult() {
        return locationResult;
    }

    public MutableLiveData<Boolean> getLocationFailure() {
        return locationFailure;
    }

    public MutableLiveData<Boolean> getLocationStart() {
        return locationStart;
    }

    public boolean isLocating() {
        return locating;
    }

    public void startLocating() {
        try {
            // The client is built once and reused, so repeated calls restart with the same
            // options. After onDestroy clears it, the next call builds a new one.
            if (client == null) {
                client = new AMapLocationClient(LMmanagerApplicaotion.context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(true);
                client.setLocationOption(option);
                client.setLocationListener(this);
            }
            locating = true;
            locationStart.setValue(true);
            client.startLocation();
        } catch (Exception e) {
            // Any exception from creating or starting the client is reported as a failure instead
            // of propagating.
            locating = false;
            locationFailure.setValue(true);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        locating = false;
        // An error code of 0 is success. A null location or any other code is reported as a
        // failure.
        if (location != null && location.getErrorCode() == 0) {
            locationResult.setValue(location);
        } else {
            locationFailure.setValue(true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Cleared so that a later startLocating builds a fresh client instead of touching a
            // destroyed one.
            client = null;
        }
        locating = false;
    }
}
