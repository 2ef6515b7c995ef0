/*
 * Filters an owner list, handed over in the "userInfoBeanList" extra, by name or phone, and
 * returns the tapped owner to the starting screen under "ownerBean". A ConditionInputView offers
 * the two search fields. When its editor fires, doSearch scans dataList for entries containing the
 * typed text and refills the shared ReportPeople adapter. The list starts empty, and the empty
 * view becomes visible after a search with no hits.
 */
package com.braberel.manager.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportOwnerSearchActivity extends BaseActivity implements OnEditorListener {

    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    ReportOwnerChooseActivity.ReportPeople adapter;

    View emptyView;
    private static final int ORDER_DETAIL = 1;
    /**
     * Full owner list from the caller. Every search filters this list, not the previous result.
     */
    List<AddOwnerEntity.AddOwnerBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        // Order matters: doSearch treats index 1 as the phone field and any other index as the
        // name field. The phone field takes numeric input.
        List<ConditionPopBean> conditionPopBeans = Arrays.asList(new ConditionPopBean("姓名", 1, "请输入姓名"),
                new ConditionPopBean("手机号", 1, "请输入手机号", InputType.TYPE_CLASS_NUMBER));

        conditionInputView.setConditionItems(conditionPopBeans);
        conditionInputView.setOnEditorListener(this);
        dataList=(List<AddOwnerEntity.AddOwnerBean>)getIntent().getSerializableExtra("userInfoBeanList");
        // finish() only schedules closing, so the rest of onCreate still runs for an empty or
        // missing list.
        if(ListUtils.isListEmpty(dataList)){
            finish();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, so no rows show until a search runs.
        adapter = new ReportOwnerChooseActivity.ReportPeople(new ArrayList<>());
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无相关数据");
        // Hidden at first so the empty image does not appear before any search.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddOwnerEntity.AddOwnerBean item = ReportOwnerSearchActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only the extras matter to the receiver: ReportOwnerChooseActivity reads
                // "ownerBean" for request code 101.
                Intent intent = new Intent(mContext, ReportOwnerSearchActivity.class);
                intent.putExtra("ownerBean", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        finish();
    }


    @Override
    public void editor(ConditionPopBean itemBean) {
        doSearch();
    }

    /**
     * Matching is a case-sensitive substring test. Example: with the phone field and input "12",
     * an owner with phone "3123" matches and one with no phone is skipped. With the name field,
     * "an" matches "Jane" but not "ANNA". Empty input returns early and leaves the current results
     * in place.
     */
    public void doSearch() {
        int itemPostion = conditionInputView.getItemIndex();
        String searchItemStr = conditionInputView.getSearchInput();
        if (TextUtils.isEmpty(searchItemStr)) {
            return;
        }
        List<AddOwnerEntity.AddOwnerBean> addOwnerBeanList = new ArrayList<>();
        for(AddOwnerEntity.AddOwnerBean addOwnerBean : dataList){
            if(itemPostion==1){
                // owners may have no phone number
                if(addOwnerBean.getUserPhone()!=null && addOwnerBean.getUserPhone().contains(searchItemStr)){
                    addOwnerBeanList.add(addOwnerBean);
                }
            }else{
                if(addOwnerBean.getUserName().contains(searchItemStr)){
                    addOwnerBeanList.add(addOwnerBean);
                }
            }
        }
        setFreshData(addOwnerBeanList);
    }

    /**
     * Makes the empty view visible for a null or empty result, then hands the list to the adapter.
     */
    private void setFreshData(List<AddOwnerEntity.AddOwnerBean> data) {
        if ((data == null || data.size() == 0)
                && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(data);
    }
}
