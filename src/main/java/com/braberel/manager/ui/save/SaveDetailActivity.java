/*
 * Shows the details of one item-deposit record, found by record id or by deposit code from the
 * launching intent, and lets the user mark it as picked up. init reads the extras and sizes the
 * thumbnails, then load fetches the record into dataBean. setData fills the screen from dataBean,
 * choosing which rows to show from the status code and the deposit type. getGoods sends the pickup
 * request with the stored user token, stores the returned record, sets the activity result and
 * calls setData again, so the same views move from the awaiting state to the picked-up state.
 */
package com.braberel.manager.ui.save;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.facebook.fresco.sample.instrumentation.FrescoUtils;
import com.facebook.fresco.sample.instrumentation.InstrumentedDraweeView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.ui.save.api.DepositService;
import com.braberel.manager.ui.save.bean.DepositBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@ContentView(R.layout.layout_save_detail)
public class SaveDetailActivity extends BaseActivity {

    public static final String EXTRA_DEPOSIT_ID = "depositId";
    private static final String EXTRA_DEPOSIT_NO = "depositNo";
    private static final String EXTRA_USER_TOKEN = "userToken";
    /**
     * Status codes compared with DepositBean.getStatus(): "1" is shown in red as awaiting pickup,
     * "2" in gray as picked up; any other value leaves the status and action rows untouched.
     */
    private final String STATUS_UNGET = "1";
    private final String STATUS_GETED = "2";
    /**
     * Type codes compared with DepositBean.getType(): "1" fills the getter rows from the user
     * fields, "2" fills the saver rows instead.
     */
    private final String OUTER_SAVE = "1";
    private final String INNNER_SAVE = "2";
    @ViewInject(R.id.saver_layout)
    RelativeLayout saver_layout;

    @ViewInject(R.id.save_status)
    TextView save_status;
    @ViewInject(R.id.save_time)
    TextView save_time;
    @ViewInject(R.id.save_type)
    TextView save_type;
    @ViewInject(R.id.save_place)
    TextView save_place;
    @ViewInject(R.id.img_group)
    LinearLayout img_group;
    @ViewInject(R.id.saver_phone_layout)
    RelativeLayout saver_phone_layout;
    @ViewInject(R.id.save_contact)
    TextView save_contact;
    @ViewInject(R.id.save_memo)
    TextView save_memo;
    @ViewInject(R.id.layout_gettime)
    RelativeLayout layout_gettime;
    @ViewInject(R.id.get_time)
    TextView get_time;
    @ViewInject(R.id.commit_now)
    TextView commit_now;
    @ViewInject(R.id.saver)
    TextView saver;
    @ViewInject(R.id.saver_address)
    TextView saver_address;
    @ViewInject(R.id.getter)
    TextView getter;
    @ViewInject(R.id.getter_contact)
    TextView getter_contact;
    @ViewInject(R.id.getter_address)
    TextView getter_address;
    @ViewInject(R.id.getter_layout)
    RelativeLayout getter_layout;
    @ViewInject(R.id.getter_num_layout)
    RelativeLayout getter_num_layout;
    @ViewInject(R.id.operate_phone)
    RelativeLayout operate_phone;
    @ViewInject(R.id.getter_address_layout)
    RelativeLayout getter_address_layout;
    @ViewInject(R.id.saver_address_layout)
    RelativeLayout saver_address_layout;
    @ViewInject(R.id.operater)
    TextView operater;
    @ViewInject(R.id.getter_info_layout)
    LinearLayout getter_info_layout;
    /**
     * Replaced by both load and a pickup response, and may become null if a response has no data;
     * the phone-row listeners read it at click time for that reason.
     */
    DepositBean dataBean;
    LoadView loadView;
    private DepositService depositApiService;
    /**
     * Only one of these is normally set: depositId wins when present, and depositNo is read only
     * when no id extra was supplied.
     */
    private String depositId;
    private String depositNo;
    /**
     * Passed unchanged to pickupDeposit; it is null when the screen was opened by startById,
     * startByCode or the three-argument startForResult.
     */
    private String userToken;

