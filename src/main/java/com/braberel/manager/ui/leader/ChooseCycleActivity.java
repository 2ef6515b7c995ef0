/*
 * Lets the user pick a reporting period in one of three modes ("day", "month" or "circle", read
 * from the launching intent's "type" extra) and returns it to the caller as a query string.
 * setLocalDate fills the preset list and the default start and end texts, and builds the year and
 * month lists that the month pickers use. Presets, calendar picks and month-picker picks all write
 * into the tx_startDate and tx_endDate views, which act as the shared state; onClick and search
 * read the period back from that text. search checks the span against the mode's limit, then puts
 * the URL in the result intent and finishes.
 */
package com.braberel.manager.ui.leader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ViewInject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.wishare.butlerforbaju.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the item-click listener of the preset list and, through BaseActivity, as the click
 * listener of the header and date views.
 */
public class ChooseCycleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SimpleCalendarDialogFragment simpleCalendarDialogFragment;
    /**
     * Pattern of day strings shown in the date views; used to format dates chosen in the calendar
     * dialog.
     */
    public static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    @ViewInject(R.id.exp_list_return)
    private LinearLayout exp_list_return;
    @ViewInject(R.id.lst_date)
    ListView lst_date;
    @ViewInject(R.id.tx_startDate)
    TextView tx_startDate;
    @ViewInject(R.id.tx_endDate)
    TextView tx_endDate;
    @ViewInject(R.id.tx_search)
    TextView tx_search;
    @ViewInject(R.id.text_hint)
    private TextView text_hint;
    @ViewInject(R.id.tx_right)
    private TextView tx_right;
    private MyAdapter myAdapter;
    private List<ChooseBean> dateList;
    private Intent intent;
    private String startDate;
    private String endDate;
    private String startMonth;
    private String endMonth;
    private int nowYear;
    /**
     * Earliest year offered; preset starts are clamped to January 1 of this year, and yList index
     * 0 holds it.
     */
    private int startYear = 2013;
    /**
     * Year labels from startYear to nowYear; a year's index is year minus startYear.
     */
    private List<String> yList;
    /**
     * Month labels "01" to "12"; a month's index is month number minus one.
     */
    private List<String> mList;
    /**
     * Zero-based month and year indices handed to the month picker as its initial selection.
     */
    private int chooseMPosition = 1;
    private int chooseYposition = 1;
    private String dmType;
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cycle);
        ViewUtils.inject(this);
        // The switches in this class handle only "day", "month" and "circle"; any other value
        // leaves the presets and date views empty.
        dmType = getIntent().getStringExtra("type");
        redirectUrl = getIntent().getStringExtra("redirectUrl");
        // Must run before the adapter is created, because MyAdapter reads dateList for its count
        // and rows.
        setLocalDate();
        myAdapter = new MyAdapter();
        lst_date.setAdapter(myAdapter);
        // Called after setAdapter so the list's height can be computed from the rows it now has.
        Utils.setListViewHeightBasedOnChildren(lst_date, myAdapter);
        lst_date.setOnItemClickListener(this);
        exp_list_return.setOnClickListener(this);
        tx_search.setOnClickListener(this);
        tx_startDate.setOnClickListener(this);
        tx_endDate.setOnClickListener(this);
        tx_right.setOnClickListener(this);

    }

    /**
     * 默认数据显示
     */
    private void setLocalDate() {
        // Each mode gets its own presets with only the first one marked, matching the default
        // range set beside it.
        dateList = new ArrayList<>();
        switch (dmType) {
            case "day":
                text_hint.setText(getText(R.string.date_choose_hint));
                endDate = Utils.getNowDate();
                // An offset of -6 makes a 7-day range that includes today, matching the selected
                // "7天" preset.
                startDate = Utils.ChangeDateByDay(-6, endDate);
                tx_endDate.setText("" + endDate);
                tx_startDate.setText("" + startDate);
                dateList.add(new ChooseBean("7天", true));
                dateList.add(new ChooseBean("15天", false));
                dateList.add(new ChooseBean("30天", false));
                break;
            case "month":
                text_hint.setText(getText(R.string.month_choose_hint));
                endMonth = Utils.getMonth();
                // -5 months back from the current month gives six months inclusive, matching
                // "6个月".
                startMonth = Utils.ChangeDateByMonth(-5, endMonth);
                tx_endDate.setText("" + endMonth);
                tx_startDate.setText("" + startMonth);
                dateList.add(new ChooseBean("6个月", true));
                dateList.add(new ChooseBean("12个月", false));
                dateList.add(new ChooseBean("24个月", false));
                if (endMonth.contains("-")) {
                    nowYear = Integer.parseInt(endMonth.split("-")[0]);
                }
                // If no year could be parsed, nowYear stays 0 and falls back to 2016, so the loop
                // below yields 2013 to 2016, four entries.
                if (nowYear < startYear) {
                    nowYear = 2016;
                }
                yList = new ArrayList<>();
                // The bound is inclusive, so nowYear 2016 gives 2016 - 2013 + 1 = 4 years.
                for (int i = 0; i <= nowYear - startYear; i++) {
                    yList.add((startYear + i) + "");
                }
                mList = new ArrayList<>();
                // Two-digit labels let "year-month" strings built from these lists keep the
                // yyyy-MM shape the date views use.
                for (int i = 1; i < 13; i++) {
                    if (i < 10) {
                        mList.add("0" + i);
                    } else {
                        mList.add(i + "");
                    }
                }
                break;
            case "circle":
                text_hint.setText(getText(R.string.circle_choose_hint));
                endMonth = Utils.getMonth();
                // -2 months gives a three-month range, matching the selected "3个月" preset.
                startMonth = Utils.ChangeDateByMonth(-2, endMonth);
                tx_endDate.setText("" + endMonth);
                tx_startDate.setText("" + startMonth);
                dateList.add(new ChooseBean("3个月", true));
                dateList.add(new ChooseBean("6个月", false));
                if (endMonth.contains("-")) {
                    nowYear = Integer.parseInt(endMonth.split("-")[0]);
                }
                if (nowYear < startYear) {
                    nowYear = 2016;
                }
                yList = new ArrayList<>();
                for (int i = 0; i <= nowYear - startYear; i++) {
                    yList.add((startYear + i) + "");
                }
                mList = new ArrayList<>();
                for (int i = 1; i < 13; i++) {
                    if (i < 10) {
                        mList.add("0" + i);
                    } else {
                        mList.add(i + "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重置选择日期
     */
    private void resetDate() {
        clearItemChoose();
        switch (dmType) {
            case "day":
                endDate = Utils.getNowDate();
                startDate = Utils.ChangeDateByDay(-6, endDate);
                tx_endDate.setText("" + endDate);
                tx_startDate.setText("" + startDate);
                break;
            case "month":
                endMonth = Utils.getMonth();
                startMonth = Utils.ChangeDateByMonth(-5, endMonth);
                tx_endDate.setText("" + endMonth);
                tx_startDate.setText("" + startMonth);
                break;
            case "circle":
                endMonth = Utils.getMonth();
                startMonth = Utils.ChangeDateByMonth(-2, endMonth);
                tx_endDate.setText("" + endMonth);
                tx_startDate.setText("" + startMonth);
                break;
            default:
                break;
        }
        // Index 0 is the preset whose range the defaults just written correspond to.
        dateList.get(0).setChoose(true);
        myAdapter.notifyDataSetChanged();
    }


    /**
     * 设置选定后的时间
     *
     * @param position
     */

    private void setChangeDate(int position) {
        // Reads the current end from the view, so a preset moves only the start and keeps any end
        // the user picked.
        startDate = tx_startDate.getText().toString();
        endDate = tx_endDate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Month 0 is January, so this is the lower bound January 1 of startYear; any earlier
        // computed start is replaced by it.
        calendar.set(startYear, 0, 1);
        switch (position) {
            case 0:
                // Offsets -6, -14 and -29 give inclusive ranges of 7, 15 and 30 days ending at the
                // end date, matching the preset labels.
                startDate = Utils.ChangeDateByDay(-6, endDate);
                if (Utils.isBeforeCalendar(startDate, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByDate(calendar));
                } else {
                    tx_startDate.setText(startDate);
                }
                break;
            case 1:
                startDate = Utils.ChangeDateByDay(-14, endDate);
                if (Utils.isBeforeCalendar(startDate, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByDate(calendar));
                } else {
                    tx_startDate.setText(startDate);
                }
                break;
            case 2:
                startDate = Utils.ChangeDateByDay(-29, endDate);
                if (Utils.isBeforeCalendar(startDate, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByDate(calendar));
                } else {
                    tx_startDate.setText(startDate);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Month counterpart of setChangeDate: offsets -5, -11 and -23 make 6, 12 and 24 month ranges
     * ending at the end month, clamped to January of startYear.
     */
    private void setChangeMonth(int position) {
        startMonth = tx_startDate.getText().toString();
        endMonth = tx_endDate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        calendar.set(startYear, 0, 1);
        switch (position) {
            case 0:
                startMonth = Utils.ChangeDateByMonth(-5, endMonth);
                if (Utils.isBeforeCalendarByMt(startMonth, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByMt(calendar));
                } else {
                    tx_startDate.setText(startMonth);
                }
                break;
            case 1:
                startMonth = Utils.ChangeDateByMonth(-11, endMonth);
                if (Utils.isBeforeCalendarByMt(startMonth, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByMt(calendar));
                } else {
                    tx_startDate.setText(startMonth);
                }
                break;
            case 2:
                startMonth = Utils.ChangeDateByMonth(-23, endMonth);
                if (Utils.isBeforeCalendarByMt(startMonth, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByMt(calendar));
                } else {
                    tx_startDate.setText(startMonth);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same as setChangeMonth with the two shorter presets: offsets -2 and -5 make 3 and 6 month
     * ranges.
     */
    private void setChangeCircle(int position) {
        startMonth = tx_startDate.getText().toString();
        endMonth = tx_endDate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        calendar.set(startYear, 0, 1);
        switch (position) {
            case 0:
                startMonth = Utils.ChangeDateByMonth(-2, endMonth);
                if (Utils.isBeforeCalendarByMt(startMonth, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByMt(calendar));
                } else {
                    tx_startDate.setText(startMonth);
                }
                break;
            case 1:
                startMonth = Utils.ChangeDateByMonth(-5, endMonth);
                if (Utils.isBeforeCalendarByMt(startMonth, calendar)) {
                    tx_startDate.setText(Utils.getStringDateByMt(calendar));
                } else {
                    tx_startDate.setText(startMonth);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用于确定日期后 更新选择日期
     *
     * @param calendarDay  选择的日期
     * @param isStartSatrt 开始日期还是结束日期 true开始   false结束
     */
    public void setChooseDate(CalendarDay calendarDay, boolean isStartSatrt) {
        // A manual pick no longer matches any preset, so all flags are cleared.
        for (int j = 0; j < dateList.size(); j++) {
            dateList.get(j).isChoose = false;
        }
        myAdapter.notifyDataSetChanged();
        if (isStartSatrt) {
            tx_startDate.setText(FORMATTER.format(calendarDay.getDate()));
        } else {
            // The start is taken from the view because it may differ from the startDate field.
            startDate = tx_startDate.getText().toString();
            Date sDate = Utils.getDateByString(startDate);
            CalendarDay stDate = new CalendarDay(sDate);
            Date eDate = calendarDay.getDate();
            tx_endDate.setText(FORMATTER.format(eDate));
            // When the new end is not after the start, the start is moved to the end, so equal
            // dates stay equal and an end chosen before the start pulls the start to the same day.
            if (!stDate.isBefore(calendarDay)) {
                tx_startDate.setText(FORMATTER.format(eDate));
            }
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the single-selection rule: only the tapped preset stays marked.
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isChoose = false;
        }
        dateList.get(position).isChoose = true;
        // Position matches the order the presets were added in setLocalDate, which is what the
        // helper switches expect.
        switch (dmType) {
            case "day":
                setChangeDate(position);
                break;
            case "month":
                setChangeMonth(position);
                break;
            case "circle":
                setChangeCircle(position);
                break;
            default:
                break;
        }
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap is ignored before any state is read or a dialog opened.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both the day and month fields get the same text, so whichever mode is active finds the
        // current range in its own fields.
        startDate = startMonth = tx_startDate.getText().toString();
        endDate = endMonth = tx_endDate.getText().toString();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.exp_list_return:
                finish();
                break;
            case R.id.tx_search:
                search();
                break;
            case R.id.tx_right:
                resetDate();
                break;
            case R.id.tx_startDate:
                // Fallback year and month, used only when the start text has no '-' to split.
                int sty = 2000;
                int stm = 5;
                switch (dmType) {
                    case "day":
                        // 日历 开始
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);
                        bundle.putBoolean("isStart", true);
                        // A new dialog is created on each tap, and its arguments carry the current
                        // range and which end is being edited.
                        simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
                        simpleCalendarDialogFragment.setArguments(bundle);
                        simpleCalendarDialogFragment.show(getSupportFragmentManager(), "test-simple-calendar");
                        break;
                    case "circle":
                    case "month":
                        // 月份 开始
                        if (startMonth.contains("-")) {
                            sty = Integer.parseInt(startMonth.split("-")[0]);
                            stm = Integer.parseInt(startMonth.split("-")[1]);
                        }
                        // Converts the year and month into indices into yList and mList, e.g.
                        // "2015-03" gives year index 2 and month index 2.
                        chooseYposition = sty - startYear;
                        chooseMPosition = stm - 1;
                        DialogManager.showMonthPicker(endMonth, ChooseCycleActivity.this, yList, mList, chooseYposition, chooseMPosition, new DialogManager.OnBasePositionTwo() {
                            @Override
                            public void back(int yPosition, int mPosition) {
                                clearItemChoose();
                                // The picked start month is written as shown; the end is not
                                // compared here, unlike the end-picker callback.
                                tx_startDate.setText(yList.get(yPosition) + "-" + mList.get(mPosition));
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tx_endDate:
                int edy = 2000;
                int edm = 5;
                switch (dmType) {
                    case "day":
                        // 日历 结束
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);
                        bundle.putBoolean("isStart", false);
                        simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
                        simpleCalendarDialogFragment.setArguments(bundle);
                        simpleCalendarDialogFragment.show(getSupportFragmentManager(), "test-simple-calendar");
                        break;
                    case "circle":
                    case "month":
                        // 月份 结束
                        if (endMonth.contains("-")) {
                            edy = Integer.parseInt(endMonth.split("-")[0]);
                            edm = Integer.parseInt(endMonth.split("-")[1]);
                        }
                        chooseYposition = edy - startYear;
                        chooseMPosition = edm - 1;
                        // Unlike the start picker, this passes the December of the last year in
                        // yList as its first argument.
                        DialogManager.showMonthPicker(yList.get(yList.size() - 1) + "-" + mList.get(mList.size() - 1), ChooseCycleActivity.this, yList, mList, chooseYposition, chooseMPosition, new DialogManager.OnBasePositionTwo() {
                            @Override
                            public void back(int yPosition, int mPosition) {
                                clearItemChoose();
                                endMonth = yList.get(yPosition) + "-" + mList.get(mPosition);
                                tx_endDate.setText(endMonth);

                                // Compares against the startMonth field read on this click; if the
                                // start is not before the new end, the start is set to the end
                                // month.
                                if (!Utils.isBeforeYM(startMonth, endMonth)) {
                                    tx_startDate.setText(endMonth);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到上个页面 并传递日期
     */
    private void search() {
        // Reads the final range from the views, which hold the result of presets and pickers
        // alike.
        startDate = startMonth = tx_startDate.getText().toString();
        endDate = endMonth = tx_endDate.getText().toString();
        switch (dmType) {
            case "day":
                // 日期
                if (Utils.getGapCount(startDate, endDate) > 29) {
                    Toast.makeText(this, "仅支持间隔最长为30天的筛选", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case "month":
                // 月份
                if (Utils.getBelongCount(endMonth, startMonth) > 23) {
                    Toast.makeText(this, "仅支持间隔最长为24个月的筛选", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case "circle":
                // 月份

                if (Utils.getBelongCount(endMonth, startMonth) > 5) {
                    Toast.makeText(this, "仅支持间隔最长为6个月的筛选", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                break;
        }
        intent = new Intent(this, LeaderViewActivity.class);
        // The query is appended to redirectUrl with no separator of its own, so redirectUrl must
        // already end where parameters can begin. Month modes send yyyy-MM strings in the same
        // parameters.
        intent.putExtra("url", redirectUrl + String.format("startTime=%s&endTime=%s", startDate, endDate));
        // The caller gets this intent as a RESULT_OK result.
        setResult(RESULT_OK, intent);
        finish();


    }

    /**
     * Called when a picker changes a date by hand, so no preset stays marked for a range it no
     * longer matches.
     */
    private void clearItemChoose() {
        for (int j = 0; j < dateList.size(); j++) {
            dateList.get(j).isChoose = false;
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Shows each ChooseBean as a label plus a check image that is visible only for the marked
     * preset.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dateList.size();
        }

        @Override
        public Object getItem(int position) {
            return dateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Reuses recycled rows through the tag holder and inflates a new row only when none is
            // offered.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ChooseCycleActivity.this).inflate(R.layout.item_cycle, null);
                viewHolder.imageView = convertView.findViewById(R.id.img_choose_date);
                viewHolder.textView = convertView.findViewById(R.id.tx_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(dateList.get(position).getDate());
            // Both branches set visibility, because a recycled row may still show the check from
            // its previous item.
            if (dateList.get(position).isChoose) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);

            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView imageView;

        }
    }

    /**
     * One preset row: its label text and whether it is the current selection; after onItemClick or
     * resetDate exactly one is marked, after a manual pick none is.
     */
    private class ChooseBean {
        String date;
        boolean isChoose;

        public ChooseBean() {

        }

        public ChooseBean(String date, boolean isChoose) {
            this.date = date;
            this.isChoose = isChoose;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }


}
