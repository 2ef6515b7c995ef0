/*
 * Lets the user enter the current reading for one meter, taken from a serialized PanelBean in the
 * launching intent. init fills the read-only rows and sets the input limits from the meter's
 * backhaul value. Whenever the reading is re-evaluated (keyboard hidden, toolbar image tapped,
 * commit pressed), readoutUIchange recomputes usage through MeterHelper and sets
 * isCurrentUsageNormal, which commitData uses to decide whether to ask for confirmation. A commit
 * either uploads right away and marks the row status 3, or stores the payload as JSON and marks it
 * status 5. Either way the local PanelBean row is updated by meterID, and the bean and list index
 * are returned with RESULT_OK.
 */
package com.braberel.manager.ui.panel;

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

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.model.entity.PanelFedBackEntity;
import com.braberel.manager.ui.panel.api.PanelService;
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
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.common.lang.Strings;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit2.Call;

/**
 * Implements KeyBoardListener so that the KeyboardChangeListener created in onCreate can call
 * onKeyboardChange.
 */
public class PanelFedBackActivity extends BaseActivity implements KeyboardChangeListener.KeyBoardListener {
    /**
     * Intent key for the serialized PanelBean; the result intents use the same literal
     * "panelBean", so callers read the updated bean back under this key.
     */
    private static final String ARG_NAME = "panelBean";
    private static final String EXTRA_IS_EDIT = "is_edit";

