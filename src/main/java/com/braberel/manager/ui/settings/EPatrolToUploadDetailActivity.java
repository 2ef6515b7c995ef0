/*
 * Displays one locally saved e-patrol point check read from the Intent, with its key points
 * queried from the local database, and offers upload and delete. Upload may send a photo first and
 * then posts the check through EPatrolService. On success it copies the server's status into the
 * stored point detail, deletes the saved check and returns. Delete removes the saved check after a
 * confirmation dialog. goForResult fills both ARG_BEAN and ARG_INDEX.
 */
package com.braberel.manager.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.CheckPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.Toolbar;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Shows one saved e-patrol point check and lets the user upload or delete it. Either way, the
 * caller gets its index back under "result".
 */
public class EPatrolToUploadDetailActivity extends BaseActivity {
    public static final String ARG_BEAN = "ToUploadEPatrolPointBean";
    public static final String ARG_INDEX = "index";
    @BindView(R.id.bluetooth_number)
    TextView bluetoothNumberView;
    @BindView(R.id.patrol_location)
    TextView patrolLocationView;
    @BindView(R.id.patrol_route)
    TextView patrolRouteView;
    @BindView(R.id.key_points_container)
    LinearLayout keyPointsContainer;
    @BindView(R.id.layout_device_type)
    LinearLayout layout_device_type;
    @BindView(R.id.deviceLayout)
    LinearLayout deviceLayout;
    @BindView(R.id.img)
    ImageView img;
    private ToUploadEPatrolPointBean bean;
    /**
     * The position the caller passed, or -1 when that extra is missing; finishWithResult returns
     * it as it is.
     */
    private int index;
    /**
     * The progress dialog opened by upload and closed by whichever callback ends that attempt.
     */
    private Dialog dialog;

    public static void goForResult(Context context, ToUploadEPatrolPointBean bean, int index, int requestCode) {
        Intent i = new Intent(context, EPatrolToUploadDetailActivity.class);
        i.putExtra(ARG_BEAN, bean);
        i.putExtra(ARG_INDEX, index);
        UIHelper.jumpForResult(context, i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epatrol_to_upload_detail);
        ButterKnife.bind(this);
        bean = (ToUploadEPatrolPointBean) getIntent().getSerializableExtra(ARG_BEAN);
        index = getIntent().getIntExtra(ARG_INDEX, -1);
        // Without a bean there is nothing to show or upload, so the screen closes before the
        // toolbar and updateView can read it.
        if (bean == null) {
            UIHelper.finish(this);
            return;
        }
        Toolbar bar = Toolbar.create(mContext);
        bar.setTitle("电子巡更");
        bar.back();
        bar.setRight("删除");
        // Confirming deletes the saved check from the local database and returns the index.
        bar.right_text.setOnClickListener(v -> DialogManager.showBuider(mContext, "确定删除？", "", null, v1 -> {
            try {
                LMmanagerApplicaotion.dbUtils.delete(bean);
                CustomToast.makeToast(mContext, "删除成功");
                finishWithResult();
            } catch (DbException e) {
                e.printStackTrace();
                // A failed delete closes the screen without setting a result, so the caller gets
                // no index back.
                UIHelper.finish(this);
            }
        }));
        updateView();
    }

