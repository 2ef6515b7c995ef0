/*
 * Displays the user's invite counts and a QR code of their invite code, loaded from
 * InviteCodeService and reloaded by pulling the SwipeRefreshLayout. Layout, title, setContent and
 * refresh are hooks that override BaseTitleLoadViewActivity. Each successful refresh stores the
 * response data in myInviteCodeBean and redraws it through setupUI. The list of successful invites
 * only opens once that field has been set.
 */
package com.braberel.manager.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.settings.api.InviteCodeService;
import com.braberel.manager.ui.settings.bean.MyInviteCodeBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class MyInviteCodeActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.month_new)
    TextView newAddedView;
    @BindView(R.id.total)
    TextView totalView;
    @BindView(R.id.qr_code)
    ImageView qrCodeView;
    /**
     * This id comes from a different R class than the other bindings.
     */
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_invite_code_tips)
    TextView myInviteCodeTips;

    private InviteCodeService apiService;
    /**
     * Null until the first successful load; goSuccessList checks it.
     */
    private MyInviteCodeBean myInviteCodeBean;

    public static void start(Context context) {
        UIHelper.jump(context, MyInviteCodeActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_invite_code_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.home_drawer_my_invite_code);
    }

    @Override
    protected void setContent() {
        // The service is created here because refresh uses apiService directly.
        apiService = RetrofitManager.createService(InviteCodeService.class);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // setRefreshing(true) only shows the spinner; SwipeRefreshLayout does not call its
        // listener for it, so this line starts no load.
        refreshLayout.setRefreshing(true);
        myInviteCodeTips.setText(R.string.my_invite_code_tips);
    }

    @Override
    protected void refresh() {
        // The filter drops responses with null data, so the chain completes without calling
        // setupUI and the previous values remain. doAfterTerminate still stops the spinner in that
        // case and after an error.
        apiService
                .getMyInviteCodeInfo()
                .compose(AdvancedRetrofitHelper.<SimpleResp<MyInviteCodeBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<MyInviteCodeBean>>() {
                    @Override
                    public boolean test(SimpleResp<MyInviteCodeBean> stringSimpleResp) throws Exception {
                        return stringSimpleResp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<MyInviteCodeBean>, MyInviteCodeBean>() {
                    @Override
                    public MyInviteCodeBean apply(SimpleResp<MyInviteCodeBean> stringSimpleResp) throws Exception {
                        return stringSimpleResp.getData();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // refreshLayout is set to null on unbind, so the check avoids touching it
                        // when the request ends after the views were released.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<MyInviteCodeBean>() {
                    @Override
                    public void accept(MyInviteCodeBean myInviteCodeBean) throws Exception {
                        MyInviteCodeActivity.this.myInviteCodeBean = myInviteCodeBean;
                        setupUI();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // An error keeps the old data and only shows the server message.
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * Formats both counts as the number followed by a one-character unit, styles only that unit,
     * then draws the QR code.
     */
    private void setupUI() {
        // 本月新增
        String newAdded = myInviteCodeBean.getCurrentMonthCount();
        // A null or empty count is shown as "0".
        if (TextUtils.isEmpty(newAdded)) {
            newAdded = "0";
        }
        // Example: newAdded "12" becomes "12人"; start 2 and end 3 cover only the unit character,
        // which gets the text_normal color and size while the digits keep the view's own style.
        int start = newAdded.length();
        int end = start + 1;

        SpannableStringBuilder newSsb = new SpannableStringBuilder(newAdded + "人");
        newSsb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_normal)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newSsb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_normal)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newAddedView.setText(newSsb);

        // 累计新增
        String total = myInviteCodeBean.getTotalCount();
        if (TextUtils.isEmpty(total)) {
            total = "0";
        }
        start = total.length();
        end = start + 1;

        SpannableStringBuilder totalSsb = new SpannableStringBuilder(total + "人");
        totalSsb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_normal)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalSsb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_normal)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalView.setText(totalSsb);

        // 二维码
        Bitmap codeBitmap = CodeUtils.createImage(myInviteCodeBean.getMyInviteCode(), 280, 280, null);
        if(codeBitmap != null){
            qrCodeView.setImageBitmap(codeBitmap);
        }
    }

    @OnClick(R.id.recommend_count_layout)
    public void goSuccessList(){
        // Before the first successful load, taps do nothing.
        if(myInviteCodeBean != null) {
            InviteSuccessActivity.start(this);
        }
    }
}
