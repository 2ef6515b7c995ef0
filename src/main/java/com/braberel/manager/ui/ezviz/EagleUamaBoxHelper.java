/*
 * Sends a play or stop command to a box camera. It builds a UamaBoxPlayerBean with init(), the
 * command and the device id, then posts it through EagleEyeService.togglePlayer. The listener is
 * called only when the response status is "100". The list screen sends "play" before fetching an
 * HLS address, and the player activity sends "stop" when it finishes.
 */
package com.braberel.manager.ui.ezviz;

import android.app.Activity;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.ui.ezviz.api.EagleEyeService;
import com.braberel.manager.ui.ezviz.bean.UamaBoxPlayerBean;

import io.reactivex.functions.Consumer;

public class EagleUamaBoxHelper {

    /**
     * Package-private, so only classes in this package can pass a listener.
     */
    interface UamaBoxTurnListener {
        void onSuccess();
    }

    public static void turn(Activity activity, String toggle, String deviceId, final UamaBoxTurnListener turnListener) {
        EagleEyeService apiService = RetrofitManager.createService(EagleEyeService.class);
        UamaBoxPlayerBean uamaBoxPlayerBean = new UamaBoxPlayerBean();
        // init() runs before the command and device id are set, so it cannot overwrite them.
        uamaBoxPlayerBean.init();
        uamaBoxPlayerBean.setCmd(toggle);
        uamaBoxPlayerBean.setDeviceId(deviceId);
        apiService.togglePlayer(uamaBoxPlayerBean)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(activity))
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        // A null listener, as the stop call passes, is skipped. Any status other
                        // than "100" leaves the listener uncalled.
                        if (baseResp != null && "100".equals(baseResp.getStatus())) {
                            if (turnListener != null) {
                                turnListener.onSuccess();
                            }
                        }
                    }
                });
    }
}
