/*
 * Shows one category of locally stored records awaiting upload in a ListView, with the category
 * chosen by the orderStatus argument set in newInstance. onCreateView loads the rows that
 * dbUtils.findAll returns for the matching entity class through initAdapter, then either binds a
 * type-specific adapter or shows an empty state. Tapping a row opens a detail screen for that
 * record with request code REQUEST_DELETE and the row's position. When that screen returns
 * RESULT_OK with an int "result" extra, updateAdapter drops that row and shows the empty state if
 * no rows remain.
 */
package com.braberel.manager.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.adapter.UploadListAdapter;
import com.braberel.manager.adapter.UploadPanelAdapter;
import com.braberel.manager.adapter.UploadPatrolAdapter;
import com.braberel.manager.adapter.UploadReportAdapter;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.epatrol.adapter.ToUploadEPatrolPointAdapter;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.ui.maintain.adapter.UploadMaintAdapter;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.ui.settings.EPatrolToUploadDetailActivity;
import com.braberel.manager.ui.settings.MaintUploadActivity;
import com.braberel.manager.ui.settings.PanelUploadActivity;
import com.braberel.manager.ui.settings.PatrolUploadActivity;
import com.braberel.manager.ui.settings.UploadDetailsActivity;
import com.braberel.manager.ui.settings.UploadInspectActivity;
import com.braberel.manager.ui.settings.UploadReportDetailsActivity;
import com.braberel.manager.ui.settings.adapter.DecorationFeedbackUploadAdapter;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.LoadView;

import java.io.Serializable;
import java.util.List;

public class UplaodParkedFragment extends Fragment {

    /**
     * Request code passed with every detail launch from this list. onActivityResult does not
     * compare against it and acts on any successful result.
     */
    private static final int REQUEST_DELETE = 111;
    /**
     * Assigned in onCreateView and null until the view is built, which is why updateAdapter checks
     * it before use.
     */
    private ListView upload_list;

    private Context mContext;
    /**
     * Selects which record type the list shows. The values "1" to "7" each map to one adapter and
     * entity class in onCreateView, and any other value, including a missing argument, leaves the
     * list with no adapter.
     */
    private String orderStatus;
    private LoadView loadView;

