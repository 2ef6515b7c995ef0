/*
 * Static helpers that build, size and show modal dialogs for confirmations, a full-screen menu of
 * new actions, privacy consent, location and approval prompts, and clock-in results and details.
 * Each method inflates its own layout into a new Dialog, fills it from its arguments, and wires
 * click listeners that dismiss the dialog and report through one of the callback interfaces
 * declared here. Most methods then set the window width to a fraction of the display and center
 * it. Each method shows the dialog before returning it, so the caller gets a live handle it can
 * dismiss later. No state is kept between calls.
 */
package com.braberel.manager.view;

import com.braberel.manager.retrofit.ApiHost;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braberel.manager.R;
import com.braberel.manager.listener.OnAgreePolicyListener;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.clockin.bean.DailyShiftBean;
import com.braberel.manager.ui.clockin.bean.PunchInBean;
import com.braberel.manager.ui.user.CommonWebViewActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.DeviceUtils;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.uitls.Utils;

import java.util.List;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

/**
 * 提示弹窗
 */

public class MessageDialog {

    /**
     * Show double confirm center dialog
     */
    private static Dialog ShowDoubleConfirmDialog(final Context context, String title, String toast, String sureText, String cancleText, final DialogDoubleConfirmClickListener dialogConfirmClickListener) {
        // setCancelable(false) stops both the back key and outside taps from closing the dialog,
        // so the two buttons below are the only way to close it.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the width is set on the window further down instead.
        dialog.setContentView(view);
        TextView tv = view.findViewById(R.id.tv_true_false_content);
        tv.setText(toast);

        TextView tvTitle = view.findViewById(R.id.tv_tips_dialog_title);
        TextView tvCancle = view.findViewById(R.id.tv_true_false_cancel);
        TextView tvSure = view.findViewById(R.id.tv_true_false_sure);

        // A null or empty title hides the header view rather than showing a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvCancle.setText(cancleText);
        tvSure.setText(sureText);

        // The listener is called without a null check, so callers must pass one. Cancel reports 0
        // before dismissing, while the sure button below dismisses first and then reports 1.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogConfirmClickListener.confirm(0);
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                dialogConfirmClickListener.confirm(1);
            }
        });


// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        // Landscape sizes by the display height instead of the width. For example, a 1080 px value
        // gives 1080 * 7 / 9 = 840 px; integer division truncates any remainder.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceUtils.getDisplayHeight(context) * 7 / 9;

        } else {
            lp.width = DeviceUtils.getDisplayWidth(context) * 7 / 9;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }


    /**
     * Shows a full-screen action menu over a blurred copy of the given bitmap. Only entries the
     * user has permission for are shown. Tapping an entry closes the menu and reports its code to
     * the listener, and tapping elsewhere just closes it.
     */
    public static Dialog showNewActionDialog(Context context, Bitmap bitmap, final OnNewActionClickEvent onNewActionClickEvent) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle1);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_action, null);
        dialog.setContentView(view);
        FrameLayout layout_root = view.findViewById(R.id.layout_root);
        // Taps on empty space reach this root listener and close the menu even though the dialog
        // is not cancelable. Taps on the action rows go to their own listeners instead.
        layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView iv_blur = view.findViewById(com.wishare.butlerforbaju.R.id.iv_blur);
        iv_blur.setScaleType(ImageView.ScaleType.FIT_XY);
        // The blur runs only when a bitmap is given. Sampling 24 scales the bitmap down by that
        // factor before a radius-5 blur, and the given color is drawn over the result in iv_blur.
        if (bitmap != null) {
            Blurry.with(context).radius(5).color(Color.parseColor("#CCF2F3F4")).sampling(24).from(bitmap).into(iv_blur);
        }
        LinearLayout layout_report = view.findViewById(R.id.layout_report);
        LinearLayout layout_deposit = view.findViewById(R.id.layout_deposit);
        LinearLayout layout_people_registration = view.findViewById(R.id.layout_people_registration);
        LinearLayout layout_car_registration = view.findViewById(R.id.layout_car_registration);
        LinearLayout layout_decoration = view.findViewById(R.id.layout_decoration);
        // The report entry appears when the user holds either the report permission or the
        // order-scheduling permission. Each of the other entries depends on one permission only.
        if (ModelPermissionUtils.hasReportPermission() || ModelPermissionUtils.hasOrderSchedulingPermission()) {
            layout_report.setVisibility(View.VISIBLE);
        } else {
            layout_report.setVisibility(View.GONE);
        }
        if (ModelPermissionUtils.hasDepositPermission()) {
            layout_deposit.setVisibility(View.VISIBLE);
        } else {
            layout_deposit.setVisibility(View.GONE);
        }
        if (ModelPermissionUtils.hasPeopleRegistrationPermission()) {
            layout_people_registration.setVisibility(View.VISIBLE);
        } else {
            layout_people_registration.setVisibility(View.GONE);
        }
        if (ModelPermissionUtils.hasCarRegistrationPermission()) {
            layout_car_registration.setVisibility(View.VISIBLE);
        } else {
            layout_car_registration.setVisibility(View.GONE);
        }
        if (ModelPermissionUtils.hasDecorationPermission()) {
            layout_decoration.setVisibility(View.VISIBLE);
        } else {
            layout_decoration.setVisibility(View.GONE);
        }
        // Entry codes are fixed: report 1, deposit 2, people registration 3, car registration 4,
        // decoration 5. Each row dismisses first; with a null listener, a tap only closes the
        // menu.
        layout_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onNewActionClickEvent != null) {
                    onNewActionClickEvent.onNewActionClick(1);
                }
            }
        });
        layout_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onNewActionClickEvent != null) {
                    onNewActionClickEvent.onNewActionClick(2);
                }
            }
        });
        layout_people_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onNewActionClickEvent != null) {
                    onNewActionClickEvent.onNewActionClick(3);
                }
            }
        });
        layout_car_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onNewActionClickEvent != null) {
                    onNewActionClickEvent.onNewActionClick(4);
                }
            }
        });
        layout_decoration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onNewActionClickEvent != null) {
                    onNewActionClickEvent.onNewActionClick(5);
                }
            }
        });

        // 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        // A transparent window background plus MATCH_PARENT size lets the blurred layout fill the
        // whole screen, without the theme's frame around it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets the window to the application-panel type, which places it above its attached
        // application window.
        mWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.setAttributes(lp);

        dialog.show();
        return dialog;
    }

    /**
     * Receives the entry code 1 to 5 chosen in the new-action menu.
     */
    public interface OnNewActionClickEvent {
        void onNewActionClick(int modelType);
    }

    /**
     * Show double confirm center dialog
     */
    public static Dialog showDoubleConfirmDialog(Context context, String title, String toast, String sureText, String cancleText,
                                                 DialogDoubleConfirmClickListener dialogConfirmClickListener) {

        // Public entry point; the work is done in the private builder above, with the same
        // arguments in the same order.
        return ShowDoubleConfirmDialog(context, title, toast, sureText, cancleText, dialogConfirmClickListener);
    }


    /**
     * Show agreement and privacy center dialog
     */
    public static Dialog ShowAgreeAndPrivacyDialog(Context context, String appName, String updateTime, OnAgreePolicyListener onAgreePolicyListener) {
        // Shows the agreement and privacy consent dialog. The user must tick the checkbox before
        // accepting, and the two links open the user agreement and the privacy policy in a web
        // view.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_privacy_dialog, null);
        dialog.setContentView(view);

        TextView tv_tips_dialog_title = view.findViewById(R.id.tv_tips_dialog_title);
        TextView tv_true_false_content = view.findViewById(R.id.tv_true_false_content);
        TextView tv_privacy_tips = view.findViewById(R.id.tv_privacy_tips);
        TextView tvReject = view.findViewById(R.id.tv_true_false_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_true_false_sure);

        TextView tv_go_agreement = view.findViewById(R.id.tv_go_agreement);
        TextView tv_go_agreement2 = view.findViewById(R.id.tv_go_agreement2);
        LinearLayout layout_checked = view.findViewById(R.id.layout_checked);
        ImageView iv_checked = view.findViewById(R.id.iv_checked);
        // Each format string gets appName; the tips string also gets updateTime as its second
        // argument, so that resource needs two placeholders in that order.
        tv_tips_dialog_title.setText(String.format(context.getResources().getString(R.string.common_user_agreement_privacy_dialog), appName));
        tv_true_false_content.setText(String.format(context.getResources().getString(R.string.common_user_agreement_privacy_content), appName));
        tv_privacy_tips.setText(String.format(context.getResources().getString(R.string.common_user_agreement_privacy_tips), appName, updateTime));

        // A one-element array holds the checkbox state because the anonymous listeners can only
        // capture effectively final locals, yet they must change and read the flag.
        final boolean[] isChecked = {false};
        layout_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and swaps the icon to match, so the icon always shows
                // the current state.
                if (isChecked[0]) {
                    iv_checked.setImageResource(R.mipmap.icon_unchoose);
                    isChecked[0] = false;
                } else {
                    iv_checked.setImageResource(R.mipmap.icon_choose);
                    isChecked[0] = true;
                }
            }
        });
        tv_go_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Common request parameters are appended to the agreement URL. With params a=1 and
                // b=2 and no '?' in the URL, the suffix becomes "?a=1&b=2&level=2&type=5". When
                // the URL already has a '?', it starts with '&' instead.
                String url = ApiHost.url("h5/community/hybridH5/#/protocol");
                // The timestamp passed to getCommonParams is whole seconds since the epoch, not
                // milliseconds.
                String time = Long.toString(System.currentTimeMillis() / 1000);
                Map<String, String> HeaderParams = Utils.getCommonParams(time);
                StringBuilder sb = new StringBuilder();
                if (!url.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                // Parameter order follows the map's own iteration order. Each pair ends with '&',
                // which is why level=2 is appended without a leading separator.
                for (String name : HeaderParams.keySet()) {
                    sb.append(name).append("=").append(HeaderParams.get(name)).append("&");
                }
                sb.append("level=2");
                sb.append("&type=5");
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", url + sb);
                context.startActivity(intent);
            }
        });
        tv_go_agreement2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                // The privacy link opens a fixed constant URL with no extra query parameters,
                // unlike the agreement link.
                intent.putExtra("url", Constant.PRIVACY_URL);
                context.startActivity(intent);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without the tick, confirm only shows a toast and the dialog stays open.
                if (!isChecked[0]) {
                    ToastUtils.showTextToast(context,"请先同意用户协议和隐私政策");
                } else {
                    if (onAgreePolicyListener != null) {
                        onAgreePolicyListener.onAccept();
                    }
                    // onAccept runs before the dialog is dismissed; a null listener simply lets
                    // the dialog close.
                    dialog.dismiss();
                }
            }
        });
        // Reject only notifies the listener. The dialog itself stays open, so closing it is left
        // to whatever onDenied does.
        tvReject.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (onAgreePolicyListener != null) {
                    onAgreePolicyListener.onDenied();
                }
            }
        });
        dialog.setContentView(view);
// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        // Same sizing rule as the other centered dialogs: five sixths of the chosen dimension, so
        // 1080 px gives 900 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;

        } else {
            lp.width = DeviceUtils.getDisplayWidth(context) * 5 / 6;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }


    /**
     * Show open location  center dialog
     */
    public static Dialog showOpenLocationDialog(final Context context) {
        // A single-button notice about location. Its button just dismisses and reports nothing
        // back to the caller.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.open_location_dialog, null);
        dialog.setContentView(view);

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;

        } else {
            lp.width = DeviceUtils.getDisplayWidth(context) * 5 / 6;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Show approval comment  center dialog
     */
    public static Dialog showApproveCommentDialog(final Context context, final OnClickListener onClickListener) {
        // Asks for an approval remark and hands it to the listener only when it is non-empty.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.pop_approval_comments, null);
        dialog.setContentView(view);

        EditText et_remarks = view.findViewById(R.id.et_remarks);
        TextView tv_cancel = view.findViewById(com.wishare.butlerforbaju.R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String remark = et_remarks.getText().toString();
                // TextUtils.isEmpty checks for null or zero length only, so a remark of spaces
                // passes and is sent as typed.
                if(TextUtils.isEmpty(remark)){
                    Toast.makeText(context,"请填写审批意见",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before the callback; a null listener means confirm just closes
                // the dialog.
                dialog.dismiss();
                if(onClickListener != null){
                    onClickListener.onConfirmClick(remark);
                }
            }
        });
        // Outside taps already cannot close a non-cancelable dialog; this keeps that setting
        // explicit.
        dialog.setCanceledOnTouchOutside(false);
// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        // Uses this class's own display helpers rather than DeviceUtils, with the same 5 / 6
        // ratio.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = getDisplayHeight(context) * 5 / 6;

        } else {
            lp.width = getDisplayWidth(context) * 5 / 6;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Called with the non-empty remark text entered in the approval dialog.
     */
    public interface OnClickListener{
        void onConfirmClick(String remark);
    }
    /**
     * Reads the current display metrics through the application context's resources and returns
     * the height in pixels. The DisplayMetrics object created on the line below is discarded.
     */
    public static int getDisplayHeight(Context context) {
        new DisplayMetrics();
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Same as the height helper but returns widthPixels.
     */
    public static int getDisplayWidth(Context context) {
        new DisplayMetrics();
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Show clock success  center dialog
     */
    public static Dialog clockSuccessDialog(Context context, String type, String time) {
        // Shows a clock-in success notice with the given time. type selects the on-duty or
        // off-duty wording.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_success, null);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_type_content = view.findViewById(R.id.tv_type_content);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_time.setText(time);
        // Only the exact string "0" selects the on-duty text; any other value, null included, gets
        // the off-duty text.
        if ("0".equals(type)) {
            tv_type.setText("上");
            tv_type_content.setText("打起精神开始工作 !");
        } else {
            tv_type.setText("下");
            tv_type_content.setText("为今天努力的自己点个赞 !");
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content view is attached after its text views are filled; the views were already
        // found on the inflated tree, so the order does not change the result.
        dialog.setContentView(view);
// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;

        } else {
            lp.width = DeviceUtils.getDisplayWidth(context) * 5 / 6;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Show clock fail  center dialog
     */
    public static Dialog clockFailDialog(Context context, String failReason) {
        // Shows the clock-in failure reason as given, with a single button that only dismisses.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_fail, null);
        TextView tv_reason = view.findViewById(R.id.tv_reason);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_reason.setText(failReason);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;

        } else {
            lp.width = DeviceUtils.getDisplayWidth(context) * 5 / 6;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Show clock detail  dialog
     */
    public static Dialog clockDetailDialog(Context context, DailyShiftBean data, List<PunchInBean.PunchinRecordV> punchinRecords, int isRestShift, String year, String month, String day,int week) {
        // Shows one day's attendance. It builds a header from the date parts and shift, then adds
        // either a placeholder or one row per punch record. When any record is abnormal, it also
        // shows an entry that opens the adjustment web page for that day.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置它的ContentView
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_detail, null);
        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_shift = view.findViewById(R.id.tv_shift);
        // week: 0 = Sunday ... 6 = Saturday
        String strWeek = "";
        // week follows 0 = Sunday through 6 = Saturday. Any other value leaves the weekday text
        // empty, so the header ends with a trailing space.
        if(week == 0){
            strWeek = "星期日";
        }else if(week == 1){
            strWeek = "星期一";
        }else if(week == 2){
            strWeek = "星期二";
        }else if(week == 3){
            strWeek = "星期三";
        }else if(week == 4){
            strWeek = "星期四";
        }else if(week == 5){
            strWeek = "星期五";
        }else if(week == 6){
            strWeek = "星期六";
        }

        // The date parts are joined as given, with no padding: year Y, month M and day D give
        // "Y年M月D " followed by the weekday.
        tv_date.setText(year + "年" + month + "月" + day + " "+strWeek);
        // A null shift bean shows the no-shift text. Otherwise, the shift name and clock times
        // come from the bean.
        if (data == null) {
            tv_shift.setText("暂无班次");
        } else {
            tv_shift.setText("(考勤班次: " + data.getShiftName() + " " + data.getClockTimes() + ")");
        }
        LinearLayout layout_detail = view.findViewById(R.id.layout_detail);
        // Set by any late, missing or field record; it decides below whether the adjustment entry
        // is shown.
        boolean isNeedHandle = false;
        // A null list and an empty list both fall through to the no-record placeholder in the else
        // branch.
        if (punchinRecords != null && punchinRecords.size() > 0) {
            // On a rest day (isRestShift == 1), the rest placeholder replaces every record, even
            // though records exist, and isNeedHandle stays false.
            if (isRestShift == 1) {
                View view_no_data = LayoutInflater.from(context).inflate(R.layout.item_dialog_clock_detail_no_data, null);
                ((TextView) view_no_data.findViewById(R.id.tv_content)).setText("【今天休息未排班】");
                // The placeholder gets a fixed height of 280 dp, converted to pixels; at density
                // 2.0 that is 560 px.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp2px(context, 280));
                view_no_data.setLayoutParams(layoutParams);
                layout_detail.addView(view_no_data);
            } else {
                for (int i = 0; i < punchinRecords.size(); i++) {
                    View view_item = LayoutInflater.from(context).inflate(R.layout.item_dialog_clock_detail, null);
                    // The row is added before it is filled; its child views are looked up on the
                    // row itself, so the order does not matter.
                    layout_detail.addView(view_item);
                    TextView tv_clock_type = view_item.findViewById(R.id.tv_clock_type);
                    TextView tv_clock_date = view_item.findViewById(R.id.tv_clock_date);
                    TextView tv_clock_address = view_item.findViewById(R.id.tv_clock_address);
                    TextView tv_next_day = view_item.findViewById(R.id.tv_next_day);
                    TextView tv_location_type = view_item.findViewById(R.id.tv_location_type);
                    LinearLayout layout_location = view_item.findViewById(R.id.layout_location);
                    // Location views start hidden for every row. Each status branch below then
                    // chooses its own visibility.
                    tv_location_type.setVisibility(View.GONE);
                    layout_location.setVisibility(View.GONE);
                    // Status "3" is a missing punch. No time is shown and the location stays
                    // hidden; punchinType "0" gives the on-duty label, and any other value gives
                    // off-duty.
                    if (CommonUtils.equals("3", punchinRecords.get(i).getUserStatus())) {  //缺卡
                        tv_location_type.setVisibility(View.GONE);
                        layout_location.setVisibility(View.GONE);
                        if ("0".equals(punchinRecords.get(i).getPunchinType())) {
                            tv_clock_type.setText("上班缺卡");
                        } else {
                            tv_clock_type.setText("下班缺卡");
                        }
                        tv_clock_type.setTextColor(Color.parseColor("#FF4040"));
                        isNeedHandle = true;
                    } else if (CommonUtils.equals("2", punchinRecords.get(i).getUserStatus())) {   //迟到
                        tv_location_type.setVisibility(View.VISIBLE);
                        layout_location.setVisibility(View.VISIBLE);
                        tv_next_day.setVisibility(View.GONE);
                        // nextDay == 1 shows the next-day marker. The branch resets it to hidden
                        // first because rows are inflated fresh and must not rely on the layout
                        // default.
                        if (punchinRecords.get(i).getNextDay() == 1) {
                            tv_next_day.setVisibility(View.VISIBLE);
                        }
                        // Only the time of day is shown: a value in "yyyy-MM-dd HH:mm:ss" is
                        // reduced to its "HH:mm:ss" part.
                        tv_clock_date.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", punchinRecords.get(i).getPunchinTime()));
                        if ("0".equals(punchinRecords.get(i).getPunchinType())) {
                            tv_clock_type.setText("上班迟到");
                        } else {
                            tv_clock_type.setText("下班迟到");
                        }
                        tv_clock_type.setTextColor(Color.parseColor("#FF4040"));
                        tv_clock_date.setTextColor(Color.parseColor("#FF4040"));
                        tv_clock_address.setText(punchinRecords.get(i).getPunchinLocation());
                        isNeedHandle = true;
                    } else if (CommonUtils.equals("4", punchinRecords.get(i).getUserStatus())) {   //外勤
                        tv_location_type.setVisibility(View.VISIBLE);
                        layout_location.setVisibility(View.VISIBLE);
                        tv_next_day.setVisibility(View.GONE);
                        if (punchinRecords.get(i).getNextDay() == 1) {
                            tv_next_day.setVisibility(View.VISIBLE);
                        }
                        tv_clock_date.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", punchinRecords.get(i).getPunchinTime()));
                        if ("0".equals(punchinRecords.get(i).getPunchinType())) {
                            tv_clock_type.setText("上班外勤");
                        } else {
                            tv_clock_type.setText("下班外勤");
                        }
                        tv_clock_type.setTextColor(Color.parseColor("#FF4040"));
                        tv_clock_date.setTextColor(Color.parseColor("#8D8E99"));
                        tv_clock_address.setText(punchinRecords.get(i).getPunchinLocation());
                        isNeedHandle = true;
                    } else {
                        tv_location_type.setVisibility(View.VISIBLE);
                        layout_location.setVisibility(View.VISIBLE);
                        tv_next_day.setVisibility(View.GONE);
                        if (punchinRecords.get(i).getNextDay() == 1) {
                            tv_next_day.setVisibility(View.VISIBLE);
                        }
                        tv_clock_date.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", punchinRecords.get(i).getPunchinTime()));
                        if ("0".equals(punchinRecords.get(i).getPunchinType())) {
                            tv_clock_type.setText("上班打卡");
                        } else {
                            tv_clock_type.setText("下班打卡");
                        }
                        tv_clock_type.setTextColor(Color.parseColor("#666666"));
                        tv_clock_date.setTextColor(Color.parseColor("#666666"));

                    }
                    // The location text is written for every record after the branch, including
                    // missing punches, whose location views stay hidden.
                    tv_clock_address.setText(punchinRecords.get(i).getPunchinLocation());
                }
            }
        } else {
            View view_no_data = LayoutInflater.from(context).inflate(R.layout.item_dialog_clock_detail_no_data, null);
            ((TextView) view_no_data.findViewById(R.id.tv_content)).setText("【该日暂无考勤记录】");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp2px(context, 280));
            view_no_data.setLayoutParams(layoutParams);
            layout_detail.addView(view_no_data);
        }

        LinearLayout layout_handle = view.findViewById(R.id.layout_handle);
        // The adjustment entry appears only when at least one shown record was abnormal. A rest
        // day or an empty list keeps it hidden.
        if (isNeedHandle) {
            layout_handle.setVisibility(View.VISIBLE);
        } else {
            layout_handle.setVisibility(View.GONE);
        }
        layout_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, SSWebView.class);
                // The date query is built by concatenating the parts with '-', unpadded, so the
                // page receives exactly the strings the caller passed in.
                intent.putExtra("h5Url", ApiHost.url("h5new/newManagement/index.html#/abnormalManage/abnormalAdjust?abnormalDate=") + year + "-" + month + "-" + day);
                Log.d("print-->", "onClick: http://203.0.113.10/h5new/newManagement/index.html#/abnormalManage/abnormalAdjust?abnormalDate=" + year + "-" + month + "-" + day);
                context.startActivity(intent);
            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
// 获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();

// 获得窗体的属性
        final WindowManager.LayoutParams lp = mWindow.getAttributes();

        // Same 5 / 6 width rule as the other centered dialogs.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;

        } else {
            lp.width = DeviceUtils.getDisplayWidth(context) * 5 / 6;
        }
// 将属性设置给窗体
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }


    /**
     * 把dp值转换成px表示
     */
    public static int dp2px(Context mContext, float dpVal) {
        // Converts using the context's display density and truncates toward zero: 280 dp at
        // density 2.0 gives 560, and 1.5 dp at density 1.5 gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, mContext.getResources().getDisplayMetrics());
    }


    /**
     * Parses time with inputFormat into a stamp through CommonUtils. The stamp is divided by 1000
     * before formatUTC formats it with outputFormat, so formatUTC receives a value a thousand
     * times smaller than dateToStamp returns.
     */
    public static String parseTime(String inputFormat, String outputFormat, String time) {
        long stamp = CommonUtils.dateToStamp(time, inputFormat);
        return CommonUtils.formatUTC(stamp / 1000, outputFormat);
    }
    /**
     * Result callback for the double-confirm dialog; the mark values are fixed by the two button
     * listeners.
     */
    public interface DialogDoubleConfirmClickListener {
        void confirm(int mark); // 0->cancle,1->Ok
    }

    public interface OnDialogConfirm {
        void confirm();
    }

}
