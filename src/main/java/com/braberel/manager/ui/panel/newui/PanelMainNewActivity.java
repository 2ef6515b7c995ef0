/*
 * Hosts the meter-reading task screen: two list fragments, the pending and completed readings, sit
 * in a ViewPager switched by a TabLayout, with a search box, a filter dialog, a flashlight toggle
 * and a notice line above them. Search text and filter choices are sent only to whichever of the
 * two fragments is visible at the time. The filter dialog is built on first use from type and
 * frequency lists cached as JSON in shared preferences. updateUnCompleteData counts unfinished
 * panels in the local database on an I/O thread and shows the count on the main thread.
 */
package com.braberel.manager.ui.panel.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.flashlightcompat.FlashlightCompat;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.panel.newui.dialog.PanelDialog;
import com.braberel.manager.ui.panel.newui.fragment.ReadPanelListNewFragment;
import com.braberel.manager.ui.panel.newui.fragment.ToReadPanelListNewFragment;
import com.braberel.manager.ui.parameter.tablayout.ListFragmentPagerAdapter;
import com.braberel.manager.ui.parameter.tablayout.ScreenUtils;
import com.braberel.manager.ui.parameter.tablayout.TabLayout;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wishare.butlerforbaju.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName PanelMainNewActivity
 */
public class PanelMainNewActivity extends BaseActivity {

    private static final String EXTRA_STATUS = "status";
    // 抄表和未抄表列表使用viewPager切换
    private ArrayList<Fragment> mFragments;

    private List<String> strList;
    private ListFragmentPagerAdapter tabAdapter;

    private ToReadPanelListNewFragment toReadFragment;//待抄任务
    private ReadPanelListNewFragment readFragment;//已抄任务

    private static final String FILTER_SECTION_TYPE = "分类";
    private static final String FILTER_SECTION_FREQUENCY = "抄表频次";
    private static final String FILTER_SECTION_GROUP = "组团";

    private PanelDialog panelDialog;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(com.braberel.manager.R.id.iv_flashlight)
    ImageView flashlightIconView;
    @BindView(com.braberel.manager.R.id.notify_text)
    TextView notifyText;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(com.braberel.manager.R.id.id_tablayout)
    TabLayout tabLayout;
    private boolean light = false;

    public static final String REQUEST_ARG_INDEX="index";
    public static final String REQUEST_ARG_PanelBean="panelBean";

