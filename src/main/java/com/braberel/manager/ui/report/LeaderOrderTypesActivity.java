/*
 * Lists the cached leader order types. Tapping a row opens LeaderSubOrderTypeActivity for a result
 * and passes the incoming sub codes through unchanged. When that screen returns RESULT_OK, this
 * screen adds the tapped position to the returned intent, sets it as its own result and finishes.
 * Callers open the screen with startForResult and read the position with getSelection.
 */
package com.braberel.manager.ui.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.ui.report.adapter.LeaderOderTypeAdapter;
import com.braberel.manager.ui.report.utils.ReportHelper;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import java.util.List;

/*
领导工单
类型选择页
 */
public class LeaderOrderTypesActivity extends BaseTitleLoadViewActivity {

    private static final int REQUEST_FAULT_TYPES = 1;
    private static final String EXTRA_SUB_CODES = "sub_codes";
    private static final String EXTRA_SELECTION = "selection";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LeaderOderTypeAdapter adapter;
    /**
     * Position of the last tapped row that had an item; it is sent back as the "selection" extra.
     */
    private int currentSelection = 0;

    public static void startForResult(Context context, String subCodes, int requestCode) {
        Intent intent = new Intent(context, LeaderOrderTypesActivity.class);
        intent.putExtra(EXTRA_SUB_CODES, subCodes);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * Returns -1 when data is null or has no "selection" extra; otherwise returns the tapped row
     * position.
     */
    public static int getSelection(Intent data) {
        if (data != null) {
            return data.getIntExtra(EXTRA_SELECTION, -1);
        }
        return -1;
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.leader_order_types_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(com.braberel.manager.R.string.report_type);
    }

    @Override
    protected void setContent() {
        // Read once here and used by the click listener, which forwards it to the sub-type screen.
        final String subCodes = getIntent().getStringExtra(EXTRA_SUB_CODES);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Any exception from reading the item or opening the next screen is only printed,
                // and the selection is left unchanged.
                try {
                    OrderTypeBean orderTypeBean = adapter.getItem(position);
                    if (orderTypeBean != null) {

                        LeaderSubOrderTypeActivity.startForResult(mContext, orderTypeBean.getName(), orderTypeBean.getOrderType(), orderTypeBean.getSubjectType(), subCodes, REQUEST_FAULT_TYPES);
                        // Updated only for a non-null item; onActivityResult reports this value
                        // when the sub-type screen returns.
                        currentSelection = position;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The rows come only from ReportHelper's cache; this screen does no loading of its own.
        List<OrderTypeBean> leaderOrderTypes = ReportHelper.getCachedLeaderOrderTypes();
        adapter = new LeaderOderTypeAdapter(leaderOrderTypes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FAULT_TYPES && resultCode == RESULT_OK) {
            // Returns the sub-type screen's own intent with the selection added, so the caller
            // receives that screen's extras together with the row position.
            data.putExtra(EXTRA_SELECTION, currentSelection);
            setResult(RESULT_OK, data);
            UIHelper.finish(this);
        }
    }

}
