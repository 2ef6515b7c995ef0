/*
 * Builds and shows the app's dialogs as static factory methods: confirm boxes, single-choice
 * lists, wheel pickers, loading boxes, order-closing forms, a numeric keypad, and progress dialogs
 * for database and app updates. Most methods follow the same sequence: create a title-less Dialog,
 * make its window background transparent, set a content layout, wire buttons that dismiss the
 * dialog before calling back, show it, then stretch the window to the width held on the
 * application class. The progress dialogs also register a broadcast receiver bound to the dialog,
 * which turns a service's status broadcasts into view updates, and each such dialog's dismiss
 * listener unregisters that receiver. Results return through the small callback interfaces
 * declared here.
 */
package com.braberel.manager.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.LoopView;

import com.king.app.updater.AppUpdater;
import com.braberel.manager.R;
import com.braberel.manager.adapter.SingleCheckAdapter;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.service.DownloadDbService;
import com.braberel.manager.service.DownloadService;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.parameter.DownloadDbSuccessListener;
import com.braberel.manager.ui.report.AddHostActivity;
import com.braberel.manager.view.telkeyboard.OnTelCancelListener;
import com.braberel.manager.view.telkeyboard.OnTelInputFinish;
import com.braberel.manager.view.telkeyboard.TelKeyboardView;
import com.widget.update.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供有关Dialog相关的功能
 * 主要是：1.提供包含一个按钮和两个按钮的Dialog
 * 2.加载框
 *
 */
public class DialogManager {

