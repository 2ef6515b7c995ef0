/*
 * Shows one user's attendance for a month on a calendar and, when a day is tapped, that day's
 * punch detail in a dialog. Loading a month requests the record, updates the header counts and
 * colours the calendar marks; tapping a day requests the day's records. Unless the punch type is
 * "1", it then also requests the day's shift before opening the detail dialog. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, and it reloads the month after
 * a field clock-in success event. setContent must run initView first, because it creates the
 * service that every request uses.
 */
package com.braberel.manager.ui.clockin.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.clockin.api.ClockInService;
import com.braberel.manager.ui.clockin.bean.DailyShiftBean;
import com.braberel.manager.ui.clockin.bean.EventModel;
import com.braberel.manager.ui.clockin.bean.MonthRecordBean;
import com.braberel.manager.ui.clockin.bean.PunchInBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.view.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Acts as its own listener for calendar day selection, month paging and taps on the header date,
 * so one instance holds both the view state and the request logic.
 */
public class StatisticsFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,View.OnClickListener ,CalendarView.OnMonthChangeListener{
    private TextView tv_current_date,tv_work_days;
    private LinearLayout layout_current_date;
    private LinearLayout layout_statistics_table,layout_abnormal_tips;
    private TextView tv_normal_count,tv_abnormal_count,tv_attendance_count;
    private CalendarView mCalendarView;
    /**
     * Year and month shown in the header. They are kept in step with the calendar selection and
     * are reused by the month picker and the event reload.
     */
    private int showYear,showMonth;

    private ClockInService clockInService;
    private String punchinStatus;//为"1"时不显示异常统计


