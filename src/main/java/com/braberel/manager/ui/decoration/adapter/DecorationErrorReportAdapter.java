/*
 * Binds one issue-report record per list row: status text, status colour, latest progress time and
 * remark, report time, an image strip, and a remark that may start with a coloured stage prefix.
 * The status label comes from one of two lookups. A preference read once, when the adapter is
 * built, chooses which lookup is used. The colour always comes from ReportEnum.
 */
package com.braberel.manager.ui.decoration.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.model.bean.ReportEnum;
import com.braberel.manager.model.bean.ReportHelper;
import com.braberel.manager.ui.decoration.bean.ErrorReportBean;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.widget.NormalImageShowLayout;
import com.wi.share.common.lang.Strings;

/**
 * 问题上报
 */
public class DecorationErrorReportAdapter extends BaseQuickLoadMoreAdapter<ErrorReportBean> {
    /**
     * Read once in the constructor, so a later change to the preference reaches only adapters
     * built after it.
     */
    private final String permissionDtoUrl;

    public DecorationErrorReportAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.layout_decoration_error_report_item, null);
        permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorReportBean item) {
        // A blank preference value selects ReportEnum's names and any other value selects
        // ReportHelper's. Both lookups take the status after StringUtils.toInt converts it to an
        // int.
        if (Strings.isBlank(permissionDtoUrl)) {
            helper.setText(R.id.tv_status, ReportEnum.getStatusName(StringUtils.toInt(item.getReport_status())));
        } else {
            helper.setText(R.id.tv_status, ReportHelper.getStatusName(StringUtils.toInt(item.getReport_status())));
        }
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, ReportEnum.getStatusColor(StringUtils.toInt(item.getReport_status()))));
        helper.setText(R.id.tv_latest_time, StringUtils.newString(item.getLatest_time()));
        // When the latest remark is null or empty, the row shows the fixed placeholder text
        // instead.
        helper.setText(R.id.tv_latest_remark, TextUtils.isEmpty(item.getLatest_remark()) ? "暂无" : item.getLatest_remark());
        helper.setText(R.id.tv_report_time, StringUtils.newString(item.getReport_time()));
        // The strip is hidden when the image list is empty, but the next line still hands it the
        // list.
        helper.setVisible(R.id.ll_images, !ListUtils.isListEmpty(item.getImages()));
        ((NormalImageShowLayout) helper.getView(R.id.ll_images)).setImageUrls(item.getImages());
        // Example: stage "A" and remark "B" give the prefix "【A】" of length 3. The text becomes
        // "【A】B" and the green span covers indexes 0 to 3. With no stage the prefix is empty.
        String prefix = TextUtils.isEmpty(item.getStage()) ? "" : String.format("【%s】", StringUtils.newString(item.getStage()));
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix + StringUtils.newString(item.getRemark()));
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_green));
        ssb.setSpan(fcs, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_remark, ssb);
    }
}
