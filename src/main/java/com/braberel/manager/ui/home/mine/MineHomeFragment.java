/*
 * Fragment for the "mine" home tab, built in one pass by setContent. It creates the API service,
 * binds the views and pads the title bar. It then starts three independent asynchronous requests
 * whose callbacks fill the views: user info, today's finished-task count, and whether the invite
 * QR row is shown. It also wires one shared click handler to the menu rows. An RxBus subscription
 * to avatar-change events, held in the inherited compositeDisposable, refetches user info so the
 * avatar and name refresh. A test input field opens a typed URL in SSWebView.
 */
package com.braberel.manager.ui.home.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.home.mine.api.MineApiService;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchFinishedTaskCount;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo;
import com.braberel.manager.ui.mine.MineActivity;
import com.braberel.manager.ui.mine.event.UserAvatarChangeEvent;
import com.braberel.manager.ui.settings.MyInviteCodeActivity;
import com.braberel.manager.ui.settings.SettingsActivity;
import com.braberel.manager.ui.settings.UploadListActivity;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.CircleImageView;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.utils.DisplayHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import retrofit2.Call;

/**
 * One onClick implementation serves all five menu views and tells them apart by view id.
 */
public class MineHomeFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout layout_user_info;
    private CircleImageView iv_user_avatar;
    private TextView tv_nickname;
    private TextView tv_finish_task;
    private LinearLayout layout_wait_upload;
    private LinearLayout layout_qr_code;
    private LinearLayout layout_setting;
    private TextView tv_login_out;
    /**
     * Created at the start of setContent and used by all three loaders, so it is null until
     * setContent runs.
     */
    private MineApiService apiService;
    private RelativeLayout rl_title_main;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    protected void setContent() {
        // This must come before loadData and the RxBus subscription, because every loader calls
        // methods on apiService.
        apiService = RetrofitManager.createService(MineApiService.class);

        rl_title_main = rootView.findViewById(R.id.rl_title_main);
        layout_user_info = rootView.findViewById(R.id.layout_user_info);
        iv_user_avatar = rootView.findViewById(R.id.iv_user_avatar);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        tv_finish_task = rootView.findViewById(R.id.tv_finish_task);
        layout_wait_upload = rootView.findViewById(R.id.layout_wait_upload);
        layout_qr_code = rootView.findViewById(R.id.layout_qr_code);
        layout_setting = rootView.findViewById(R.id.layout_setting);
        tv_login_out = rootView.findViewById(R.id.tv_login_out);
        // The test field is a local that the anonymous listener captures, so its text is read at
        // click time, not at setup.
        EditText etTest = rootView.findViewById(R.id.etTest);
        TextView openWebView = rootView.findViewById(R.id.openWebView);
        openWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etTest.getText().toString();
                // Blank input shows a toast and returns without starting any activity.
                if(Strings.isBlank(content)){
                    Toast.makeText(mContext, "请输入测试链接", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(mContext, SSWebView.class);
                // The text goes to SSWebView unchanged under the "h5Url" extra, with no URL checks
                // here.
                intent.putExtra("h5Url", content);
                startActivity(intent);
            }
        });

        // The status bar height is measured at runtime and applied on every API level, unlike the
        // fixed dimension and version check in ApplicationFragment.
        int statusBarHeight = DisplayHelper.getStatusBarHeight(getActivity());
        rl_title_main.setPadding(0, statusBarHeight, 0, 0);

        // All views are bound above before any request starts, so the callbacks can always write
        // to them. The three responses may arrive in any order.
        loadData();
        initListener();

        // Events are observed on the main thread, so loadUserData and its view updates start from
        // there. Adding the Disposable to compositeDisposable lets the subscription be disposed
        // along with the fragment's other subscriptions.
        compositeDisposable.add(RxBus.getInstance().toFlowable(UserAvatarChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAvatarChangeEvent>() {
                    @Override
                    public void accept(UserAvatarChangeEvent event) throws Exception {
                        //修改头像事件, 刷新用户数据
                        loadUserData();
                    }
                }));
    }

    /**
     * Each request succeeds or fails on its own, and none waits for another. A failed one leaves
     * its views with the layout's content.
     */
    private void loadData() {
        loadUserData();
        loadCompletedTaskNumber();
        loadCommonAuth();
    }

    /**
     * 加载用户信息
     */
    private void loadUserData() {
        // The request runs asynchronously, and onSuccess binds the avatar and the nickname from
        // resp.getData().
        AdvancedRetrofitHelper.enqueue(mContext,
                apiService.getUserInfo(),
                new SimpleRetrofitCallback<SimpleResp<WorkbenchUserInfo>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<WorkbenchUserInfo>> call, SimpleResp<WorkbenchUserInfo> resp) {
                        WorkbenchUserInfo workbenchUserInfo = resp.getData();
                        // The default avatar shows while loading and also replaces a failed load.
                        // dontAnimate swaps the image in without Glide's transition.
                        Glide.with(mContext)
                                .load(workbenchUserInfo.getHeadPicName())
                                .placeholder(R.drawable.default_avatar)
                                .error(R.drawable.default_avatar)
                                .dontAnimate()
                                .into(iv_user_avatar);
                        tv_nickname.setText(workbenchUserInfo.getUserName());
                    }

                    @Override
                    public void onError(Call<SimpleResp<WorkbenchUserInfo>> call, String errorCode, String msg) {
                        // Errors only go to the base callback, so the avatar and nickname keep
                        // whatever they showed before.
                        super.onError(call, errorCode, msg);
                    }
                });
    }

    /**
     * 加载已完成任务数据
     */
    private void loadCompletedTaskNumber() {
        AdvancedRetrofitHelper.enqueue(mContext,
                apiService.getFinishTaskCount(),
                new SimpleRetrofitCallback<SimpleResp<WorkbenchFinishedTaskCount>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<WorkbenchFinishedTaskCount>> call, SimpleResp<WorkbenchFinishedTaskCount> resp) {
                        WorkbenchFinishedTaskCount finishedTaskCount = resp.getData();
                        // For example, a finish count of 3 shows "今日处理任务3". The %d conversion
                        // needs getFinishCount to return an integral value.
                        tv_finish_task.setText(String.format("今日处理任务%d", finishedTaskCount.getFinishCount()));
                    }

                    @Override
                    public void onError(Call<SimpleResp<WorkbenchFinishedTaskCount>> call, String errorCode, String msg) {
                        super.onError(call, errorCode, msg);
                    }
                });
    }

    /**
     * 获取是否显示入住二维码
     */
    private void loadCommonAuth() {
        AdvancedRetrofitHelper.enqueue(mContext,
                apiService.getCommonAuth(),
                new SimpleRetrofitCallback<SimpleResp<WorkbenchCommonAuth>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<WorkbenchCommonAuth>> call, SimpleResp<WorkbenchCommonAuth> resp) {
                        WorkbenchCommonAuth workbenchCommonAuth = resp.getData();
                        // GONE removes the QR row from the layout entirely. Until a response
                        // arrives, the row keeps the visibility set in the layout.
                        if (workbenchCommonAuth.isInvite()) {
                            layout_qr_code.setVisibility(View.VISIBLE);
                        } else {
                            layout_qr_code.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<WorkbenchCommonAuth>> call, String errorCode, String msg) {
                        super.onError(call, errorCode, msg);
                    }
                });
    }

    /**
     * Every listener is this fragment, so adding a row means adding a case to onClick.
     */
    private void initListener() {
        layout_user_info.setOnClickListener(this);
        layout_wait_upload.setOnClickListener(this);
        layout_qr_code.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
        tv_login_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three branches (avatar, to-upload and logout) record a tracking event first. The QR and
        // settings branches navigate without one.
        switch (v.getId()) {
            case R.id.layout_user_info:
                //跳转个人中心
                BuriedPointUtils.onEvent(mContext, "workbench_menu_avatar_click");
                Intent intent = new Intent(mContext, MineActivity.class);
                UIHelper.jump(mContext, intent);
                break;
            case R.id.layout_wait_upload:
                //待上传列表
                BuriedPointUtils.onEvent(mContext, "workbench_menu_toupload_click");
                Intent intent2 = new Intent(mContext, UploadListActivity.class);
                UIHelper.jump(mContext, intent2);
                break;
            // MyInviteCodeActivity builds its own intent, while the other branches build one and
            // go through UIHelper.jump.
            case R.id.layout_qr_code:
                //我的邀请码
                MyInviteCodeActivity.start(mContext);
                break;
            case R.id.layout_setting:
                Intent intent3 = new Intent(mContext, SettingsActivity.class);
                UIHelper.jump(mContext, intent3);
                break;
            case R.id.tv_login_out:
                BuriedPointUtils.onEvent(mContext, "workbench_menu_logout_click");
                //退出登录
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Logout happens only through the positive button. The negative button has a null
                // listener, so it just closes the dialog.
                builder.setTitle(R.string.universal_alert_dialog_title).
                        setMessage(R.string.home_drawer_logout_dialog_message).
                        setNegativeButton(R.string.cancel, null).
                        setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Utils.returnSign runs only after the user confirms, with the
                                // fragment's context.
                                Utils.returnSign(MineHomeFragment.this.mContext);
                            }
                        }).show();
                break;

        }
    }
}
