/*
 * Lets the logged-in user switch to another saved account, add one, or delete saved ones. Each
 * refresh reads the current user's group from a new AccountHistoryManager and shows it in a
 * three-column grid. When that group holds no other account, the screen instead shows only the
 * current user's name and head image, plus a hint popup once. Tapping an enabled account that has
 * a stored password posts a password login; on success the credentials, token and profile are
 * written to LMManagerSharePref, push is re-aliased and HomeActivity starts in a fresh task. A
 * failed login, or an account without usable credentials, offers a re-login screen instead.
 */
package com.braberel.manager.ui.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LeaderCommunityManager;
import com.braberel.manager.model.bean.SignInfoBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.manager.uitls.CountDownManager;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.CircleImageView;
import com.wi.share.common.ui.utils.StatusBarHelper;
import com.wi.share.xiang.yuan.Server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SwitchAccountActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBackView;
    @BindView(R.id.current_head)
    CircleImageView mCurrentHead;
    @BindView(R.id.current_name)
    TextView mCurrentName;

    @BindView(R.id.not_edit_hint)
    TextView mNotEditHintLayout;
    @BindView(R.id.edit_hint)
    LinearLayout mEditHintLayout;
    @BindView(R.id.edit_tv)
    TextView mEditTv;
    @BindView(R.id.no_account_layout)
    LinearLayout mNoAccountLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Edit mode hides the add tile, shows delete buttons for other accounts, greys the current one
     * and makes account taps do nothing.
     */
    private boolean isEdit = false;

    /**
     * Remembered on each account tap so the login error dialog can prefill the re-login screen
     * with that account.
     */
    private String willChangeAccountName = "";
    private String willChangeAccountImage = "";
    /**
     * Keeps the hint popup to one showing per activity instance, since focus changes arrive many
     * times.
     */
    private boolean hasPop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);
        setContentView(R.layout.activity_switch_account);
        mContext = this;
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, both gained and lost, so the hasPop guard in dialog is what
        // stops repeats.
        dialog();
    }

    private void dialog(){
        List<AccountHistoryBean> dataList = AccountHistoryManager.getInstance().hasHistoryAccounts();
        // The group always contains the current user's own entry, so more than one entry means at
        // least one other account exists.
        boolean hasHistoryAccounts = dataList!=null && dataList.size()>1;
        if(!hasHistoryAccounts && !hasPop){
            ChangeAccountHintPopupWindow window = new ChangeAccountHintPopupWindow(mContext);
            window.showAtLocation(mEditTv, Gravity.CENTER, 0, 0);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 40% dimming that the popup applied in its constructor.
                    window.setBackground(true);
                }
            });
            hasPop=true;
        }
    }

    private void init() {
        updateView();
    }

    private void updateView(){
        List<AccountHistoryBean> dataList = AccountHistoryManager.getInstance().hasHistoryAccounts();
        boolean hasHistoryAccounts = dataList!=null && dataList.size()>1;
        mRecyclerView.setVisibility(hasHistoryAccounts ? View.VISIBLE : View.GONE);
        mNoAccountLayout.setVisibility(!hasHistoryAccounts ? View.VISIBLE : View.GONE);
        if(hasHistoryAccounts) {
            // The list is freshly parsed from storage and is never saved here, so the placeholder
            // tile stays on screen only. Example: the current user plus two others gives 3 entries
            // and 4 tiles; with 5 entries no add tile is shown.
            if (dataList.size() < 5 && !isEdit) {
                dataList.add(new AccountHistoryBean(true));
            }
            // A new layout manager and adapter are built on every call, so updateView fully
            // rebuilds the grid.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            AccountHistoryAdapter mAdapter = new AccountHistoryAdapter(dataList);
            mRecyclerView.setAdapter(mAdapter);
        }else{
            Log.d("print-->", "updateView: "+LMManagerSharePref.getUserImgUrl());
            mCurrentName.setText(LMManagerSharePref.getLoginUsername());
            Glide.with(mContext).load(LMManagerSharePref.getUserImgUrl())
                    .error(R.drawable.default_head_img)
                    .placeholder(R.drawable.default_head_img)
                    .dontAnimate()
                    .into(mCurrentHead);
        }
        // The edit toggle only makes sense when there are other accounts to delete.
        mEditTv.setVisibility(!hasHistoryAccounts ? View.GONE : View.VISIBLE);
    }

    private void changeAccount(String username,String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // The same login mode string is stored in preferences below when a token comes back.
        params.put("mode", "password");
        Dialog dialog = DialogManager.showDialog(mContext, R.string.logining);
        AdvancedRetrofitHelper.enqueue(
                mContext,
                RetrofitManager.createService(MainService.class).login(params),
                new SimpleRetrofitCallback<SimpleResp<SignInfoBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<SignInfoBean>> call, SimpleResp<SignInfoBean> resp) {
                        if (resp.getData() == null) {
                            return;
                        }
                        //保存登录用户的用户名、登录密码、登录模式
                        // Credentials are stored only when the response carries a token.
                        if (!TextUtils.isEmpty(resp.getData().getToken())) {
                            LMManagerSharePref.putLoginMode("password");
                            LMManagerSharePref.putLoginUserName(username);
                            LMManagerSharePref.putLoginPassword(password);
                        }
                        SignInfoBean signInfoBean = resp.getData();
                        Utils.clearJPushLinkResult();

                        if (signInfoBean == null) {
                            return;
                        }
                        CountDownManager.getInstance().remove("PhoneLoginFragment");
                        onLoginSuccess(signInfoBean);
                    }

                    @Override
                    public void onError(Call<SimpleResp<SignInfoBean>> call, String errorCode, String msg) {
                        // Every error is presented as expired account info. Confirming opens
                        // re-login for the tapped account with isFailure false.
                        new AlertDialog.Builder(SwitchAccountActivity.this.mContext)
                            .setMessage("账号信息已失效，是否重新登录")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    addAccount(false, willChangeAccountName,willChangeAccountImage);
                                }
                            })
                            .show();
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<SignInfoBean>> call) {
                        // Dismisses the progress dialog opened before the request.
                        DialogManager.dismiss(dialog);
                    }
                }
        );

    }


    private void onLoginSuccess(SignInfoBean signInfoBean) {
        if (signInfoBean == null) {
            return;
        }
        String token = signInfoBean.getToken();
        // The token is set both in preferences and on Server.I before the profile is saved and the
        // home screen starts.
        if (!TextUtils.isEmpty(token)) {
            LMManagerSharePref.putToken(token);
            Server.I.setToken(token);
            Server.I.setUserType(signInfoBean.getUserType());
            LMManagerSharePref.clearBuildRoomCache();
            saveSignInfo(signInfoBean);
        }
    }

    private void saveSignInfo(SignInfoBean signInfoBean){
        if (signInfoBean == null) {
            return;
        }
        // The alias must be stored first, because setAlias below reads it back from preferences.
        LMManagerSharePref.putAlisa(signInfoBean.getAlias());
        LMManagerSharePref.putUserType(String.valueOf(signInfoBean.getUserType()));
        LMManagerSharePref.putUserName(signInfoBean.getUserName());
        LMManagerSharePref.putUserId(signInfoBean.getUserId());
        LMManagerSharePref.putUserPhone(signInfoBean.getUserPhone());
        LMManagerSharePref.putDefCommunityId(signInfoBean.getDefCommunityId());
        LMManagerSharePref.putOrgId(signInfoBean.getOrgId());
        LMManagerSharePref.putOrgName(signInfoBean.getOrgName());
        LMManagerSharePref.putUserImgUrl(signInfoBean.getUserImgUrl());
        // Push is resumed when stopped, so the new alias can take effect.
        if (JPushInterface.isPushStopped(mContext)) {
            JPushInterface.resumePush(mContext);
        }
        JPushInterface.setAlias(mContext, 1, LMManagerSharePref.getAlisa());
        // When the stored old user id differs from the new user's id, local databases and the
        // chosen community are cleared.
        if (!LMManagerSharePref.getOldUserId().equals(signInfoBean.getUserId())) {
            Utils.clearDbs();
            LeaderCommunityManager.INSTANCE.removeCommunityId();
        }
        goMainPage();
    }
    private void goMainPage() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes all earlier screens, so Back cannot return to pages of
        // the previous account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.edit_tv})
    public void switchEditState(){
        // The label changes and the grid is rebuilt, so the add tile and delete buttons match the
        // new mode; the back arrow is hidden while editing.
        isEdit =!isEdit;
        if(isEdit){
            mEditTv.setText("完成");
        }else{
            mEditTv.setText("清除账号记录");
        }
        mNotEditHintLayout.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
        mEditHintLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mBackView.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        updateView();
    }

    @OnClick(R.id.add_account)
    public void addAccount_(){
        // isFailure true with an empty name and image opens a blank sign-in for a new account.
        addAccount(true, "","");
    }

    @OnClick(R.id.back)
    public void back(){
        onBackPressed();
    }

    /**
     * SignInCopyActivity receives these extras; AddAccount is always true from this screen.
     */
    private void addAccount(boolean isFailure,String userName,String headImage){
        Intent intent = new Intent(this, SignInCopyActivity.class);
        intent.putExtra("AddAccount",true);
        intent.putExtra("isFailure",isFailure);
        intent.putExtra("userName",userName);
        intent.putExtra("headImage",headImage);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode instead of closing the screen.
        if(isEdit){
            switchEditState();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Binds one grid tile per entry. The placeholder entry created with the true constructor
     * argument becomes the add tile.
     */
    class AccountHistoryAdapter extends BaseQuickAdapter<AccountHistoryBean> {

        public AccountHistoryAdapter(List<AccountHistoryBean> list) {
            super(R.layout.activity_switch_account_item,list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AccountHistoryBean item) {
            CircleImageView iv = baseViewHolder.getView(R.id.head);
            RelativeLayout mDeleteView = baseViewHolder.getView(R.id.delete);
            if(item.isAdd()){
                iv.setImageResource(R.mipmap.add_account_icon);
                baseViewHolder.setText(R.id.name,"添加账号")
                        .setTextColor(R.id.name, Color.parseColor("#AAAAAA"));
                baseViewHolder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addAccount(true,"","");
                    }
                });
            }else{
                // The current account is told apart by name alone, against the login username.
                boolean isCurrent = LMManagerSharePref.getLoginUsername().equals(item.getName());
                // Delete is offered only for other accounts and only in edit mode, so the current
                // account cannot be removed here.
                mDeleteView.setVisibility(!isCurrent && isEdit
                        ? View.VISIBLE : View.GONE);
                mDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除
                        new AlertDialog.Builder(mContext)
                                .setMessage("是否删除该账号")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //删除
                                        boolean result = AccountHistoryManager.getInstance().deleteHistoryAccounts(item.getName());
                                        if(!result){
                                            CustomToast.showLongText(mContext,"删除失败");
                                        }else{
                                            updateView();
                                            List<AccountHistoryBean> dataList = AccountHistoryManager.getInstance().hasHistoryAccounts();
                                            if(dataList==null || dataList.size()<=1){
                                                switchEditState();
                                            }
                                        }
                                    }
                                })
                                .show();
                    }
                });
                Log.d("print-->", "convert: "+item.getHeadImg());
                Glide.with(mContext).load(item.getHeadImg())
                        .error(R.drawable.default_head_img)
                        .placeholder(R.drawable.default_head_img)
                        .dontAnimate()
                        .into(iv);
                baseViewHolder.setText(R.id.name, item.getName())
                        .setTextColor(R.id.name, isCurrent && isEdit ? Color.parseColor("#3c334455") : Color.parseColor("#334455"))
                        .setVisible(R.id.current_layout, isCurrent);
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the head image grey; it is applied only to the current
                // account in edit mode.
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                iv.setColorFilter(isCurrent  && isEdit
                        ? grayColorFilter : null);
                baseViewHolder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps do nothing in edit mode or on the current account.
                        if(isEdit){return;}
                        if(!item.getName().equals(LMManagerSharePref.getLoginUsername())){
                            willChangeAccountName = item.getName();
                            willChangeAccountImage = item.getHeadImg();
                            //有效且有保存的密码时直接切换，否则提示重新登录
                            if(item.isHasFailure() && !TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getPassword())){
                                //请求
                                changeAccount(item.getName(),item.getPassword());
                            }else{
                                new AlertDialog.Builder(mContext)
                                        .setMessage("账号信息已失效，是否重新登录")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The name is prefilled only when a password is
                                                // stored; the head image is always passed.
                                                addAccount(false, TextUtils.isEmpty(item.getPassword())?"":item.getName(),item.getHeadImg());
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                });
            }
        }
    }
}
