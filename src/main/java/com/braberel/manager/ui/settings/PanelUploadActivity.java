/*
 * Shows one locally stored meter reading and lets the user either upload it or delete it. The
 * caller starts the screen through goForResult with a PanelFedBackBean and a list index. init
 * parses the bean's JSON into a PanelFedBackJsonBean, and that parsed bean feeds the display
 * fields, the meter id and the upload parameters. Both a successful upload and a confirmed delete
 * remove the stored bean, update the matching PanelBean row and return the index as "result" with
 * RESULT_OK.
 */
package com.braberel.manager.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.model.entity.PanelFedBackEntity;
import com.braberel.manager.ui.panel.api.PanelService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import retrofit2.Call;

public class PanelUploadActivity extends BaseActivity {
    public static final String ARG_BEAN = "PanelFedBackBean";
    public static final String ARG_INDEX = "index";
    @BindView(R.id.nt_panel_name)
    NormalTextItemLayout ntPanelName;
    @BindView(R.id.nt_panel_serialnum)
    NormalTextItemLayout ntPanelSerialnum;
    @BindView(R.id.nt_panel_location)
    NormalTextItemLayout ntPanelLocation;
    @BindView(R.id.nt_panel_time)
    NormalTextItemLayout ntPanelTime;
    @BindView(R.id.nt_cur_readout)
    NormalTextItemLayout ntCurReadout;
    /**
     * This is the stored record that delete removes. bean is the parsed form of its JSON.
     */
    private PanelFedBackBean fedBackBean;
    /**
     * Position passed in by the caller and handed back unchanged in the result Intent.
     */
    private int index;
    private PanelFedBackBean.PanelFedBackJsonBean bean;

    /**
     * Packs the bean and the index as extras and starts this screen for a result under
     * requestCode.
     */
    public static void goForResult(Context context, PanelFedBackBean fedBackBean, int index, int requestCode) {
        Intent i = new Intent(context, PanelUploadActivity.class);
        i.putExtra(ARG_BEAN, fedBackBean);
        i.putExtra(ARG_INDEX, index);
        UIHelper.jumpForResult(context, i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_upload);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        fedBackBean = (PanelFedBackBean) getIntent().getSerializableExtra(ARG_BEAN);
        // If the index extra is missing this is -1, and that -1 is what gets returned.
        index = getIntent().getIntExtra(ARG_INDEX, -1);
        // The bean extra must be present. Everything shown and sent is read from its JSON, not
        // from its other fields.
        bean = new Gson().fromJson(fedBackBean.getPanelFedBackJson(), PanelFedBackBean.PanelFedBackJsonBean.class);
        Toolbar bar = Toolbar.create(mContext);
        bar.setTitle("仪表抄表");
        bar.back();
        bar.setRight("删除");
        bar.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showBuider(mContext, "确定删除？", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The stored bean is deleted first. If that throws DbException, the
                            // catch branch runs and neither the toast nor the row reset happens.
                            LMmanagerApplicaotion.dbUtils.delete(fedBackBean);
                            CustomToast.makeToast(mContext, "删除成功");
                            // Puts the meter back to status 1 and clears its curExpent and
                            // curReadout. The update runs asynchronously and is not awaited.
                            SQLite.update(PanelBean.class)
                                    .set(PanelBean_Table.meterStatus.eq(1),
                                            PanelBean_Table.curExpent.eq((String) null),
                                            PanelBean_Table.curReadout.eq((String) null))
                                    .where(PanelBean_Table.meterID.eq(bean.getMeterID())).async().execute();
                            // After 400 ms the screen returns the original index with RESULT_OK,
                            // giving the toast a moment to show.
                            HandHelper.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent();
                                    i.putExtra("result", index);
                                    PanelUploadActivity.this.setResult(Activity.RESULT_OK, i);
                                    UIHelper.finish(PanelUploadActivity.this);
                                }
                            }, 400);
                        } catch (DbException e) {
                            // Closes without calling setResult, so under standard Android
                            // behaviour the caller sees RESULT_CANCELED.
                            UIHelper.finish(PanelUploadActivity.this);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        updateView();
    }

    private void updateView() {
        ntPanelName.setrText(bean.getName());
        ntPanelSerialnum.setrText(bean.getPanelSerialNum());
        ntPanelLocation.setrText(bean.getLocation());
        ntPanelTime.setrText(bean.getTime());
        ntCurReadout.setrText(bean.getCurReadout());
    }

    @OnClick(R.id.upload_btn)
    public void onClick() {
        // 提交数据
        final Dialog dialog = DialogManager.showDialog(mContext, getString(R.string.data_commit_wait_msg));
        // The meter id goes in separately, and the body comes from the parsed bean's
        // addPanelFedBackParams. The wait dialog is dismissed in onEnd.
        advanceEnqueue(RetrofitManager.createService(PanelService.class).uploadMeterData(bean.getMeterID(),
                bean.addPanelFedBackParams()), new SimpleRetrofitCallback<SimpleResp<PanelFedBackEntity.DataBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<PanelFedBackEntity.DataBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, SimpleResp<PanelFedBackEntity.DataBean> response) {
                // A failed local delete is only logged. The meter row is still marked status 3
                // with the executor name and date from the response, when the response carries
                // data.
                try {
                    LMmanagerApplicaotion.dbUtils.delete(fedBackBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.getData() != null) {
                    SQLite.update(PanelBean.class)
                            .set(PanelBean_Table.meterStatus.eq(3),
                                    PanelBean_Table.executorName.eq(response.getData().getExecutorName()),
                                    PanelBean_Table.executeDate.eq(response.getData().getExecuteDate()))
                            .where(PanelBean_Table.meterID.eq(bean.getMeterID())).async().execute();
                }
                // Same result shape as the delete path, so the caller can treat both the same way
                // by index.
                Intent i = new Intent();
                i.putExtra("result", index);
                PanelUploadActivity.this.setResult(Activity.RESULT_OK, i);
                UIHelper.finish(PanelUploadActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, String errorCode, String message) {
                // Passes the server message together with a fallback "提交失败" (submit failed) text.
                CustomToast.makeNetErrorToast(mContext, message, "提交失败");
            }
        });
    }
}
