/*
 * Static helpers for the device list. They map a tab position to the status string sent to the
 * device loaders, open the detail screen for a tapped entry, and read the active network state
 * through ConnectivityManager.
 */
package com.braberel.manager.ui.parameter.facilities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braberel.manager.ui.parameter.ParameterDetailActivity;
import com.braberel.manager.uitls.UIHelper;
import com.wi.share.xiang.yuan.entity.ParameterBean;

public class FacilitiesEquipmentHelper {

    public static final String beanIntent = "infoBean";
    public static int NO_CONTECTING_NET = -1;

    /**
     * Maps a tab position to a status string: 0 gives "", 1 gives "1", 2 gives "0", and any other
     * value, including negatives, gives "2".
     */
    public static String getDeviceStatus(int tabIndex) {
        String status;
        if (tabIndex == 0) {
            status = "";
        } else if (tabIndex == 1) {
            status = "1";
        } else if (tabIndex == 2) {
            status = "0";
        } else {
            status = "2";
        }
        return status;
    }

    public static void go(Context fromAct, ParameterBean infoBean) {
        Intent intent = new Intent(fromAct, ParameterDetailActivity.class);
        // The detail screen must read the entry back under the same beanIntent key.
        intent.putExtra(beanIntent, infoBean);
        UIHelper.jump(fromAct, intent);
    }

    public static boolean isNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so both null and an
        // unavailable network count as offline.
        if (null != info && info.isAvailable()) {
            return true;
        }
        return false;
    }

    public static int networkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // Returns NO_CONTECTING_NET (-1) when offline; otherwise it returns a ConnectivityManager
        // type constant, read through a second getActiveNetworkInfo call.
        if (null == info || !info.isAvailable()) {
            return NO_CONTECTING_NET;
        }
        return connectivityManager.getActiveNetworkInfo().getType();
    }
}
