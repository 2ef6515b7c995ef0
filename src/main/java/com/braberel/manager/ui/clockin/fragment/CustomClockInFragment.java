/*
 * Shows the user's attendance punch screen: a ticking clock seeded from server time, a list of
 * today's punch records, and a punch button whose look and enabled state depend on location, shift
 * window and rest status. Once location permission is granted, getLocation obtains coordinates and
 * checkPunchinStatus asks the server whether that spot is in range. For in-range or out-of-range
 * answers, loadData fetches the day's punch detail, which resetUI renders and uses to set the time
 * window. timerRunnable then re-evaluates the button once a second from fields those callbacks
 * share: isCanCheckIn, clockType, fieldType, isRestShift and the three window timestamps. Tapping
 * the button repeats the location and range check with isSubmit set, ending in saveRecords or
 * FieldClockActivity; EventBus lets a field punch made elsewhere trigger a reload.
 */
package com.braberel.manager.ui.clockin.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.clockin.ClockInActivity;
import com.braberel.manager.ui.clockin.FieldClockActivity;
import com.braberel.manager.ui.clockin.api.ClockInService;
import com.braberel.manager.ui.clockin.bean.EventModel;
import com.braberel.manager.ui.clockin.bean.PunchInBean;
import com.braberel.manager.ui.clockin.bean.PunchInResultBean;
import com.braberel.manager.ui.clockin.location.AMapLocationUtils;
import com.braberel.manager.ui.clockin.util.Utils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.view.MessageDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Implements View.OnClickListener itself, so the punch button and the refresh link both route to
 * onClick, which tells them apart by view id.
 */
