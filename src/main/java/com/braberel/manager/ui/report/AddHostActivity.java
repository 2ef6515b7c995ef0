/*
 * Shows a form for a name, a phone number and a sex, then sends them with location values from
 * shared preferences to the addOwner service. On success it returns the created record to the
 * caller through setResult and closes itself shortly after. onCreate calls init, which injects the
 * views and wires the click listeners. The commit listener checks the input before save builds and
 * sends the request. The sex and userSource fields are set in init or its listeners and read by
 * save.
 */
package com.braberel.manager.ui.report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.LogUtil;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 新增业主
 */
@ContentView(R.layout.layout_add_host)
public class AddHostActivity extends BaseActivity {

    /**
     * Sent as ownerSex. The male and female listeners set it to "1" or "2", and "1" is sent if
     * neither is tapped.
     */
    private String sex = "1";
    /**
     * The default "7" is replaced by a non-empty "userSource" intent extra in init, and the value
     * is sent only when the "isAddSave" extra is true.
     */
    private String userSource = "7";  //用户来源
    @ViewInject(R.id.name_edit)
    EditText name_edit;
    @ViewInject(R.id.phone_edit)
    EditText phone_edit;
    @ViewInject(R.id.sex_male)
    TextView sex_male;
    @ViewInject(R.id.sex_female)
    TextView sex_female;
    @ViewInject(R.id.show_address)
    TextView show_address;
    @ViewInject(R.id.commit)
    TextView commit;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // mContext must be assigned before the preference reads and listeners below use it.
        mContext = this;
        // Must run before any @ViewInject field is used; until then those fields are null.
        ViewUtils.inject(this);
        Toolbar tool = Toolbar.create(this);
        tool.back();

        tool.setTitle("新增业主");
        Utils.setFilter(name_edit);
        // An absent or empty extra keeps the default "7".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("userSource"))) {
            userSource = getIntent().getStringExtra("userSource");
        }

        show_address.setText(LMManagerSharePref.getAddress(mContext));
        sex_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                // Only the right-hand drawable changes; 0 in the other positions means no drawable
                // on those sides.
                sex_male.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_on, 0);
                sex_female.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_off, 0);
            }
        });

        sex_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "2";
                sex_female.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_on, 0);
                sex_male.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_off, 0);
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure, in this order: empty name, empty phone,
                // phone format. save runs only when all three pass.
                if (TextUtils.isEmpty(Utils.getText(name_edit))) {
                    CustomToast.makeToast(mContext, "业主姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(Utils.getText(phone_edit))) {
                    CustomToast.makeToast(mContext, "请输入正确的手机号码");
                    return;
                }

                // Unlike the two checks above, a bad format shows the error inline on the field
                // and moves focus there instead of showing a toast.
                if (!Utils.isPhoneNum(phone_edit.getText().toString())) {
                    phone_edit.setError(getResources().getString(R.string.phonic_format_error));
                    phone_edit.requestFocus();
                    return;
                }
                save();
            }
        });

    }


    private void save() {
        // When checkNetwork returns false, no request is built and only the network error toast is
        // shown.
        if (checkNetwork()) {
            Map<String, Object> params = new HashMap<>();
            // The "isAddSave" extra defaults to false, so without it the request carries no
            // userSource key.
            if(getIntent().getBooleanExtra("isAddSave", false))params.put("userSource", userSource);
            params.put("ownerName", Utils.getText(name_edit));
            params.put("ownerSex", sex);
            params.put("ownerPhone", Utils.getText(phone_edit));

            // Each location value from preferences is added only when it is non-empty, so a blank
            // value is left out of the request rather than sent as an empty string.
            if (!TextUtils.isEmpty(LMManagerSharePref.getBlockName(mContext)))
                params.put("blockName", LMManagerSharePref.getBlockName(mContext));
            if (!TextUtils.isEmpty(LMManagerSharePref.getBuildName(mContext)))
                params.put("buildingNumber", LMManagerSharePref.getBuildName(mContext));
            if (!TextUtils.isEmpty(LMManagerSharePref.getEntrance(mContext)))
                params.put("entranceNumber", LMManagerSharePref.getEntrance(mContext));
            if (!TextUtils.isEmpty(LMManagerSharePref.getRoomNo(mContext)))
                params.put("roomNumber", LMManagerSharePref.getRoomNo(mContext));
            // roomId is added on every request, built by ContentUtils.getHouseId from the stored
            // building id and room id.
            params.put("roomId", ContentUtils.getHouseId( LMManagerSharePref.getBuildingId(mContext),LMManagerSharePref.getRoomId(mContext)));
            // The dialog is shown before the call is queued and is dismissed in onEnd.
            final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
            advanceEnqueue(RetrofitManager.createService(MainService.class).addOwner(params), new SimpleRetrofitCallback<SimpleResp<AddOwnerEntity.AddOwnerBean>>() {
                @Override
                public void onEnd(Call<SimpleResp<AddOwnerEntity.AddOwnerBean>> call) {
                    DialogManager.dismiss(dialog);
                }

                @Override
                public void onSuccess(Call<SimpleResp<AddOwnerEntity.AddOwnerBean>> call, SimpleResp<AddOwnerEntity.AddOwnerBean> response) {
                    try {


                        // When the response has null data, the method returns early: no result is
                        // set, no toast is shown and the screen stays open.
                        if(response.getData()==null)return;
                        AddOwnerEntity.AddOwnerBean dta=response.getData();
                        Intent intent = new Intent();
                        // The caller reads the created owner from the "data" extra of the
                        // RESULT_OK intent.
                        intent.putExtra("data", dta);
                        setResult(RESULT_OK, intent);
                        CustomToast.makeToast(mContext, "业主新增成功");
                        LMManagerSharePref.putRefresh(mContext,1);
                        // setResult has already run, so the caller receives the result when the
                        // screen finishes 500 ms after the success toast.
                        HandHelper.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.finish(AddHostActivity.this);
                            }
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call<SimpleResp<AddOwnerEntity.AddOwnerBean>> call, String errorCode, String message) {
                    LogUtil.e("demo", "errorCode-->" + errorCode + ",message-->" + message);
                    // Passes the server message along with a fallback text that makeNetErrorToast
                    // can use.
                    CustomToast.makeNetErrorToast(mContext, message, "业主新增失败");

                }
            });

        } else {
            CustomToast.netError(mContext);
        }
    }

}
