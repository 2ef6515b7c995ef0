/*
 * Shows decoration stages as a vertical list of check boxes, lets the user pick one (radio mode)
 * or several, and returns the choice as an activity result. goForResult packs the mode, the
 * preselected stages and the full list into the intent; setContent flags each stage equal to a
 * preselected one and builds one check box per stage. Check changes update the select flag of the
 * stage at the same position, and onSubmit collects the flagged stages. The data and cbs lists
 * must stay in the same order, because a position in one is used as an index into the other.
 */
package com.braberel.manager.ui.decoration;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.decoration.bean.DecorationStage;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;

import java.util.ArrayList;

/**
 * * 类描述： 装修阶段选择
 */
public class DecorationStateChoiceActivity extends BaseTitleLoadViewActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Intent extra keys; RESULT_SELECT_STAGE holds one stage in radio mode and a list otherwise.
     */
    public static final String PARAMS_IS_RADIO = "PARAMS_IS_RADIO";
    public static final String PARAMS_SELECT_STAGE = "PARAMS_SELECT_STAGE";
    public static final String PARAMS_DATA = "PARAMS_DATA";
    public static final String RESULT_SELECT_STAGE = "RESULT_SELECT_STAGE";

    /**
     * In radio mode, the check box of the currently selected stage, or null when none has been
     * selected.
     */
    private CheckBox preCheckBox;
    @BindView(R.id.ll_state)
    LinearLayout llState;

    /**
     * Check boxes in the same order as data, so cbs.indexOf(box) gives the index of that box's
     * stage.
     */
    private ArrayList<CheckBox> cbs = new ArrayList<>();
    private boolean isRadio;
    private ArrayList<DecorationStage> selectStages = new ArrayList<>();
    private ArrayList<DecorationStage> data;


    public static void goForResult(Context context,boolean isRadio, ArrayList<DecorationStage> selectStages, ArrayList<DecorationStage> allData, int requestCode){
        Intent intent = new Intent(context,DecorationStateChoiceActivity.class);
        intent.putExtra(PARAMS_IS_RADIO,isRadio);
        intent.putParcelableArrayListExtra(PARAMS_SELECT_STAGE,selectStages);
        intent.putParcelableArrayListExtra(PARAMS_DATA,allData);
        UIHelper.jumpForResult(context,intent,requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_state_choice;
    }

    @Override
    protected void setContent() {
        // Radio mode is the default when the caller did not supply the flag.
        isRadio = getIntent().getBooleanExtra(PARAMS_IS_RADIO, true);
        selectStages = getIntent().getParcelableArrayListExtra(PARAMS_SELECT_STAGE);
        data = getIntent().getParcelableArrayListExtra(PARAMS_DATA);
        // An empty or absent stage list leaves nothing to choose, so the screen shows a message
        // and closes.
        if (!ListUtils.isListEmpty(data)){
            for (DecorationStage item : data){
                // Stages are matched with equals, so one preselected stage flags every stage in
                // data that it equals.
                for (DecorationStage selectItem : selectStages){
                    if (selectItem.equals(item)){
                        item.setSelect(true);
                    }
                }
            }
            updateUI();
        }else {
            CustomToast.makeToast(this,"装修阶段无法获取");
            UIHelper.finish(this);
        }

    }

    @Override
    protected String getTitleString() {
        return "装修阶段";
    }

    private void updateUI() {
        llState.removeAllViews();
        int paddingValue = DisplayUtil.dip2px(mContext, 15f);
        for (DecorationStage item : data){
            CheckBox cb = new CheckBox(mContext);
            cb.setBackground(ContextCompat.getDrawable(mContext, R.drawable.layout_border_top_bottom));
                // The default check mark is removed; updateCheckBoxUI shows the state as a
                // right-hand drawable instead.
                cb.setButtonDrawable(null);
            cb.setPadding(paddingValue,paddingValue,paddingValue,paddingValue);
            cb.setText(item.getStage());
            cb.setSelected(item.isSelect());
            // The initial state is applied before the listener is attached, so building the list
            // does not run onCheckedChanged.
            updateCheckBoxUI(cb, item.isSelect());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cb.setLayoutParams(lp);
            cb.setOnCheckedChangeListener(this);
            cbs.add(cb);
            llState.addView(cb);
            // If several stages arrive preselected in radio mode, the last one becomes
            // preCheckBox.
            if (isRadio && item.isSelect()){
                preCheckBox = cb;
            }
        }
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        // Submitting is refused with a prompt until at least one stage is flagged; in radio mode,
        // unchecking the only checked box can leave none.
        if (ListUtils.isListEmpty(getSelectList())){
            CustomToast.makeToast(mContext,"请选择装修阶段");
            return;
        }
        Intent intent = new Intent();
        if (isRadio){
            // Only the first flagged stage, in data order, is returned, as a single Parcelable.
            intent.putExtra(RESULT_SELECT_STAGE,(Parcelable) getSelectList().get(0));
        }else {
            intent.putParcelableArrayListExtra(RESULT_SELECT_STAGE, getSelectList());
        }
        setResult(RESULT_OK,intent);
        UIHelper.finish(this);
    }

    private ArrayList<DecorationStage> getSelectList() {
        ArrayList<DecorationStage> selectDatas = new ArrayList<>();
        for (DecorationStage item : data){
            if (item.isSelect()){
                selectDatas.add(item);
            }
        }
        return selectDatas;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example in radio mode with stages A, B, C and B selected: checking C finds preCheckBox
        // at index 1, clears B's flag and box, then makes C the new preCheckBox and flags index 2.
        if (isRadio){
            if (isChecked){
                if (buttonView != preCheckBox){
                    //前单选框为null，或者当前选中的checkbox不等于前一个被选中的
                    if (preCheckBox != null){
                        data.get(cbs.indexOf(preCheckBox)).setSelect(false);
                        // Unchecking the previous box fires this listener again for that box with
                        // false, which takes the unchecked path and clears its flag and look.
                        preCheckBox.setChecked(false);
                        updateCheckBoxUI(preCheckBox,false);
                    }
                    preCheckBox = (CheckBox) buttonView;
                }
            }
            data.get(cbs.indexOf(buttonView)).setSelect(isChecked);
            buttonView.setChecked(isChecked);
        }else {
            buttonView.setChecked(isChecked);
            data.get(cbs.indexOf(buttonView)).setSelect(isChecked);
        }
        updateCheckBoxUI((CheckBox) buttonView,isChecked);
    }

    private void updateCheckBoxUI(CheckBox cb,boolean isChecked) {
        // Checked boxes get green text and the check_on icon, unchecked ones black text and
        // check_off; setChecked with an unchanged state fires no listener, so calls from
        // onCheckedChanged do not loop.
        cb.setTextColor(ContextCompat.getColor(mContext,isChecked? R.color.text_green:R.color.app_black));
        cb.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext, isChecked? R.drawable.check_on:R.drawable.check_off),null);
        cb.setChecked(isChecked);
    }
}