    /**
     * The status travels in the arguments bundle, so onCreate can read it again after the system
     * recreates the fragment.
     */
    public static UplaodParkedFragment newInstance(String orderStatus) {
        UplaodParkedFragment newFragment = new UplaodParkedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderStatus = args.getString("orderStatus");
        }
        // The hosting activity is used as the context for inflation, adapters and launching detail
        // screens, so it must be captured here before onCreateView runs.
        mContext = getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return changes the list, so a cancelled detail screen leaves all rows
        // in place.
        if (resultCode == Activity.RESULT_OK) {
            updateAdapter(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the row whose index the detail screen returned. For example, with three rows and a
     * "result" of 1, the second entry is removed from the adapter's list, leaving two rows. A
     * missing extra reads as -1, and nothing changes.
     */
    private void updateAdapter(Intent data) {
        if (data == null) {
            return;
        }
        if (upload_list == null) {
            return;
        }
        int position = data.getIntExtra("result", -1);
        if (upload_list.getAdapter() instanceof LBaseAdapter) {
            LBaseAdapter lBaseAdapter = (LBaseAdapter) upload_list.getAdapter();
            if (-1 == position) {
                return;
            }
            // Indexes at or beyond the current count are ignored rather than removed, which keeps
            // remove within the list bounds.
            if (position < lBaseAdapter.getCount()) {
                lBaseAdapter.getT().remove(position);
                lBaseAdapter.notifyDataSetChanged();
                // Removing the last row switches the screen to the same empty state that
                // initAdapter shows when nothing is stored.
                if (lBaseAdapter.getCount() == 0) {
                    loadView.onNoDate("暂无相关数据", R.drawable.no_cache_data);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the captured activity and no parent, so the container's layout params are
        // not applied to the root view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_upload_pagerlist_item, null);
        // LoadView wraps this root before any branch runs, because both initAdapter and
        // updateAdapter drive it.
        loadView = LoadView.create(v);
        try {
            upload_list = v.findViewById(R.id.upload_list);
            if ("1".equals(orderStatus)) {
                UploadListAdapter mAdapter = new UploadListAdapter();
                initAdapter(TypesEntity.class, mAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, UploadDetailsActivity.class);
                        // The record itself goes to the detail screen as a Serializable extra, and
                        // its position goes alongside it. updateAdapter later expects a row index
                        // back in the "result" extra.
                        intent.putExtra("data", (Serializable) mAdapter.getT().get(position));
                        intent.putExtra("position", position);
                        UIHelper.jumpForResult(mContext, intent, REQUEST_DELETE, true);
                    }
                });
            } else if ("2".equals(orderStatus)) {
                UploadReportAdapter mAdapter = new UploadReportAdapter();
                initAdapter(ToUploadReportBean.class, mAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, UploadReportDetailsActivity.class);
                        intent.putExtra("data", (Serializable) mAdapter.getT().get(position));
                        intent.putExtra("position", position);
                        UIHelper.jumpForResult(mContext, intent, REQUEST_DELETE, true);
                    }
                });
            } else if ("3".equals(orderStatus)) {
                UploadPatrolAdapter mAdapter = new UploadPatrolAdapter();
                initAdapter(PatrolFedBackEntity.class, mAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The typed goForResult helper receives the record, its position and the
                        // shared request code, in the same way as the Intent-based launches above.
                        PatrolUploadActivity.goForResult(mContext, mAdapter.getT().get(position), position, REQUEST_DELETE);
                    }
                });
            } else if ("4".equals(orderStatus)) {
                UploadPanelAdapter mAdapter = new UploadPanelAdapter();
                initAdapter(PanelFedBackBean.class, mAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PanelUploadActivity.goForResult(mContext, mAdapter.getT().get(position), position, REQUEST_DELETE);
                    }
                });
            } else if ("5".equals(orderStatus)) {// 5：维修管理--待上传数据
                UploadMaintAdapter mAdapter = new UploadMaintAdapter();
                initAdapter(MaintFedBackBean.class, mAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MaintUploadActivity.goForResult(mContext, mAdapter.getT().get(position), position, REQUEST_DELETE);
                    }
                });
            } else if ("6".equals(orderStatus)) {// 6：电子巡更 --待上传数据
                ToUploadEPatrolPointAdapter mAdapter = new ToUploadEPatrolPointAdapter();
                initAdapter(ToUploadEPatrolPointBean.class, mAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EPatrolToUploadDetailActivity.goForResult(mContext, mAdapter.getT().get(position), position, REQUEST_DELETE);
                    }
                });
            } else if ("7".equals(orderStatus)) { // 7：小区巡查
                gotoInspectDetail();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Unlike the other branches' helpers, UploadInspectActivity.goForResult takes the position
     * before the record.
     */
    private void gotoInspectDetail() throws DbException {
        DecorationFeedbackUploadAdapter mAdapter = new DecorationFeedbackUploadAdapter();
        initAdapter(DecorationFeedBackBean.class, mAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && mAdapter.getCount() >= position) {
                    UploadInspectActivity.goForResult(mContext, position,
                            mAdapter.getT().get(position), REQUEST_DELETE);
                }
            }
        });
    }

    /**
     * Binds one record type to its adapter. The type parameters tie the adapter's List<T> data to
     * the entity class being queried, so each branch must pair an adapter with rows of the class
     * it renders.
     */
    private <T, A extends LBaseAdapter<List<T>>> void initAdapter(Class<T> classType, A mAdapter, AdapterView.OnItemClickListener onItemClickListener) throws DbException {
        // A DbException thrown by this read propagates to onCreateView, where it is caught.
        List<T> uploadList = LMmanagerApplicaotion.dbUtils.findAll(classType);
        if (!ListUtils.isListEmpty(uploadList)) {
            loadView.onloadFinish();
            // The context and rows are set before the adapter is attached, so the list's first
            // draw already has data.
            mAdapter.setContext(mContext).setT(uploadList);
            upload_list.setAdapter(mAdapter);
            upload_list.setOnItemClickListener(onItemClickListener);
            mAdapter.notifyDataSetChanged();
        } else {
            // With no rows, neither the adapter nor the click listener is attached, so the list
            // stays empty and cannot be tapped behind the empty-state message.
            loadView.onNoDate("暂无相关数据", R.drawable.no_cache_data);
        }
    }
}
