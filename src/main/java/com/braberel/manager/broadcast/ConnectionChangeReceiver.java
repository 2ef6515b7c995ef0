/*
 * Reacts to a connectivity broadcast by reading the mobile and Wi-Fi states from the system
 * connectivity service and reporting them to one registered listener. When neither network is
 * connected, only noConnect fires. Otherwise netConnect and/or wifiConnect fire for each connected
 * type, then Connect. A broadcast that arrives before setOnConnectionListener is called is read
 * and then dropped.
 */
package com.braberel.manager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private OnConnectionListener onConnectionListener;


    @Override
    public void onReceive(Context context, Intent intent) {
        //检查网络
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Without a listener there is no one to notify, so the network states read above are
        // discarded and no callback runs.
        if (null == onConnectionListener)
            return;

        // 设备不支持某种网络时对应的 NetworkInfo 为 null
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

        if (!mobConnected && !wifiConnected) {
            onConnectionListener.noConnect();
        } else {
            // Both callbacks can fire on one broadcast when mobile and Wi-Fi are up together.
            // Connect then runs once, after them, whichever types were connected.
            if(mobConnected)
                onConnectionListener.netConnect();
            if (wifiConnected)
                onConnectionListener.wifiConnect();
            
            onConnectionListener.Connect();
        }

    }

    //定义一个接口
    public interface OnConnectionListener {
        public void netConnect();                  //流量
        public void wifiConnect();                 //wifi
        public void noConnect();                   //无网络
        public void Connect();
    }

    // 为接口创建set方法
    public void setOnConnectionListener(OnConnectionListener onConnectionListener) {
        this.onConnectionListener = onConnectionListener;
    }

}
