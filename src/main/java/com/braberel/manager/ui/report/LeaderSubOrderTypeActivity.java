/*
 * Shows a checklist of sub order types for one parent order type and subject type, read from
 * ReportHelper's cache, and returns the checked ones to the caller. Callers open it with
 * startForResult, passing previously chosen IDs joined by ';', and read the answer in
 * onActivityResult through getSelectedIds and getSelectedNames. setContent builds one bean per
 * cached type into faultTypeBeans, which holds all selection state. Each row click flips its bean
 * and rechecks whether submit is enabled, and submit joins the selected beans back into
 * ';'-separated strings.
 */
package com.braberel.manager.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.SubOrderTypeBean;
import com.braberel.manager.ui.report.bean.FaultTypeBean;
import com.braberel.manager.ui.report.utils.ReportHelper;
import com.braberel.manager.uitls.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaderSubOrderTypeActivity extends BaseTitleLoadViewActivity {
    private static final String EXTRA_ORDER_TYPE_NAME = "order_type_name";
    private static final String EXTRA_ORDER_TYPE = "order_type";
    private static final String EXTRA_SUBJECT_TYPE = "subject_type";
    private static final String EXTRA_SELECTED_IDS = "selected_ids";
    private static final String EXTRA_SELECTED_NAMES = "selected_names";

    /**
     * startForResult does not send EXTRA_SELECTED_NAMES; that key is only written by submit on the
     * way back. The title shown here comes from orderTypeName.
     */
    public static void startForResult(Context context,
                                      String orderTypeName, String orderType, String subjectType,
                                      String selectedIds, int requestCode) {
        Intent intent = new Intent(context, LeaderSubOrderTypeActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE_NAME, orderTypeName);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_SUBJECT_TYPE, subjectType);
        intent.putExtra(EXTRA_SELECTED_IDS, selectedIds);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * 获取选中的类型ID，多个类型用英文分号“;”格式化
     *
     * @param data 选择数据，对应onActivityResult回调中的data
     * @return 选中的类型ID，多个类型用英文分号“;”格式化
     */
    public static String getSelectedIds(Intent data) {
        return data != null ? data.getStringExtra(EXTRA_SELECTED_IDS) : null;
    }

    /**
     * 获取选中的类型名称，多个类型用英文分号“;”格式化
     *
     * @param data 选择数据，对应onActivityResult回调中的data
     * @return 选中的类型名称，多个类型用英文分号“;”格式化
     */
    public static String getSelectedNames(Intent data) {
        return data != null ? data.getStringExtra(EXTRA_SELECTED_NAMES) : null;
    }

    @BindView(R.id.items_container)
    LinearLayout itemsContainer;
    @BindView(R.id.button_submit)
    TextView submitButton;

    /**
     * Holds one bean per displayed row, in the same order as the rows. Selection lives in these
     * beans, and the row views only mirror it.
     */
    private List<FaultTypeBean> faultTypeBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.leader_sub_order_type_activity;
    }

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra(EXTRA_ORDER_TYPE_NAME);
    }

    @Override
    protected void setContent() {
        faultTypeBeans = new ArrayList<>();
        String supOrderType = getIntent().getStringExtra(EXTRA_ORDER_TYPE);
        String subjectType = getIntent().getStringExtra(EXTRA_SUBJECT_TYPE);
        List<SubOrderTypeBean> subOrderTypeBeans = ReportHelper.getCachedSubOrderTypesFor(supOrderType, subjectType);
        // If the cache has nothing for this pair, faultTypeBeans stays empty and no rows are
        // added. The submit button then ends up disabled.
        if (subOrderTypeBeans != null) {
            for (SubOrderTypeBean subOrderTypeBean : subOrderTypeBeans) {
                faultTypeBeans.add(new FaultTypeBean(subOrderTypeBean.getOrderType(), subOrderTypeBean.getName()));
            }
        }
        List<String> selectedIdList = null;
        String selectedIds = getIntent().getStringExtra(EXTRA_SELECTED_IDS);
        // This is the pre-selection step. For example, "3;7" splits into ["3", "7"], and rows
        // whose type ID equals one of them start checked. A null or empty string leaves
        // selectedIdList null, so nothing starts checked.
        if (!TextUtils.isEmpty(selectedIds)) {
            String[] selectedIdArr = selectedIds.split(";");
            selectedIdList = Arrays.asList(selectedIdArr);
        }
        for (int i = 0; i < faultTypeBeans.size(); i++) {
            FaultTypeBean faultTypeBean = faultTypeBeans.get(i);
            // Inflating against itemsContainer without attaching gives the view
            // LinearLayout.LayoutParams, which makes the cast below valid.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.leader_sub_order_type_item, itemsContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // Only the first row gets the top spacing and only the last gets the bottom spacing.
            // With a single row, both apply to that one row.
            if (i == 0) {
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.toolbar_padding_top);
            }
            if (i == faultTypeBeans.size() - 1) {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
            }
            itemView.setLayoutParams(layoutParams);
            final TextView nameView = itemView.findViewById(R.id.name);
            nameView.setText(faultTypeBean.getTypeName());
            final ImageView checkView = itemView.findViewById(R.id.check);

            if (selectedIdList != null && selectedIdList.contains(faultTypeBean.getTypeId())) {
                nameView.setSelected(true);
                checkView.setSelected(true);
                faultTypeBean.setSelected(true);
            }
            // The toggle starts from the bean's state, not the view's, so the bean, the text and
            // the check mark stay in step. The submit button is rechecked after every click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !faultTypeBean.isSelected();
                    nameView.setSelected(selected);
                    checkView.setSelected(selected);
                    faultTypeBean.setSelected(selected);

                    onSelectedChanged();
                }
            });
            itemsContainer.addView(itemView);
        }

        // Sets the initial enabled state, covering both rows pre-selected from the incoming IDs
        // and the empty-list case.
        onSelectedChanged();
    }

    /**
     * Submit is enabled only while at least one bean is selected, so a tap on it normally never
     * returns an empty selection.
     */
    private void onSelectedChanged() {
        List<FaultTypeBean> selectedList = getSelectedList();
        submitButton.setEnabled(selectedList.size() != 0);
    }

    /**
     * Builds a fresh list on each call by scanning every bean, keeping row order.
     */
    private List<FaultTypeBean> getSelectedList() {
        List<FaultTypeBean> selectedList = new ArrayList<>();
        for (FaultTypeBean faultTypeBean : faultTypeBeans) {
            if (faultTypeBean.isSelected()) {
                selectedList.add(faultTypeBean);
            }
        }
        return selectedList;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_submit)
    public void submit() {
        // Joins IDs and names in row order, not click order, with ';' only between entries. For
        // example, selecting the rows with IDs 2 and 5 gives "2;5". The i-th name always belongs
        // to the i-th ID.
        List<FaultTypeBean> selectedList = getSelectedList();
        StringBuilder idsBuilder = new StringBuilder();
        StringBuilder namesBuilder = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            FaultTypeBean typeBean = selectedList.get(i);
            idsBuilder.append(typeBean.getTypeId());
            namesBuilder.append(typeBean.getTypeName());
            if (i != selectedList.size() - 1) {
                idsBuilder.append(";");
                namesBuilder.append(";");
            }
        }
        Intent resultData = new Intent();
        resultData.putExtra(EXTRA_SELECTED_IDS, idsBuilder.toString());
        resultData.putExtra(EXTRA_SELECTED_NAMES, namesBuilder.toString());
        // The result is set before finishing, so the caller's onActivityResult receives RESULT_OK
        // with both strings.
        setResult(Activity.RESULT_OK, resultData);
        UIHelper.finish(this);
    }
}
