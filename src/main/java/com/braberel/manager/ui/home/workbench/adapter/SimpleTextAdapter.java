/*
 * Binds notice beans to the rows of a scrolling marquee list. The CommonAdapter base inflates
 * workbench_notice_item for each entry and calls convert, which fills the row's two text views.
 */
package com.braberel.manager.ui.home.workbench.adapter;

import android.content.Context;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.ui.notification.bean.NoticeItemBean;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class SimpleTextAdapter extends CommonAdapter<NoticeItemBean> {
    public SimpleTextAdapter(Context context, List<NoticeItemBean> datas) {
        super(context, R.layout.workbench_notice_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NoticeItemBean item, int position) {
        TextView tv_noticeContent = holder.getView(R.id.tv_noticeContent);
        TextView tv_noticeTime = holder.getView(R.id.tv_noticeTime);
        // The title and the pass-time string are shown unchanged, with no formatting or fallback
        // here.
        tv_noticeContent.setText(item.getNoticeTitle());
        tv_noticeTime.setText(item.getPassTimeStr());
    }
}
