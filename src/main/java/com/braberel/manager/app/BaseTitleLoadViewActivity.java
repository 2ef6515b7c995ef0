/*
 * Base activity that puts each subclass layout inside a shared frame with a title bar and a notify
 * text, then runs setup through hooks that subclasses override. onCreate sets the shared layout,
 * inflates getLayoutResId() into contentLayout and binds views with ButterKnife. It then either
 * builds the Toolbar from the bar hooks or hides the title area, calls setContent, and finally
 * calls refresh when refreshOnStart allows. The update* methods change the bar later and need bar
 * to exist, which holds only when isTitleShow returned true. A dialog opened by showBaseBuider is
 * kept in mDialog, replaced on each call and dismissed in onDestroy before the view bindings are
 * released.
 */
package com.braberel.manager.app;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.braberel.manager.R;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

/**
 * 带有TitleBar页面的Activity
 */
public abstract class BaseTitleLoadViewActivity extends BaseActivity {

    /**
     * Hidden together with the title area when isTitleShow is false; showNotifyBar fills it and
     * runs its animation.
     */
    @BindView(R.id.notify_text)
    TextView notifyTextView;

    /**
     * Frame inside activity_base_title_loadview that holds the subclass layout and any load view
     * added later by addLoadView.
     */
    protected FrameLayout contentLayout;

    /**
     * Bar
     */
    protected Toolbar bar;

    /**
     * butterknife
     */
    public Unbinder bind;


    /**
     * 通用对话框
     */
    private Dialog mDialog;

