/*
 * Runs a clock-in screen: it greets the user, shows today's date and a live clock, gets a location
 * fix, asks the server whether that point lies in an attendance range, then loads today's punch
 * records and draws them as a timeline. On screen setup the path is setContent, the location
 * permission request, getLocation(false), checkPunchinStatus, loadData, resetUI, and then one row
 * builder per record. Tapping the clock button runs the same path with isSaveRecord true, which
 * ends in saveRecords or opens FieldClockActivity. The location, clockStatus, fieldType and
 * timeFromNet fields are shared by these callbacks, and timerRunnable ticks the clock. The
 * fragment is registered with EventBus in onCreate and unregistered in onDestroy.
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
 * Acts as the click listener for both the clock button and the refresh-location text, and tells
 * them apart by view id in onClick.
 */
public class ClockInFragment extends BaseFragment implements View.OnClickListener {

    private ClockInService clockInService;
    private NestedScrollView scroll_view;
    private View view_clock;
    private TextView tv_user_name;
    private TextView tv_today;
    private LinearLayout layout_clock;
    private TextView tv_timer;
    private TextView tv_clock_title;
    private LinearLayout layout_detail;
    private TextView tv_clock_type;
    private View view_clock_type_top_line;
    private TextView tv_refresh_location;
    private ImageView iv_location_result;
    private TextView tv_location_result;
    /**
     * Coarse and fine location are always requested together, and every permission request in this
     * class uses this same array.
     */
    private String[] permissionArr = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Holds the server's next-day value as a string so saveRecords can send it as nextDay; it
     * stays null until loadData has received non-null data.
     */
    private String tomorrowTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void setContent() {
        initView();
        tv_user_name.setText("Hi," + LMManagerSharePref.getUserName());
        //获取今天的日期,格式 年.月.日
        SimpleDateFormat format_date = new SimpleDateFormat("yyyy.MM.dd");
        String str_date = format_date.format(new Date());
        tv_today.setText(str_date);
        //获取现在时间,格式 时:分:秒
        SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss");
        String str_timer = format_time.format(new Date());
        tv_timer.setText(str_timer);

        //初始时打卡按钮不可点击
        layout_clock.setEnabled(false);

        // Asks for both location permissions; if they are granted, getLocation(false) only locates
        // the user and refreshes the screen without saving a punch.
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
                        //页面时钟
                        if (timerHandler != null) {
                            if (null != timerRunnable) {
                                timerHandler.removeCallbacks(timerRunnable);
                            }
                            timerHandler.postDelayed(timerRunnable, timerPostTime);
                        }
                    }
                })
                .start();
    }

    /**
     * Looks up every view from rootView, so rootView must already be inflated; it also creates the
     * Retrofit service that all three network calls use.
     */
    private void initView() {
        scroll_view = rootView.findViewById(R.id.scroll_view);
        view_clock = rootView.findViewById(R.id.view_clock);
        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        tv_today = rootView.findViewById(R.id.tv_today);
        layout_clock = rootView.findViewById(R.id.layout_clock);
        tv_timer = rootView.findViewById(R.id.tv_timer);
        tv_clock_title = rootView.findViewById(R.id.tv_clock_title);
        layout_detail = rootView.findViewById(R.id.layout_detail);
        tv_clock_type = rootView.findViewById(R.id.tv_clock_type);
        view_clock_type_top_line = rootView.findViewById(R.id.view_clock_type_top_line);
        tv_refresh_location = rootView.findViewById(R.id.tv_refresh_location);
        // Setting only the underline flag replaces the paint's other flags, which leaves the
        // refresh text underlined.
        tv_refresh_location.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_location_result = rootView.findViewById(R.id.iv_location_result);
        tv_location_result = rootView.findViewById(R.id.tv_location_result);

        clockInService = RetrofitManager.createService(ClockInService.class);

        view_clock.setVisibility(View.VISIBLE);
        layout_clock.setOnClickListener(this);
        tv_refresh_location.setOnClickListener(this);
    }

    private void loadData() {
        // Requests today's punch detail for the stored user, with the date formatted as
        // yyyy-MM-dd. This method reads clockStatus, so checkPunchinStatus must set that field
        // before it calls here.
        AdvancedRetrofitHelper.enqueue(getActivity(), clockInService.viewPunchinDetail(LMManagerSharePref.getUserId(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 1, 2), new SimpleRetrofitCallback<SimpleResp<PunchInBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PunchInBean>> call, SimpleResp<PunchInBean> resp) {
                PunchInBean data = resp.getData();
                if (data != null) {
                    // The server's current shift time becomes a millisecond stamp, so
                    // timerRunnable shows server time from its next tick and adds 1000 ms on each
                    // tick.
                    timeFromNet = CommonUtils.dateToStamp(data.getShiftNow(), "");//数据库的需要改成时间戳
                    tomorrowTime = String.valueOf(data.getTomorrowTime());
                    fieldType = data.getFieldType();
                    isRestShift = data.getRestShift();
                    // isRestShift 0 means a working day. Within it, clockStatus 1 (set by
                    // checkPunchinStatus when the server returned 2) keeps the normal button; when
                    // out of range, fieldType 0 greys the button out, and any other fieldType
                    // enables it for a field punch with out-of-range texts.
                    if (isRestShift == 0) {
                        //是否能外勤
                        if (clockStatus == 1) {//在考勤范围内
                            layout_clock.setBackgroundResource(R.mipmap.icon_time_bg);
                        } else {
                            // The button is not re-enabled in this branch, because getLocation and
                            // checkPunchinStatus already left it disabled for out-of-range
                            // results.
                            if (fieldType == 0) {
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                            } else {
                                layout_clock.setEnabled(true);
                                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_field);
                                tv_timer.setTextColor(getResources().getColor(R.color.white));
                                tv_clock_title.setText(getResources().getString(R.string.txt_clock_out_of_range_title));
                                tv_clock_title.setTextColor(getResources().getColor(R.color.white));
                                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                                tv_location_result.setText(getResources().getString(R.string.txt_location_out_of_range));
                                tv_refresh_location.setVisibility(View.GONE);
                            }
                        }
                    } else {//放假
                        layout_clock.setEnabled(false);
                        layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                        tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                        tv_clock_title.setText(getResources().getString(R.string.txt_clock_title));

                        iv_location_result.setImageResource(R.mipmap.icon_location_field);
                        tv_location_result.setText(getResources().getString(R.string.txt_clock_rest_shift));
                        tv_refresh_location.setVisibility(View.GONE);
                    }

                    // resetUI rebuilds the record timeline and also restarts the page clock and
                    // scrolls to the bottom.
                    List<PunchInBean.PunchinRecordV> punchinRecords = data.getPunchinRecords();
                    resetUI(punchinRecords);
                } else {//没有数据时只显示上班打卡
                    // With no detail data, the next punch is treated as a clock-in and any
                    // previously drawn rows are cleared.
                    clockInType = 0;
                    layout_detail.removeAllViews();
                    tv_clock_type.setText("上班打卡");
                    view_clock_type_top_line.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Call<SimpleResp<PunchInBean>> call, String errorCode, String msg) {
                CustomToast.showError(getActivity(), msg);
            }
        });
    }

    /**
     * Expects a non-null list. The last record decides the next punch: for types [0, 1] the last
     * is 1, so the label shows clock-in and clockInType becomes 0; for [0] the label shows
     * clock-out and clockInType becomes 1.
     */
    private void resetUI(List<PunchInBean.PunchinRecordV> punchinRecords) {
        // Clearing first stops rows from piling up, since loadData can run many times (after each
        // location check, after each save and after each field clock-in event).
        layout_detail.removeAllViews();
        if (punchinRecords.size() > 0) {
            view_clock_type_top_line.setVisibility(View.VISIBLE);
            if (CLOCK_GO_OFF_WORK.equals(punchinRecords.get(punchinRecords.size() - 1).getPunchinType())) {

                tv_clock_type.setText("上班打卡");
                clockInType = 0;
            } else {
                tv_clock_type.setText("下班打卡");
                clockInType = 1;
            }

            // Records are drawn in list order. Only clock-in rows get their index, because only
            // they carry a top connector line that is hidden for the first row.
            for (int i = 0; i < punchinRecords.size(); i++) {

                if (CLOCK_GO_TO_WORK.equals(punchinRecords.get(i).getPunchinType())) {
                    //上班打卡
                    addGoToWorkView(punchinRecords.get(i), i);

                } else {
                    //下班打卡
                    addGoOffWorkView(punchinRecords.get(i));
                }
            }

        } else {
            clockInType = 0;
            tv_clock_type.setText("上班打卡");
            view_clock_type_top_line.setVisibility(View.INVISIBLE);
        }

        //页面时钟
        if (timerHandler != null) {
            if (null != timerRunnable) {
                timerHandler.removeCallbacks(timerRunnable);
            }
            timerHandler.postDelayed(timerRunnable, timerPostTime);
        }

        // Posting the scroll defers it until after the current message, so the rows just added are
        // laid out before the view scrolls to the bottom.
        new Handler().post(new Runnable() {
            public void run() {
                scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 添加上班打卡的详情View
     */
    private void addGoToWorkView(PunchInBean.PunchinRecordV punchinRecordV, int position) {
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // against layout_detail before addView.
        View goToWorkView = LayoutInflater.from(getActivity()).inflate(R.layout.item_clock_go_to_work, null);
        View view_go_to_work_top_line = goToWorkView.findViewById(R.id.view_go_to_work_top_line);
        if (position == 0) {
            view_go_to_work_top_line.setVisibility(View.INVISIBLE);
        }

        TextView tv_go_to_work_status = goToWorkView.findViewById(R.id.tv_go_to_work_status);
        TextView tv_go_to_work_address = goToWorkView.findViewById(R.id.tv_go_to_work_address);
        TextView tv_next_day = goToWorkView.findViewById(R.id.tv_next_day);
        TextView tv_clock_time = goToWorkView.findViewById(R.id.tv_clock_time);
        // A nextDay value of 1 shows the next-day marker on this row; any other value hides it.
        if (punchinRecordV.getNextDay() == 1) {
            tv_next_day.setVisibility(View.VISIBLE);
        } else {
            tv_next_day.setVisibility(View.GONE);
        }
        // The punch time is read as yyyy-MM-dd HH:mm:ss and shown as HH:mm:ss through parseTime.
        tv_clock_time.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", punchinRecordV.getPunchinTime()));

        // Maps userStatus codes "0", "1", "2" and "4" to a badge style and label; any other code
        // keeps the row layout's default badge.
        if ("0".equals(punchinRecordV.getUserStatus())) {
            tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
            tv_go_to_work_status.setTextColor(Color.parseColor("#FF4040"));
            tv_go_to_work_status.setText("异常");
        } else if ("1".equals(punchinRecordV.getUserStatus())) {
            tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_blue_empty));
            tv_go_to_work_status.setTextColor(Color.parseColor("#2E9CFF"));
            tv_go_to_work_status.setText("正常");
        } else if ("2".equals(punchinRecordV.getUserStatus())) {
            tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
            tv_go_to_work_status.setTextColor(Color.parseColor("#FF4040"));
            tv_go_to_work_status.setText("迟到");
        } else if ("4".equals(punchinRecordV.getUserStatus())) {
            tv_go_to_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_green_empty));
            tv_go_to_work_status.setTextColor(Color.parseColor("#1DBF6E"));
            tv_go_to_work_status.setText("外勤");
        }

        tv_go_to_work_address.setText(punchinRecordV.getPunchinLocation());

        layout_detail.addView(goToWorkView);
    }

    /**
     * 添加下班打卡的详情View
     */
    private void addGoOffWorkView(PunchInBean.PunchinRecordV punchinRecordV) {
        View goOffWorkView = LayoutInflater.from(getActivity()).inflate(R.layout.item_clock_go_off_work, null);
        TextView tv_go_off_work_status = goOffWorkView.findViewById(R.id.tv_go_off_work_status);
        TextView tv_go_off_work_address = goOffWorkView.findViewById(R.id.tv_go_off_work_address);
        TextView tv_next_day = goOffWorkView.findViewById(R.id.tv_next_day);
        TextView tv_clock_time = goOffWorkView.findViewById(R.id.tv_clock_time);
        if (punchinRecordV.getNextDay() == 1) {
            tv_next_day.setVisibility(View.VISIBLE);
        } else {
            tv_next_day.setVisibility(View.GONE);
        }
        tv_clock_time.setText(parseTime("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", punchinRecordV.getPunchinTime()));
        if ("0".equals(punchinRecordV.getUserStatus())) {
            tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
            tv_go_off_work_status.setTextColor(Color.parseColor("#FF4040"));
            tv_go_off_work_status.setText("异常");
        } else if ("1".equals(punchinRecordV.getUserStatus())) {
            tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_blue_empty));
            tv_go_off_work_status.setTextColor(Color.parseColor("#2E9CFF"));
            tv_go_off_work_status.setText("正常");
        } else if ("2".equals(punchinRecordV.getUserStatus())) {
            tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_red_empty));
            tv_go_off_work_status.setTextColor(Color.parseColor("#FF4040"));
            tv_go_off_work_status.setText("迟到");
        } else if ("4".equals(punchinRecordV.getUserStatus())) {
            tv_go_off_work_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_green_empty));
            tv_go_off_work_status.setTextColor(Color.parseColor("#1DBF6E"));
            tv_go_off_work_status.setText("外勤");
        }

        tv_go_off_work_address.setText(punchinRecordV.getPunchinLocation());

        layout_detail.addView(goOffWorkView);
    }


    /**
     * Punch type codes, compared with getPunchinType() as strings: "0" marks a clock-in record and
     * "1" a clock-out record.
     */
    public static final String CLOCK_GO_TO_WORK = "0";//上班
    public static final String CLOCK_GO_OFF_WORK = "1";//下班

    /**
     * Zero means no server time has arrived yet, and the clock then falls back to the device time.
     */
    private long timeFromNet;//从网络获取的实时时间
    private int timerPostTime = 1000;//页面时钟的间隔时间
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment, which timerRunnable needs in order to touch views.
     */
    private Handler timerHandler = new Handler();
    /**
     * Set by resetUI and the no-data branch of loadData: 0 means the next punch is a clock-in and
     * 1 means a clock-out.
     */
    private int clockInType = 0;//当前的上下班打卡类型
    private double clockLat = 0.0;//纬度
    private double clockLon = 0.0;//经度
    private String clockAddress = "";//打卡的具体地址
    private String clockTime;//签到时间
    /**
     * Uses a different scale from the server codes: it becomes 1 only when checkPunchinStatus gets
     * status 2, and 0 otherwise. saveRecords sends it as userStatus.
     */
    private int clockStatus = 0;//0-没有权限,1-可以打卡
    /**
     * Comes from loadData; checkPunchinStatus reads it to decide whether an out-of-range tap opens
     * FieldClockActivity (value 1).
     */
    private int fieldType = 0;//0不能外勤
    private int isRestShift = 0;//0不放假
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Reposts itself every timerPostTime ms and so runs until removed. Once server time is known
     * it shows a locally advanced copy: with a server stamp at 08:00:00, the ticks show 08:00:00,
     * 08:00:01 and so on.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeFromNet == 0) {
                //本地时钟,计时
                tv_timer.setText(CommonUtils.stampToTime(System.currentTimeMillis(), simpleDateFormat));
            } else {
                tv_timer.setText(CommonUtils.stampToTime(timeFromNet, simpleDateFormat));
                timeFromNet += 1000;
            }

            timerHandler.postDelayed(this, timerPostTime);
        }
    };

    /**
     * @param isSaveRecord true:需要打卡,false:只是定位
     */
    private void getLocation(boolean isSaveRecord) {
        Log.d("print-->", "getLocation: 获取定位");
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        AMapLocationUtils.getLocation(new AMapLocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(boolean isSuccess, double latitude, double longitude, String country, String province, String city, String district, String street, String address) {
                // The button is disabled on every result, so only a later in-range status or a
                // field-allowed loadData turns it back on.
                layout_clock.setEnabled(false);
                DialogManager.dismiss(dialog);
                if (isSuccess) {
                    clockAddress = address;
                    clockLat = latitude;
                    clockLon = longitude;
                    //检查坐标状态
                    checkPunchinStatus(latitude, longitude, isSaveRecord);
                } else {
                    layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                    tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                    iv_location_result.setImageResource(R.mipmap.icon_location_field);
                    tv_location_result.setText(getResources().getString(R.string.txt_location_fail));
                    tv_refresh_location.setVisibility(View.VISIBLE);
                    //页面时钟
                    if (timerHandler != null) {
                        if (null != timerRunnable) {
                            timerHandler.removeCallbacks(timerRunnable);
                        }
                        timerHandler.postDelayed(timerRunnable, timerPostTime);
                    }
                }
            }
        });
    }

    /**
     * Status codes returned by checkPunchinStatus: 0 no attendance rule, 1 outside the range, 2
     * inside the range.
     */
    public final static int STATUS_NO_ATTENDANCE = 0;//无考勤
    public final static int STATUS_OUT_OF_RANGE = 1;//不在考勤范围内
    public final static int STATUS_ATTENDANCE_RANGE = 2;//在考勤范围内

    /**
     * Sends the coordinates as strings and branches on the returned code. A code of 0 shows the
     * no-permission text and restarts the clock without calling loadData. Codes 1 and 2 call
     * loadData, whose resetUI restarts the clock. Only when isSaveRecord is true does it go on to
     * the punch step.
     */
    private void checkPunchinStatus(double latitude, double longitude, boolean isSaveRecord) {
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        AdvancedRetrofitHelper.enqueue(getActivity(), clockInService.checkPunchinStatus(LMManagerSharePref.getUserId(), String.valueOf(latitude), String.valueOf(longitude)), new SimpleRetrofitCallback<SimpleResp<Integer>>() {
            @Override
            public void onSuccess(Call<SimpleResp<Integer>> call, SimpleResp<Integer> resp) {
                DialogManager.dismiss(dialog);
                //打卡坐标状态，0，没有考勤，1，不在考勤范围内，2，在考勤范围内
                Integer status = resp.getData();
                // clockStatus must be set before the loadData calls below, because loadData's
                // background choice reads it.
                if (2 == status) {//2，在考勤范围内
                    clockStatus = 1;
                    layout_clock.setEnabled(true);
                } else {
                    clockStatus = 0;
                    layout_clock.setEnabled(false);
                }
                if (status == STATUS_NO_ATTENDANCE) {
                    layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                    tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                    iv_location_result.setImageResource(R.mipmap.icon_location_field);
                    tv_location_result.setText(getResources().getString(R.string.txt_location_no_permission));
                    tv_refresh_location.setVisibility(View.GONE);
                    //页面时钟
                    if (timerHandler != null) {
                        if (null != timerRunnable) {
                            timerHandler.removeCallbacks(timerRunnable);
                        }
                        timerHandler.postDelayed(timerRunnable, timerPostTime);
                    }
                } else if (STATUS_OUT_OF_RANGE == status) {//1，不在考勤范围内
                    layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                    tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                    iv_location_result.setImageResource(R.mipmap.icon_location_field);
                    tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_not_clock));
                    tv_refresh_location.setVisibility(View.VISIBLE);
                    loadData();
                } else {//2，在考勤范围内
                    layout_clock.setBackgroundResource(R.mipmap.icon_time_bg);
                    tv_timer.setTextColor(getResources().getColor(R.color.color_light_blue));
                    iv_location_result.setImageResource(R.mipmap.icon_location_success);
                    tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_clock));
                    tv_refresh_location.setVisibility(View.VISIBLE);
                    loadData();
                }

                // Location-only refreshes stop here, so no punch is sent when the screen is first
                // opened or refreshed.
                if (!isSaveRecord) {
                    return;
                }
                // loadData above runs asynchronously, so fieldType here is the value from an
                // earlier completed loadData; before any has finished it is still 0, and the toast
                // is shown.
                if (1 == status) {//不在考勤范围内
                    if (fieldType == 1) {
                        Intent intent = new Intent(mContext, FieldClockActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showTextToast(mContext, "当前位置不在考勤范围内，请刷新页面后重试");
                    }
                } else if (2 == status) {//在考勤范围内
                    //保存考勤记录
                    saveRecords();
                }
            }

            @Override
            public void onError(Call<SimpleResp<Integer>> call, BaseResp baseResp) {
                DialogManager.dismiss(dialog);
                CustomToast.showError(getActivity(), baseResp.getMsg());
                layout_clock.setBackgroundResource(R.mipmap.icon_time_bg_unable);
                tv_timer.setTextColor(getResources().getColor(R.color.color_white));
                iv_location_result.setImageResource(R.mipmap.icon_location_field);
                tv_location_result.setText(getResources().getString(R.string.txt_location_result_type_can_not_clock));
                tv_refresh_location.setVisibility(View.VISIBLE);
                //页面时钟
                if (timerHandler != null) {
                    if (null != timerRunnable) {
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                    timerHandler.postDelayed(timerRunnable, timerPostTime);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(timerRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clock://点击打卡
                Log.d("print-->", "onClick: 点击打卡");
                // The permission request and the saving location check run only when
                // Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    AndPermission.with(getActivity())
                            .runtime()
                            .permission(permissionArr)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    getLocation(true);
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
                                }
                            })
                            .start();
                }
                break;
            // Refresh only re-locates and redraws the screen; it passes false, so no punch is
            // saved.
            case R.id.tv_refresh_location://重新定位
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
                            }
                        })
                        .start();

                break;
        }
    }

    /**
     * Sends one in-range punch built from fields that earlier steps filled in: the address and
     * coordinates from getLocation, clockStatus from checkPunchinStatus and tomorrowTime from
     * loadData. On success it shows the result dialog and reloads the timeline; on failure it
     * shows the server message.
     */
    private void saveRecords() {
        // Captured as HH:mm before the request so that the success dialog shows the time of the
        // tap.
        clockTime = new SimpleDateFormat("HH:mm").format(new Date());
        Dialog dialog = DialogManager.showDialogNew(mContext, "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", LMManagerSharePref.getUserId());
        map.put("punchinDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        map.put("punchinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        map.put("punchinLocation", clockAddress);
        map.put("punchinLocationLong", String.valueOf(clockLon));
        map.put("punchinLocationLat", String.valueOf(clockLat));
        map.put("userStatus", String.valueOf(clockStatus));//0-异常,1-正常,2-迟到
        // Always "0" here, because field punches are made through FieldClockActivity, not through
        // this method.
        map.put("fieldType", "0");//1：外勤;0:不是
        map.put("nextDay", tomorrowTime);
        Log.d("print", "saveRecords: " + map);
        AdvancedRetrofitHelper.enqueue(getActivity(), clockInService.saveRecords(map), new SimpleRetrofitCallback<SimpleResp<PunchInResultBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PunchInResultBean>> call, SimpleResp<PunchInResultBean> resp) {
                DialogManager.dismiss(dialog);
                PunchInResultBean punchInResultBean = resp.getData();
                // The punch type shown comes from the server response, not from clockInType.
                MessageDialog.clockSuccessDialog(getActivity(), punchInResultBean.getPunchinType(), clockTime);
                loadData();
            }

            @Override
            public void onError(Call<SimpleResp<PunchInResultBean>> call, BaseResp baseResp) {
                DialogManager.dismiss(dialog);
                MessageDialog.clockFailDialog(getActivity(), baseResp.getMsg());
            }
        });
    }

    //接收消息
    @Subscribe
    public void onEventMainThread(EventModel eventModel) {
        if (eventModel != null) {
            if (eventModel.getEvent() == EventModel.Event.FieldClockInSuccess) {//移动打卡成功
                loadData();
            }
        }
    }

    /**
     * 把字符串的UTC时间转换成我们想要的字符串
     */
    public static String parseTime(String inputPattern, String outputPattern, String inputTime) {
        return CommonUtils.formatUTC(CommonUtils.dateToStamp(inputTime, inputPattern) / 1000, outputPattern);
    }
}