    /**
     * Opens the screen by record id so the caller gets the result set by getGoods under
     * requestCode.
     */
    public static void startForResult(Context context, String depositId, String userToken, int requestCode) {
        Intent intent = new Intent(context, SaveDetailActivity.class);
        intent.putExtra(EXTRA_DEPOSIT_ID, depositId);
        intent.putExtra(EXTRA_USER_TOKEN, userToken);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * Same as above with no user token, so a later pickup sends a null token.
     */
    public static void startForResult(Context context, String depositId, int requestCode) {
        startForResult(context, depositId, null, requestCode);
    }

    public static void startById(Context context, String depositId) {
        Intent intent = new Intent(context, SaveDetailActivity.class);
        intent.putExtra(EXTRA_DEPOSIT_ID, depositId);
        UIHelper.jump(context, intent);
    }

    /**
     * EXTRA_DEPOSIT_NO is private, so this is the only way to open the screen by deposit code.
     */
    public static void startByCode(Context context, String code) {
        Intent intent = new Intent(context, SaveDetailActivity.class);
        intent.putExtra(EXTRA_DEPOSIT_NO, code);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mContext = this;
        // Must run before any view field is touched; every later step in init and setData relies
        // on the injected views.
        ViewUtils.inject(this);
        Toolbar tool = Toolbar.create(this);
        loadView = LoadView.create(this);
        tool.tool_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.finish(SaveDetailActivity.this);
            }
        });

        tool.setTitle("寄存详情");
        depositApiService = RetrofitManager.createService(DepositService.class);
        depositId = getIntent().getStringExtra(EXTRA_DEPOSIT_ID);
        // A non-null id skips the code lookup entirely, even if the id is an empty string.
        if (depositId == null) {
            depositNo = getIntent().getStringExtra(EXTRA_DEPOSIT_NO);
            // The return stops init before load, so no request is made for a screen that is
            // already closing.
            if (depositNo == null) {
                // 两种方式都无法定位一条寄存记录
                UIHelper.finish(this);
                return;
            }
        }
        userToken = getIntent().getStringExtra(EXTRA_USER_TOKEN);
        // Thumbnail edge in pixels, shared by setImage for both width and height. Example: with
        // displayWidth 1080 and dpToPx returning 186 for 62, (1080 - 186) / 4 = 223 after integer
        // division.
        width = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(mContext, 62)) / 4;
        // The reload callback repeats the same lookup, using whichever key init stored.
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                load();
            }
        });
        load();
    }

    /**
     * Builds the request from depositId, else from depositNo; an empty code passes the null check
     * in init, but here it yields no call, so load returns without showing the dialog.
     */
    private void load() {
        Call<SimpleResp<DepositBean>> call = null;
        if (depositId != null) {
            call = depositApiService.getDepositDetailById(depositId);
        } else if (!TextUtils.isEmpty(depositNo)) {
            call = depositApiService.getDepositDetailByCode(depositNo);
        }
        if (call == null) {
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
        AdvancedRetrofitHelper.enqueue(this, call, new SimpleRetrofitCallback<SimpleResp<DepositBean>>() {

            @Override
            public void onSuccess(Call<SimpleResp<DepositBean>> call, SimpleResp<DepositBean> response) {
                // A null getData() still reaches setData, which then leaves every view as
                // inflated.
                loadView.onloadFinish();
                dataBean = response.getData();
                setData();
            }

            @Override
            public void onError(Call<SimpleResp<DepositBean>> call, String errorCode, String msg) {
                CustomToast.makeToast(mContext, "获取物品寄存详情数据失败");
                // Any load failure closes the screen; the finish is posted 300 ms later instead of
                // being called at once.
                HandHelper.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        UIHelper.finish(SaveDetailActivity.this);
                    }
                }, 300);
            }

            @Override
            public void onEnd(Call<SimpleResp<DepositBean>> call) {
                // The dialog created before enqueue is dismissed here, not inside onSuccess or
                // onError.
                DialogManager.dismiss(dialog);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes through UIHelper, and false is still returned for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

    /**
     * Sets visibility explicitly in each status branch, because it runs a second time after a
     * pickup and must hide rows such as commit_now that the first pass showed.
     */
    private void setData() {
        if (dataBean != null) {
            String depositStatus = dataBean.getStatus();
            save_time.setText(dataBean.getIntime());
            save_place.setText(dataBean.getAddress());
            save_memo.setText(dataBean.getRemark());
            List<String> urls = dataBean.getPics();
            // A null list keeps any thumbnails already shown; an empty list reaches setImage,
            // which also returns before clearing.
            if (urls != null) {
                String[] imgs = urls.toArray(new String[urls.size()]);
                setImage(imgs);
            }
            String type = dataBean.getType();
            final String userName = dataBean.getUserName();

            // Only the awaiting branch shows commit_now and attaches the pickup action to it.
            if (STATUS_UNGET.equals(depositStatus)) {
                commit_now.setVisibility(View.VISIBLE);
                save_status.setTextColor(getResources().getColor(R.color.text_red));
                save_status.setText("待领取");
                if (OUTER_SAVE.equals(type)) {
                    saver_layout.setVisibility(View.GONE); // 待领取商家不用显示
                    saver_phone_layout.setVisibility(View.GONE);
                    saver_address_layout.setVisibility(View.GONE);
                    save_type.setText("他人寄存");
                    getter_info_layout.setVisibility(View.VISIBLE);
                    getter.setText(userName);
                    getter_contact.setText(dataBean.getUserMobile());
                    getter_address.setText(dataBean.getUserAddress());
                    layout_gettime.setVisibility(View.GONE);
                    operate_phone.setVisibility(View.GONE);
                    // The listener reads dataBean when tapped, so after a pickup it dials the
                    // number from the newest response and does nothing if that response had no
                    // data.
                    getter_num_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dataBean != null) DialogManager.sendCall(mContext, dataBean.getUserMobile(), "拨打" + dataBean.getUserMobile() + "?");
                        }
                    });

                } else if (INNNER_SAVE.equals(type)) {
                    getter_info_layout.setVisibility(View.GONE);
                    saver_layout.setVisibility(View.VISIBLE);
                    saver_phone_layout.setVisibility(View.VISIBLE);
                    saver_address_layout.setVisibility(View.VISIBLE);
                    save_type.setText("业主寄存");
                    saver.setText(userName);
                    save_contact.setText(dataBean.getUserMobile());
                    saver_address.setText(dataBean.getUserAddress());
                    saver_phone_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dataBean != null) DialogManager.sendCall(mContext, dataBean.getUserMobile(), "拨打" + dataBean.getUserMobile() + "?");
                        }
                    });
                }
                commit_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getGoods();
                    }
                });

            } else if (STATUS_GETED.equals(depositStatus)) {

                // Operator name, time and phone are filled only for picked-up records; the
                // awaiting branch with type "1" hides the time and operator rows.
                get_time.setText(dataBean.getOperateTime());
                operater.setText(dataBean.getOperateUser());
                // Unlike the user phone, the operator number is captured once when this branch
                // runs, so later changes to dataBean do not affect this listener.
                final String operatorMobile = StringUtils.newString(dataBean.getOperateMobile());
                operate_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.sendCall(mContext, operatorMobile, "拨打" + operatorMobile + "?");
                    }
                });
                // Shown for both types; for type "2" the getter rows inside it are then hidden
                // individually, so only rows outside those three remain visible.
                getter_info_layout.setVisibility(View.VISIBLE);
                commit_now.setVisibility(View.GONE); // 已领取的不用显示‘立即领取’
                save_status.setTextColor(getResources().getColor(R.color.color_gray2));
                save_status.setText("已领取");
                if (OUTER_SAVE.equals(type)) {
                    //他人寄存
                    saver_layout.setVisibility(View.GONE);
                    saver_phone_layout.setVisibility(View.GONE);
                    saver_address_layout.setVisibility(View.GONE);
                    save_type.setText("他人寄存");
                    getter_layout.setVisibility(View.VISIBLE);
                    getter_num_layout.setVisibility(View.VISIBLE);
                    getter_address_layout.setVisibility(View.VISIBLE);
                    operate_phone.setVisibility(View.VISIBLE);
                    layout_gettime.setVisibility(View.VISIBLE);
                    getter.setText(userName);
                    getter_contact.setText(dataBean.getUserMobile());
                    getter_address.setText(dataBean.getUserAddress());
                    getter_num_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dataBean != null) DialogManager.sendCall(mContext, dataBean.getUserMobile(), "拨打" + dataBean.getUserMobile() + "?");
                        }
                    });
                } else if (INNNER_SAVE.equals(type)) {
                    //业主寄存
                    saver_layout.setVisibility(View.VISIBLE);
                    saver_phone_layout.setVisibility(View.VISIBLE);
                    saver_address_layout.setVisibility(View.VISIBLE);
                    save_type.setText("业主寄存");
                    saver.setText(userName);
                    save_contact.setText(dataBean.getUserMobile());
                    saver_address.setText(dataBean.getUserAddress());
                    getter_layout.setVisibility(View.GONE);
                    getter_num_layout.setVisibility(View.GONE);
                    getter_address_layout.setVisibility(View.GONE);
                    saver_phone_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dataBean != null) DialogManager.sendCall(mContext, dataBean.getUserMobile(), "拨打" + dataBean.getUserMobile() + "?");
                        }
                    });
                }
            }
        }
    }

    /**
     * 放置物品的图片列表（进行每次清空动作）
     *
     * @param imgs
     */
    private void setImage(String[] imgs) {
        // Returning here keeps the previous thumbnails, since removeAllViews is not reached.
        if (imgs == null || imgs.length == 0) {
            return;
        }
        // Clearing first keeps a repeated setData from appending a second copy of each picture.
        img_group.removeAllViews();
        // Built once from the whole array and handed to every click, so the viewer always receives
        // all pictures and uses the tag as its start index.
        ArrayList<ImageBean> enetities = Utils.forMatUrl(imgs);
        for (int i = 0; i < imgs.length; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.layout_rounded_img, null);
            InstrumentedDraweeView imgView = v.findViewById(com.wishare.butlerforbaju.R.id.pater_img);
            // llp sizes the inflated row inside img_group, while llp2 sizes the drawee inside that
            // row; both use the square width from init.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, width);

            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(width, width);
            imgView.setLayoutParams(llp2);
            // Example with three pictures: left margins are 0, 10dp and 10dp, so spacing appears
            // only between thumbnails.
            if (i != 0) {
                // 除了第一张图片以外，剩余的图片需要设置距离前一张图片的间距
                llp.setMargins(Utils.dpToPx(mContext, 10), 0, 0, 0);
            }
            img_group.addView(v, llp);
            FrescoUtils.loadImg(imgView, imgs[i], width, width);

            // The index is stored on the view because the shared listener code needs the tapped
            // position; onClick reads it back as an Integer.
            imgView.setTag(i);
            imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    Intent i = new Intent(mContext, DisplayActivity.class);
                    i.putExtra("imgs", enetities);
                    i.putExtra("position", pos);
                    UIHelper.jump(mContext, i);
                }
            });
        }
    }


    /**
     * Needs a loaded record with a non-empty id; without one the tap does nothing and shows no
     * dialog.
     */
    private void getGoods() {
        String id = dataBean == null ? null : dataBean.getId();
        if (TextUtils.isEmpty(id)) {
            // id不存在不做处理
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
        // Sends the record id from dataBean, not depositId or depositNo, so it also works for
        // screens opened by code.
        AdvancedRetrofitHelper.enqueue(this, depositApiService.pickupDeposit(id, userToken),
                new SimpleRetrofitCallback<SimpleResp<DepositBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<DepositBean>> call, SimpleResp<DepositBean> response) {
                        // The response replaces the displayed record; if it carries no data,
                        // setData draws nothing and the old awaiting view stays on screen.
                        dataBean = response.getData();
                        Intent data = new Intent();
                        // The caller receives status and id only when the response has data;
                        // otherwise RESULT_OK comes back with an intent that has no extras.
                        if (dataBean != null) {
                            data.putExtra("status", dataBean.getStatus());
                            data.putExtra("id", dataBean.getId());
                        }
                        // The result is set before setData redraws, and it is set again by each
                        // later successful pickup.
                        setResult(RESULT_OK, data);
                        setData();
                    }

                    @Override
                    public void onError(Call<SimpleResp<DepositBean>> call, String errorCode, String msg) {
                        // A failed pickup only shows a toast; dataBean, the result and the views
                        // stay as they were, so the user can tap again.
                        CustomToast.makeToast(mContext, "物品寄存签收失败");
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<DepositBean>> call) {
                        DialogManager.dismiss(dialog);
                    }
                });
    }

    /**
     * Assigned in init before load is first called, so it holds the computed size by the time
     * setImage reads it.
     */
    int width;

}
