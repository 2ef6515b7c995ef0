/*
 * Lets the user pick one owner from a list handed over by the caller and returns that pick as the
 * activity result. A caller starts it through the static starter with the currently chosen user id
 * and the owner list. setContent copies that list into allList, checks the entry whose user id
 * matches, and shows it through the ReportPeople adapter. A pick made by tapping a row or by
 * choosing on the search screen goes through onCheckItem, which moves the check mark, puts the
 * owner under the "data" extra and finishes. A result from the add-owner screen is passed straight
 * back to the caller.
 */
package com.braberel.manager.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportOwnerChooseActivity extends BaseTitleLoadViewActivity {
    /**
     * Casts context to Activity, so the caller must be an Activity. The list is cast to
     * Serializable, so the list and its beans must be serializable. The caller gets the result in
     * its onActivityResult with request code SEARCH_CODE.
     */
    public static void startReportSearchActivity(Context context,String userId, List<AddOwnerEntity.AddOwnerBean> userInfoBeanList) {
        Intent intent = new Intent(context, ReportOwnerChooseActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("userInfoBeanList", (Serializable) userInfoBeanList);
        ((Activity)context).startActivityForResult(intent, SEARCH_CODE);
    }


    public static final int SEARCH_CODE = 1011;
    /**
     * User id of the owner currently marked as chosen. It is read from the starting intent,
     * replaced in onCheckItem, and always compared ignoring case.
     */
    String checkUserId;

    @Override
    protected int getLayoutResId() {
        return R.layout.report_search_activity;
    }

    @Override
    protected String getTitleString() {
        return "选择业主";
    }

    /**
     * Saved search-history entries that still match an owner in allList; only hasHisToryReport
     * fills it.
     */
    private List<AddOwnerEntity.AddOwnerBean> historyList = new ArrayList<>();
    /**
     * Working copy of the caller's list. The adapter is built on this same list object, so
     * setCheck calls on its beans show up after notifyDataSetChanged.
     */
    private List<AddOwnerEntity.AddOwnerBean> allList = new ArrayList<>();
    @BindView(R.id.recycler_people)
    RecyclerView recyclerPeople;

    @Override
    protected void setContent() {
        checkUserId = getIntent().getStringExtra("userId");
        // The extra may be absent; null is tolerated and leaves allList empty.
        List<AddOwnerEntity.AddOwnerBean> passedList = (List<AddOwnerEntity.AddOwnerBean>)getIntent().getSerializableExtra("userInfoBeanList");
        if (passedList != null) {
            allList.addAll(passedList);
        }
        // With no owners the method returns before the hint, layout manager and adapter are set,
        // so recyclerPeople then has no adapter.
        if (ListUtils.isListEmpty(allList)) {
            return;
        }
        txSearchHint.setText("请输入用户姓名/手机号查询信息");

        setRecycleBaseInfo(recyclerPeople);
        // Pre-checks the caller's current owner. getSelectionPosition returns -1 when the id is
        // empty or not in the list, and then nothing is checked.
        if (getSelectionPosition(checkUserId, allList) != -1) {
            allList.get(getSelectionPosition(checkUserId, allList)).setCheck(true);
        }
        ReportPeople adapter = new ReportPeople(allList);
        recyclerPeople.setAdapter(adapter);
        recyclerPeople.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops positions outside the adapter's data before the position is used to index
                // allList.
                if (Utils.isIndexInvalid(position, adapter.getData().size())) {
                    return;
                }
                onCheckItem(allList.get(position));
            }
        });
    }


    @BindView(R.id.tx_search_hint)
    TextView txSearchHint;

    /**
     * Rebuilds the saved search history for checkUserId. It keeps, in history order, each saved
     * entry whose getStr matches an owner in allList ignoring case. It stores the matching allList
     * bean in place of the saved one and writes the trimmed list back.
     */
    private boolean hasHisToryReport() {
        List<AddOwnerEntity.AddOwnerBean> hisInfoList = LMManagerSharePref.getReportSearchHistory(checkUserId);
        List<AddOwnerEntity.AddOwnerBean> newHisInfoList = new ArrayList<>();
        for (AddOwnerEntity.AddOwnerBean hisInfo : hisInfoList) {
            for (AddOwnerEntity.AddOwnerBean userInfoBean : allList) {
                if (userInfoBean.getStr().equalsIgnoreCase(hisInfo.getStr())) {
                    if(TextUtils.isEmpty(userInfoBean.getStr())){
                        continue;
                    }
                    newHisInfoList.add(userInfoBean);
                    break;
                }
            }
        }
        historyList.addAll(newHisInfoList);
        LMManagerSharePref.putReportSearchHistory(checkUserId,newHisInfoList);
        return ListUtils.isListEmpty(newHisInfoList);
    }

    /**
     * Vertical list with a 1-pixel light grey divider between rows.
     */
    private void setRecycleBaseInfo(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#dadada"))
                .size(1)
                .build();
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);
    }

    /**
     * Returns the index of the first owner whose user id equals userId ignoring case. It returns
     * -1 for an empty list, an empty or null userId, or no match. Example: userId "ab" against
     * owners with ids "x" and "AB" returns 1.
     */
    private int getSelectionPosition(String userId, List<AddOwnerEntity.AddOwnerBean> userInfoBeanList) {
        if (ListUtils.isListEmpty(userInfoBeanList) || TextUtils.isEmpty(userId)) {
            return -1;
        }
        for (AddOwnerEntity.AddOwnerBean userInfoBean : userInfoBeanList) {
            if (userId.equalsIgnoreCase(userInfoBean.getUserId())) {
                return userInfoBeanList.indexOf(userInfoBean);
            }
        }
        return -1;
    }


    /**
     * Opens the add-owner screen with request code 3. A successful result is forwarded in
     * onActivityResult.
     */
    @OnClick(R.id.iv_add)
    public void onClick() {
        Intent intent =new Intent(this, AddHostActivity.class);
        startActivityForResult(intent,3);
    }

    /**
     * Hands the full owner list to the search screen with request code 101. The owner picked there
     * comes back under the "ownerBean" extra.
     */
    @OnClick(R.id.round_search)
    public void search() {
        Intent intent = new Intent(this, ReportOwnerSearchActivity.class);
        intent.putExtra("userInfoBeanList", (Serializable) allList);
        startActivityForResult(intent,101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An owner added on AddHostActivity is forwarded unchanged, so the caller receives that
        // screen's extras rather than the "data" extra written by onCheckItem.
        if(requestCode==3 && resultCode==RESULT_OK&&data!=null){
            setResult(RESULT_OK,data);
            finish();
        }else if(requestCode==101 && resultCode==RESULT_OK && data!=null){
            AddOwnerEntity.AddOwnerBean addOwnerBean = (AddOwnerEntity.AddOwnerBean) data.getSerializableExtra("ownerBean");
            if(addOwnerBean!=null) {
                onCheckItem(addOwnerBean);
            }
        }
    }

    /**
     * Row adapter shared with ReportOwnerSearchActivity. Each row shows a name label and a check
     * box driven by the bean's check flag.
     */
    public static class ReportPeople extends BaseQuickAdapter<AddOwnerEntity.AddOwnerBean> {

        ReportPeople(List<AddOwnerEntity.AddOwnerBean> data) {
            super(R.layout.search_report_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddOwnerEntity.AddOwnerBean item) {
            helper.setText(R.id.tx_name_phone, getStr(item));
            CheckBox checkBox =helper.getView(R.id.check_item);
            checkBox.setChecked(item.isCheck());
        }

        /**
         * Example: name "A" with phone "123" gives "A(123)". With an empty or null phone, only the
         * name is shown.
         */
        private String getStr(AddOwnerEntity.AddOwnerBean userInfoBean) {
            if (TextUtils.isEmpty(userInfoBean.getUserPhone())) {
                return userInfoBean.getUserName();
            } else {
                return String.format("%s(%s)", userInfoBean.getUserName(), userInfoBean.getUserPhone());
            }
        }
    }
    /**
     * Unchecks the previous choice and checks the allList entry with the same user id. Because the
     * lookup is by id, a bean returned by the search screen still marks its match in allList. If
     * the id is not in allList nothing is checked, but the passed bean is still returned under
     * "data" before the screen finishes.
     */
    private void onCheckItem(AddOwnerEntity.AddOwnerBean userInfoBean) {
        if (getSelectionPosition(checkUserId, allList) != -1) {
            allList.get(getSelectionPosition(checkUserId, allList)).setCheck(false);
        }
        int position = getSelectionPosition(userInfoBean.getUserId(), allList);
        if (position != -1) {
            allList.get(position).setCheck(true);
        }
        recyclerPeople.getAdapter().notifyDataSetChanged();
        checkUserId = userInfoBean.getUserId();
        Intent intent = new Intent();
        intent.putExtra("data", userInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

}