    @BindView(R.id.rl_readout)
    LinearLayout rlReadout;
    @BindView(R.id.nt_period_readout)
    NormalTextItemLayout ntPeriodReadout;
    @BindView(R.id.nt_rate)
    NormalTextItemLayout ntRate;
    @BindView(R.id.nt_cur_expent)
    NormalTextItemLayout ntCurExpent;
    @BindView(R.id.nt_last_usage)
    NormalTextItemLayout lastUsageView;
    @BindView(R.id.nt_last_reading_time)
    NormalTextItemLayout lastReadingTimeView;
    @BindView(R.id.nt_exception_setting)
    NormalTextItemLayout exceptionSettingView;
    @BindView(R.id.et_panel_readout)
    NumberEditText etPanelReadout;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.commit_latter)
    View commitLaterButton;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    PanelBean panelBean;
    /**
     * Set by limitInput during init and used as the rounding scale in readoutUIchange, so init
     * must run before any recomputation.
     */
    private int floatNum;//根据回程配置小数位数
    /**
     * Written only by readoutUIchange; commitData calls that method before reading the flag, so
     * the initial false never decides a commit.
     */
    private boolean isCurrentUsageNormal = false;//本期用量是否正常
    private boolean isEdit;
    private KeyboardChangeListener mKeyboadChangeListener;

    public static void go(Context mContext, PanelBean panelBean) {
        Intent intent = new Intent(mContext, PanelFedBackActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        UIHelper.jump(mContext, intent);
    }

    /**
     * No edit flag is added here, so the screen opens in non-edit mode with the commit-later
     * button visible.
     */
    public static void goForResult(Context mContext, PanelBean panelBean, int index, int requestCode) {
        Intent intent = new Intent(mContext, PanelFedBackActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        // commit reads this back with a default of -1 and echoes it in the result so the list can
        // update the right row.
        intent.putExtra("index", index);
        UIHelper.jumpForResult(mContext, intent, requestCode);
    }

    /**
     * 列表里进入此界面，需要{@link PanelBean}的索引位置，"index".
     */
    public static void startForResult(PanelListFragment panelListFragment, PanelBean panelBean, int index, int requestcode) {
        Intent intent = new Intent(panelListFragment.getContext(), PanelFedBackActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        intent.putExtra("index", index);
        UIHelper.jumpForResult(panelListFragment, intent, requestcode);
    }

    /**
     * 编辑已抄表，
     * @param context
     * @param panelBean 仪表，需要里面的，执行页面
     * @param isEdit 是否是修改
     * @param requestcode 返回码
     */
    public static void startForResult(Context context, PanelBean panelBean, boolean isEdit, int requestcode) {
        // This overload puts no "index", so the result from this path always carries -1.
        Intent intent = new Intent(context, PanelFedBackActivity.class);
        intent.putExtra(ARG_NAME, panelBean);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        UIHelper.jumpForResult(context, intent, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_fed_back);
        ButterKnife.bind(this);
        mContext = this;
        init();
        mKeyboadChangeListener = new KeyboardChangeListener(this);
        mKeyboadChangeListener.setKeyBoardListener(this);
        // Touching the scroll view hides the keyboard and moves focus to the scroll view, so the
        // input loses focus; returning false leaves normal scrolling intact.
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
        // Every later step dereferences panelBean, so each launcher must supply it under ARG_NAME.
        panelBean = (PanelBean) getIntent().getSerializableExtra(ARG_NAME);
        isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
        Toolbar toolbar = Toolbar.create(mContext);
        toolbar.setTitle("仪表读数");
        toolbar.back();//返回
        toolbar.setRightImg(R.mipmap.ic_instrument_add);
        // Usage is recomputed before the report screen opens, so the colours and usage row match
        // the current input.
        toolbar.tool_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                readoutUIchange();
                DeviceDetailBean deviceBean = DeviceDetailBean.newInstanseFromPanel(panelBean);
                AddNewReportNewUIActivity.go(mContext, deviceBean);

            }
        });

        // In edit mode the saved reading is prefilled, with the cursor placed after its last
        // character.
        if (isEdit) {
            String curReadout = panelBean.getCurReadout();
            if (curReadout != null) {
                etPanelReadout.setText(curReadout);
                etPanelReadout.setSelection(curReadout.length());
            }
        }
        ntPeriodReadout.setrText(panelBean.getPeriodReadout());//上期读数
        ntRate.setrText(panelBean.getRate());//倍率
        lastUsageView.setrText(panelBean.getLastUsage());//上期用量
        String lastReadingTime = panelBean.getLastReadingTime();
        if (lastReadingTime != null && !lastReadingTime.isEmpty()) {
            lastReadingTimeView.setrText(lastReadingTime);//上次抄表日期
        } else {
            lastReadingTimeView.setrText(getString(R.string.temporarily_no));
        }
        // The range is shown with a percent sign, e.g. "10" becomes "10%".
        exceptionSettingView.setrText(String.format("%s%%", panelBean.getRange()));//异常设置
        limitInput(panelBean.getBackhaul());

        // Edit mode hides the commit-later button, leaving commit now as the only way to save an
        // edit.
        if (isEdit) {
            commitLaterButton.setVisibility(View.GONE);
        } else {
            commitLaterButton.setVisibility(View.VISIBLE);
        }
        // Called once here to cover text prefilled above, then again after every text change.
        setIvClearVisibility();
        etPanelReadout.setOnAfterTextChangedListener(new NumberEditText.onAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                setIvClearVisibility();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPanelReadout.getEditableText().clear();
            }
        });
    }

    private void setIvClearVisibility() {
        String readout = etPanelReadout.getText().toString().trim();
        if (Strings.isBlank(readout)) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据仪表的【回程】控制数据输入框的输入位数
     */
    private void limitInput(String value) {
        // Builds a limit with the same digit counts as the backhaul but made of nines. Examples:
        // "9999.5" gives "9999.9" with floatNum 1; "500" gives "999" with floatNum 0; "20000.00"
        // gives "99999" with floatNum 0; empty keeps "99999.99" with floatNum 2. The exact
        // backhaul bound is enforced later in commitData.
        int intnum = 5;//设置默认的整数位数
        floatNum = 2;//设置默认的小数位数
        if (TextUtils.isEmpty(value)) {
            etPanelReadout.setMaxString("99999.99");
            return;
        }
        if (value.contains(".")) {
            String[] nums = value.split("\\.");//注意这个地方，需要转义字符
            // String.split drops trailing empty parts, so "12." yields a single element and the
            // defaults (5 integer digits, 2 decimals) are kept.
            if (nums.length >= 2) {
                intnum = nums[0].length();
                // A fraction that parses to zero, as in "20000.00", is treated as integer-only.
                if (StringUtils.toInt(nums[1]) != 0) {
                    floatNum = nums[1].length();
                } else {//当小数位全为0，如for example 回程：20000.00的情况
                    floatNum = 0;
                }
            }
        } else {
            intnum = value.length();
            floatNum = 0;
        }
        StringBuilder maxvalue = new StringBuilder();
        //拼接回程
        for (int i = 0; i < intnum; i++) {
            maxvalue.append("9");
        }
        if (floatNum > 0) {
            maxvalue.append(".");
            for (int i = 0; i < floatNum; i++) {
                maxvalue.append("9");
            }
        }
        // With no decimals the input is switched to digits only and limited by a numeric maximum
        // instead of a maximum string.
        if (floatNum == 0) {
            etPanelReadout.setMineInputType(1);
            // TYPE_CLASS_NUMBER allows digits only and no decimal point.
            etPanelReadout.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPanelReadout.setMaxValue(StringUtils.toFloat(maxvalue.toString()));
        } else {
            etPanelReadout.setMaxString(maxvalue.toString());
        }
    }

    /**
     * 检查输入是否符合要求，是否超过回程
     */
    private void commitData(final boolean isNow) {
        // Checks run in a fixed order: empty input, then the backhaul bound, then a usage
        // recompute, then at most one confirmation dialog, with the rollover prompt taking
        // precedence over the abnormal-usage prompt. Only confirming a dialog leads on to commit.
        if (TextUtils.isEmpty(Utils.getText(etPanelReadout))) {
            CustomToast.makeToast(mContext, "请输入读数");
            return;
        } else if (StringUtils.toFloat(Utils.getText(etPanelReadout)) > StringUtils.toFloat(TextUtils.isEmpty(panelBean.getBackhaul()) ? "99999.99" : panelBean.getBackhaul())) {
            CustomToast.makeToast(mContext, "超过仪表最大回程");
            return;
        }
        // Must run before the isCurrentUsageNormal check below; otherwise the flag could reflect
        // an older reading.
        readoutUIchange();
        if (MeterHelper.isOverBackhaul(Utils.getText(etPanelReadout), panelBean.getPeriodReadout())) {
            DialogManager.showBuider(mContext, null, "本期读数少于上期读数,是否确定仪表读数已回程?", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit(isNow);
                }
            });
            return;
        } else if (!isCurrentUsageNormal) {
            DialogManager.showBuider(mContext, null, getString(R.string.meter_reading_commit_current_usage_abnormal_tip),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commit(isNow);
                        }
                    });
            return;
        }
        commit(isNow);
    }

    private void commit(boolean isNow) {

        // The payload takes the usage from the displayed row, which is the rounded text, not the
        // raw MeterHelper result.
        PanelFedBackBean.PanelFedBackJsonBean fedBackJsonBean = PanelFedBackBean.PanelFedBackJsonBean.newInstanse(panelBean, Utils.getText(etPanelReadout), ntCurExpent.getrText().toString().trim(), isCurrentUsageNormal, isEdit);
        // -1 when the screen was launched without an index.
        int index = getIntent().getIntExtra("index", -1);
        if (isNow) {
            commitNow(fedBackJsonBean, index);
        } else {
            commitLatter(fedBackJsonBean, index);
        }
    }

    private void commitNow(PanelFedBackBean.PanelFedBackJsonBean fedBackJsonBean, final int index) {
        // Without a network the method stops before the wait dialog is shown; onEnd dismisses that
        // dialog whether the request succeeds or fails.
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, mContext.getString(R.string.data_commit_wait_msg));
        advanceEnqueue(RetrofitManager.createService(PanelService.class).uploadMeterData(
                fedBackJsonBean.getMeterID(),
                fedBackJsonBean.addPanelFedBackParams()), new SimpleRetrofitCallback<SimpleResp<PanelFedBackEntity.DataBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<PanelFedBackEntity.DataBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, SimpleResp<PanelFedBackEntity.DataBean> response) {
                // A response without data is replaced by an empty DataBean, so the execute date
                // and executor name take that bean's defaults instead of failing.
                PanelFedBackEntity.DataBean data = response.getData() != null ? response.getData() : new PanelFedBackEntity.DataBean();
                panelBean.setExecuteDate(data.getExecuteDate());
                panelBean.setExecutorName(data.getExecutorName());
                panelBean.setCurExpent(fedBackJsonBean.getCurExpent());
                panelBean.setCurReadout(fedBackJsonBean.getCurReadout());
                // Status 3 is written both to the in-memory bean and to the stored row matched by
                // meterID; the database update is asynchronous, so finishing does not wait for it.
                panelBean.setMeterStatus(3);
                SQLite.update(PanelBean.class)
                        .set(
                                PanelBean_Table.meterStatus.eq(3),
                                PanelBean_Table.curExpent.eq(fedBackJsonBean.getCurExpent()),
                                PanelBean_Table.curReadout.eq(fedBackJsonBean.getCurReadout()),
                                PanelBean_Table.executeDate.eq(data.getExecuteDate()),
                                PanelBean_Table.executorName.eq(data.getExecutorName())
                        ).where(PanelBean_Table.meterID.eq(panelBean.getMeterID()))
                        .async().execute();
                // An isExceptionPush of "1" only adds a toast; the result is returned the same way
                // in both cases.
                if ("1".equals(data.getIsExceptionPush())) {
                    CustomToast.makeToast(mContext, "已提交报事");
                }
                Intent intent = new Intent();
                intent.putExtra("panelBean", panelBean);
                intent.putExtra("index", index);
                setResult(RESULT_OK, intent);
                UIHelper.finish(PanelFedBackActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, String errorCode, String errorMsg) {
                CustomToast.makeNetErrorToast(mContext, errorMsg);
            }
        });
    }

    /**
     * Saves the payload serialized with Gson through dbUtils, then marks the bean and its row with
     * status 5. If anything in the try block throws, a failure toast is shown and the screen stays
     * open.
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
            SQLite.update(PanelBean.class)
                    .set(
                            PanelBean_Table.meterStatus.eq(5),
                            PanelBean_Table.curExpent.eq(fedBackJsonBean.getCurExpent()),
                            PanelBean_Table.curReadout.eq(fedBackJsonBean.getCurReadout())
                    ).where(PanelBean_Table.meterID.eq(panelBean.getMeterID()))
                    .async().execute();

            Intent intent = new Intent();
            intent.putExtra("panelBean", panelBean);
            intent.putExtra("index", index);
            setResult(RESULT_OK, intent);
            UIHelper.finish(PanelFedBackActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.makeDataCommitToast(this, "仪表抄表", false);
        }
    }

    /**
     * Reached through the debouncing listeners set up by the view binding class.
     */
    @Override
    @OnClick({R.id.commit_latter, R.id.commit_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_latter:
                BuriedPointUtils.onEvent("panelmeter_later_submit");
                commitData(false);
                break;
            case R.id.commit_now:
                BuriedPointUtils.onEvent("panelmeter_submit");
                commitData(true);
                break;
        }
    }


    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Usage is recomputed only when the keyboard hides, not on every keystroke.
        if (isShow) {
            return;
        }
        readoutUIchange();
    }

    /**
     * 抄表界面的一系列，读数变化时，计算用量等
     */
    private void readoutUIchange() {
        String curExpent = MeterHelper.calculateCurrentUsageByCurrentReading(Utils.getText(etPanelReadout), panelBean.getPeriodReadout(), panelBean.getRate(), panelBean.getBackhaul());
        // The usage is rounded half-up to the input's decimal count and trailing zeros are
        // stripped: with floatNum 2, "12.345" shows "12.35" and "3.10" shows "3.1"; with floatNum
        // 0, "7.5" shows "8". toPlainString keeps "100" from becoming "1E+2".
        BigDecimal bigDecimal = new BigDecimal(curExpent).setScale(floatNum, RoundingMode.HALF_UP);
        ntCurExpent.setrText(bigDecimal.stripTrailingZeros().toPlainString());

        //判断本期用量是否正常
        isCurrentUsageNormal = MeterHelper.isCurrentUsageNormal(curExpent, panelBean.getLastUsage(), panelBean.getRange());
        // Both branches set the same background, so only the text colours mark an abnormal
        // reading.
        if (!isCurrentUsageNormal){
            rlReadout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bkg_rectangle_3));
            etPanelReadout.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            ntCurExpent.setrTextColor(ContextCompat.getColor(mContext, R.color.red));
        }else {
            rlReadout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bkg_rectangle_3));
            etPanelReadout.setTextColor(ContextCompat.getColor(mContext, R.color.color_1b1c33));
            ntCurExpent.setrTextColor(ContextCompat.getColor(mContext, R.color.color_1b1c33));
        }
    }
}
