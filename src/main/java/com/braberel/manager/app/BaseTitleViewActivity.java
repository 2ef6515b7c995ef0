/*
 * Base activity with the same title-bar frame as the load-view variant, but it finds its views
 * with findViewById and adds an init hook. onCreate sets the shared layout, inflates the subclass
 * layout into contentLayout, looks up the title area and notify text, and calls init. It then
 * builds or hides the title bar, calls setContent, and calls refresh when refreshOnStart allows.
 * bar is created only in setTitleBar, so the update* methods depend on isTitleShow returning true.
 * showBaseBuider keeps one dialog in mDialog, which onDestroy dismisses.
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

import com.google.android.material.snackbar.Snackbar;
import com.braberel.manager.R;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

/**
 * 带有TitleBar页面的Activity
 */
public abstract class BaseTitleViewActivity extends BaseActivity {

    /**
     * Found in onCreate, hidden with the title area when isTitleShow is false, and filled by
     * showNotifyBar.
     */
    TextView notifyTextView;

    protected FrameLayout contentLayout;

    /**
     * Bar
     */
    protected Toolbar bar;

    /**
     * 通用对话框
     */
    private Dialog mDialog;

    /**
     * 统一标题栏
     */
    protected RelativeLayout rlTitleMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_base_title_loadview);
        contentLayout = findViewById(R.id.content_layout);
        LayoutInflater.from(this).inflate(getLayoutResId(), contentLayout, true);
        // Both lookups come after the subclass layout is inflated and before init, so init can
        // already use them.
        rlTitleMain = findViewById(com.wishare.butlerforbaju.R.id.rl_title_main);
        notifyTextView = findViewById(R.id.notify_text);
        // init runs before the title bar exists, so it must not touch bar.
        init();
        if (isTitleShow()) {
            setTitleBar();
        } else {
            rlTitleMain.setVisibility(View.GONE);
            notifyTextView.setVisibility(View.GONE);
        }
        setContent();
        if(refreshOnStart()){
            refresh();
        }
    }

    /**
     * inflate with attachToRoot true returns contentLayout, so LoadView receives the whole content
     * frame with the load layout drawn on top as its last child.
     */
    protected LoadView addLoadView(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_loadview,contentLayout,true);
        return new LoadView(view);
    }

    /**
     * 初始化、绑定 UI 之前调用，更改 UI 之前的逻辑处理
     */
    protected abstract void init();

    /**
     * Default true runs refresh at the end of onCreate.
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
        return "";
    }

    protected  boolean showLeftButton(){return true;}

    protected  boolean barLeftBack(){return true;}

    protected void barLeftOnClick(){}

    protected void barRightOnclick(){
    }

    public int getBarRightResId() {
        return 0;
    }

    public boolean barTitleImgShow(){
        return false;
    };

    protected void barRightImg2Onclick() {
    }

    protected void barRightImgOnclick() {
    }

    public int getBarTitleImgResId(){
        return 0;
    }

    public  void barTitleOnClick(){}

    public boolean isTitleShow() {
        return true;
    }

    /**
     * Right text is applied first; a nonzero getBarRightResId then clears and hides it and moves
     * the barRightOnclick click to the image button, so with both given only the image remains.
     */
    protected void setTitleBar() {
        bar = Toolbar.create(mContext);
        bar.setTitle(getTitleString());
        bar.title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barTitleOnClick();
            }
        });

        // The title image is shown when forced or when an id is given, and clicks on it reach
        // barTitleOnClick like the title text.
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


        // Empty text hides the right text and removes its listener.
        bar.setRight(getBarRightText());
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

        // bar.back() handles the left button unless barLeftBack is false, in which case
        // barLeftOnClick is called; showLeftButton false hides it.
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

    protected String getTitleString() {
        return "";
    }

    /**
     * Needs bar, which exists only when the title is shown.
     */
    protected void updateTitle(String titleStr) {
        bar.setTitle(titleStr);
    }

    protected void updateTitle(int title) {
        bar.setTitle(title);
    }

    /**
     * Empty or null text hides the right text; otherwise it is shown with clicks going to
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
     * Swaps the right text for an image on tool_right_img_btn, whose click calls barRightOnclick.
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
     * Uses tool_right_img instead, whose clicks go to barRightImgOnclick.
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
     * Sets the second right image and routes its clicks to barRightImg2Onclick.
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

    /**
     * The same listener replaces barRightOnclick on both the right text and the right image
     * button.
     */
    protected void updateRightButtonClickListener(View.OnClickListener l) {
        bar.right_text.setOnClickListener(l);
        bar.tool_right_img_btn.setOnClickListener(l);
    }

    /**
     * Dismisses a showing dialog before the activity goes away so its window does not outlive it.
     */
    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    public interface PositiveOnClickListener {
        void onPositiveClick(View v);
    }

    public interface NegativeOnClickListener {
        void onNegativeClick(View v);
    }

    /**
     * Shows the message with the negative button visible but without a callback, and back press
     * cannot cancel it.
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
        // A showing dialog is closed first, so mDialog always tracks the newest one.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches never close it; isCancelVisible controls only back-press cancelling.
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
        // Empty labels leave the layout's default button text.
        if (!TextUtils.isEmpty(negativeMsg)) {
            btnNegative.setText(negativeMsg);
        }
        if (!TextUtils.isEmpty(positiveMsg)) {
            btnPositive.setText(positiveMsg);
        }

        if (!negativeVisible) {
            btnNegative.setVisibility(View.GONE);
        }
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open a new dialog safely
                // through showBaseBuider.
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
        // The window width is set to LMmanagerApplicaotion.displayWidth after show(), overriding
        // the layout width.
        mDialog.show();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = LMmanagerApplicaotion.displayWidth;
        mDialog.getWindow().setAttributes(lp);
    }

    protected void showNotifyBar(String text){
        notifyTextView.setText(text);
        AnimUtils.notifyAnim(notifyTextView);
    }

    /**
     * d is passed to Snackbar.make as the duration; the text can wrap to 99 lines, the background
     * is black with partial alpha, and tapping the bar dismisses it while shown.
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