public class CustomClockInFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both coarse and fine location are requested together, at startup in setContent and again
     * from the refresh link; a denial in either place shows the GPS-off fallback instead of
     * locating.
     */
    private String[] permissionArr = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private NestedScrollView scroll_view;
    private TextView tv_user_name;
    private View view_clock;
    private TextView tv_today;
    private LinearLayout layout_clock;
    private TextView tv_timer;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; timerRunnable touches views and relies on that being the UI thread.
     */
    private Handler timerHandler = new Handler();
    /**
     * Tick period in milliseconds; it must match the fixed 1000 added to timeFromNet at the end of
     * each tick, or the displayed clock would drift from real time.
     */
    private int timerPostTime = 1000;

    private TextView tv_clock_title;//打卡状态标题
    /**
     * Captured in initView before any branch recolours the title, so the in-range branches of
     * timerRunnable can restore it after an out-of-range tick painted it white.
     */
    private int defaultTitleColor;
    private LinearLayout layout_detail;
    private TextView tv_clock_type;
    private View view_clock_type_top_line;//打卡详情上班下班中间间隔线
    private TextView tv_refresh_location;//刷新位置
    private ImageView iv_location_result;
    private TextView tv_location_result;

    private ClockInService clockInService;
    /**
     * Set by resetUI after the record views are built; the exception click handlers in
     * addGoToWorkView read this field at click time to get the punch date.
     */
    private PunchInBean punchInBean;

    private LinearLayout layout_timer;

    //打卡相关信息
    private String shiftRangeId;//班次ID
    /**
     * Filled only by a successful location fix in getLocation and sent unchanged by saveRecords,
     * so a punch submits the coordinates from the fix that started it.
     */
    private String clockAddress;//打卡地址
    private double clockLat;//打卡纬度
    private double clockLon;//打卡经度

    private String attnType;//考勤类型

    /**
     * Millisecond clock shown by the timer; it is seeded from the server's current time in
     * resetUI, or from System.currentTimeMillis in the fallback paths, and then advanced by 1000
     * per tick rather than re-read.
     */
    private long timeFromNet;//获取到的网络时间
    /**
     * Each of these three is parsed in resetUI; workTime and endTime carry an extra 60 seconds so
     * the whole minute named by the server still counts as before that boundary.
     */
    private long workTime;//上班时间戳
    private long startTime;//开始打卡时间戳
    private long endTime;//结束打卡时间戳

    /**
     * These three values are compared against the integer returned by checkPunchinStatus; the
     * fallback paths also assign STATUS_NO_ATTENDANCE to fieldType, which sets it to 0.
     */
    public static final int STATUS_NO_ATTENDANCE = 0;//无考勤权限
    public static final int STATUS_OUT_OF_RANGE = 1;//外勤
    public static final int STATUS_ATTENDANCE_RANGE = 2;//内勤
    private int fieldType = 0;//是否外勤，0否 1是
    private int clockType = 0;//打卡类型，0是上班卡 1是下班卡
    /**
     * Set in checkPunchinStatus from the range answer and in the fallback paths; timerRunnable
     * reads it each tick, and at 0 no branch touches the button, so whatever a fallback drew
     * stays.
     */
    private int isCanCheckIn = 0;//0 无权限    1 不在考勤范围内，且为外勤（非内勤），可以外勤打卡。  2 正常打卡
    private int isRestShift = 0;//1是不能打卡

    /**
     * Holds the server's next-day flag as text so saveRecords can send it directly as nextDay.
     */
    private String tomorrowTime;//是否次日
    private int status = STATUS_NO_ATTENDANCE;

    /**
     * SimpleDateFormat is not thread-safe; this instance is formatted only from timerRunnable on
     * the handler's thread.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Runs once per second after being posted; every start site removes pending callbacks first,
     * so at most one chain of ticks runs at a time.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Renders before the increment at the end, so the first tick shows the seeded time
            // itself; a seed of 08:59:58 displays 08:59:58, then 08:59:59, then 09:00:00.
            tv_timer.setText(CommonUtils.stampToTime(timeFromNet, simpleDateFormat));
            // Reposting first keeps the one-second cadence regardless of which branch below runs;
            // removeCallbacks in onDestroy is what ends the chain.
            timerHandler.postDelayed(timerRunnable, timerPostTime);//继续执行定时任务，不加的话，只执行一次就不执行了
            // A rest shift overrides every location and window state and drops to the disabled
            // rest view at the end.
            if(isRestShift==0) {
                // In range: the button is enabled from startTime until endTime, and a different
                // background marks taps after workTime.
                if (isCanCheckIn == 2) {//正常打卡
                    if (clockType == 0) {//上班卡
                        // Worked example with shift start 08:00, shift 09:00 and end 18:00:
                        // workTime is 09:01:00, so a tick at 09:00:59 still lands in the next
                        // branch, while one at 09:01:00 falls through to the late-background
                        // branch.
                        if (timeFromNet < startTime) {//未到签到时间
                            layout_clock.setEnabled(false);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                            tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                            iv_location_result.setImageResource(R.mipmap.icon_location_field);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                            tv_refresh_location.setVisibility(View.GONE);
                        } else if (timeFromNet < workTime) {//到签到时间，没到上班时间
                            layout_clock.setEnabled(true);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_light_blue));
                            tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                            tv_clock_title.setTextColor(defaultTitleColor);
                            iv_location_result.setImageResource(R.mipmap.icon_location_success);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_clock));
                            tv_refresh_location.setVisibility(View.VISIBLE);
                        } else if (timeFromNet < endTime) {//过了上班时间，没到签退时间
                            layout_clock.setEnabled(true);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_late);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                            tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                            tv_clock_title.setTextColor(defaultTitleColor);
                            iv_location_result.setImageResource(R.mipmap.icon_location_success);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_clock));
                            tv_refresh_location.setVisibility(View.VISIBLE);
                        } else {//过了签退时间
                            layout_clock.setEnabled(false);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                            iv_location_result.setImageResource(R.mipmap.icon_location_field);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                            tv_refresh_location.setVisibility(View.GONE);
                        }
                    } else {//下班卡
                        // Off-duty punches have no middle boundary: the button is enabled anywhere
                        // in [startTime, endTime), so workTime is ignored.
                        if (timeFromNet < startTime) {//未到签退时间
                            layout_clock.setEnabled(false);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                            iv_location_result.setImageResource(R.mipmap.icon_location_field);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                            tv_refresh_location.setVisibility(View.GONE);
                        } else if (timeFromNet < endTime) {//到签退时间，没过签退时间
                            layout_clock.setEnabled(true);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_light_blue));
                            tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                            tv_clock_title.setTextColor(defaultTitleColor);
                            iv_location_result.setImageResource(R.mipmap.icon_location_success);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_clock));
                            tv_refresh_location.setVisibility(View.VISIBLE);
                        } else {//过了签退时间
                            layout_clock.setEnabled(false);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                            iv_location_result.setImageResource(R.mipmap.icon_location_field);
                            tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                            tv_refresh_location.setVisibility(View.GONE);
                        }
                    }
                } else if (isCanCheckIn == 1) {//不在考勤范围外勤
                    if (fieldType == 1) {//允许外勤
                        if (clockType == 0) {//上班卡
                            if (timeFromNet < startTime) {//未到签到时间
                                layout_clock.setEnabled(false);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                                tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                                tv_refresh_location.setVisibility(View.GONE);
                            } else if (timeFromNet < workTime) {//到签到时间，没到上班时间
                                // Enabled with the field background and white text; a tap goes
                                // back through getLocation and checkPunchinStatus, which opens
                                // FieldClockActivity rather than saving here.
                                layout_clock.setEnabled(true);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_field);
                                tv_timer.setTextColor(getResources().getColor(R.color.white));
                                tv_clock_title.setText(getResources().getString(R.string.txt_clock_out_of_range_title));
                                tv_clock_title.setTextColor(getResources().getColor(R.color.white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_out_of_range));
                                tv_refresh_location.setVisibility(View.GONE);
                            } else if (timeFromNet < endTime) {//过了上班时间，没到签退时间
                                layout_clock.setEnabled(true);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_field);
                                tv_timer.setTextColor(getResources().getColor(R.color.white));
                                tv_clock_title.setText(getResources().getString(R.string.txt_clock_out_of_range_title));
                                tv_clock_title.setTextColor(getResources().getColor(R.color.white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_out_of_range));
                                tv_refresh_location.setVisibility(View.GONE);
                            } else {//过了签退时间
                                layout_clock.setEnabled(false);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                                tv_refresh_location.setVisibility(View.GONE);
                            }
                        } else {//下班卡
                            if (timeFromNet < startTime) {//未到签退时间
                                layout_clock.setEnabled(false);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                                tv_refresh_location.setVisibility(View.GONE);
                            } else if (timeFromNet < endTime) {//到签退时间，没过签退时间
                                layout_clock.setEnabled(true);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_field);
                                tv_timer.setTextColor(getResources().getColor(R.color.white));
                                tv_clock_title.setText(getResources().getString(R.string.txt_clock_out_of_range_title));
                                tv_clock_title.setTextColor(getResources().getColor(R.color.white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_out_of_range));
                                tv_refresh_location.setVisibility(View.GONE);
                            } else {//过了签退时间
                                layout_clock.setEnabled(false);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_cant_check));
                                tv_refresh_location.setVisibility(View.GONE);
                            }
                        }
                    } else {//不允许外勤
                        layout_clock.setEnabled(false);
                        layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                        tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                        iv_location_result.setImageResource(R.mipmap.icon_location_field);
                        tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_not_clock));
                        tv_refresh_location.setVisibility(View.VISIBLE);
                    }
                }
            } else{
                layout_clock.setEnabled(false);
                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                tv_location_result.setText(getResources().getString(R.string.txt_clock_rest_shift));
                tv_refresh_location.setVisibility(View.GONE);
            }
            // Advances the server-seeded clock locally; the window checks above use the value from
            // before this increment.
            timeFromNet = timeFromNet + 1000;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the subscriber below needs this registration to
        // receive FieldClockInSuccess.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void setContent() {
        // Must run first, since every later line and callback uses the views and clockInService it
        // assigns.
        initView();
        tv_user_name.setText("Hi," + LMManagerSharePref.getUserName());
        SimpleDateFormat format_date = new SimpleDateFormat("yyyy.MM.dd");
        String str_date = format_date.format(new Date());
        tv_today.setText(str_date);

        SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss");
        String str_timer = format_time.format(new Date());
        // Device time is shown only until a server time or fallback seed arrives; the timer is not
        // started here.
        tv_timer.setText(str_timer);

        // The permission result decides the first state of the screen; on grant the flow continues
        // with a non-submitting location check.
        AndPermission.with(getActivity())
                .runtime()
                .permission(permissionArr)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        getLocation(false);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Fallback for missing permission: the button is disabled, the detail card
                        // is hidden, and the timer restarts from device time with isCanCheckIn 0,
                        // so ticks update only the clock text.
                        layout_clock.setEnabled(false);
                        layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                        tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                        iv_location_result.setImageResource(R.mipmap.icon_location_field);
                        tv_location_result.setText(getResources().getString(R.string.txt_not_open_gps));
                        tv_refresh_location.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "缺少相关权限，暂时不能使用该功能", Toast.LENGTH_SHORT).show();
                        isCanCheckIn = 0;
                        layout_timer.setVisibility(View.VISIBLE);
                        view_clock.setVisibility(View.GONE);
                        timeFromNet = System.currentTimeMillis();
                        fieldType = STATUS_NO_ATTENDANCE;
                        // Removing before posting prevents a second chain of ticks if the timer
                        // was already running.
                        if (timerHandler != null && timerRunnable != null) {
                            timerHandler.removeCallbacks(timerRunnable);
                        }
                        timerHandler.postDelayed(timerRunnable, timerPostTime);
                    }
                })
                .start();
    }

    private void initView() {
        scroll_view = rootView.findViewById(R.id.scroll_view);
        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        view_clock = rootView.findViewById(R.id.view_clock);
        tv_today = rootView.findViewById(R.id.tv_today);
        layout_clock = rootView.findViewById(R.id.layout_clock);
        tv_timer = rootView.findViewById(R.id.tv_timer);
        tv_clock_title = rootView.findViewById(R.id.tv_clock_title);
        // Read before any branch changes the title colour, so it records the layout's own colour.
        defaultTitleColor = tv_clock_title.getCurrentTextColor();
        layout_detail = rootView.findViewById(R.id.layout_detail);
        tv_clock_type = rootView.findViewById(R.id.tv_clock_type);
        view_clock_type_top_line = rootView.findViewById(R.id.view_clock_type_top_line);
        tv_refresh_location = rootView.findViewById(R.id.tv_refresh_location);
        // Adds the underline flag to the text paint so the refresh link looks like a link without
        // changing its text.
        tv_refresh_location.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_location_result = rootView.findViewById(R.id.iv_location_result);
        tv_location_result = rootView.findViewById(R.id.tv_location_result);
        layout_timer = rootView.findViewById(R.id.layout_timer);
        // The timer panel stays hidden until resetUI or a fallback decides to show it.
        layout_timer.setVisibility(View.GONE);

        // Shared by loadData, checkPunchinStatus and saveRecords; it has to exist before any of
        // them runs, which initView guarantees by running first in setContent.
        clockInService = RetrofitManager.createService(ClockInService.class);

        layout_clock.setOnClickListener(this);
        tv_refresh_location.setOnClickListener(this);
    }

    private void loadData() {
        // Each network step shows its own progress dialog and dismisses it in both callbacks, so
        // chained calls can briefly stack dialogs.
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        // Requests today's detail using the device's date plus two fixed integer arguments, passed
        // unchanged.
        AdvancedRetrofitHelper.enqueue(getActivity(), clockInService.viewPunchinDetail(LMManagerSharePref.getUserId(),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 1, 2), new SimpleRetrofitCallback<SimpleResp<PunchInBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PunchInBean>> call, SimpleResp<PunchInBean> resp) {
                DialogManager.dismiss(dialog);
                PunchInBean punchInBean = resp.getData();
                // When the response has no data nothing is redrawn, and the previous window and
                // timer keep running.
                if (punchInBean != null) {
                    List<PunchInBean.PunchinRecordV> list = punchInBean.getPunchinRecords();
                    // resetUI accepts a null or empty record list; the record loop is skipped in
                    // that case.
                    resetUI(punchInBean, list);
                }
            }

            @Override
            public void onError(Call<SimpleResp<PunchInBean>> call, String errorCode, String msg) {
                DialogManager.dismiss(dialog);
                CustomToast.showError(getActivity(), msg);
            }
        });
    }

    private void resetUI(PunchInBean punchInBean, List<PunchInBean.PunchinRecordV> list) {
        // Clears the previous record views first, so repeated loads after a punch or field event
        // do not duplicate rows.
        layout_detail.removeAllViews();
        attnType = punchInBean.getAttnType();
        shiftRangeId = punchInBean.getShiftRangeId();
        // String.valueOf turns the int flag into its digits, for example 1 becomes "1", ready for
        // the nextDay field in saveRecords.
        tomorrowTime = String.valueOf(punchInBean.getTomorrowTime());

        // Record types other than 0 are all drawn as off-duty rows; index i is passed so each
        // builder can tell the first and last rows.
        if (!CommonUtils.isEmpty(list)) {
            view_clock_type_top_line.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getClockInType() == 0) {//上班
                    //添加上班打卡view
                    addGoToWorkView(list.get(i), i);
                } else {
                    //添加下班打卡view
                    addGoOffWorkView(punchInBean, list.get(i), i);
                }
            }
        }

        // This clockType decides which of the two window ladders timerRunnable uses from now on.
        clockType = punchInBean.getClockType();
        // Reformats the shift time to hours and minutes; for a value ending in 09:00 the label
        // gets "09:00".
        String parseTime = parseTime("yyyy-MM-dd HH:mm", "HH:mm", punchInBean.getShiftTime()); //09:00
        if (clockType == 0) {
            if (!CommonUtils.isEmpty(list)) {
                // The next-day prefix is added to an on-duty label only when records already
                // exist; with an empty list the plain label is always used.
                if (punchInBean.getTomorrowTime() == 1) {//次日上班打卡
                    tv_clock_type.setText("上班时间 次日 " + parseTime);
                } else {
                    tv_clock_type.setText("上班时间 " + parseTime);
                }
            } else {
                tv_clock_type.setText("上班时间 " + parseTime);
            }
        } else if (1 == clockType) {
            if (punchInBean.getTomorrowTime() == 1) {//次日下班打卡
                tv_clock_type.setText("下班时间 次日 " + parseTime);
            } else {
                tv_clock_type.setText("下班时间 " + parseTime);
            }
        }

        // Seeds the clock from the server's notion of now, so window checks follow server time
        // rather than a possibly wrong device clock.
        timeFromNet = CommonUtils.dateToStamp(punchInBean.getShiftNow(), "");//当前时间戳
        Log.d("print-->", "resetUI: " + timeFromNet);
        startTime = CommonUtils.dateToStamp(punchInBean.getShiftStartTime(), "yyyy-MM-dd HH:mm");//开始打卡时间戳
        Log.d("print-->", "打卡开始时间戳: " + startTime);
        // The extra 60 * 1000 ms shifts the boundary to the end of the named minute; a 09:00 shift
        // gives 09:01:00.
        workTime = CommonUtils.dateToStamp(punchInBean.getShiftTime(), "yyyy-MM-dd HH:mm") + 60 * 1000;//上班时间戳
        Log.d("print-->", "上班时间戳: " + workTime);
        endTime = CommonUtils.dateToStamp(punchInBean.getShiftEndTime(), "yyyy-MM-dd HH:mm") + 60 * 1000;//下班时间戳
        Log.d("print-->", "下班时间戳: " + endTime);
        isRestShift = punchInBean.getRestShift();
        // Stored after the record views are built; their click handlers read it later, when it is
        // already set.
        this.punchInBean = punchInBean;
        fieldType = punchInBean.getFieldType();
        view_clock.setVisibility(View.VISIBLE);
        // With no shift time, the timer and button are shown only for a rest shift; otherwise the
        // timer panel is hidden and the timer is not restarted.
        if (CommonUtils.isEmpty(punchInBean.getShiftTime())) {
            if(isRestShift==1){
                layout_timer.setVisibility(View.VISIBLE);
                layout_clock.setEnabled(false);
                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));
                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                tv_location_result.setText(getResources().getString(R.string.txt_clock_rest_shift));
                tv_refresh_location.setVisibility(View.GONE);

                // The timer is restarted so that the rest branch in timerRunnable keeps drawing
                // this same disabled state every second.
                if (timerHandler != null && timerRunnable != null) {
                    timerHandler.removeCallbacks(timerRunnable);
                }
                timerHandler.postDelayed(timerRunnable, timerPostTime);
                layout_clock.setEnabled(false);
            } else {
                layout_timer.setVisibility(View.GONE);
            }
        } else {
            // Normal case: the timer panel is shown and the button starts disabled; the first
            // tick, one second later, enables it if the window and range allow.
            layout_timer.setVisibility(View.VISIBLE);
            if (timerHandler != null && timerRunnable != null) {
                timerHandler.removeCallbacks(timerRunnable);
            }
            timerHandler.postDelayed(timerRunnable, timerPostTime);
            layout_clock.setEnabled(false);
        }
    }

    private void addGoToWorkView(PunchInBean.PunchinRecordV data, int position) {
        // Inflated with a null parent and added to layout_detail at the end, so the row is owned
        // by that layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_clock_go_to_work, null);
        View view_go_to_work_top_line = view.findViewById(R.id.view_go_to_work_top_line);
        // INVISIBLE rather than GONE keeps the connector's space, so the first row stays aligned
        // with the rest while showing no line above it.
        if (position == 0) {
            view_go_to_work_top_line.setVisibility(View.INVISIBLE);
        }
        LinearLayout layout_clock_time = view.findViewById(R.id.layout_clock_time);
        TextView tv_go_to_work_time = view.findViewById(R.id.tv_go_to_work_time);
        TextView tv_go_to_work_status = view.findViewById(R.id.tv_go_to_work_status);
        TextView tv_go_to_work_address = view.findViewById(R.id.tv_go_to_work_address);
        TextView tv_clock_in_shifts = view.findViewById(R.id.tv_clock_in_shifts);
        TextView tv_next_day = view.findViewById(R.id.tv_next_day);
        TextView tv_handle_exception = view.findViewById(R.id.tv_handle_exception);
        TextView tv_handle_exception2 = view.findViewById(R.id.tv_handle_exception2);
        tv_handle_exception.setVisibility(View.GONE);
        LinearLayout layout_already_clock = view.findViewById(R.id.layout_already_clock);
        LinearLayout layout_miss_clock = view.findViewById(R.id.layout_miss_clock);
        // getClockTime is shown raw in the brackets, unlike the punch time, which goes through
        // parseTime.
        tv_clock_in_shifts.setText("(上班时间 " + data.getClockTime() + ")");

        // Status "3" swaps the whole row to the missing-punch layout, so the time, address and
        // status badge are never filled for it.
        if ("3".equals(data.getUserStatus())) {
            layout_already_clock.setVisibility(View.GONE);
            layout_clock_time.setVisibility(View.GONE);
            layout_miss_clock.setVisibility(View.VISIBLE);
        } else {
            layout_already_clock.setVisibility(View.VISIBLE);
            layout_clock_time.setVisibility(View.VISIBLE);
            layout_miss_clock.setVisibility(View.GONE);
            if (data.getNextDay() == 1) {//次日
                tv_next_day.setVisibility(View.VISIBLE);
                tv_go_to_work_time.setTextColor(Color.parseColor("#4285F4"));//次日蓝色 --> #4285F4
            } else {
                tv_next_day.setVisibility(View.GONE);
                tv_go_to_work_time.setTextColor(Color.parseColor("#5E5F66"));//当天灰色 --> #5E5F66
            }
            // Keeps hours, minutes and seconds of the punch time; a value ending in 08:44:10 shows
            // as 08:44:10.
            tv_go_to_work_time.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", data.getPunchinTime()));//08:44
            tv_go_to_work_address.setText(data.getPunchinLocation());

            if ("0".equals(data.getUserStatus())) {//异常
                tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
                tv_go_to_work_status.setTextColor(Color.parseColor("#FF4040"));
                tv_go_to_work_status.setText("异常");
            } else if ("1".equals(data.getUserStatus())) {//正常
                tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_blue_empty));
                tv_go_to_work_status.setTextColor(Color.parseColor("#2E9CFF"));
                tv_go_to_work_status.setText("正常");
            } else if ("2".equals(data.getUserStatus())) {//迟到
                tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
                tv_go_to_work_status.setTextColor(Color.parseColor("#FF4040"));
                tv_go_to_work_status.setText("迟到");
            } else if ("4".equals(data.getUserStatus())) {//外勤
                tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_green_empty));
                tv_go_to_work_status.setTextColor(Color.parseColor("#1DBF6E"));
                tv_go_to_work_status.setText("外勤");
                tv_handle_exception.setVisibility(View.GONE);
            }

        }

        // Reads the fragment's punchInBean field at click time, not a captured value, and casts
        // the host activity, so this fragment must sit inside ClockInActivity.
        tv_handle_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理异常
                String date = parseTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", punchInBean.getPunchinDate());
                ((ClockInActivity) getActivity()).jumpToWebView(date);
            }
        });
        // Same action as the handler above, attached to the second exception link in the
        // missing-punch layout.
        tv_handle_exception2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理异常
                String date = parseTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", punchInBean.getPunchinDate());
                ((ClockInActivity) getActivity()).jumpToWebView(date);
            }
        });
        layout_detail.addView(view);
    }

    private void addGoOffWorkView(PunchInBean punchInBean, PunchInBean.PunchinRecordV data, int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_clock_go_off_work, null);
        TextView tv_go_off_work_time = view.findViewById(R.id.tv_go_off_work_time);
        TextView tv_go_off_work_status = view.findViewById(R.id.tv_go_off_work_status);
        TextView tv_go_off_work_address = view.findViewById(R.id.tv_go_off_work_address);
        TextView tv_clock_in_shifts = view.findViewById(R.id.tv_clock_in_shifts);
        TextView tv_next_day = view.findViewById(R.id.tv_next_day);
        TextView tv_handle_exception = view.findViewById(R.id.tv_handle_exception);
        TextView tv_handle_exception2 = view.findViewById(R.id.tv_handle_exception2);
        tv_handle_exception.setVisibility(View.GONE);
        LinearLayout layout_clock_time = view.findViewById(R.id.layout_clock_time);
        LinearLayout layout_already_clock = view.findViewById(R.id.layout_already_clock);
        LinearLayout layout_miss_clock = view.findViewById(R.id.layout_miss_clock);

        // Filled the same way as on-duty rows, except the label text and the trailing gap logic
        // below.
        tv_clock_in_shifts.setText("(下班时间 " + data.getClockTime() + ")");
        if ("3".equals(data.getUserStatus())) {//缺卡
            layout_already_clock.setVisibility(View.GONE);
            layout_clock_time.setVisibility(View.GONE);
            layout_miss_clock.setVisibility(View.VISIBLE);
        } else {//异常正常迟到外勤
            layout_already_clock.setVisibility(View.VISIBLE);
            layout_clock_time.setVisibility(View.VISIBLE);
            layout_miss_clock.setVisibility(View.GONE);
            if (data.getNextDay() == 1) {//次日
                tv_next_day.setVisibility(View.VISIBLE);
                tv_go_off_work_time.setTextColor(Color.parseColor("#4285F4"));//次日蓝色 --> #4285F4
            } else {
                tv_next_day.setVisibility(View.GONE);
                tv_go_off_work_time.setTextColor(Color.parseColor("#5E5F66"));//当天灰色 --> #5E5F66
            }
            tv_go_off_work_time.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", data.getPunchinTime()));//08:44
            tv_go_off_work_address.setText(data.getPunchinLocation());

            if ("0".equals(data.getUserStatus())) {//异常
                tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
                tv_go_off_work_status.setTextColor(Color.parseColor("#FF4040"));
                tv_go_off_work_status.setText("异常");
                tv_handle_exception.setVisibility(View.GONE);
            } else if ("1".equals(data.getUserStatus())) {//正常
                tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_blue_empty));
                tv_go_off_work_status.setTextColor(Color.parseColor("#2E9CFF"));
                tv_go_off_work_status.setText("正常");
                tv_handle_exception.setVisibility(View.GONE);
            } else if ("2".equals(data.getUserStatus())) {//迟到
                tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
                tv_go_off_work_status.setTextColor(Color.parseColor("#FF4040"));
                tv_go_off_work_status.setText("迟到");
                tv_handle_exception.setVisibility(View.GONE);
            } else if ("4".equals(data.getUserStatus())) {//外勤
                tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_green_empty));
                tv_go_off_work_status.setTextColor(Color.parseColor("#1DBF6E"));
                tv_go_off_work_status.setText("外勤");
                tv_handle_exception.setVisibility(View.GONE);
            }
        }


        View view_gap = view.findViewById(R.id.view_gap);
        LinearLayout layout_view_dash_line = view.findViewById(R.id.layout_view_dash_line);
        // For the last record when the shift has no time left, the gap and dashed connector are
        // hidden; with four records, only position 3 qualifies.
        if (CommonUtils.isEmpty(punchInBean.getShiftTime()) && position == punchInBean.getPunchinRecords().size() - 1) {
            view_gap.setVisibility(View.INVISIBLE);
            layout_view_dash_line.setVisibility(View.INVISIBLE);
        } else {
            view_gap.setVisibility(View.VISIBLE);
            layout_view_dash_line.setVisibility(View.VISIBLE);
        }

        // Here punchInBean is the method parameter, which shadows the field, so the handler uses
        // the bean passed by resetUI.
        tv_handle_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理异常
                String date = parseTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", punchInBean.getPunchinDate());
                ((ClockInActivity) getActivity()).jumpToWebView(date);
            }
        });
        tv_handle_exception2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理异常
                String date = parseTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", punchInBean.getPunchinDate());
                ((ClockInActivity) getActivity()).jumpToWebView(date);
            }
        });
        // Rows are appended in list order, so the order of the server's records decides the order
        // on screen.
        layout_detail.addView(view);
    }


    private void getLocation(boolean isSubmit) {
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        // Location arrives asynchronously; isSubmit is carried through the callback so a tap and a
        // refresh share the same path until the range check.
        AMapLocationUtils.getLocation(new AMapLocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(boolean isSuccess, double latitude, double longitude, String country, String province, String city, String district, String street, String address) {
                // The button is disabled before either outcome; only a later tick or the range
                // result can enable it again.
                layout_clock.setEnabled(false);
                DialogManager.dismiss(dialog);
                if (isSuccess) {
                    // Keeps the fix for saveRecords; a failed fix leaves the previous values in
                    // place.
                    clockAddress = address;
                    clockLat = latitude;
                    clockLon = longitude;
                    checkPunchinStatus(latitude, longitude, isSubmit);
                } else {
                    layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                    tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                    iv_location_result.setImageResource(R.mipmap.icon_location_field);
                    tv_location_result.setText(getResources().getString(R.string.txt_location_fail));
                    tv_refresh_location.setVisibility(View.VISIBLE);
                    // Location failure reuses the no-permission fallback: the card is hidden and
                    // the clock restarts from device time with isCanCheckIn 0.
                    isCanCheckIn = 0;
                    layout_timer.setVisibility(View.VISIBLE);
                    view_clock.setVisibility(View.GONE);
                    timeFromNet = System.currentTimeMillis();
                    fieldType = STATUS_NO_ATTENDANCE;
                    if (timerHandler != null && timerRunnable != null) {
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                    timerHandler.postDelayed(timerRunnable, timerPostTime);
                }
            }
        });
    }

    private void checkPunchinStatus(double latitude, double longitude, boolean isSubmit) {
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        // Coordinates are sent as decimal strings produced by String.valueOf on the doubles.
        AdvancedRetrofitHelper.enqueue(getActivity(), clockInService.checkPunchinStatus(LMManagerSharePref.getUserId(), String.valueOf(latitude), String.valueOf(longitude)), new SimpleRetrofitCallback<SimpleResp<Integer>>() {
            @Override
            public void onSuccess(Call<SimpleResp<Integer>> call, SimpleResp<Integer> resp) {
                DialogManager.dismiss(dialog);
                // The response data is unboxed into an int, so the server must return a value
                // here.
                status = resp.getData();//0无考勤权限  1 不在考勤范围内   2 在考勤范围内
                // Only in-range enables the button immediately; out-of-range waits for loadData
                // and the next tick to decide from fieldType.
                if (STATUS_ATTENDANCE_RANGE == status) {//正常打卡——在考勤范围内
                    layout_clock.setEnabled(true);
                } else {
                    layout_clock.setEnabled(false);
                }
                // No attendance rights: no detail is loaded, and the screen falls back to a
                // device-time clock with the card hidden.
                if (status == STATUS_NO_ATTENDANCE) {//0  无考勤权限
                    layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                    tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                    iv_location_result.setImageResource(R.mipmap.icon_location_field);
                    tv_location_result.setText(getResources().getString(R.string.txt_location_no_permission));
                    tv_refresh_location.setVisibility(View.GONE);
                    isCanCheckIn = 0;
                    layout_timer.setVisibility(View.VISIBLE);
                    view_clock.setVisibility(View.GONE);
                    timeFromNet = System.currentTimeMillis();
                    fieldType = STATUS_NO_ATTENDANCE;
                    if (timerHandler != null && timerRunnable != null) {
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                    timerHandler.postDelayed(timerRunnable, timerPostTime);
                } else if (STATUS_OUT_OF_RANGE == status) {//1 不在考勤范围内
                    isCanCheckIn = 1;
                    loadData();
                } else {//2 正常打卡
                    isCanCheckIn = 2;
                    loadData();
                }
                // A refresh stops here; only a tap on the punch button continues to the submit
                // step.
                if (!isSubmit) {
                    return;
                }
                if (STATUS_OUT_OF_RANGE == status) {//1 不在考勤范围内，需要跳转外勤打卡
                    // This fieldType comes from the previous resetUI, because the loadData queued
                    // just above has not returned yet.
                    if (fieldType == 1) {
                        startActivity(new Intent(mContext, FieldClockActivity.class));
                    } else {
                        ToastUtils.showTextToast(mContext, "当前位置不在考勤范围内，请刷新页面后重试");
                    }
                } else if (STATUS_ATTENDANCE_RANGE == status) {//2 在考勤范围内，正常打卡
                    // Runs alongside the loadData queued above, and saveRecords reloads again when
                    // it succeeds, so the screen ends on the post-punch detail.
                    saveRecords();
                }
            }

            // Leaves isCanCheckIn and the timer as they were, so a running timer may redraw the
            // button on its next tick.
            @Override
            public void onError(Call<SimpleResp<Integer>> call, BaseResp baseResp) {
                DialogManager.dismiss(dialog);
                CustomToast.showError(getActivity(), baseResp.getMsg());
                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_not_clock));
                tv_refresh_location.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting tick so it cannot touch views after destruction; removing
        // callbacks that were never posted has no effect.
        timerHandler.removeCallbacks(timerRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_clock) {//点击立即打卡
            // getLocation(true) runs only when Utils.isFastClick() returns true; otherwise the tap
            // is ignored.
            if (Utils.isFastClick()) {
                getLocation(true);
            }
        } else if (id == R.id.tv_refresh_location) {//点击刷新位置
            // Re-checks permission on each refresh, so a user who granted it in settings can
            // recover without reopening the screen.
            AndPermission.with(getActivity())
                    .runtime()
                    .permission(permissionArr)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            getLocation(false);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            layout_clock.setEnabled(false);
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                            tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                            iv_location_result.setImageResource(R.mipmap.icon_location_field);
                            tv_location_result.setText(getResources().getString(R.string.txt_not_open_gps));
                            tv_refresh_location.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "缺少相关权限，暂时不能使用该功能", Toast.LENGTH_SHORT).show();
                            isCanCheckIn = 0;
                            layout_timer.setVisibility(View.VISIBLE);
                            view_clock.setVisibility(View.GONE);
                            // Unlike the startup denial path, this one does not reset fieldType,
                            // so an earlier value from resetUI is kept.
                            timeFromNet = System.currentTimeMillis();
                            if (timerHandler != null && timerRunnable != null) {
                                timerHandler.removeCallbacks(timerRunnable);
                            }
                            timerHandler.postDelayed(timerRunnable, timerPostTime);
                        }
                    })
                    .start();
        }
    }

    private void saveRecords() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // Captured before the request so the success dialog shows the minute of the tap rather
        // than the response time.
        String clockTime = format.format(new Date());
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", LMManagerSharePref.getUserId());
        // The date and time sent come from the device clock, not from the server-seeded
        // timeFromNet shown on screen.
        hashMap.put("punchinDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        hashMap.put("punchinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        hashMap.put("punchinLocation", clockAddress);
        hashMap.put("punchinLocationLong", String.valueOf(clockLon));
        hashMap.put("punchinLocationLat", String.valueOf(clockLat));
        // This path is reached only for in-range punches, so the status and field flag are fixed
        // values rather than read from state.
        hashMap.put("userStatus", "1");
        hashMap.put("attnShiftRangeId", shiftRangeId);
        hashMap.put("fieldType", "0");
        // Comes from the last resetUI; "1" marks a next-day punch according to the existing note.
        hashMap.put("nextDay", tomorrowTime);//0非次日 1次日

        Log.d("print-->", "saveRecords: " + hashMap);
        AdvancedRetrofitHelper.enqueue(getActivity(), clockInService.saveRecords(hashMap), new SimpleRetrofitCallback<SimpleResp<PunchInResultBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PunchInResultBean>> call, SimpleResp<PunchInResultBean> resp) {
                DialogManager.dismiss(dialog);
                PunchInResultBean punchInResultBean = resp.getData();
                // Shows the punch type reported by the server together with the locally captured
                // time.
                MessageDialog.clockSuccessDialog(getActivity(), punchInResultBean.getPunchinType(), clockTime);
                // Reloading redraws the records and the window so the button reflects the punch
                // just made.
                loadData();
            }

            @Override
            public void onError(Call<SimpleResp<PunchInResultBean>> call, BaseResp baseResp) {
                DialogManager.dismiss(dialog);
                // A failed save shows the server message and keeps the current screen; nothing is
                // reloaded.
                MessageDialog.clockFailDialog(getActivity(), baseResp.getMsg());
            }
        });
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread; loadData has to be
     * called from the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventModel eventModel) {
        if (eventModel != null) {
            // Only a completed field punch triggers a reload; events of any other type are
            // ignored.
            if (eventModel.getEvent() == EventModel.Event.FieldClockInSuccess) {
                loadData();
            }
        }
    }

    /**
     * 时间格式转化字符串
     *
     * @param inputFormat  参数时间格式
     * @param outputFormat 返回的时间格式
     * @param time         时间
     */
    public static String parseTime(String inputFormat, String outputFormat, String time) {
        // Parses time with inputFormat into milliseconds, divides by 1000 to get seconds for
        // CommonUtils.formatUTC, and formats them with outputFormat; a value ending in 09:00 read
        // as yyyy-MM-dd HH:mm and written as HH:mm gives 09:00.
        return CommonUtils.formatUTC(CommonUtils.dateToStamp(time, inputFormat) / 1000, outputFormat);
    }

}