    /**
     * Passes status as an extra; onCreate reads it back and hands it only to the pending-readings
     * fragment, so a missing extra reaches that fragment as null.
     */
    public static void start(Context context, String status) {
        Intent intent = new Intent(context, PanelMainNewActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.braberel.manager.R.layout.activity_panel_main_new_ui);
        ButterKnife.bind(this);
        String status = getIntent().getStringExtra(EXTRA_STATUS);

        tabLayout.setNeedSwitchAnimation(true);
        tabLayout.setSelectedTabIndicatorWidth(ScreenUtils.dp2px(this, 16));
        tabLayout.setTabIndicatorCorner(ScreenUtils.dp2px(this, 4));


        strList = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Tab titles come from the meter_reading string array and are matched to fragments by
        // position, so the array order must follow the order in which the two fragments are added
        // below.
        strList = Arrays.asList(getResources().getStringArray(com.braberel.manager.R.array.meter_reading));
        toReadFragment = ToReadPanelListNewFragment.Companion.getInstance(false, status);
        readFragment = ReadPanelListNewFragment.Companion.getInstance(false);
        mFragments.add(toReadFragment);
        mFragments.add(readFragment);

        tabAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), mFragments);


        tabAdapter.setPageTitle(strList.toArray(new String[strList.size()]));
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 4 keeps both fragments alive while the other tab is
        // shown, so each keeps its state across tab switches.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches the tab's title by walking the TabLayout's own view tree: child 0 is
                // taken as the strip of tabs, the tab at this position as a LinearLayout, and its
                // child 1 as the TextView; a change to the tab item layout breaks these casts.
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                title.setTextAppearance(PanelMainNewActivity.this, com.braberel.manager.R.style.style_tab_selected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);

                title.setTextAppearance(PanelMainNewActivity.this, com.braberel.manager.R.style.style_tab_unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView title = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                title.setTextAppearance(PanelMainNewActivity.this, com.braberel.manager.R.style.style_tab_selected);
            }
        });
        // Selecting the first tab after the listener is attached gives it the selected text style
        // from the start.
        tabLayout.getTabAt(0).select();

        // 监听输入框的“回车”事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default editor behaviour runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏输入法键盘
                    hideKeyboard(et_search);
                    // 执行进行模糊搜索
                    String searchWord = et_search.getText().toString().trim();
                    // 更新模糊搜索文本
                    if (toReadFragment != null && toReadFragment.isVisible()) {
                        toReadFragment.search(searchWord);
                    }
                    // Only the fragment currently visible receives the trimmed word; for example,
                    // with the second tab showing, only readFragment.search runs.
                    if (readFragment != null && readFragment.isVisible()) {
                        readFragment.search(searchWord);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 关闭输入法键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the soft keyboard with no extra conditions, using the window token of the
        // given view.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the flashlight off when the screen is destroyed, so it does not stay on after
        // leaving.
        FlashlightCompat.INSTANCE.turnOff(this);
    }

    @OnClick(com.braberel.manager.R.id.button_back)
    public void goBack() {
        finish();
    }

    @OnClick(com.braberel.manager.R.id.button_flashlight)
    public void toggleFlashLight() {
        // light holds the state before this click: with light false, the lamp is switched on, the
        // open icon is shown and light becomes true; the next click reverses each step.
        FlashlightCompat.INSTANCE.turn(mContext, !light);
        if (light) {
            flashlightIconView.setImageResource(com.braberel.manager.R.mipmap.icon_flash_light_close);
        } else {
            flashlightIconView.setImageResource(com.braberel.manager.R.mipmap.icon_flash_light_open);
        }
        light = !light;
    }

    @OnClick(com.braberel.manager.R.id.button_search)
    public void filter() {
        // The dialog is built once, on the first filter click, and reused afterwards, so its
        // sections reflect the cached lists as they stood at that time.
        if (panelDialog == null) {
            setUpDialog();
        }
        panelDialog.show();
    }



    private void setUpDialog() {
        panelDialog = new PanelDialog(mContext, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                // Options are looked up by the same section titles passed to addSection below, so
                // those constants must match in both places.
                String type = panelDialog.getOptionFor(FILTER_SECTION_TYPE);
                String frequency = panelDialog.getOptionFor(FILTER_SECTION_FREQUENCY);
                String group = panelDialog.getOptionFor(FILTER_SECTION_GROUP);
                // 筛选数据
                if (toReadFragment != null && toReadFragment.isVisible()) {
                    // As with search, the filter goes only to the fragment that is visible when
                    // the dialog is confirmed.
                    toReadFragment.filterData(type, frequency);
                }
                if (readFragment != null && readFragment.isVisible()) {
                    readFragment.filterData(type, frequency);
                }
            }
        });

        String meterReadingTypeList = LMManagerSharePref.getMeterReadingTypes();
        // A section is added only when its cached JSON string is non-empty and parses to a
        // non-empty list; otherwise the dialog simply lacks that section.
        if (!CommonUtils.isEmpty(meterReadingTypeList)) {
            List<MenuTypeBean> sectionData = JSON.parseArray(meterReadingTypeList, MenuTypeBean.class);
            if (!(CommonUtils.isEmpty(sectionData))) {
                panelDialog.addSection(FILTER_SECTION_TYPE, sectionData);
            }
        }
        String meterReadingFrequencyList = LMManagerSharePref.getMeterReadingFrequencies();
        if (!CommonUtils.isEmpty(meterReadingFrequencyList)) {
            List<MenuTypeBean> sectionData = JSON.parseArray(meterReadingFrequencyList, MenuTypeBean.class);
            if (!(CommonUtils.isEmpty(sectionData))) {
                panelDialog.addSection(FILTER_SECTION_FREQUENCY, sectionData);
            }
        }

    }


    /**
     * 抄表数更新
     */
    public void updateUnCompleteData() {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                // Counts panels of the current community whose meterStatus is neither 3 nor 4; the
                // query runs on the I/O scheduler below, off the main thread.
                long completedQty = SQLite.selectCountOf().from(PanelBean.class).where(PanelBean_Table.communityId.eq(LoginInfoManager.INSTANCE.getCurrentCommunityId())).and(PanelBean_Table.meterStatus.notIn(3, 4)).count();
                emitter.onNext(completedQty);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the base activity's
                        // compositeDisposable rather than kept here.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long count) {

                        // Only a positive count changes the notice: a count of 5 shows the message
                        // with 5 and plays the animation, while 0 leaves the existing text as it
                        // was.
                        if (0 < count) {
                            notifyText.setText(String.format("共有%s条未完成抄表,请及时处理", count));
                            AnimUtils.notifyAnim(notifyText);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
