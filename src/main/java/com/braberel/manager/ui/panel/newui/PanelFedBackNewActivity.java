/*
 * Lets the user enter one meter reading for a PanelBean passed in the launch intent, showing the
 * previous reading, rate, last usage and allowed range, and computing this period's usage.
 * limitInput sets the input's maximum and decimal places from the meter's backhaul value.
 * readoutUIchange recalculates the displayed usage and the normal/abnormal flag when the keyboard
 * hides and before submitting. Submitting validates the reading, may ask for confirmation on a
 * rollover or abnormal usage, then either uploads it at once or stores it locally for later.
 * Either way it updates the local PanelBean row and returns the bean and list index as the
 * activity result.
 */
package com.braberel.manager.ui.panel.newui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.model.entity.PanelFedBackEntity;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.panel.api.PanelService;
import com.braberel.manager.ui.panel.newui.fragment.PanelListNewFragment;
import com.braberel.manager.ui.panel.utils.MeterHelper;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.KeyboardChangeListener;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;
import com.braberel.manager.widget.Toolbar;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.common.lang.Strings;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit2.Call;

public class PanelFedBackNewActivity extends BaseActivity implements KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.nt_rate)
    NormalTextItemLayout ntRate;
    @BindView(R.id.et_panel_readout)
    NumberEditText etPanelReadout;
    @BindView(R.id.nt_last_usage)
    NormalTextItemLayout lastUsageView;
    @BindView(R.id.nt_exception_setting)
    NormalTextItemLayout exceptionSettingView;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.rl_readout)
    LinearLayout rlReadout;
    @BindView(R.id.commit_latter)
    View commitLaterButton;
    @BindView(R.id.nt_last_reading_time)
    NormalTextItemLayout lastReadingTimeView;
    @BindView(R.id.nt_period_readout)
    NormalTextItemLayout ntPeriodReadout;
    @BindView(R.id.nt_cur_expent)
    NormalTextItemLayout ntCurExpent;

    /**
     * This is the meter being read, taken from the intent in init; later steps read from it and
     * write submission results back into it.
     */
    PanelBean panelBean;
    private static final String ARG_NAME = "panelBean";
    private static final String EXTRA_IS_EDIT = "is_edit";

    /**
     * Set only by readoutUIchange; it decides whether the abnormal-usage confirmation appears and
     * is sent along with the submitted reading.
     */
    private boolean isCurrentUsageNormal = false;
    /**
     * Edit mode pre-fills the saved reading and hides the commit-later button.
     */
    private boolean isEdit;
    private KeyboardChangeListener mKeyboadChangeListener;
    /**
     * Holds the decimal places allowed for this meter; limitInput sets it and readoutUIchange
     * reuses it to round the displayed usage.
     */
    private int floatNum;

    /**
     * Opens the screen without expecting a result, so neither the index nor the edit extra is set
     * and commit falls back to index -1.
     */
    public static void go(Context context, final PanelBean panelBean) {
        Intent intent = new Intent(context, PanelFedBackNewActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        UIHelper.jump(context, intent);
    }

    /**
     * Passes the list position as the "index" extra, so the caller can update that row when the
     * result comes back.
     */
    public static void goForResult(Context context, final PanelBean panelBean, int index, int requestCode) {
        Intent intent = new Intent(context, PanelFedBackNewActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        intent.putExtra("index", index);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    public static void startForResult(PanelListNewFragment fragment, final PanelBean panelBean, int index, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PanelFedBackNewActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        intent.putExtra("index", index);
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    /**
     * This variant sends the edit flag but no index, so the result carries index -1.
     */
    public static void startForResult(Context context, final PanelBean panelBean, boolean isEdit, int requestCode) {
        Intent intent = new Intent(context, PanelFedBackNewActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_fed_back);
        ButterKnife.bind(this);
        // mContext must be set before init, which uses it for the toolbar, toasts and drawables.
        mContext = this;
        init();
        // Keyboard visibility changes are reported to onKeyboardChange, which refreshes the usage
        // display when the keyboard hides.
        mKeyboadChangeListener = new KeyboardChangeListener(this);
        mKeyboadChangeListener.setKeyBoardListener(this);

        // Touching the scroll area hides the keyboard and moves focus to the ScrollView, so the
        // reading field loses focus. Returning false lets the scroll view still handle the touch.
        svMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                svMain.setFocusable(true);
                svMain.setFocusableInTouchMode(true);
                svMain.requestFocus();
                return false;
            }
        });
    }


    private void init() {
        // The intent must carry a PanelBean under ARG_NAME, because every following setup step
        // reads from it.
        panelBean = (PanelBean) getIntent().getSerializableExtra(ARG_NAME);
        isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
        Toolbar bar = Toolbar.create(mContext);
        bar.setTitle("抄表详情");
        bar.back();
        bar.setRightImg(R.mipmap.ic_instrument_add);
        bar.tool_right_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                readoutUIchange();//点击跳转之前计算数据
                DeviceDetailBean deviceDetailBean = DeviceDetailBean.newInstanseFromPanel(panelBean);
                Logger.e(new Gson().toJson(deviceDetailBean));
                Logger.e(new Gson().toJson(panelBean));
                // A non-blank URL stored under PermissionDtoUrl switches from the native report
                // screen to a web page. That page receives the meter's serial number, name,
                // location and meter ID as extras.
                String panelH5 = SPStaticUtils.getString("PermissionDtoUrl","");
                if (Strings.isBlank(panelH5)){
                    AddNewReportNewUIActivity.go(mContext, deviceDetailBean);
                }else{
                    //跳转蓝莓流水页面
                    Intent intent = new Intent(mContext, SSWebView.class);
                    intent.putExtra("h5Url", panelH5);
                    String deviceId = panelBean.getPanelSerialNum();
                    String deviceName = panelBean.getName();
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("reportPageCode", 5);//报事
                    intent.putExtra("address", panelBean.getLocation());
                    intent.putExtra("parentId", panelBean.getMeterID());
                    intent.putExtra("childId", "");
                    Logger.e(panelBean.getLocation());
                    UIHelper.jump(mContext, intent);
                }
            }
        });

        if (isEdit) {
            String curreadout = panelBean.getCurReadout();
            if (curreadout != null) {
                etPanelReadout.setText(curreadout);
                // The cursor is placed after the pre-filled reading so that typing appends to it.
                etPanelReadout.setSelection(curreadout.length());
            }
        }
        ntPeriodReadout.setrText(panelBean.getPeriodReadout());
        ntRate.setrText(panelBean.getRate());
        lastUsageView.setrText(panelBean.getLastUsage());

        String lastReadingTime = panelBean.getLastReadingTime();
        if (lastReadingTime == null || lastReadingTime.isEmpty()) {
            lastReadingTimeView.setrText(getString(R.string.temporarily_no));
        } else {
            lastReadingTimeView.setrText(lastReadingTime);
        }
        // The range is shown as a percentage; for example, "10" displays as 10%.
        exceptionSettingView.setrText(String.format("%s%%", panelBean.getRange()));
        //小数点位数限制
        //最大值限制

        //抄表数输入框逻辑
        limitInput(panelBean.getBackhaul());
        // Commit-later is offered only for new readings; when editing an existing one, the user
        // must submit it now.
        if (isEdit) {
            commitLaterButton.setVisibility(View.GONE);
        } else {
            commitLaterButton.setVisibility(View.VISIBLE);
        }

        etPanelReadout.setOnAfterTextChangedListener(new NumberEditText.onAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field holds non-blank text.
                if (Strings.isBlank(etPanelReadout.getText().toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPanelReadout.getEditableText().clear();
            }
        });

    }

    /**
     * Derives the input limits from the backhaul string. Its integer digits set how many 9s
     * precede the point, and its fraction digits set the decimal places unless the fraction is all
     * zeros. For example, "9999.99" gives a maximum of 9999.99 with 2 places, "10000" gives 99999
     * with whole numbers only, and "100.00" gives 999 with whole numbers only.
     */
    private void limitInput(String backhaul) {
        int intNum = 5;
        //小数点位数默认为2
        floatNum = 2;
        // With no backhaul, the default of 2 decimal places stays and the limit is 99999.99.
        if (TextUtils.isEmpty(backhaul)) {
            etPanelReadout.setMaxString("99999.99");
            return;
        }
        if (backhaul.contains(".")) {
            String[] nums = backhaul.split("\\.");
            // A value ending in a point, such as "100.", splits into one part, so the defaults of
            // 5 and 2 stay and the limit becomes 99999.99.
            if (nums.length >= 2) {
                intNum = nums[0].length();
                if (StringUtils.toInt(nums[1]) != 0) {
                    floatNum = nums[1].length();
                } else {
                    floatNum = 0;
                }
            }
        } else {
            intNum = backhaul.length();
            floatNum = 0;
        }

        StringBuilder maxvalue = new StringBuilder();
        for (int i = 0; i < intNum; i++) {
            maxvalue.append("9");
        }
        if (floatNum > 0) {
            maxvalue.append(".");
            for (int i = 0; i < floatNum; i++) {
                maxvalue.append("9");
            }
        }
        // Whole-number meters switch the field to a plain number keyboard with a numeric maximum;
        // all others get the string maximum.
        if (floatNum == 0) {
            etPanelReadout.setMineInputType(1);
            etPanelReadout.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPanelReadout.setMaxValue(StringUtils.toFloat(maxvalue.toString()));
        } else {
            etPanelReadout.setMaxString(maxvalue.toString());
        }
    }


    /**
     * Checks the reading and decides whether to confirm before committing. An empty field, or a
     * value above the backhaul (99999.99 when none is set), stops with a toast. Otherwise the
     * usage is recomputed, a reading below the previous one asks the user to confirm a rollover,
     * and abnormal usage asks for its own confirmation. A confirmed rollover goes straight to
     * commit and skips the abnormal-usage prompt.
     */
    private void commitData(final boolean isNow) {
        if (TextUtils.isEmpty(Utils.getText(etPanelReadout))) {
            CustomToast.makeToast(mContext, "请输入读数");
            return;
        }
        if (StringUtils.toFloat(Utils.getText(etPanelReadout)) > StringUtils.toFloat(TextUtils.isEmpty(panelBean.getBackhaul()) ? "99999.99" : panelBean.getBackhaul())) {
            CustomToast.makeToast(mContext, "超过仪表最大回程");
            return;
        }
        // This must run before commit, which takes the usage text from ntCurExpent and the flag
        // that this call sets.
        readoutUIchange();
        if (MeterHelper.isOverBackhaul(Utils.getText(etPanelReadout), panelBean.getPeriodReadout())) {
            DialogManager.showBuider(mContext, null, "本期读数少于上期读数,是否确定仪表读数已回程?", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit(isNow);
                }
            });
            return;
        }
        // isCurrentUsageNormal only changes in readoutUIchange, which also runs above, so it
        // matches the reading being committed.
        if (!isCurrentUsageNormal) {
            DialogManager.showBuider(mContext, null, getString(R.string.meter_reading_commit_current_usage_abnormal_tip), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit(isNow);
                }
            });
            return;
        }
        commit(isNow);
    }

    /**
     * Builds the upload object from the bean, the typed reading, the displayed usage text, the
     * abnormal flag and the edit flag; index is -1 when the launcher passed none.
     */
    private void commit(boolean isNow) {
        PanelFedBackBean.PanelFedBackJsonBean fedBackJsonBean = PanelFedBackBean.PanelFedBackJsonBean.newInstanse(panelBean, Utils.getText(etPanelReadout), ntCurExpent.getrText().toString().trim(), isCurrentUsageNormal, isEdit);
        final int index = getIntent().getIntExtra("index", -1);
        if (isNow) {
            commitNow(fedBackJsonBean, index);
        } else {
            commitLatter(fedBackJsonBean, index);
        }
    }

    private void commitNow(final PanelFedBackBean.PanelFedBackJsonBean fedBackJsonBean, final int index) {
        // Without a network connection, nothing is sent and only a network-error toast appears.
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, mContext.getString(R.string.data_commit_wait_msg));

        // The wait dialog is dismissed in onEnd rather than separately in the success and error
        // callbacks.
        advanceEnqueue(RetrofitManager.createService(PanelService.class).uploadMeterData(fedBackJsonBean.getMeterID(), fedBackJsonBean.addPanelFedBackParams()), new SimpleRetrofitCallback<SimpleResp<PanelFedBackEntity.DataBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<PanelFedBackEntity.DataBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, SimpleResp<PanelFedBackEntity.DataBean> entity) {
                // A response without data is replaced by an empty DataBean, so the execute date
                // and executor name take its defaults instead of failing.
                PanelFedBackEntity.DataBean dataBean = entity.getData() != null ? entity.getData() : new PanelFedBackEntity.DataBean();
                panelBean.setExecuteDate(dataBean.getExecuteDate());
                panelBean.setExecutorName(dataBean.getExecutorName());
                panelBean.setCurExpent(fedBackJsonBean.getCurExpent());
                panelBean.setCurReadout(fedBackJsonBean.getCurReadout());
                // The in-memory bean and the stored row matching meterID both get status 3 and the
                // new values. The database update runs asynchronously and is not awaited before
                // the screen finishes.
                panelBean.setMeterStatus(3);
                SQLite.update(PanelBean.class).set(PanelBean_Table.meterStatus.eq(3),
                        PanelBean_Table.curExpent.eq(fedBackJsonBean.getCurExpent()),
                        PanelBean_Table.curReadout.eq(fedBackJsonBean.getCurReadout()),
                        PanelBean_Table.executeDate.eq(dataBean.getExecuteDate()),
                        PanelBean_Table.executorName.eq(dataBean.getExecutorName())

                ).where(PanelBean_Table.meterID.eq(panelBean.getMeterID())).async().execute();
                // A push flag of "1" from the server is reported with a toast before the screen
                // closes.
                if ("1".equals(dataBean.getIsExceptionPush())) {
                    CustomToast.makeToast(mContext, "已提交报事");
                }
                // The caller receives the updated bean and its index, so it can refresh that row.
                Intent it = new Intent();
                it.putExtra(ARG_NAME, panelBean);
                it.putExtra("index", index);
                setResult(Activity.RESULT_OK, it);
                UIHelper.finish(PanelFedBackNewActivity.this);

            }

            @Override
            public void onError(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    /**
     * Queues the reading locally by storing the upload object as Gson JSON in a PanelFedBackBean.
     * The bean and its row are then marked with status 5 along with the new usage and reading. Any
     * exception shows the failure toast and keeps the screen open.
     */
    private void commitLatter(PanelFedBackBean.PanelFedBackJsonBean fedBackJsonBean, int index) {
        try {
            PanelFedBackBean fedBackBean = new PanelFedBackBean();
            fedBackBean.setPanelFedBackJson(new Gson().toJson(fedBackJsonBean));
            LMmanagerApplicaotion.dbUtils.save(fedBackBean);
            CustomToast.makeDataCommitToast(this, "仪表抄表", true);
            panelBean.setMeterStatus(5);
            panelBean.setCurExpent(fedBackJsonBean.getCurExpent());
            panelBean.setCurReadout(fedBackJsonBean.getCurReadout());
            SQLite.update(PanelBean.class).set(PanelBean_Table.meterStatus.eq(5),
                    PanelBean_Table.curExpent.eq(fedBackJsonBean.getCurExpent()),
                    PanelBean_Table.curReadout.eq(fedBackJsonBean.getCurReadout())).where(PanelBean_Table.meterID.eq(panelBean.getMeterID())).async().execute();
            Intent it = new Intent();
            it.putExtra(ARG_NAME, panelBean);
            it.putExtra("index", index);
            setResult(Activity.RESULT_OK, it);
            UIHelper.finish(PanelFedBackNewActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.makeDataCommitToast(this, "仪表抄表", false);
        }
    }

    @OnClick({R.id.commit_latter, R.id.commit_now})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_latter:
                // Each button logs its own analytics event before the shared validation path; the
                // flag chooses between uploading now and storing for later.
                BuriedPointUtils.onEvent("panelmeter_later_submit");
                commitData(false);
                break;
            case R.id.commit_now:
                BuriedPointUtils.onEvent("panelmeter_submit");
                commitData(true);
                break;
        }
    }

    /**
     * 键盘监听，用于在输入的时候，即使更新本期用量显示;
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        //键盘隐藏时更新ui
        if (isShow) {
            return;
        }
        readoutUIchange();
    }

    //抽取出来读数变化的时候进行UI刷新
    private void readoutUIchange() {

        //键盘关闭与打开的情况下都要对本期用量就行计算展示
        String curExpent = MeterHelper.calculateCurrentUsageByCurrentReading(Utils.getText(etPanelReadout), panelBean.getPeriodReadout(), panelBean.getRate(), panelBean.getBackhaul());
        //限制小数点位数显示
        ntCurExpent.setrText(new BigDecimal(curExpent).setScale(floatNum, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        // The displayed usage above is rounded half-up to floatNum places with trailing zeros
        // stripped; for example, 12.345 with 2 places shows 12.35, and 12.50 shows 12.5. The check
        // here uses the unrounded curExpent.
        isCurrentUsageNormal = MeterHelper.isCurrentUsageNormal(curExpent, panelBean.getLastUsage(), panelBean.getRange());
        // Abnormal usage turns the reading and usage text red, while normal usage restores the
        // dark default color.
        if (!isCurrentUsageNormal) {
            rlReadout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bkg_rectangle_3));
            etPanelReadout.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            ntCurExpent.setrTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            rlReadout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bkg_rectangle_3));
            etPanelReadout.setTextColor(ContextCompat.getColor(mContext, R.color.color_1b1c33));
            ntCurExpent.setrTextColor(ContextCompat.getColor(mContext, R.color.color_1b1c33));
        }
    }
}
