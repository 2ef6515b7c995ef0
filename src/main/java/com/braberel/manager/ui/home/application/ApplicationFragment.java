/*
 * Fragment that inflates the fragment_home_mine layout and finds its title bar. On Android 5.0
 * (API 21) and above, it pads that bar's top by the status_bar_height dimension so its content
 * sits below the status bar.
 */
package com.braberel.manager.ui.home.application;

import android.os.Build;
import android.util.Log;
import android.widget.RelativeLayout;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;

//应用
public class ApplicationFragment extends BaseFragment {


    private RelativeLayout rl_title_main;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    protected void setContent() {
        Log.d("print-->", "ApplicationFragment setContent: ");
        rl_title_main = rootView.findViewById(R.id.rl_title_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上修改状态栏
            rl_title_main.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height), 0, 0);
        }

    }



}
