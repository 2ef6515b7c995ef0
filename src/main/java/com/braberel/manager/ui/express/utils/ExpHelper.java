/*
 * Asks the server, through ExpService.checkFirm, whether a parcel number fits a courier firm code,
 * and reports back through CheckFirmCallback. onEnd is passed on from the retrofit callback's own
 * onEnd. onSuccess fires only when the response data is true. A false answer or a network error is
 * shown as a toast on the application context, and the caller gets no failure call.
 */
package com.braberel.manager.ui.express.utils;

import android.content.Context;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.uitls.CustomToast;

import retrofit2.Call;

public class ExpHelper {
    public static void checkFirm(Context context, String expNo, String expFirmCode,
                                 final CheckFirmCallback callback) {
        AdvancedRetrofitHelper.enqueue(context,
                RetrofitManager.createService(ExpService.class).checkFirm(expNo, expFirmCode),
                new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<Boolean>> call) {
                        callback.onEnd();
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                        // A false result only shows the firm-mismatch toast; onSuccess is not
                        // called, so the caller's next step does not run.
                        if (response.getData()) {
                            callback.onSuccess();
                        } else {
                            CustomToast.makeToast(LMmanagerApplicaotion.context, R.string.check_firm_error);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<Boolean>> call, String errCode, String errDesc) {
                        // Errors go to the application context, not the passed context, so the
                        // toast does not depend on the caller's screen.
                        CustomToast.makeNetErrorToast(LMmanagerApplicaotion.context, errDesc);
                    }
                });
    }

    /**
     * onSuccess is called only for a confirmed match. onEnd is for work that must run once the
     * request has finished.
     */
    public interface CheckFirmCallback {
        void onSuccess();

        void onEnd();
    }
}
