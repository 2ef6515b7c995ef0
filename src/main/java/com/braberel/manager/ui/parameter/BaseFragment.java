/*
 * Base fragment that keeps the attached Context for subclasses and offers a connectivity check.
 */
package com.braberel.manager.ui.parameter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

/**
 * 设备详情各页签的基类：持有 Context 并判断网络
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext stays null before the first onAttach, so checkNetwork must not run earlier.
        mContext = context;
    }

    /**
     * 有可用的活动网络时为 true
     */
    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