    /**
     * Puts the punch type in the fragment arguments rather than a field, so the platform keeps it
     * when it recreates the fragment; initView reads it back under the same "punchInType" key.
     */
    public static StatisticsFragment getInstance(String punchInType){
        StatisticsFragment statisticsFragment=new StatisticsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("punchInType",punchInType);
        statisticsFragment.setArguments(bundle);
        return statisticsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before any view exists, which is why the event handler checks
        // mCalendarView for null.
        EventBus.getDefault().register(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void setContent() {
        initView();
    }

    private void initView(){
        // Must come before loadMonthRecord, which uses clockInService on its first call.
        clockInService=RetrofitManager.createService(ClockInService.class);

        tv_current_date=rootView.findViewById(R.id.tv_current_date);
        tv_work_days=rootView.findViewById(R.id.tv_work_days);
        layout_current_date=rootView.findViewById(R.id.layout_current_date);
        layout_abnormal_tips =rootView.findViewById(R.id.layout_abnormal_tips);
        layout_statistics_table=rootView.findViewById(R.id.layout_statistics_table);
        tv_normal_count=rootView.findViewById(R.id.tv_normal_count);//正常
        tv_abnormal_count=rootView.findViewById(R.id.tv_abnormal_count);//异常
        tv_attendance_count=rootView.findViewById(R.id.tv_attendance_count);//出勤

        mCalendarView=rootView.findViewById(R.id.calendarView);
        // In current-only mode the grid shows no days from the neighbouring months, so each mark
        // set by addMark belongs to the month on screen.
        mCalendarView.setOnlyCurrentMode();//只显示当月日期
        showYear=mCalendarView.getCurYear();
        showMonth=mCalendarView.getCurMonth();
        tv_current_date.setText(mCalendarView.getCurYear()+"年"+mCalendarView.getCurMonth()+"月");
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);//设置单选监听
        layout_current_date.setOnClickListener(this);

        // With no arguments punchinStatus stays null; CommonUtils.equals then fails, and the full
        // statistics layout is shown.
        Bundle bundle=getArguments();
        if (bundle!=null){
            punchinStatus =bundle.getString("punchInType");
        }
        if (CommonUtils.equals("1",punchinStatus)){
            layout_abnormal_tips.setVisibility(View.GONE);
            layout_statistics_table.setVisibility(View.GONE);
        }else{
            layout_abnormal_tips.setVisibility(View.VISIBLE);
            layout_statistics_table.setVisibility(View.VISIBLE);
        }

        loadMonthRecord(mCalendarView.getCurYear(),mCalendarView.getCurMonth());
    }

    //加载某月打卡异常记录，或者加载某月所有的出勤记录
    private void loadMonthRecord(int year,int month){
        String uploadMonth;
        if (month<10){
            uploadMonth="0"+month;
        }else{
            uploadMonth=""+month;
        }
        // The loading dialog is closed in both callbacks, at once on success and after 500 ms on
        // error, together with the error toast.
        final Dialog dialog = DialogManager.showDialogNew(mContext, null);
        AdvancedRetrofitHelper.enqueue(getActivity(),
                clockInService.selectMonthRecord(LMManagerSharePref.getUserId(),year+"-"+uploadMonth),
                new SimpleRetrofitCallback<SimpleResp<MonthRecordBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<MonthRecordBean>> call, SimpleResp<MonthRecordBean> response) {
                        DialogManager.dismiss(dialog);
                        MonthRecordBean parkBean=response.getData();
                        if (parkBean!=null){
                            if (CommonUtils.equals("1",punchinStatus)){
                                List<MonthRecordBean.PunchinStatusList> punchinStatusVList = parkBean.getPunchinStatusVList();
                                // An empty or missing list leaves the marks from the previous
                                // month in place, because addMark, which clears them, is not
                                // called here.
                                if (CommonUtils.isEmpty(punchinStatusVList)){
                                    tv_work_days.setText("本月出勤:0天");
                                }else{
                                    tv_work_days.setText("本月出勤:" + punchinStatusVList.size()+"天");
                                    addMark(parkBean.getPunchinStatusVList());
                                }

                            }else {
                                tv_work_days.setText("本月出勤:" + parkBean.getCompleteNum()+"天");
                                addMark(parkBean.getPunchinStatusVList());
                                tv_normal_count.setText(String.valueOf(parkBean.getCompleteNum()));
                                tv_abnormal_count.setText(String.valueOf(parkBean.getLackCardNum()));
                                tv_attendance_count.setText(String.valueOf(parkBean.getShiftNum()));

                            }
                        }else{
                            // A response with no data only resets the day text and leaves the
                            // counts and marks unchanged.
                            tv_work_days.setText("本月出勤:" + "0天");
                        }

                    }

                    @Override
                    public void onError(Call<SimpleResp<MonthRecordBean>> call, String errorCode, String msg) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.dismiss(dialog);
                                CustomToast.showError(getActivity(), msg);
                            }
                        }, 500);

                    }
                });
    }

    /**
     * 不可选中日期
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 月份切换
     */
    @Override
    public void onMonthChange(int year, int month) {
        // Paging the calendar by swipe loads that month's record, so the header counts and marks
        // follow the visible month.
        loadMonthRecord(year,month);
    }

    /**
     * 日期选择监听
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The header follows every selection, including ones that are not clicks. Only a click
        // (isClick true) loads a day's detail.
        showYear=calendar.getYear();
        showMonth=calendar.getMonth();
        tv_current_date.setText(showYear+"年"+showMonth+"月");
        if (isClick){
            String month;
            // Month and day are zero-padded the same way as in loadMonthRecord, so day 7 of month
            // 9 becomes "09" and "07".
            if (showMonth<10){
                month="0"+showMonth;
            }else{
                month=""+showMonth;
            }
            String day;
            if (calendar.getDay()<10){
                day="0"+calendar.getDay();
            }else {
                day=""+calendar.getDay();
            }
            loadDayRecord(String.valueOf(calendar.getYear()),month,day,calendar.getWeek());
        }
    }


    /**
     * 添加下标
     */
    private void addMark(List<MonthRecordBean.PunchinStatusList> stringList) {
        mCalendarView.clearSchemeDate();
        Map<String, Calendar> map = new HashMap<>();
        try {
            for (int i = 0; i < stringList.size(); i++) {
                // Parsing and then reformatting with the same pattern normalises the text before
                // it is split into numeric year, month and day.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(stringList.get(i).getPunchinDate());
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                String[] times = time.split("-");
                int year = Integer.parseInt(times[0]);
                int month = Integer.parseInt(times[1]);
                int day = Integer.parseInt(times[2]);
                if (CommonUtils.equals("1",punchinStatus)){
                    map.put(getSchemeCalendar(year, month, day, 0xFF6CE791, "假").toString(),
                            getSchemeCalendar(year, month, day, 0xFF6CE791, "假"));
                }else{
                    if (CommonUtils.equals("1",stringList.get(i).getPunchinType())){
                        map.put(getSchemeCalendar(year, month, day, 0xFF6CE791, "假").toString(),
                                getSchemeCalendar(year, month, day, 0xFF6CE791, "假"));//正常打卡
                    }else if (CommonUtils.equals("2",stringList.get(i).getPunchinType())){
                        map.put(getSchemeCalendar(year, month, day, 0xFFFF4000, "假").toString(),
                                getSchemeCalendar(year, month, day, 0xFFFF4000, "假"));//异常打卡
                    }
                }

            }
        }catch (ParseException e) {
            e.printStackTrace();
        }

        mCalendarView.setSchemeDate(map);
    }
    /**
     * 获取标记对象
     * @param color
     * @return
     */
    private Calendar getSchemeCalendar(int year, int month, int day , int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//设置标记颜色
        calendar.setScheme(text);//设置标记描述
        return calendar;
    }

    @Override
    public void onClick(View view) {
        // Only the header date row is registered with this listener, so this is the single case
        // handled.
        switch (view.getId()){
            case R.id.layout_current_date:
                showTimeSelector(showYear, showMonth);
                break;
        }
    }

    //时间选择器
    private void showTimeSelector(int year,int month) {
        // java.util.Calendar months start at zero, so the one-based showMonth is reduced by one;
        // month 1 becomes index 0. The fixed start and end dates bound how far the picker scrolls.
        java.util.Calendar selectedDate = java.util.Calendar.getInstance();
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        startDate.set(1990,0,1);
        endDate.set(2050,11,31);
        //时间选择器
        selectedDate.set(year,month-1,1);
        // The picker shows only year and month (the first two flags of setType). If the chosen
        // month is the calendar's current month, the view scrolls to the picked day; otherwise it
        // scrolls to the 1st. It then loads that month's record explicitly.
        final TimePickerView timeSettingsView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                String[] times=time.split("-");

                if (Integer.parseInt(times[0])==mCalendarView.getCurYear()
                        &&Integer.parseInt(times[1])==mCalendarView.getCurMonth()){//同年同月
                    mCalendarView.scrollToCalendar(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                }else {
                    mCalendarView.scrollToCalendar(Integer.parseInt(times[0]), Integer.parseInt(times[1]), 1);
                }
                loadMonthRecord(Integer.parseInt(times[0]), Integer.parseInt(times[1]));//加载月份记录
            }
        }).
                setType(new boolean[]{true, true, false, false, false, false}).
                setRangDate(startDate, endDate).setDate(selectedDate).
                build();
        timeSettingsView.show();
    }


    /**
     * Requests the punch records for one "yyyy-MM-dd" date. With no data, an empty list and a rest
     * shift of 0 are passed on, so the detail dialog still opens. Type "1" opens the dialog
     * directly with no shift data; other types go through viewPunchinShift for the shift first.
     */
    private void loadDayRecord(String year,String month,String day,int weekNum){
        final Dialog dialog = DialogManager.showDialogNew(mContext, "");
        AdvancedRetrofitHelper.enqueue(getActivity(),
                clockInService.viewPunchinDetail(LMManagerSharePref.getUserId(),year+"-"+month+"-"+day,2,1),
                new SimpleRetrofitCallback<SimpleResp<PunchInBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<PunchInBean>> call, SimpleResp<PunchInBean> response) {
                        DialogManager.dismiss(dialog);
                        PunchInBean bean=response.getData();
                        List<PunchInBean.PunchinRecordV> punchinRecordVS=new ArrayList<>();
                        int restShift=0;
                        if (bean!=null){
                            punchinRecordVS=bean.getPunchinRecords();
                            restShift=bean.getRestShift();
                        }
                        if (CommonUtils.equals("1",punchinStatus)){
                            MessageDialog.clockDetailDialog(getActivity(),null,punchinRecordVS,0,year,month,day,weekNum);
                        }else{
                            viewPunchinShift(punchinRecordVS,restShift,year,month,day,weekNum);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<PunchInBean>> call, String errorCode, String msg) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.dismiss(dialog);
                                CustomToast.showError(getActivity(), msg);
                            }
                        }, 500);
                    }
                });
    }


    /**
     * Second request in the day-detail chain: its parameters carry the records and rest shift from
     * loadDayRecord, so the dialog can show both results together.
     */
    private void viewPunchinShift(final List<PunchInBean.PunchinRecordV> punchinRecordVS,final int restShift,final String year,final String month,final String day,final int weekNum){
        final Dialog dialog = DialogManager.showDialogNew(mContext, "");
        AdvancedRetrofitHelper.enqueue(getActivity(),
                clockInService.viewPunchinShift(LMManagerSharePref.getUserId(),year+"-"+month+"-"+day),
                new SimpleRetrofitCallback<SimpleResp<DailyShiftBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<DailyShiftBean>> call, SimpleResp<DailyShiftBean> response) {
                        // The detail dialog opens straight away, while the loading dialog stays up
                        // for 500 ms more before it is dismissed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.dismiss(dialog);
                            }
                        },500);
                        DailyShiftBean parkBean=response.getData();
                        // A null shift payload is passed on to clockDetailDialog as it is, the
                        // same way type "1" mode passes null.
                        MessageDialog.clockDetailDialog(getActivity(),parkBean,punchinRecordVS,restShift,year,month,day,weekNum);
                    }

                    @Override
                    public void onError(Call<SimpleResp<DailyShiftBean>> call, String errorCode, String msg) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.dismiss(dialog);
                                CustomToast.showError(getActivity(), msg);
                            }
                        }, 500);
                    }
                });

    }


    /**
     * Only FieldClockInSuccess events trigger work, and the month is reloaded only after initView
     * has created the calendar view.
     */
    @Subscribe
    public void onEventMainThread(EventModel eventModel) {
        if (eventModel!=null){
            if (eventModel.getEvent()== EventModel.Event.FieldClockInSuccess){//执勤点打卡成功
                if (mCalendarView!=null){
                    // This reloads the month the user is currently viewing, as shown in the header.
                    loadMonthRecord(showYear,showMonth);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so the bus no longer holds
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