    /**
     * Dismisses while swallowing any exception, so a null dialog or a failing dismiss only prints
     * a stack trace instead of reaching the caller; the receivers below close their dialogs
     * through it.
     */
    public static void dismiss (Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the platform AlertDialog rather than the custom layouts, and all four ints are string
     * resource ids. The negative button is given no listener, so tapping it only closes the
     * dialog, while the positive button calls listener with the dialog and the button constant.
     */
    public static AlertDialog show(Context context, int message, int posTextId, int negTextId, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(posTextId, listener)
                .setNegativeButton(negTextId, null);
        return builder.show();
    }

    /**
     * Shows a one-of-many list and reports the chosen index through confirmListener, which is
     * required because both the confirm button and a row tap call it. A row tap closes and reports
     * at once; the confirm button reports whatever row is checked at that moment. Cancel, back and
     * a touch outside close without any callback.
     */
    public static Dialog singleChoiceDialog(Context context, int selectedIndex, String title, String[] stringArray, final OnBackPosition confirmListener) {
        if (stringArray == null) {
            stringArray = new String[0];
        }
        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, otherwise the platform
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            // A transparent window background lets the layout's own shape and margins show instead
            // of the default dialog frame.
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.layout_single_select);
        TextView cancle_btn = dialog.findViewById(R.id.cancle_btn);
        TextView sure_btn = dialog.findViewById(com.wishare.butlerforbaju.R.id.sure_btn);
        TextView single_choice_title = dialog.findViewById(R.id.single_choice_title);

        ListView single_select_item = dialog.findViewById(R.id.single_select_item);
        single_choice_title.setText(title);
        final SingleCheckAdapter adapter = new SingleCheckAdapter(context, stringArray);
        // With five or more entries the list is fixed at 225dp and scrolls, so eight rows fit in
        // that height instead of stretching the dialog; with fewer than five it keeps the height
        // from the layout.
        if (stringArray.length >= 5) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 225));
            single_select_item.setLayoutParams(layoutParams);
        }
        single_select_item.setAdapter(adapter);
        // Only indexes above zero are pushed to the adapter, so zero or a negative value leaves
        // the adapter's own initial check position; there is no upper bound check here.
        if (selectedIndex > 0) {
            adapter.setCheckPos(selectedIndex);
        }
        // Refreshes the rows so the preselected check mark is drawn before the dialog appears.
        adapter.notifyDataSetChanged();
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmListener.back(adapter.getCheckPos());
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        single_select_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is written into the adapter before reading it back, so
                // getCheckPos returns exactly the tapped position that is reported.
                dialog.dismiss();
                adapter.setCheckPos(position);
                adapter.notifyDataSetChanged();
                confirmListener.back(adapter.getCheckPos());
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // The width is set on the live window after show, replacing the size the window took when
        // shown; LMmanagerApplicaotion.displayWidth is a static value on the application class.
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Forwards with false as the isAddSave flag, which only ends up as an extra on the add-host
     * intent.
     */
    public static Dialog getSingleChoiceDialog(Context context, int selectedIndex, String title, String[] stringArray, final OnBackPosition confirmListener) {
        return getSingleChoiceDialog(context, selectedIndex, title, stringArray, confirmListener, false);
    }

    /**
     * Same list as singleChoiceDialog plus a visible add-host button, but the dialog is returned
     * without being shown, so the caller must call show. The add-host path casts context to
     * Activity and starts AddHostActivity for a result with request code 3, so context must be an
     * Activity and its onActivityResult receives the outcome. A null or empty array gives an empty
     * list whose confirm button only closes.
     */
    public static Dialog getSingleChoiceDialog(final Context context, int selectedIndex, String title, String[] stringArray, final OnBackPosition confirmListener, final boolean isAddSave) {
        if (stringArray == null) {
            stringArray = new String[0];
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.layout_single_select);
        TextView cancle_btn = dialog.findViewById(R.id.cancle_btn);
        TextView sure_btn = dialog.findViewById(com.wishare.butlerforbaju.R.id.sure_btn);
        TextView single_choice_title = dialog.findViewById(R.id.single_choice_title);

        ListView single_select_item = dialog.findViewById(R.id.single_select_item);
        TextView addHostBtn = dialog.findViewById(R.id.add_host);
        addHostBtn.setVisibility(View.VISIBLE);
        single_choice_title.setText(title);
        final SingleCheckAdapter adapter = new SingleCheckAdapter(context, stringArray);

        addHostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list closes before AddHostActivity starts; the isAddSave flag travels as an
                // intent extra for that screen.
                dialog.dismiss();
                Intent intent = new Intent(context, AddHostActivity.class);
                intent.putExtra("isAddSave", isAddSave);
                ((Activity)context).startActivityForResult(intent, 3);
            }
        });

        final int choiceSize = stringArray.length;
        if (choiceSize >= 5) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 225));
            single_select_item.setLayoutParams(layoutParams);
        }
        single_select_item.setAdapter(adapter);
        // Unlike singleChoiceDialog, zero is accepted and the index is checked against the size:
        // with three choices, 0, 1 and 2 are applied, while 3 or -1 leave the adapter's default.
        if (selectedIndex < choiceSize && selectedIndex != -1) {
            adapter.setCheckPos(selectedIndex);
        }
        adapter.notifyDataSetChanged();
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no choices there is no position to report, so confirm just closes.
                if (choiceSize == 0) {
                    return;
                }
                confirmListener.back(adapter.getCheckPos());
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        single_select_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                adapter.setCheckPos(position);
                adapter.notifyDataSetChanged();
                confirmListener.back(adapter.getCheckPos());
            }
        });
        // Back cancels the dialog; show is left to the caller, and the width set below takes
        // effect once it is shown.
        dialog.setCancelable(true);
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Same as the six-argument getSingleChoiceDialog except that the add-host intent also carries
     * a userSource extra of "4"; it is likewise returned unshown and needs an Activity context.
     */
    public static Dialog getSingleChoiceDialog2(final Context context, int selectedIndex, String title, String[] stringArray, final OnBackPosition confirmListener, final boolean isAddSave) {
        if (stringArray == null) {
            stringArray = new String[0];
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.layout_single_select);
        TextView cancle_btn = dialog.findViewById(R.id.cancle_btn);
        TextView sure_btn = dialog.findViewById(com.wishare.butlerforbaju.R.id.sure_btn);
        TextView single_choice_title = dialog.findViewById(R.id.single_choice_title);

        ListView single_select_item = dialog.findViewById(R.id.single_select_item);
        TextView addHostBtn = dialog.findViewById(R.id.add_host);
        addHostBtn.setVisibility(View.VISIBLE);
        single_choice_title.setText(title);
        final SingleCheckAdapter adapter = new SingleCheckAdapter(context, stringArray);

        addHostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, AddHostActivity.class);
                intent.putExtra("isAddSave", isAddSave);
                intent.putExtra("userSource","4");
                ((Activity)context).startActivityForResult(intent, 3);
            }
        });

        final int choiceSize = stringArray.length;
        if (choiceSize >= 5) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 225));
            single_select_item.setLayoutParams(layoutParams);
        }
        single_select_item.setAdapter(adapter);
        if (selectedIndex < choiceSize && selectedIndex != -1) {
            adapter.setCheckPos(selectedIndex);
        }
        adapter.notifyDataSetChanged();
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (choiceSize == 0) {
                    return;
                }
                confirmListener.back(adapter.getCheckPos());
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        single_select_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                adapter.setCheckPos(position);
                adapter.notifyDataSetChanged();
                confirmListener.back(adapter.getCheckPos());
            }
        });
        dialog.setCancelable(true);
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * @param data     源数据
     */
    public static Dialog showPicker(Context context, List<String> data, int cuurItem, final OnBackPosition listener) {
        // Shows one wheel over data with cuurItem preselected; a null list becomes an empty one so
        // setPicker always gets a list. Only the confirm button reports, passing the first entry
        // of getCurrentItems as the chosen index. Any exception while reading the selection is
        // caught and printed, and the listener is then not called.
        if (data == null) {
            data = new ArrayList<>();
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // A touch outside never closes this picker, but back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog_picker);

        TextView negative = dialog.findViewById(R.id.negative);
        TextView positive = dialog.findViewById(R.id.positive);
        final CharacterPickerView pickerView = dialog.findViewById(R.id.picker);
        // The wheel inside the picker view is found by its own id so its text can be enlarged to
        // 18.
        LoopView wv_option1 = pickerView.findViewById(R.id.j_options1);
        wv_option1.setTextSize(18);
        pickerView.setPicker(data);
        pickerView.setSelectOptions(cuurItem);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener check, so a null listener still dismisses
                // it.
                dialog.dismiss();
                if (listener != null) {
                    try {
                        int[] indexes = pickerView.getCurrentItems();
                        listener.back(indexes[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Two-index callback; showMonthPicker passes the year wheel position as month and the month
     * wheel position as day.
     */
    public interface OnBasePositionTwo {
        void back(int month, int day);
    }

    /**
     * Callback carrying one position into the list or array the dialog was built from.
     */
    public interface OnBackPosition {
        void back(int pos);
    }


    /**
     * @param maxYearMonth maxyear-month 最大年月
     * @param yearSource   年份源数据
     * @param monthSource  月份源数据
     * @param yearcurrItem 默认年份
     * @param monthcurrItem 默认月份
     * @return dialog
     */
    public static Dialog showMonthPicker(final String maxYearMonth, final Context context, List<String> yearSource, List<String> monthSource, int yearcurrItem, int monthcurrItem, final OnBasePositionTwo listener) {
        // Shows a year wheel and a month wheel instead of the single picker in the shared layout,
        // and refuses a pick later than maxYearMonth. The entries at the selected positions are
        // parsed as integers for that check, so both source lists must hold numeric text, while
        // the listener gets the positions, not the parsed values. The dialog closes only after a
        // successful callback, on cancel, or on back.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.layout_dialog_picker);
        TextView negative = dialog.findViewById(R.id.negative);
        TextView positive = dialog.findViewById(R.id.positive);

        // The single wheel is hidden and the year-month row shown, so the same layout serves both
        // pickers.
        CharacterPickerView dayPickerView = dialog.findViewById(R.id.picker);
        dayPickerView.setVisibility(View.GONE);
        final LinearLayout linear_month_year = dialog.findViewById(R.id.linear_month_year);
        linear_month_year.setVisibility(View.VISIBLE);

        final CharacterPickerView yearPickerView = dialog.findViewById(R.id.picker_year);
        LoopView wv_option1 = yearPickerView.findViewById(R.id.j_options1);
        wv_option1.setTextSize(18);

        final CharacterPickerView monthPickerView = dialog.findViewById(R.id.picker_month);
        LoopView wv_option2 = monthPickerView.findViewById(R.id.j_options1);
        wv_option2.setTextSize(18);

        yearPickerView.setPicker(yearSource);
        yearPickerView.setSelectOptions(yearcurrItem);
        monthPickerView.setPicker(monthSource);
        monthPickerView.setSelectOptions(monthcurrItem);

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the confirm button does nothing at all, not even close.
                if (listener != null) {
                    // Fallback limits, used only when maxYearMonth has no hyphen; with a hyphen
                    // both are replaced by the parsed parts.
                    int maxY = 2000;
                    int maxM = 5;
                    try {
                        // Worked example: "10-6" gives maxY 10 and maxM 6; picking year "10" and
                        // month "07" parses to 10 and 7, same year with 7 > 6, so a toast appears
                        // and the dialog stays open, while "9" with "12" passes since 9 < 10. A
                        // null or non-numeric limit throws here, is caught below, and also leaves
                        // the dialog open.
                        if (maxYearMonth.contains("-")) {
                            maxY = Integer.parseInt(maxYearMonth.split("-")[0]);
                            maxM = Integer.parseInt(maxYearMonth.split("-")[1]);
                        }
                        int chooseY = Integer.parseInt(yearSource.get(yearPickerView.getCurrentItems()[0]));
                        int chooseM = Integer.parseInt(monthSource.get(monthPickerView.getCurrentItems()[0]));

                        // Comparison is on parsed numbers, so "07" and "7" count as the same
                        // month.
                        if (chooseY > maxY || (chooseY == maxY && chooseM > maxM)) {
                            Toast.makeText(context, "选择年月超出范围,请重新选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The listener runs before dismiss, so an exception thrown inside it is
                        // caught below and the dialog stays open.
                        listener.back(yearPickerView.getCurrentItems()[0], monthPickerView.getCurrentItems()[0]);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Loading box on the newer progress layout; a msg that CommonUtils.isEmpty treats as empty is
     * replaced by a default wait text. Back cancels it, a touch outside does not.
     */
    public static Dialog showDialogNew(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_progress_dialog_new);
        TextView text = dialog.findViewById(R.id.progress_text);
        if (CommonUtils.isEmpty(msg)) {
            text.setText("请稍后");
        } else {
            text.setText(msg);
        }
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * msg is a string resource id resolved through the context's resources, with no empty-text
     * fallback; an unknown id makes getString throw.
     */
    public static Dialog showDialogNew(Context context, int msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_progress_dialog_new);
        TextView text = dialog.findViewById(R.id.progress_text);
        text.setText(context.getResources().getString(msg));
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Loading box on the older progress layout, showing msg exactly as given with no fallback
     * text.
     */
    public static Dialog showDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_progress_dialog);
        TextView text = dialog.findViewById(R.id.progress_text);
        text.setText(msg);
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Resource-id form of the older loading box; the id is resolved before show, so a bad id fails
     * before anything appears.
     */
    public static Dialog showDialog(Context context, int msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_progress_dialog);
        TextView text = dialog.findViewById(R.id.progress_text);
        text.setText(context.getResources().getString(msg));
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * One-button notice: the button closes the dialog and then runs positive if given. positiveMsg
     * replaces the button label only when non-empty. cancelable decides whether back closes it; a
     * touch outside never does.
     */
    public static Dialog showNormalDialog(Context context, String msg, View.OnClickListener positive, String positiveMsg, boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.layout_normal_dialog);
        TextView dialog_msg = dialog.findViewById(R.id.tv_content);
        TextView dialog_ok = dialog.findViewById(R.id.tv_ok);
        dialog_msg.setText(msg);
        if (!TextUtils.isEmpty(positiveMsg)) {
            dialog_ok.setText(positiveMsg);
        }

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positive != null) {
                    positive.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }
    /**
     * Same flow as showNormalDialog, except that the button text is painted a fixed blue parsed
     * from a hex string before any label change.
     */
    public static Dialog showNormalDialog4Patrol(Context context, String msg, View.OnClickListener positive, String positiveMsg, boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.layout_normal_dialog);
        TextView dialog_msg = dialog.findViewById(R.id.tv_content);
        TextView dialog_ok = dialog.findViewById(R.id.tv_ok);
        dialog_msg.setText(msg);
        dialog_ok.setTextColor(Color.parseColor("#4285F4"));
        if (!TextUtils.isEmpty(positiveMsg)) {
            dialog_ok.setText(positiveMsg);
        }

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positive != null) {
                    positive.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }
    /**
     * Result notice with title and button text fixed in code; neither back nor a touch outside
     * closes it, so its button is the only exit, after which positive runs if given.
     */
    public static Dialog showCarIllegalDialog(Context context, String msg, View.OnClickListener positive) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_park_illegal_dialog);
        TextView dialog_msg = dialog.findViewById(R.id.tv_content);
        TextView dialog_ok = dialog.findViewById(R.id.tv_ok);
        TextView txTitle = dialog.findViewById(R.id.tx_title);
        dialog_msg.setText(msg);
        dialog_ok.setText("关闭");
        txTitle.setText("提交成功");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positive != null) {
                    positive.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Spinner on the older progress layout; the second text view is made visible and filled only
     * for a non-empty msg, so an empty one leaves it as the layout has it. cancelable decides
     * whether back closes it.
     */
    public static Dialog showProgressDialog(Context context, String msg, boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.layout_progress_dialog);
        if (!TextUtils.isEmpty(msg)) {
            TextView text = dialog.findViewById(R.id.progress_text_new);
            text.setVisibility(View.VISIBLE);
            text.setText(msg);
        }

        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Same spinner as the three-argument form, with back always allowed to cancel.
     */
    public static Dialog showProgressDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_progress_dialog);
        if (!TextUtils.isEmpty(msg)) {
            TextView text = dialog.findViewById(R.id.progress_text_new);
            text.setVisibility(View.VISIBLE);
            text.setText(msg);
        }

        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 默认不可取消
     */
    public static Dialog showBuider(Context context, String msg, View.OnClickListener positiveListener, String btnText) {
        // Both buttons appear: negVisible is true, the negative one keeps its layout label and has
        // no listener, so tapping it only closes, while neither back nor a touch outside can close
        // the dialog.
        return showBuider(context, null, msg, null, null, positiveListener, btnText, true, false);
    }


    /**
     * @param negVisible       是否显示第一个按钮
     * @param cancelable       是否可以取消
     */
    public static Dialog showBuider(Context context, String title, String msg, final View.OnClickListener negativeListener, String negativeText,
                                    final View.OnClickListener positiveListener, String positiveText, boolean negVisible, boolean cancelable) {
        // Two-button confirm on layout_dialog in which each button closes the dialog first and
        // then calls its listener if one is given. An empty title hides the title view, empty
        // button texts keep the layout labels, and negVisible false hides the negative button,
        // leaving a single button. A touch outside never closes it; cancelable decides whether
        // back does.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.layout_dialog);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = dialog.findViewById(R.id.dialog_msg);
        Button negButton = dialog.findViewById(R.id.dialog_negative_btn);
        Button posButton = dialog.findViewById(R.id.dialog_positive_btn);
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }
        dialog_msg.setText(msg);
        if (!TextUtils.isEmpty(negativeText)) {
            negButton.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            posButton.setText(positiveText);
        }
        if (!negVisible) {
            negButton.setVisibility(View.GONE);
        }
        negButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        posButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }


    /**
     * Two-button confirm that back can always cancel; title and msg are set as passed without
     * touching the title view's visibility, and both button labels come from the layout. Each
     * button closes before calling its listener.
     */
    public static Dialog showBuider(Context context, String title, String msg, final View.OnClickListener negativeListener,
                                    final View.OnClickListener positiveListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = dialog.findViewById(R.id.dialog_msg);
        Button negativeButton = dialog.findViewById(R.id.dialog_negative_btn);
        Button positiveButton = dialog.findViewById(R.id.dialog_positive_btn);
        dialog_title.setText(title);
        dialog_msg.setText(msg);
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 显示更新数据库进度框
     */
    public static Dialog updateDbDialog(final Context context, final String url, final String lastModifyTime, boolean isWifi, DownloadDbSuccessListener downloadDbSuccessListener) {
        // Offers and then runs a database download from url. The confirm button hides the buttons,
        // starts DownloadDbService with url and lastModifyTime, and reveals the progress area,
        // after which DownloadDbReceiver follows the service's broadcasts. Back and touches
        // outside are blocked, so the dialog ends through cancel, through a successful download,
        // or through the caller dismissing it. Every dismissal unregisters the receiver, so the
        // dialog must be dismissed for the registration to end.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_parameter_update_dialog);

        dialog.setCancelable(false);

        TextView tv_cancel = dialog.findViewById(com.wishare.butlerforbaju.R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        View view_line = dialog.findViewById(R.id.view_line);
        final CircleProgressBar pro_update_db = dialog.findViewById(R.id.pro_update_db);
        // The progress area stays hidden until confirm is pressed.
        pro_update_db.setColorSchemeResources(R.color.app_green, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        dialog.findViewById(R.id.ll_pro_update).setVisibility(View.GONE);

        TextView tv_update_content = dialog.findViewById(R.id.update_content);
        final RelativeLayout rl_btn_view = dialog.findViewById(R.id.rl_btn_view);
        // On Wi-Fi, the button row is shown with the cancel button and its divider hidden.
        // Otherwise the mobile-data warning is shown with the button row, so the user decides
        // before anything downloads.
        if (isWifi) {
            rl_btn_view.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_update_content.setText("即将进行数据更新,请稍候");
        } else {
            tv_update_content.setText(context.getString(R.string.db_download_msg_3g));
            rl_btn_view.setVisibility(View.VISIBLE);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button row keeps confirm from starting another service run while one
                // is in progress; the receiver shows the row again only after a failure.
                rl_btn_view.setVisibility(View.GONE);
                Intent intent = new Intent(context, DownloadDbService.class);
                intent.putExtra("url", url);
                intent.putExtra("lastModifyTime", lastModifyTime);
                context.startService(intent);
                // Reset to zero before the area becomes visible, so a retry starts from empty
                // rather than from the last reported value.
                pro_update_db.setProgress(0);
                dialog.findViewById(R.id.ll_pro_update).setVisibility(View.VISIBLE);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The receiver is built from the dialog so it can find and update the dialog's views, and
        // it is registered as not exported, so broadcasts from other apps do not reach it.
        final DownloadDbReceiver downloadDbReceiver = new DownloadDbReceiver(dialog, downloadDbSuccessListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wishare.butlerforbaju.downloadDB");
        context.registerReceiver(downloadDbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Unregistering on dismiss pairs the registration with exactly one unregister, on the same
        // context used to register.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.unregisterReceiver(downloadDbReceiver);
            }
        });
        dialog.show();

        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 数据库下载广播
     */
    private static class DownloadDbReceiver extends BroadcastReceiver {

        /**
         * The views are looked up once in the constructor and reused for every broadcast that
         * follows.
         */
        private CircleProgressBar progressBar;
        private Dialog dialog;
        private TextView updateContentView;
        private RelativeLayout buttonLayout;
        /**
         * Holds the modify time carried by the latest success or failure broadcast.
         */
        private String lastModifyTime;
        /**
         * Optional; success is signalled only when the caller supplied a listener.
         */
        DownloadDbSuccessListener mListener;

        /**
         * The dialog must already have its content set, since the views are found here;
         * updateDbDialog builds the receiver after setContentView.
         */
        public DownloadDbReceiver(Dialog dialog, DownloadDbSuccessListener downloadDbSuccessListener) {
            this.dialog = dialog;
            this.progressBar = dialog.findViewById(R.id.pro_update_db);
            this.updateContentView = dialog.findViewById(R.id.update_content);
            this.buttonLayout = dialog.findViewById(R.id.rl_btn_view);
            if (downloadDbSuccessListener != null) {
                mListener = downloadDbSuccessListener;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // DownloadDbService's status constants choose the branch; a missing status defaults to
            // -1, which matches no case, so such a broadcast is ignored.
            int status = intent.getIntExtra("com.wishare.butlerforbaju.downloadDB.status", -1);
            switch (status) {
                case DownloadDbService.DOWNING://进度更新
                    // A missing progress extra yields -1, which goes to the progress bar
                    // unchanged.
                    int progress = intent.getIntExtra("com.wishare.butlerforbaju.downloadDB.progress", -1);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    break;
                case DownloadDbService.DOWN_SUCCESS://下载成功
                    // On success the progress area is hidden, the time from the broadcast is
                    // stored for OfflineDataType.DEVICE, the caller's listener runs, and the
                    // dialog closes, which also unregisters this receiver through the dismiss
                    // listener.
                    Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                    dialog.findViewById(R.id.ll_pro_update).setVisibility(View.GONE);
                    //保存更新日期
                    lastModifyTime = intent.getStringExtra("com.wishare.butlerforbaju.downloadDB.lastmodifytime");
                    OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.DEVICE, lastModifyTime);

                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                    DialogManager.dismiss(dialog);
                    break;
                case DownloadDbService.DOWN_FAIL://下载失败
                    final String url = intent.getStringExtra("com.wishare.butlerforbaju.downloadDB.url");
                    lastModifyTime = intent.getStringExtra("com.wishare.butlerforbaju.downloadDB.lastmodifytime");
                    // The bar is zeroed so the next attempt does not start from the failed run's
                    // last value.
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }
                    final Intent i = new Intent(context, DownloadDbService.class);
                    i.putExtra("url", url);
                    i.putExtra("lastModifyTime", lastModifyTime);

                    // The dialog goes back to its button state with a retry label, and the cancel
                    // button and its divider are shown again even when they were hidden for Wi-Fi.
                    // The retry tap is handled by the confirm listener set in updateDbDialog,
                    // which restarts the service with the url and time captured when the dialog
                    // was built.
                    updateContentView.setText("下载失败,请重新下载");
                    buttonLayout.setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    TextView tvok = dialog.findViewById(R.id.tv_ok);
                    tvok.setText("重新下载");
                    tvok.setVisibility(View.VISIBLE);
                    dialog.findViewById(com.wishare.butlerforbaju.R.id.tv_cancel).setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * apk更新
     */
    public static Dialog updateDialog(final Context context, String content, int isForce, final String downloadUrl) {
        // Shows release notes with a confirm button that hands downloadUrl to AppUpdater and
        // closes the dialog. isForce 0 makes it cancellable with a working cancel button; any
        // other value greys and disables cancel and blocks back, so confirm is the only exit.
        // While open, a RefreshUpdateReceiver listens for download broadcasts and
        // Constant.DOWNLOADING is true; dismissing unregisters it and clears the flag.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_update_dialog);
        TextView update_content = dialog.findViewById(R.id.update_content);
        final TextView cancle_btn = dialog.findViewById(R.id.cancle_btn);
        TextView confirm_btn = dialog.findViewById(R.id.confirm_btn);
        final TextView install_btn = dialog.findViewById(R.id.install_btn);
        final CircleProgressBar waterWaveProgress1 = dialog.findViewById(R.id.waterWaveProgress1);
        waterWaveProgress1.setColorSchemeResources(R.color.app_green, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        final LinearLayout layout_center_view = dialog.findViewById(R.id.layout_center_view);
        // The progress bar and install button start hidden and the normal button area visible; the
        // receiver switches them as download broadcasts arrive.
        waterWaveProgress1.setVisibility(View.GONE);
        install_btn.setVisibility(View.GONE);
        layout_center_view.setVisibility(View.VISIBLE);
        update_content.setText(content);
        // Only 0 counts as optional, so 1 or any other value forces the update.
        if (isForce == 0) {// 非强制升级
            dialog.setCancelable(true);
            cancle_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {// 强制升级
            dialog.setCancelable(false);
            cancle_btn.setTextColor(ContextCompat.getColor(context, R.color.color_update_dialog_cancel));
            cancle_btn.setEnabled(false);
        }
        // Closing right after AppUpdater starts also unregisters the receiver, so broadcasts
        // arriving afterwards no longer reach this dialog's views.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppUpdater(context, downloadUrl).start();
                dialog.dismiss();
            }
        });

        // Set before the receiver is registered and cleared in the dismiss listener, so the flag
        // stays true from here until this dialog is dismissed.
        Constant.DOWNLOADING = true;
        final RefreshUpdateReceiver updateReceiver = new RefreshUpdateReceiver(install_btn, waterWaveProgress1, layout_center_view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wishare.butlerforbaju.broadcast.ACTION_DOWNLOAD");
        context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.unregisterReceiver(updateReceiver);
                Constant.DOWNLOADING = false;
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Drives the update dialog's install button, progress bar and centre button area from
     * DownloadService status broadcasts; it keeps only the views passed in, not the dialog.
     */
    public static class RefreshUpdateReceiver extends BroadcastReceiver {

        private TextView installButton;
        private CircleProgressBar progressBar;
        private LinearLayout centerLayout;

        public RefreshUpdateReceiver(TextView installButton, CircleProgressBar progressBar, LinearLayout centerLayout) {
            this.installButton = installButton;
            this.progressBar = progressBar;
            this.centerLayout = centerLayout;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing status defaults to -1, which matches no case, so the broadcast is ignored.
            int status = intent.getIntExtra("com.wishare.butlerforbaju.broadcast.EXTRA_STATUS", -1);
            switch (status) {
                case DownloadService.STATUS_DOWNLOADING://进度更新
                    installButton.setText(R.string.install_new_version_apk_dialog_title);
                    // A missing progress extra gives -1, which is logged and handed to the bar as
                    // is.
                    int progress = intent.getIntExtra("com.wishare.butlerforbaju.broadcast.EXTRA_PROGRESS", -1);
                    Log.i("demo", "progress-->" + progress);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    break;
                case DownloadService.STATUS_SUCCESS://下载完成
                    // On success the bar is hidden and, when the broadcast names an existing file,
                    // ApkInstaller runs at once; the install button is then enabled with a green
                    // background and repeats the install on each tap while the file still exists.
                    // A missing or empty path leaves the button unchanged.
                    installButton.setText(R.string.install_new_version_apk_dialog_title);
                    progressBar.setVisibility(View.GONE);
                    String apkPath = intent.getStringExtra("com.wishare.butlerforbaju.broadcast.EXTRA_FILEPATH");
                    if (!TextUtils.isEmpty(apkPath)) {
                        final File file = new File(apkPath);
                        if (file.exists()) {
                            ApkInstaller.install(context, file);
                        }
                        installButton.setEnabled(true);
                        installButton.setBackgroundResource(R.drawable.green_selector);
                        installButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (file.exists()) {
                                    ApkInstaller.install(context, file);
                                }
                            }
                        });
                    }
                    break;
                case DownloadService.STATUS_FAIL: //下载失败
                    // On failure the install button becomes a retry control: a tap restarts
                    // DownloadService with the downloadUrl extra from this failure broadcast,
                    // hides the centre buttons, and shows a disabled install button with the bar
                    // visible at zero until the next broadcast.
                    installButton.setText("重新下载");
                    progressBar.setVisibility(View.GONE);
                    installButton.setEnabled(true);
                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, DownloadService.class);
                            i.putExtra("downloadUrl", intent.getStringExtra("downloadUrl"));
                            context.startService(i);
                            centerLayout.setVisibility(View.GONE);
                            installButton.setVisibility(View.VISIBLE);
                            installButton.setEnabled(false);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(0);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 显示更新中的对话框
     */
    public static Dialog updateProDialog(Context context, String title, boolean isbtnVisible, View.OnClickListener negative, String negativeMsg, View.OnClickListener positive, String positiveMsg, boolean cancelable) {
        // Progress dialog closed by broadcast: UpdateProgressReceiver resets, advances or
        // dismisses it by status, and the dismiss listener unregisters that receiver. Unlike the
        // other button dialogs, a supplied listener replaces the click handling outright, so it
        // does not close the dialog unless it does so itself; only a missing negative listener
        // gets a handler that closes. isbtnVisible shows or hides the button area, and empty texts
        // keep the layout labels.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_parameter_update_dialog);
        dialog.setCancelable(cancelable);
        TextView tv_title = dialog.findViewById(R.id.dialog_title);

        TextView tv_cancel = dialog.findViewById(com.wishare.butlerforbaju.R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        final CircleProgressBar updateProgress = dialog.findViewById(R.id.pro_update_db);
        updateProgress.setColorSchemeResources(R.color.app_green, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        final LinearLayout llcenterview = dialog.findViewById(R.id.layout_center_view);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (isbtnVisible) {
            llcenterview.setVisibility(View.VISIBLE);
        } else {
            llcenterview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveMsg)) {
            tv_ok.setText(positiveMsg);
        }
        if (!TextUtils.isEmpty(negativeMsg)) {
            tv_cancel.setText(negativeMsg);
        }
        // With no positive listener the ok button keeps whatever click behaviour the layout gives
        // it.
        if (positive != null) {
            tv_ok.setOnClickListener(positive);
        }
        if (negative != null) {
            tv_cancel.setOnClickListener(negative);
        } else {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Registered as not exported and unregistered on dismiss, the same pairing as in
        // updateDbDialog.
        final UpdateProgressReceiver updateProgressReceiver = new UpdateProgressReceiver(updateProgress, dialog);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wishare.butlerforbaju.updateProgress");
        context.registerReceiver(updateProgressReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.unregisterReceiver(updateProgressReceiver);
            }
        });

        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Bound to one progress dialog; both references are set once in the constructor.
     */
    private static class UpdateProgressReceiver extends BroadcastReceiver {
        CircleProgressBar progressBar;
        Dialog dialog;

        public UpdateProgressReceiver(CircleProgressBar progressBar, Dialog dialog) {
            this.progressBar = progressBar;
            this.dialog = dialog;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing status defaults to -1 and matches no case, so the broadcast changes
            // nothing.
            int status = intent.getIntExtra("com.wishare.butlerforbaju.updateProgress.status", -1);
            switch (status) {
                case Constant.PROGRESS_START://进度重置
                    // The bar is updated only while both references are present.
                    if (progressBar != null && dialog != null) {
                        progressBar.setProgress(0);
                    }

                    break;
                case Constant.PROGRESS_DOING://进度更新
                    // A missing progress extra passes -1 to the bar.
                    int progress = intent.getIntExtra("com.wishare.butlerforbaju.updateProgress.progress", -1);
                    if (progressBar != null && dialog != null) {
                        progressBar.setProgress(progress);
                    }
                    break;
                case Constant.PROGRESS_END://关闭
                    if (dialog != null) {
                        // Closing through DialogManager.dismiss fires the dialog's dismiss
                        // listener, which unregisters this receiver.
                        DialogManager.dismiss(dialog);
                    }
                    break;
            }
        }

    }


    /**
     * 单个按钮式的弹窗
     */
    public static Dialog showSingleBuider(Context context, String title, String msg, String btnText,
                                          final View.OnClickListener positive) {
        // Single-button dialog made from layout_dialog by hiding the positive button and
        // relabelling the negative one with btnText; that remaining button closes the dialog and
        // then calls positive. An empty title hides the title view. Back cancels, a touch outside
        // does not.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = dialog.findViewById(R.id.dialog_msg);
        Button negabtn = dialog.findViewById(R.id.dialog_negative_btn);
        Button posbtn = dialog.findViewById(R.id.dialog_positive_btn);
        posbtn.setVisibility(View.GONE);
        negabtn.setText(btnText);
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }
        dialog_title.setText(title);
        dialog_msg.setText(msg);
        negabtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positive != null) {
                    positive.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Resource-id form of the two-button confirm in which title is a string id. A msg of 0 hides
     * the message view, which is how sendCall shows a title-only question; any other value is
     * resolved as a string id.
     */
    public static Dialog showBuider(Context context, int title, int msg, final View.OnClickListener negativeListener,
                                    final View.OnClickListener positiveListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = dialog.findViewById(R.id.dialog_msg);
        Button negativeButton = dialog.findViewById(R.id.dialog_negative_btn);
        Button positiveButton = dialog.findViewById(R.id.dialog_positive_btn);
        dialog_title.setText(title);
        if (msg == 0) {
            dialog_msg.setVisibility(View.GONE);
        } else {
            dialog_msg.setText(msg);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Asks the title question with no message; the positive button opens the dialer prefilled with
     * the number, leaving the user to place the call. An empty number shows CustomToast.noHostNum
     * instead, and a failure to start the dialer, such as no app handling the intent, is caught
     * and printed. The negative button only closes.
     */
    public static Dialog sendCall(final Context context, final String hostPhone, int title) {
        return showBuider(context, title, 0, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(hostPhone)) {
                    try {
                        // For example, hostPhone "12345" becomes the URI "tel:12345" for
                        // ACTION_DIAL.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", hostPhone))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.noHostNum(context);
                }
            }
        });
    }

    /**
     * String-title form with an empty message text; dialing behaves exactly as in the resource-id
     * form.
     */
    public static Dialog sendCall(final Context context, final String hostPhone, String title) {
        return showBuider(context, title, "", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(hostPhone)) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", hostPhone))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.noHostNum(context);
                }
            }
        });
    }

    /**
     * Uses the send_call_str string as the question.
     */
    public static Dialog sendCall(Context context, String phoneNumber) {
        return sendCall(context, phoneNumber, R.string.send_call_str);
    }



    /**
     * Shows the close-order form and returns the trimmed reason through closeListener. When money
     * parses to a positive number, the no-pay row appears and the payment field is locked showing
     * that amount; a null, empty or non-positive value leaves both as laid out, and text that is
     * not a number makes parseFloat throw before the dialog is shown.
     */
    public static Dialog closeOrderDialog(final Context context, final String money, final OrderCloseListener closeListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_close_and_complete_order);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        View dialog_line = dialog.findViewById(R.id.dialog_line);
        LinearLayout close_layout = dialog.findViewById(R.id.close_layout);
        final EditText close_edit = dialog.findViewById(R.id.close_edit);
        EditTextUtils.limit(close_edit, 300, "内容最多输入300字");

        LinearLayout complete_layout = dialog.findViewById(R.id.complete_layout);
        final EditText payment_edit = dialog.findViewById(R.id.payment_edit);
        AndroidUtils.setPricePoint(payment_edit);
        LinearLayout noPay = dialog.findViewById(R.id.noPay);
        View noPay_line = dialog.findViewById(R.id.noPay_line);
        // Example: money "25.5" parses to 25.5 > 0, so the locked field shows "25.5"; "0" parses
        // to 0, which is not > 0, so the field stays editable.
        if (!TextUtils.isEmpty(money) && Float.parseFloat(money) > 0) {
            noPay.setVisibility(View.VISIBLE);
            noPay_line.setVisibility(View.VISIBLE);
            payment_edit.setEnabled(false);
            payment_edit.setFocusable(false);
            payment_edit.setText(money);
        }
        TextView cancle_btn = dialog.findViewById(R.id.cancle_btn);
        TextView confirm_btn = dialog.findViewById(R.id.confirm_btn);
        dialog_title.setText("关闭工单");
        dialog_title.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        dialog_line.setBackgroundColor(ContextCompat.getColor(context, R.color.text_red));
        // Only the close section of the shared close-and-complete layout is shown; the completion
        // section stays hidden.
        close_layout.setVisibility(View.VISIBLE);
        complete_layout.setVisibility(View.GONE);
        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank or whitespace-only reason puts an error on the field, focuses it and
                // keeps the dialog open; otherwise the dialog closes and the trimmed text goes to
                // the listener.
                String reson = close_edit.getText().toString().trim();
                if (TextUtils.isEmpty(reson)) {
                    close_edit.setError("关闭工单原因不能为空");
                    close_edit.requestFocus();
                    return;
                }

                dialog.dismiss();
                if (closeListener != null) {
                    closeListener.onClose(reson);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
            // After show, the alt-focusable input flag is cleared and the soft keyboard is set to
            // always visible, so the keyboard comes up for the reason field as the form opens.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }

    /**
     * Same flow as closeOrderDialog on the business-order layout, with the title and the
     * empty-reason error worded for an order rather than a work order.
     */
    public static Dialog closeBusinessOrderDialog(final Context context, final String money, final OrderCloseListener closeListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.business_order_close_and_complete_layout);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        View dialog_line = dialog.findViewById(R.id.dialog_line);
        LinearLayout close_layout = dialog.findViewById(R.id.close_layout);
        final EditText close_edit = dialog.findViewById(R.id.close_edit);
        EditTextUtils.limit(close_edit, 300, "内容最多输入300字");

        LinearLayout complete_layout = dialog.findViewById(R.id.complete_layout);
        final EditText payment_edit = dialog.findViewById(R.id.payment_edit);
        AndroidUtils.setPricePoint(payment_edit);
        LinearLayout noPay = dialog.findViewById(R.id.noPay);
        View noPay_line = dialog.findViewById(R.id.noPay_line);
        if (!TextUtils.isEmpty(money) && Float.parseFloat(money) > 0) {
            noPay.setVisibility(View.VISIBLE);
            noPay_line.setVisibility(View.VISIBLE);
            payment_edit.setEnabled(false);
            payment_edit.setFocusable(false);
            payment_edit.setText(money);
        }
        TextView cancle_btn = dialog.findViewById(R.id.cancle_btn);
        TextView confirm_btn = dialog.findViewById(R.id.confirm_btn);
        dialog_title.setText("关闭订单");
        dialog_title.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        dialog_line.setBackgroundColor(ContextCompat.getColor(context, R.color.text_red));
        close_layout.setVisibility(View.VISIBLE);
        complete_layout.setVisibility(View.GONE);
        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String reson = close_edit.getText().toString().trim();
                if (TextUtils.isEmpty(reson)) {
                    close_edit.setError("关闭订单原因不能为空");
                    close_edit.requestFocus();
                    return;
                }

                dialog.dismiss();
                if (closeListener != null) {
                    closeListener.onClose(reson);
                }
            }
        });
        dialog.show();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }


    // 关闭工单回调
    public interface OrderCloseListener {
        /**
         * Receives the trimmed, non-empty reason entered in the close form.
         */
        public void onClose(String reason);
    }



    /**
     * 显示数字输入框
     */
    public static Dialog showTelDialog(Context context, String content, TelInputCallback listener, TelCanelCallback canelCallback) {
        // Bottom-anchored numeric keypad seeded with content. It closes and reports through
        // listener only when input finishes with four or more characters, and through
        // canelCallback with the current text when cancelled; both callbacks are required. Shorter
        // input at finish leaves the dialog open.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tel_keyboard_view, null);
        dialog.setContentView(view);
        final TelKeyboardView telView = view.findViewById(R.id.tel_input_view);
        telView.setStrContent(content);
        telView.setOnFinishInput(new OnTelInputFinish() {
            @Override
            public void inputFinish() {
                // Example: finishing with "123" has length 3 < 4, so nothing happens; finishing
                // with "1234" closes the dialog and calls confirm with "1234".
                if (telView.getStrContent().length() >= 4) {
                    dialog.dismiss();
                    listener.confirm(telView.getStrContent());
                }
            }
        });

        telView.setOnTelCancelListener(new OnTelCancelListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                canelCallback.cancel(telView.getStrContent());
            }
        });

        // The window is set up before show here, unlike the other dialogs, and its width comes
        // from DeviceUtils instead of the application-wide value.
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                lp.width = DeviceUtils.getDisplayHeight(context);// 横屏时取屏幕的高度作为dialog的宽度
            } else {
                lp.width = DeviceUtils.getDisplayWidth(context);
            }
            mWindow.setAttributes(lp);
            // The slide style and bottom gravity make the keypad rise from the screen's lower
            // edge.
            mWindow.setWindowAnimations(R.style.dialog_style);
            mWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Receives keypad text of at least four characters.
     */
    public interface TelInputCallback {
        public void confirm(String content);
    }

    /**
     * Receives whatever had been typed when the keypad was cancelled, which may be empty.
     */
    public interface TelCanelCallback {
        public void cancel(String content);
    }


}
