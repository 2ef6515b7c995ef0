/*
 * Wraps the views of a shared title bar layout, so one object can set the bar's title, its side
 * texts, its right icons, its background color and what its back button does. An instance comes
 * from create, built either from an Activity, which looks each view up in the whole window, or
 * from a toolbar View, which looks up a smaller set inside that view. The setters write straight
 * to the bound views. The only state kept is the view references and the Context, which the back
 * handlers cast to Activity when a click arrives.
 */
package com.braberel.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

public class Toolbar {
	public TextView title_text;

	public LinearLayout tool_return_btn;
	public LinearLayout tool_right_img_btn;

	public ImageView tool_title_img;
	public ImageView tool_right_img;
	public ImageView tool_right_img2;
	public ImageView tool_right_img3;
	public TextView right_text;

	public RelativeLayout rl_title;
	public RelativeLayout rl_title_main;

	private TextView tool_left_txt;
	private ImageView back;

	/**
	 * This is the Activity, or the toolbar View's Context. The back listeners cast it to Activity,
	 * so a View-based instance must wrap a view that lives in an Activity.
	 */
	private Context mContext;

	/**
	 * 创建一个用于操作toolbar的对象
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized Toolbar create(Context context) {
		return new Toolbar(context);
	}

	public static synchronized Toolbar create(View toolbar) {
		return new Toolbar(toolbar);
	}

	/**
	 * 不可被实例化
	 */
	private Toolbar(Context context) {
		this.mContext = context;

		// Each lookup casts the Context to Activity, so any other kind of Context throws
		// ClassCastException. An id missing from the window's layout leaves its field null.
		title_text = ((Activity) context).findViewById(R.id.tool_title);
		right_text = ((Activity) context).findViewById(R.id.tool_right_txt);
		back = ((Activity) context).findViewById(R.id.tool_return);
		tool_left_txt = ((Activity) context).findViewById(R.id.tool_left_txt);
		tool_right_img = ((Activity) context).findViewById(R.id.tool_right_img);
		tool_right_img2 = ((Activity) context).findViewById(R.id.tool_right_img2);
		tool_right_img3 = ((Activity) context).findViewById(R.id.tool_right_img3);
		tool_return_btn = ((Activity) context).findViewById(R.id.tool_return_btn);
		tool_right_img_btn = ((Activity) context).findViewById(R.id.tool_right_img_btn);
		tool_title_img = ((Activity) context).findViewById(R.id.img_title);
		rl_title = ((Activity) context).findViewById(R.id.rl_title);
		rl_title_main = ((Activity) context).findViewById(R.id.rl_title_main);

		// Tints all three right icons with one fixed color, so the Activity's layout must contain
		// all three ids. The View-based constructor applies no tint.
		tool_right_img.setColorFilter(Color.parseColor("#1B1C33"));
		tool_right_img2.setColorFilter(Color.parseColor("#1B1C33"));
		tool_right_img3.setColorFilter(Color.parseColor("#1B1C33"));
	}

	public void setLeftImg(int resid) {
		// Returns silently when the layout has no tool_return view, because findViewById gave
		// null.
		if (back == null) {
			return;
		}
		back.setImageResource(resid);
	}

	/**
	 * 用于只需要操作toolbar某一项的情况
	 * 
	 * @param toolbar
	 */
	private Toolbar(View toolbar) {
		// Searches only inside the given toolbar. tool_title_img, rl_title and rl_title_main stay
		// null here, so setTitleImg and setMainBackgroundColor need an instance made from an
		// Activity.
		this.mContext = toolbar.getContext();
		title_text = toolbar.findViewById(R.id.tool_title);
		right_text = toolbar.findViewById(R.id.tool_right_txt);
		back = toolbar.findViewById(R.id.tool_return);
		tool_left_txt = toolbar.findViewById(R.id.tool_left_txt);
		tool_return_btn = toolbar.findViewById(R.id.tool_return_btn);
		tool_right_img = toolbar.findViewById(R.id.tool_right_img);
		tool_right_img2 = toolbar.findViewById(R.id.tool_right_img2);
		tool_right_img3 = toolbar.findViewById(R.id.tool_right_img3);
		tool_right_img_btn = toolbar.findViewById(R.id.tool_right_img_btn);

	}

