/*
 * Lists the approval records of one work order through BaseLoadListActivity, with loading handled
 * by a BaseLoadListHelper whose load step calls PublicCarManager.approveRecord. When records
 * arrive, the extra view bound from R2.id.view is shown only if the list has entries, and a failed
 * load hides both the list and that view. The work order id comes from the launch extras and falls
 * back to -1.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.wi.share.common.ui.activity.BaseLoadListActivity;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.common.ui.utils.BaseLoadListHelper;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.xiang.yuan.entity.ApproveRecordItemDto;
import com.wi.share.xiang.yuan.manager.PublicCarManager;
import com.wi.share.yi.sheng.huo.bus.application.R;
import com.wi.share.yi.sheng.huo.bus.application.R2;
import com.wi.share.yi.sheng.huo.bus.application.adapter.ApproveRecordAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.List;

/**
 * 审批记录
 */
public class ApproveRecordActivity extends BaseLoadListActivity<ApproveRecordItemDto> {
    /**
     * Its visibility follows the loaded list: visible when there are records, gone when the list
     * is empty or the load fails.
     */
    @BindView(R2.id.view)
    View view;
    /**
     * Created in initViewsAndEvents; until then loadData does nothing.
     */
    private BaseLoadListHelper<ApproveRecordItemDto> loadListHelper;
    private String workOrderId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_approve_record;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        workOrderId = extras.getString("workOrderId", "-1");
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        setTitle("审批记录");
        final PublicCarManager publicCarManager = new PublicCarManager();
        // load() builds a new request, with its visibility side effects, whenever the helper calls
        // it.
        loadListHelper = new BaseLoadListHelper<ApproveRecordItemDto>(this, this) {
            @Override
            protected Observable<? extends Collection<ApproveRecordItemDto>> load() {
                // doOnNext runs before the helper receives the list, so the view's visibility is
                // set for every result, and a list that fails isEffective hides it.
                return publicCarManager.approveRecord(workOrderId).doOnNext(new Consumer<List<ApproveRecordItemDto>>() {
                    @Override
                    public void accept(List<ApproveRecordItemDto> approveRecordItemDtos) throws Exception {
                        if (CollectionVerify.isEffective(approveRecordItemDtos)) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // listRV comes from the base activity; after a failure neither the list
                        // nor the view stays on screen, and the error still goes on to the helper.
                        listRV.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                });
            }
        };
        // The first load starts as soon as the helper exists.
        loadListHelper.loadData();
    }


    @Override
    protected void loadData() {
        // Guards against a call that comes before initViewsAndEvents has created the helper.
        if (loadListHelper != null) loadListHelper.loadData();
    }

    @Override
    protected BaseRecyclerAdapter<ApproveRecordItemDto, ApproveRecordAdapter.ApproveRecordHolder> getAdapter() {
        // Returns a new adapter on every call; the base class decides when to ask for one.
        return new ApproveRecordAdapter(mContext);
    }
}
