/*
 * Screen where a leader types a nine-digit QR code by hand and submits it. The code is checked on
 * the device first. It is then sent to the server, which looks up the applicant for that code. If
 * the reply carries the applicant, the contact people and the active info, the screen opens
 * LeaderActiveSignActivity with the code and closes itself. Otherwise it shows a toast.
 * retrofitHelper is obtained in onCreate and used in onDestroy to cancel calls. apiService is
 * created on the first request and then reused.
 */
package com.braberel.manager.ui.leaderacccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.retrofit.RetrofitHelper;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.leaderacccount.bean.ActivePartActiveBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LeaderInputActivity extends BaseActivity {

    @BindView(R.id.exp_input)
    EditText expInput;
    @BindView(R.id.clear_exp_input)
    ImageView clearExpInput;

    /**
     * Set in onCreate and used in onDestroy, so onDestroy relies on onCreate having completed.
     */
    private RetrofitHelper retrofitHelper;
    /**
     * Stays null until the first submit, then is reused for later requests.
     */
    private ActiveService apiService;
    /**
     * Holds the data part of the most recent successful reply and is overwritten on each success.
     */
    private ActivePartActiveBean.Data activePartActiveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_scan_input_activity);
        ButterKnife.bind(this);
        retrofitHelper = RetrofitHelper.get(this);
        EditTextChangeUtil.setEditTextSpace(expInput, 3, 9);
        //设置edittext 输入删除功能
        Utils.editAction(expInput, clearExpInput);
        Toolbar toolbar = Toolbar.create(this);
        toolbar.setTitle("手动输入");
        toolbar.back();
    }

    @OnClick(R.id.comit_exp)
    public void onViewClicked() {
        // Removes every space, not only the ones at the ends, so "123 456 789" becomes "123456789"
        // with length 9.
        String inputCode = expInput.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(inputCode)) {
            CustomToast.makeToast(this, "请输入9位二维码编号");
            return;
        }
        // Only codes shorter than nine characters are rejected here, for example "12345678". A
        // longer code is passed through as it is.
        if (inputCode.length() < 9) {
            CustomToast.makeToast(this, "请输入9位二维码编号");
            return;
        }
        getActiveInfo(inputCode);
    }


    /**
     * 根据活动编码请求活动详情
     */
    protected void getActiveInfo(final String activeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("qrcode", activeCode);
        if (apiService == null) {
            apiService = V36RetrofitManager.createService(ActiveService.class);
        }

        // The server action is named by the first argument, and params carries only the typed code
        // under the key "qrcode".
        AdvancedRetrofitHelper.enqueue(
                LeaderInputActivity.this,
                apiService.getScanActivePartInfo("wgHotActiveActionV36!getHotActiveApplyUserByQrcode.action", params),
                new SimpleRetrofitCallback<ActivePartActiveBean>() {
                    @Override
                    public void onSuccess(Call<ActivePartActiveBean> call, ActivePartActiveBean resp) {
                        super.onSuccess(call, resp);
                        activePartActiveBean = resp.getData();
                        // If the data, the active info, the contact list or the part people is
                        // missing, the screen shows the all-signed-in toast and stays open.
                        if(activePartActiveBean==null|| activePartActiveBean.getActiveInfo()==null
                                || activePartActiveBean.getContectPeopleList() == null ||
                                activePartActiveBean.getPartPeople() == null){
                            CustomToast.makeToast(LeaderInputActivity.this, "所有参与人都已签到");
                        }else {
                            // Only the code goes to the next screen, and this activity finishes
                            // right after starting it.
                            Intent in = new Intent(LeaderInputActivity.this, LeaderActiveSignActivity.class);
                            in.putExtra("activeCode", activeCode);
                            startActivity(in);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call<ActivePartActiveBean> call, BaseResp baseResp) {
                        super.onError(call, baseResp);
                        // The server's own message from the error reply is shown as it is.
                        CustomToast.makeToast(LeaderInputActivity.this, baseResp.getMsg());
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks retrofitHelper to cancel its calls once the screen is being destroyed.
        retrofitHelper.cancelCalls();
    }
}
