/*
 * Shows one locally saved report, passed as the "data" extra, in read-only form, and lets the user
 * delete it or upload it through AddReportHelper. Both a delete and a successful upload remove the
 * row from the local database. Both then return RESULT_OK with the "position" extra echoed back as
 * "result", so the list screen can drop that row. The type name is looked up in the OrderTypeBean
 * table, and the images, stored as a JSON string list, are shown in a square pager with a page
 * counter.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.adapter.UploadImageAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.ui.report.utils.AddReportHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ContentView(R.layout.layout_upload_report_detail)
public class UploadReportDetailsActivity extends BaseActivity {
    @ViewInject(R.id.select_type_text)
    TextView select_type_text;
    @ViewInject(R.id.select_address_text)
    TextView select_address_text;
    @ViewInject(R.id.select_deal_text)
    TextView select_deal_text;
    @ViewInject(R.id.show_time_text)
    TextView show_time_text;
    @ViewInject(R.id.show_memo_text)
    TextView show_memo_text;
    @ViewInject(R.id.select_host_text)
    TextView select_host_text;

    @ViewInject(R.id.select_type)
    RelativeLayout select_type;
    @ViewInject(R.id.select_address)
    RelativeLayout select_address;
    @ViewInject(R.id.select_deal_time)
    RelativeLayout select_deal_time;
    @ViewInject(R.id.select_host)
    RelativeLayout select_host;

    @ViewInject(R.id.upload_btn)
    Button upload_btn;

    @ViewInject(R.id.changeView)
    ViewPager changeView;
    @ViewInject(R.id.index_of_)
    TextView index_of_;

    @ViewInject(R.id.layout_img_parent)
    RelativeLayout layout_img_parent;

    /**
     * Zero-based page of the image pager, kept so the counter text can be rebuilt on each page
     * change.
     */
    private int imagePagerIndex = 0;
    ToUploadReportBean bean;
    ArrayList<String> imageUrls;
    private AddReportHelper addReportHelper;
    /**
     * List position received from the caller and returned unchanged in the result; -1 when the
     * extra is missing.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before setDate, because the upload button set up there calls into
        // it.
        addReportHelper = AddReportHelper.create(this);
        // Any exception while filling the screen, such as a missing "data" extra, is only printed,
        // and the screen keeps whatever was set before it.
        try {
            setDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setDate() throws Exception {
        // Injection must run before any annotated view field is used below.
        ViewUtils.inject(this);
        mContext = this;
        Toolbar tool = Toolbar.create(this);
        tool.setRight("删除");
        tool.setTitle("报事管理");
        // Handling-time labels, indexed by the report's timeType minus one.
        final List<String> times = Arrays.asList(getResources().getStringArray(R.array.report_time_arrays));
        tool.back();
        tool.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showBuider(mContext, "确定删除？", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Deletes the local row first; the result and finish are posted 400 ms
                            // later, after the toast is shown.
                            LMmanagerApplicaotion.dbUtils.delete(bean);
                            CustomToast.makeToast(mContext,"删除成功");
                            HandHelper.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("result",pos);
                                    setResult(RESULT_OK, intent);
                                    UIHelper.finish(UploadReportDetailsActivity.this);
                                }
                            },400);
                        } catch (DbException e) {
                            // If the delete fails, the screen closes without setting a result, so
                            // the caller keeps the row.
                            UIHelper.finish(UploadReportDetailsActivity.this);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // Makes the image box square with side equal to the display width minus 32 dp, e.g. 1080
        // px at density 3 gives 1080 − 96 = 984 px.
        int wid = LMmanagerApplicaotion.displayWidth - Utils.dpToPx(mContext, 32);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid, wid);
        params.setMargins(0, Utils.dpToPx(mContext, 16), 0, 0);
        layout_img_parent.setLayoutParams(params);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        changeView.setLayoutParams(pagerParams);
        RelativeLayout.LayoutParams indexParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        indexParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indexParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        index_of_.setLayoutParams(indexParams);
        bean = (ToUploadReportBean) getIntent().getSerializableExtra("data");
        pos = getIntent().getIntExtra("position", -1);
        show_memo_text.setText(StringUtils.newString(bean.getOrderRemark()));
        show_time_text.setText(StringUtils.newString(bean.getTime()));
        String subjectType = StringUtils.newString(bean.getOrderType());
        String subCode = StringUtils.newString(bean.getSubCode());
        // The names are matched crosswise: the report's orderType is compared with getOrderType
        // and its subCode with getSubjectType. The first match wins, and the label stays empty if
        // nothing matches.
        List<OrderTypeBean> orderTypeBeans = SQLite.select().from(OrderTypeBean.class).queryList();
        String ordername = "";
        for (OrderTypeBean orderTypeRspBean : orderTypeBeans) {
            if (subjectType.equals(orderTypeRspBean.getOrderType()) && subCode.equals(orderTypeRspBean.getSubjectType())) {
                ordername = orderTypeRspBean.getName();
                break;
            }
        }
        select_type_text.setText(ordername);
        String timeType = StringUtils.newString(bean.getTimeType());
        // Converts the 1-based timeType to an index, e.g. "3" gives 2; results below 0 are clamped
        // to the first label.
        int ts = StringUtils.toInt(timeType) - 1;
        if (ts < 0) {
            ts = 0;
        }
        select_deal_text.setText(times.get(ts));
        // Reports whose orderType is "2" hide the address and host rows; the other types show
        // them.
        if ("2".equals(subjectType)) {
            select_address.setVisibility(View.GONE);
            select_host.setVisibility(View.GONE);
        } else {
            select_address.setVisibility(View.VISIBLE);
            select_host.setVisibility(View.VISIBLE);
            select_address_text.setText(StringUtils.newString(bean.getUserAddress()));
            String userPhone = bean.getUserPhone();
            String userName = StringUtils.newString(bean.getUserName());
            // Shows just the name when there is no phone number, otherwise the name with the phone
            // in parentheses.
            if (TextUtils.isEmpty(userPhone)) {
                select_host_text.setText(userName);
            } else {
                select_host_text.setText(String.format("%s（%s）", userName, userPhone));
            }
        }

        Type imageUrlsType = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        String imagesStr = StringUtils.newString(bean.getImages());
        // Images are stored as a JSON array string; a null or empty list hides the whole image
        // box.
        imageUrls = gson.fromJson(imagesStr, imageUrlsType);
        if (null == imageUrls || 0 == imageUrls.size()) {
            layout_img_parent.setVisibility(View.GONE);
        } else {
            layout_img_parent.setVisibility(View.VISIBLE);
            UploadImageAdapter adapter = new UploadImageAdapter(mContext, imageUrls);
            changeView.setAdapter(adapter);
            // Counter is 1-based, e.g. the second of three images shows "2 / 3".
            index_of_.setText(String.format("%d / %d", imagePagerIndex + 1, imageUrls.size()));
            changeView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    imagePagerIndex = position;
                    index_of_.setText(String.format("%d / %d", imagePagerIndex + 1, imageUrls.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Uploads the report with a progress dialog, which onEnd closes. On success the local row is
     * deleted and the same result as a delete is returned; even a failed delete still returns
     * RESULT_OK. On error a toast shows the server message, or a generic one when it is empty, and
     * the screen stays open.
     */
    private void upload() {
        final Dialog dialog = DialogManager.showDialog(mContext, "上传中，请稍后");
        addReportHelper.addNewReport(bean, new AddReportHelper.AddNewReportListener() {
            @Override
            public void onSuccess() {
                CustomToast.makeToast(mContext, "上传成功");
                try {
                    LMmanagerApplicaotion.dbUtils.delete(bean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("result",pos);
                setResult(RESULT_OK, intent);
                UIHelper.finish(UploadReportDetailsActivity.this);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (TextUtils.isEmpty(errorMessage)) {
                    CustomToast.makeToast(mContext, "上传失败");
                } else {
                    CustomToast.makeToast(mContext, errorMessage);
                }
            }

            @Override
            public void onIntercepted(BaseResp baseResp) {

            }

            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }
        });
    }

    /**
     * Back finishes through UIHelper, and the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(UploadReportDetailsActivity.this);
        }
        return false;
    }
}
