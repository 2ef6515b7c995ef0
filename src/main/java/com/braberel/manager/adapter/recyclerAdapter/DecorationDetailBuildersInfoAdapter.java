/*
 * Lists the staff of a decoration job, each row showing a name as the right-hand text of an item
 * layout, with paging from BaseQuickLoadMoreAdapter.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.decoration.bean.DecorationDetailStaffInfo;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.view.NormalTextItemLayout;

import java.util.List;

public class DecorationDetailBuildersInfoAdapter extends BaseQuickLoadMoreAdapter<DecorationDetailStaffInfo.ResultListBean> {


    public DecorationDetailBuildersInfoAdapter(Context context, RecyclerView recyclerView, int layoutResId) {
        super(context, recyclerView, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationDetailStaffInfo.ResultListBean item) {
        ((NormalTextItemLayout) helper.getView(R.id.nt_staff)).setrText(item.getName());
    }

    /**
     * A null or empty list hides the RecyclerView and leaves the adapter's data unchanged.
     * Otherwise the data goes through the base setData, which replaces the list on page 1 and
     * appends on later pages, and the view is shown.
     */
    public void setData(RecyclerView recyclerView, List<DecorationDetailStaffInfo.ResultListBean> data) {
        if (ListUtils.isListEmpty(data)) {
            recyclerView.setVisibility(View.GONE);
        }else {
            setData(data);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
