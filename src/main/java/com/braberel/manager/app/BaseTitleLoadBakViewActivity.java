/*
 * Activity base that wraps each screen in a shared layout: onCreate sets
 * activity_base_title_loadview and inflates the subclass's getLayoutResId() into its
 * content_layout frame. setTitleBar builds a Toolbar from the overridable hooks for the title,
 * title image, right text or image and left button, and routes each tap to an overridable
 * callback. The update methods change the bar later and use bar directly, so setTitleBar must run
 * first. showBaseBuider shows a single reusable dialog, replacing any dialog still visible, and
 * onDestroy dismisses it before the base teardown.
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
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.braberel.manager.R;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

public abstract class BaseTitleLoadBakViewActivity extends BaseActivity {
	protected FrameLayout contentLayout;
    protected Toolbar bar;

	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_base_title_loadview);
		contentLayout=findViewById(R.id.content_layout);
		// attachToRoot is true, so the subclass layout becomes a child of contentLayout;
		// setContentView must come first for findViewById to find the frame.
		LayoutInflater.from(this).inflate(getLayoutResId(), contentLayout, true);
	}
	protected LoadView addLoadView(){
		// With attachToRoot true, inflate returns the root, so loadLayout is contentLayout itself
		// and the load view is added above the content. Each call adds another copy.
		View loadLayout = LayoutInflater.from(this).inflate(R.layout.layout_loadview, contentLayout, true);
		LoadView loadView = new LoadView(loadLayout);
		return loadView;
	}

	protected boolean refreshOnStart() {
		return true;
	}

	protected abstract int getLayoutResId();
	protected abstract void setContent();

	protected void setTitleBar() {
        bar = Toolbar.create(mContext);
        bar.setTitle(getTitleString());
        bar.title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barTitleOnClick();
            }
        });
        // The title image appears when barTitleImgShow is true or a nonzero resource id is given,
        // and tapping it calls barTitleOnClick, the same as tapping the title text.
        if (barTitleImgShow() || getBarTitleImgResId() != 0) {
            bar.tool_title_img.setVisibility(View.VISIBLE);
            bar.tool_title_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barTitleOnClick();
                }
            });
            if (getBarTitleImgResId() != 0) {
                bar.setTitleImg(getBarTitleImgResId());
            }
        }
        // Empty right text hides the text view and clears its listener.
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
        // A nonzero image id takes over from any text. Example: text "Save" with a nonzero id
        // shows only the image button, and both paths call barRightOnclick.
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

        // If barLeftBack is true the bar handles back itself; otherwise taps go to barLeftOnClick.
        // Hiding the button only sets it GONE.
        if (showLeftButton()) {
            if(barLeftBack()){
                bar.back();
            }else {
                bar.tool_return_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        barLeftOnClick();
                    }
                });
            }
        } else {
            bar.tool_return_btn.setVisibility(View.GONE);
        }
    }

    protected void updateTitle(String titleStr) {
        // bar is null until setTitleBar has run.
        bar.setTitle(titleStr);
    }

    protected void updateTitle(int titleStrRes) {
        bar.setTitle(titleStrRes);
    }

    protected void updateRightButtonText(String buttonText) {
        bar.setRight(buttonText);
        // Empty text hides the view but leaves any earlier listener in place.
        if(TextUtils.isEmpty(buttonText)){
            bar.right_text.setVisibility(View.GONE);
        }else {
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
     * Uses tool_right_img_btn and barRightOnclick; updateRightImage below uses tool_right_img and
     * barRightImgOnclick instead.
     */
    protected void updateRightButtonImage(int buttonImageRes) {
        bar.setRight("");
        bar.right_text.setVisibility(View.GONE);
        bar.setRightImg(buttonImageRes);
        bar.tool_right_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barRightOnclick();
            }
        });
    }

	protected void updateRightImage(int buttonImageRes) {
		bar.setRight("");
		bar.right_text.setVisibility(View.GONE);
		bar.setRightImg(buttonImageRes);
		bar.tool_right_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				barRightImgOnclick();
			}
		});
	}

    protected void goneRightImage(int type){
        // A type of 1 shows both right images; any other value shows only the first.
        if(type == 1){
            bar.tool_right_img.setVisibility(View.VISIBLE);
            bar.tool_right_img2.setVisibility(View.VISIBLE);
        }else{
            bar.tool_right_img.setVisibility(View.VISIBLE);
            bar.tool_right_img2.setVisibility(View.GONE);
        }
    }
	protected void updateRightImage2(int buttonImageRes) {
		bar.setRight("");
		bar.right_text.setVisibility(View.GONE);
		bar.setRightImg2(buttonImageRes);
		// The second right image has its own callback, barRightImg2Onclick.
		bar.tool_right_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                barRightImg2Onclick();
			}
		});
	}

	/**
	 * Puts one listener on both the right text and the right image button, replacing those set by
	 * the methods above.
	 */
	protected void updateRightButtonClickListener(View.OnClickListener l) {
		bar.right_text.setOnClickListener(l);
		bar.tool_right_img_btn.setOnClickListener(l);
	}


	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so it does not outlive the activity's
		// window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	protected String getTitleString() {
		return "";
	}

	protected void refresh() {
	}

	protected void barRightOnclick() {
	}

    protected void barRightImg2Onclick() {
    }

	protected void barRightImgOnclick() {
	}

	protected boolean showLeftButton() {
		return true;
	}
	protected boolean barLeftBack(){
		return true;
	}
	protected void barLeftOnClick(){

	}

	public String getBarRightText() {
		return "";
	}

	public int getBarRightResId() {
		return 0;
	}


	public boolean barTitleImgShow() {
		return false;
	}

	public int getBarTitleImgResId() {
		return 0;
	}

	public void barTitleOnClick() {

	}

	public boolean isTitleShow() {
		return true;
	}

	/**
	 * Message-only dialog with no title, default negative text and no negative listener; the
	 * negative button stays visible and back-press cannot cancel it.
	 */
	public void showBuider(String msg, PositiveOnClickListener listener, String buttonText) {
		showBaseBuider(null, msg, null, null, listener, buttonText, true, false);
	}

	public interface NegativeOnClickListener {
		public void onNegativeClick(View v);
	}

	public interface PositiveOnClickListener {
		public void onPositiveClick(View v);
	}

	public void showBaseBuider(String title, String msg, final NegativeOnClickListener negativeOnClickListener,
			String negativeString, final PositiveOnClickListener positiveOnClickListener, String positiveString,
			boolean isNegative, boolean cancelable) {
		// Only one dialog is tracked, so a visible earlier dialog is dismissed before a new one is
		// built.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(cancelable);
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
		// Empty button text keeps the label from the layout.
		if (!TextUtils.isEmpty(negativeString)) {
			btnNegative.setText(negativeString);
		}
		if (!TextUtils.isEmpty(positiveString)) {
			btnPositive.setText(positiveString);
		}
		if (!isNegative) {
			btnNegative.setVisibility(View.GONE);
		}
		// Each button first dismisses the dialog and then calls its listener, if one is given; a
		// null listener just closes the dialog.
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				if (positiveOnClickListener != null) {
					positiveOnClickListener.onPositiveClick(v);
				}
			}
		});
		// The window width is changed after show(), using the width stored on the application
		// class.
		mDialog.show();
		// 设置宽度为屏幕宽度
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = LMmanagerApplicaotion.displayWidth;
		mDialog.getWindow().setAttributes(lp);
	}

	protected void showNotifyBar(String text) {
	}
	/**
	 * d is the Snackbar duration. Padding is removed and the line limit raised to 99 so long text
	 * wraps, the background is semi-transparent black, and tapping the snackbar dismisses it.
	 */
	protected void showSnackBar(final View v, String s, int d){
		final Snackbar snackbar = Snackbar.make(v, s, d);
		TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);

		textView.setPadding(0,0,0,0);
		textView.setMaxLines(99);
		snackbar.getView().setBackgroundColor(Color.parseColor("#CC000000"));

		snackbar.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(snackbar.isShown()) {
					snackbar.dismiss();
				}
			}
		});
		snackbar.show();
	}
}