    /**
     * 统一标题栏
     */
    @BindView(com.wishare.butlerforbaju.R.id.rl_title_main)
    protected RelativeLayout rlTitleMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_base_title_loadview);
        contentLayout = findViewById(R.id.content_layout);
        // With attachToRoot true the subclass layout becomes a child of contentLayout instead of
        // being returned detached.
        LayoutInflater.from(this).inflate(getLayoutResId(),contentLayout,true);
        // The Unbinder is kept so onDestroy can clear the bound fields.
        bind = ButterKnife.bind(this);
        // If the title is not shown, bar is never created and stays null, so updateTitle and the
        // other update* methods must not be called on such screens.
        if(isTitleShow()){
            setTitleBar();
        }else{
            rlTitleMain.setVisibility(View.GONE);
            notifyTextView.setVisibility(View.GONE);
        }
        // Runs after binding and title setup, so subclasses can already use bound views and bar
        // here.
        setContent();
        if(refreshOnStart()){
            refresh();
        }
    }

    /**
     * When attachToRoot is true, inflate returns its root, so LoadView is given contentLayout
     * itself with the load layout added as its last child, which a FrameLayout draws above the
     * content inflated earlier.
     */
    protected LoadView addLoadView(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_loadview,contentLayout,true);
        return new LoadView(view);
    }

    /**
     * Default true makes onCreate end with a call to refresh; return false to start loading some
     * other way.
     */
    protected boolean refreshOnStart() {
        return true;
    }

    protected void refresh(){}

    protected abstract int getLayoutResId();

    /**
     * 绑定UI之后调用
     */
    protected abstract void setContent();

    /**
     * 标题栏右边字
     *
     * @return
     */
    public String getBarRightText() {
        // An empty string hides the right text view in setTitleBar.
        return "";
    }

    /**
     * 是否显示左侧按钮
     * @return 是否显示
     */
    protected  boolean showLeftButton(){return true;}

    /**
     * 左侧按钮是否是执行返回事件,不是返回的话执行自定义事件
     * @return 是否返回事件
     */
    protected  boolean barLeftBack(){return true;}

    /**
     * 左侧按钮点击事件
     */
    protected void barLeftOnClick(){}

    /**
     * 标题栏右边按钮点击事件
     */
    protected void barRightOnclick(){
    }

    /**
     * 标题栏右边按钮图片
     *
     * @return drawable resource id
     */
    public int getBarRightResId() {
        // Zero means no right image; any other id replaces the right text with an image button in
        // setTitleBar.
        return 0;
    }

    /**
     * 标题图片的显示
     * @return
     */
    public boolean barTitleImgShow(){
        // When true, the title image is shown even if getBarTitleImgResId returns 0.
        return false;
    };

    /**
     * 标题栏右边第二图片点击事件
     */
    protected void barRightImg2Onclick() {
    }

    /**
     * 标题栏右边图片点击事件
     */
    protected void barRightImgOnclick() {
    }

    /***
     *  标题图片的资源id
     *  @return
     */
    public int getBarTitleImgResId(){
        return 0;
    }

    /**
     * 标题图片的点击事件
     */
    public  void barTitleOnClick(){}

    /**
     * 标题栏右边第三图片点击事件
     */
    protected void barRightImg3Onclick() {
    }

    /**
     * 是否显示标题栏
     */
    public boolean isTitleShow() {
        // When false, onCreate hides the title area and notify text and bar stays null.
        return true;
    }

    /**
     * 设置标题栏
     */
    protected void setTitleBar() {
        // The right side is set up text first, then image: for example right text "Save" with a
        // nonzero getBarRightResId ends with the text cleared and hidden and the image button
        // calling barRightOnclick instead.
        bar = Toolbar.create(mContext);
        bar.setTitle(getTitleString());
        bar.title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barTitleOnClick();
            }
        });

        // The title image and the title text both route clicks to barTitleOnClick; the image
        // resource is set only when an id is given.
        if(barTitleImgShow()||getBarTitleImgResId()!=0){
            bar.tool_title_img.setVisibility(View.VISIBLE);
            bar.tool_title_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barTitleOnClick();
                }
            });
            if (getBarTitleImgResId()!=0){
                bar.setTitleImg(getBarTitleImgResId());
            }
        }

        bar.setRight(getBarRightText());
        // With empty text the view is hidden and its listener removed, so no stale click reaches
        // barRightOnclick.
        if (!TextUtils.isEmpty(getBarRightText())) {
            bar.right_text.setVisibility(View.VISIBLE);
            bar.right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barRightOnclick();
                }
            });
        } else {
            bar.right_text.setVisibility(View.GONE);
            bar.right_text.setOnClickListener(null);
        }
        if (getBarRightResId() != 0) {
            bar.setRight("");
            bar.right_text.setVisibility(View.GONE);
            bar.setRightImg(getBarRightResId());
            bar.tool_right_img_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barRightOnclick();
                }
            });
        }

        // By default bar.back() handles the left button; with barLeftBack false the subclass's
        // barLeftOnClick gets the click instead, and with showLeftButton false the button is
        // hidden.
        if(showLeftButton()){
            if(barLeftBack()){
                bar.back();
            }else{
                bar.tool_return_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        barLeftOnClick();
                    }
                });
            }
        }else{
            bar.tool_return_btn.setVisibility(View.GONE);
        }

    }

    /**
     * 获取标题栏的标题，可以重写
     *
     * @return String
     */
    protected String getTitleString() {
        return "";
    }

    /**
     * 更新标题栏的标题
     *
     * @param titleStr 标题
     */
    protected void updateTitle(String titleStr) {
        // Needs bar, so it works only when isTitleShow returned true.
        bar.setTitle(titleStr);
    }

    protected void updateTitle(int title) {
        bar.setTitle(title);
    }

    /**
     * Empty or null text hides the right text; otherwise it is shown and clicks go to
     * barRightOnclick.
     */
    protected void updateRightButtonText(String buttonText) {
        bar.setRight(buttonText);
        if (TextUtils.isEmpty(buttonText)) {
            bar.right_text.setVisibility(View.GONE);
        } else {
            bar.right_text.setVisibility(View.VISIBLE);
            bar.right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barRightOnclick();
                }
            });
        }
    }

    /**
     * Clears the right text and puts the image on tool_right_img_btn, which calls barRightOnclick,
     * the same handler as the text.
     */
    protected void updateRightButtonImage(int buttonImage) {
        bar.setRight("");
        bar.right_text.setVisibility(View.GONE);
        bar.setRightImg(buttonImage);
        bar.tool_right_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barRightOnclick();
            }
        });
    }

    /**
     * Unlike updateRightButtonImage, this uses tool_right_img and routes clicks to
     * barRightImgOnclick.
     */
    protected void updateRightImage(int buttonImage) {
        bar.setRight("");
        bar.right_text.setVisibility(View.GONE);
        bar.setRightImg(buttonImage);
        bar.tool_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barRightImgOnclick();
            }
        });
    }

    /**
     * Type 1 shows both right images; any other value keeps the first visible and hides the
     * second.
     */
    protected void goneRightImage(int type) {
        if(type==1){
            bar.tool_right_img.setVisibility(View.VISIBLE);
            bar.tool_right_img2.setVisibility(View.VISIBLE);
        }else{
            bar.tool_right_img.setVisibility(View.VISIBLE);
            bar.tool_right_img2.setVisibility(View.GONE);
        }
    }

    /**
     * Each numbered right image has its own click hook, here barRightImg2Onclick.
     */
    protected void updateRightImage2(int buttonImage) {
        bar.setRight("");
        bar.right_text.setVisibility(View.GONE);
        bar.setRightImg2(buttonImage);
        bar.tool_right_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barRightImg2Onclick();
            }
        });
    }

    protected void updateRightImage3(int buttonImage) {
        bar.setRight("");
        bar.right_text.setVisibility(View.GONE);
        bar.setRightImg3(buttonImage);
        bar.tool_right_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barRightImg3Onclick();
            }
        });
    }

    /**
     * Puts one listener on both the right text and the right image button, replacing the
     * barRightOnclick routing until a later update call sets it again.
     */
    protected void updateRightButtonClickListener(View.OnClickListener l) {
        bar.right_text.setOnClickListener(l);
        bar.tool_right_img_btn.setOnClickListener(l);
    }


    /**
     * The dialog is dismissed before super.onDestroy so its window does not outlive the activity;
     * bindings are released after, and only if bind was made.
     */
    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        if(null != bind){
            bind.unbind();
        }
    }

    public interface PositiveOnClickListener {
        void onPositiveClick(View v);
    }

    public interface NegativeOnClickListener {
        void onNegativeClick(View v);
    }

    /**
     * Shorthand with no title, the negative button visible with its layout label and no callback,
     * and back press unable to cancel.
     */
    public void showBuider(String msg, PositiveOnClickListener positiveOnClickListener, String positiveMsg) {
        showBaseBuider(null, msg, null, null, positiveOnClickListener, positiveMsg, true, false);
    }

    /**
     * @param title                   default null
     * @param msg
     * @param negativeOnClickListener default null
     * @param positiveOnClickListener default null
     */
    public void showBaseBuider(String title, String msg, NegativeOnClickListener negativeOnClickListener, String negativeMsg, PositiveOnClickListener positiveOnClickListener, String positiveMsg,
                               boolean negativeVisible, boolean isCancelVisible) {
        // Only one dialog is tracked: a showing one is closed before mDialog is replaced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(mContext);
        // The no-title feature is requested before setContentView, as the platform requires.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside never closes it; isCancelVisible decides only whether back can cancel
        // it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(isCancelVisible);
        mDialog.setContentView(R.layout.layout_dialog);
        TextView dialog_title = mDialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = mDialog.findViewById(R.id.dialog_msg);
        Button btnNegative = mDialog.findViewById(R.id.dialog_negative_btn);
        Button btnPositive = mDialog.findViewById(R.id.dialog_positive_btn);
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }
        dialog_msg.setText(msg);
        // Empty labels keep the button text from layout_dialog.
        if (!TextUtils.isEmpty(negativeMsg)) {
            btnNegative.setText(negativeMsg);
        }
        if (!TextUtils.isEmpty(positiveMsg)) {
            btnPositive.setText(positiveMsg);
        }

        // A hidden negative button still gets its listener, but it cannot be clicked while gone.
        if (!negativeVisible) {
            btnNegative.setVisibility(View.GONE);
        }
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback may open
                // another dialog through showBaseBuider.
                mDialog.dismiss();
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onNegativeClick(v);
                }
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (positiveOnClickListener != null)
                    positiveOnClickListener.onPositiveClick(v);
            }
        });
        mDialog.show();
        // The width is set after show() so the layout attributes are applied to the shown window.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = LMmanagerApplicaotion.displayWidth;
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * 消息通知栏
     * @param text 文本信息
     */
    protected void showNotifyBar(String text){
        notifyTextView.setText(text);
        AnimUtils.notifyAnim(notifyTextView);
    }

    /**
     * d is the Snackbar duration. Text padding is removed, up to 99 lines may wrap, the background
     * is black at partial alpha, and a tap on the bar dismisses it if it is still showing.
     */
    protected void showSnackBar(View v,String s,int d){
         final Snackbar snackbar = Snackbar.make(v,s,d);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setPadding(0, 0, 0, 0);
        textView.setMaxLines(99);
        snackbar.getView().setBackgroundColor(Color.parseColor("#CC000000"));
        snackbar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(snackbar.isShown()){
                    snackbar.dismiss();
                }
            }
        });
        snackbar.show();
    }


}