    private void updateView() {
        bluetoothNumberView.setText(StringUtils.newString(bean.getBluetoothNum()));
        patrolLocationView.setText(StringUtils.newString(bean.getLocation()));
        patrolRouteView.setText(StringUtils.newString(bean.getRouteName()));
        // Point types 1 and 4 show the device section; a type-3 point, for example, hides it.
        boolean hasDevice = bean.getPatrolPointType() == 1 || bean.getPatrolPointType() == 4;
        deviceLayout.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
        layout_device_type.setVisibility(View.GONE);
        // The photo is decoded straight from the saved file path; an empty path hides the image
        // view.
        if (!TextUtils.isEmpty(bean.getUploadImagePath())) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(BitmapFactory.decodeFile(bean.getUploadImagePath()));
        } else {
            img.setVisibility(View.GONE);
        }
        // Key points are matched to this check by pointLogId and listed in the order the query
        // returns them.
        List<PatrolKeyPointBean> keyPoints = SQLite.select().from(PatrolKeyPointBean.class)
                .where(PatrolKeyPointBean_Table.pointLogId.eq(bean.getPointLogId())).queryList();
        // Clearing first keeps rows from stacking up if updateView runs again.
        keyPointsContainer.removeAllViews();
        for (int i = 0; i < keyPoints.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.done_key_point_item, keyPointsContainer, false);
            keyPointsContainer.addView(view);
            ((TextView) view.findViewById(R.id.key_point_index)).setText(String.format(Locale.CHINA, "%d、", i + 1));
            ((TextView) view.findViewById(R.id.key_point_name)).setText(StringUtils.newString(keyPoints.get(i).getContent()));
        }
    }

    /** Same order as the upload centre: the photo of a type-3 point first, then the check itself. */
    @OnClick(R.id.button_upload)
    public void upload() {
        // The dialog opens before either branch, so each path has to close it. The photo error
        // callback closes it here, and uploadData's onEnd closes it after the request.
        dialog = DialogManager.showDialog(mContext, getString(R.string.data_commit_wait_msg));
        // A type-3 point with no image path skips the photo step, as does every other type; both
        // post with an empty URL.
        if (bean.getPatrolPointType() == 3 && !TextUtils.isEmpty(bean.getUploadImagePath())) {
            LMImageUploader.upload(Collections.singletonList(bean.getUploadImagePath()), "user", new UploadListener() {
                @Override
                public void onSuccess(String result) {
                    // The uploader's reply is read as a JSON array and its first element is used
                    // as the URL. A null or empty array gives an empty URL, just as having no
                    // photo does.
                    List<?> urls = new Gson().fromJson(result, List.class);
                    uploadData(urls == null || urls.isEmpty() ? "" : String.valueOf(urls.get(0)));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    DialogManager.dismiss(dialog);
                    // When the photo fails, the check is not posted and stays saved for another
                    // try.
                    CustomToast.makeNetErrorToast(mContext, errorMessage, "提交失败");
                }
            });
        } else {
            uploadData("");
        }
    }

    private void uploadData(String photoUrl) {
        int type = bean.getPatrolPointType();
        // Types 3 and 4 are sent as they are, and any other type is sent as "1"; for example, type
        // 2 goes out as "1".
        String patrolPointType = type == 3 || type == 4 ? String.valueOf(type) : "1";
        advanceEnqueue(RetrofitManager.createService(EPatrolService.class).checkPointAddress(bean.getPointLogId(), patrolPointType,
                bean.getCheckTime(), bean.getAddress(), photoUrl), new SimpleRetrofitCallback<SimpleResp<CheckPointBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<CheckPointBean>> call, SimpleResp<CheckPointBean> response) {
                CheckPointBean data = response.getData();
                if (data != null) {
                    // The server's status, finish time and handler name are written in the
                    // background to the local point detail row with the same pointLogId. A reply
                    // without data skips this step.
                    SQLite.update(PatrolPointDetailBean.class)
                            .set(PatrolPointDetailBean_Table.status.eq(data.getStatus()),
                                    PatrolPointDetailBean_Table.finishTime.eq(data.getFinishTime()),
                                    PatrolPointDetailBean_Table.dealUserName.eq(data.getDealUserName()))
                            .where(PatrolPointDetailBean_Table.pointLogId.eq(bean.getPointLogId()))
                            .async().execute();
                }
                // The saved check is removed whether or not that update ran. A failed delete is
                // only logged, and the screen still returns the index.
                try {
                    LMmanagerApplicaotion.dbUtils.delete(bean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                finishWithResult();
            }

            @Override
            public void onError(Call<SimpleResp<CheckPointBean>> call, String errorCode, String message) {
                // EPatrolHelper gets the first chance to handle the message; the generic failure
                // toast appears only when it reports that it did not.
                if (!EPatrolHelper.handleCheckPointMessage(mContext, message, true)) {
                    CustomToast.makeNetErrorToast(mContext, message, "提交失败");
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<CheckPointBean>> call) {
                // Closes the dialog that upload opened once the request is over.
                DialogManager.dismiss(dialog);
            }
        });
    }

    private void finishWithResult() {
        // A successful upload and a confirmed delete both end here with RESULT_OK and the index.
        Intent i = new Intent();
        i.putExtra("result", index);
        setResult(Activity.RESULT_OK, i);
        UIHelper.finish(this);
    }
}