	/**
	 * 设置标题栏左部按钮的返回键功能
	 * 
	 * @param anim true返回时显示动画，false返回时不显示动画
	 */
	public void back(final boolean anim) {
		// Replaces any earlier click listener on the back button, including one set by another
		// back overload. When anim is true the click closes the Activity through UIHelper.finish;
		// otherwise it calls a plain finish().
		tool_return_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (anim) {
					UIHelper.finish((Activity) mContext);
				} else {
					((Activity) mContext).finish();
				}
			}
		});
	}

	/**
	 * 设置标题栏左部按钮的返回键功能,并设置点击后的动画
	 *
	 * @param enter activity完全展示给用户的动画
	 * @param exit activity被取代的动画
	 */
	public void back(final int enter, final int exit) {
		// overridePendingTransition runs right after finish(), so the given enter and exit
		// animation resources replace the default transition for this close.
		tool_return_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
				((Activity) mContext).overridePendingTransition(enter, exit);
			}
		});
	}

	/**
	 * 设置标题栏左部按钮的返回键功能
	 */
	public void back() {
		tool_return_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Behaves the same as back(true).
				UIHelper.finish((Activity) mContext);
			}
		});
	}

	/**
	 * 是否显示标题栏左部
	 * 
	 * @param visibility
	 */
	public void isShowLeft(boolean visibility) {
		if (visibility) {
			tool_return_btn.setVisibility(View.VISIBLE);
		} else {
			tool_return_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置主标题
	 * 
	 * @param resId
	 */
	public void setTitle(int resId) {
		// Expects a string resource id; a number that is not a resource throws
		// Resources.NotFoundException.
		title_text.setText(resId);
	}

	/**
	 * 设置主标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		title_text.setText(title);
	}

	/**
	 * 设置标题栏 最右边的 文字
	 * 
	 * @param rightText
	 */
	public void setRight(int rightText) {
		right_text.setText(rightText);
	}

	/**
	 * 设置标题栏 最右边的 文字
	 * 
	 * @param rightText
	 */
	public void setRight(String rightText) {
		right_text.setText(rightText);
	}

	/**
	 * 设置标题左侧文字
	 * 
	 * @param resId
	 */
	public void setLeft(int resId) {
		tool_left_txt.setText(resId);
	}

	/**
	 * 设置标题左侧文字
	 * 
	 * @param leftText
	 */
	public void setLeft(String leftText) {
		tool_left_txt.setText(leftText);
	}

	/**
	 * 右侧自定义 图标 是否显示
	 * 
	 * @param visiable
	 */
	public void isRightImg(boolean visiable) {
		if (visiable) {
			tool_right_img.setVisibility(View.VISIBLE);
		} else {
			tool_right_img.setVisibility(View.GONE);
		}
	}

	public void isRightImg2(boolean visiable) {
		if (visiable) {
			tool_right_img2.setVisibility(View.VISIBLE);
		} else {
			tool_right_img2.setVisibility(View.GONE);
		}
	}

	public void isRightImg3(boolean visiable) {
		if (visiable) {
			tool_right_img3.setVisibility(View.VISIBLE);
		} else {
			tool_right_img3.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题中间图片显示
	 * 
	 * @param resId
	 */
	public void setTitleImg(int resId) {
		tool_title_img.setVisibility(View.VISIBLE);
		tool_title_img.setImageResource(resId);
	}

	/**
	 * 设置右侧自定义 图标
	 * 
	 * @param resId
	 */
	public void setRightImg(int resId) {
		// Each setRightImg method makes the shared tool_right_img_btn container visible, not the
		// single image. Each image's own visibility is switched by isRightImg, isRightImg2 or
		// isRightImg3.
		tool_right_img_btn.setVisibility(View.VISIBLE);
		tool_right_img.setImageResource(resId);
	}

	/**
	 * 设置右侧自定义 图标
	 * 
	 * @param resId
	 */
	public void setRightImg2(int resId) {
		tool_right_img_btn.setVisibility(View.VISIBLE);
		tool_right_img2.setImageResource(resId);
	}

	/**
	 * 设置右侧自定义 图标
	 * 
	 * @param resId
	 */
	public void setRightImg3(int resId) {
		tool_right_img_btn.setVisibility(View.VISIBLE);
		tool_right_img3.setImageResource(resId);
	}

	/**
	 * 显示隐藏右侧图片框
	 * 
	 * @param flag
	 */
	public void setRightImgVisiable(boolean flag) {
		if (flag) {
			tool_right_img_btn.setVisibility(View.VISIBLE);
		} else {
			tool_right_img_btn.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置背景颜色
	 */
	public void setMainBackgroundColor(String color){
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for anything else.
		rl_title_main.setBackgroundColor(Color.parseColor(color));
	}

	public void setMainBackgroundColor(int color) {
		// Expects a packed ARGB int, not a color resource id.
		rl_title_main.setBackgroundColor(color);
	}
}
