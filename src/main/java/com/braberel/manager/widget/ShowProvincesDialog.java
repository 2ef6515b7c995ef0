/*
 * A bottom dialog with a two-page ViewPager, where each page is a grid of strings from a string
 * array. Tapping an entry closes the dialog and passes the string to the listener. Two tab labels
 * switch pages, and onPageSelected colors the active one. An indicator half the display wide
 * follows the swipe in onPageScrolled, gated by fading, which onPageScrollStateChanged keeps in
 * step with the scroll state.
 */
package com.braberel.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braberel.manager.R;
import com.braberel.manager.adapter.ShowProAdapter;
import com.braberel.manager.adapter.ViewAdapter;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省份选择dialog
 */

public class ShowProvincesDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context mContext;
    private ViewAdapter viewAdapter;
    /**
     * Replaced in initView by the fixed-size lists read from the pros and pros1 arrays.
     */
    List<String> pros = new ArrayList<String>();
    List<String> pros1 = new ArrayList<String>();
    List<View> viewList = new ArrayList<View>();
    ViewPager viewPager;
    private OnProvincesSelectListener mListener;
    private TextView tvQrCode, tvExrpessCode;

    /**
     * Returns the dialog so it can be chained after the constructor.
     */
    public ShowProvincesDialog setSelctListener(OnProvincesSelectListener listener) {
        this.mListener = listener;
        return this;
    }

    public ShowProvincesDialog(Context context) {
        super(context, R.style.DialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_show_provinces, null);
        setContentView(contentView);
        mContext = context;
        initView(contentView);
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // The window takes the full display width and sits at the bottom.
            lp.width = LMmanagerApplicaotion.displayWidth;
            mWindow.setAttributes(lp);
            mWindow.setWindowAnimations(R.style.dialog_style);
        }

    }


    private void initView(View contentView) {
        // Grid positions index into these lists, so the item-click handlers must read from the
        // same list that the adapter was given.
        pros = Arrays.asList(mContext.getResources().getStringArray(R.array.pros));
        pros1 = Arrays.asList(mContext.getResources().getStringArray(R.array.pros1));
        viewPager = contentView.findViewById(R.id.viewpager);
        tvQrCode = contentView.findViewById(R.id.qr_code);
        tvExrpessCode = contentView.findViewById(R.id.exrpess_code);
        tvQrCode.setOnClickListener(this);
        tvExrpessCode.setOnClickListener(this);
        viewList = new ArrayList<View>();
        // The same grid layout is inflated twice. Both grids share the id show_pros, so each is
        // looked up within its own root.
        View rootLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_grid, null);
        View rootLayout1 = LayoutInflater.from(mContext).inflate(R.layout.layout_grid, null);
        viewList.add(rootLayout);
        viewList.add(rootLayout1);
        indicater = contentView.findViewById(R.id.indicater);
        // Half the display wide and 1dp high, so the indicator lines up with one of the two tabs.
        indicater.setLayoutParams(new LinearLayout.LayoutParams(LMmanagerApplicaotion.displayWidth / 2,
                Utils.dpToPx(mContext, 1)));
        viewAdapter = new ViewAdapter(viewList);
        viewPager.setAdapter(viewAdapter);
        GridView show_pros = rootLayout.findViewById(R.id.show_pros);
        GridView show_pros1 = rootLayout1.findViewById(R.id.show_pros);
        show_pros.setAdapter(new ShowProAdapter().setContext(mContext).setT(pros));
        show_pros1.setAdapter(new ShowProAdapter().setContext(mContext).setT(pros1));
        show_pros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first and then reports the entry; without a listener, the tap just closes
                // the dialog.
                dismiss();
                if (mListener != null)
                    mListener.provinceSelected(pros.get(position));
            }
        });

        show_pros1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mListener != null)
                    mListener.provinceSelected(pros1.get(position));
            }
        });
        contentView.findViewById(R.id.cancle_select_pro_btn).setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_select_pro_btn:
                dismiss();
                break;
            case R.id.qr_code:

                // The first tab selects page 0 and the second selects page 1.
                viewPager.setCurrentItem(0);
                break;
            case R.id.exrpess_code:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator moves half as far as the page because each tab is half the width. With a
        // display 1080 wide, a 540px swipe from page 0 puts it at x = 270; integer division drops
        // odd pixels.
        if (position == 0) {
            indicater.setX((positionOffsetPixels / 2));
        } else if (position == 1 && fading) {
            // On page 1, the indicator starts from the right half. At offset 0 with a width of
            // 1080, that gives x = 540. fading limits this to drags and settling.
            indicater.setX((LMmanagerApplicaotion.displayWidth / 2 + positionOffsetPixels / 2));
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // The active tab gets the first color and the other tab is grayed.
                tvQrCode.setTextColor(Color.parseColor("#6183a2"));
                tvExrpessCode.setTextColor(Color.parseColor("#adadad"));
                break;
            case 1:
                tvQrCode.setTextColor(Color.parseColor("#adadad"));
                tvExrpessCode.setTextColor(Color.parseColor("#6183a2"));
                break;
        }

    }


    /**
     * Assigned in initView; fading starts false until a scroll begins.
     */
    private View indicater;
    private boolean fading;

    @Override
    public void onPageScrollStateChanged(int state) {
        // fading is true while dragging or settling.
        fading = state != ViewPager.SCROLL_STATE_IDLE;
    }


    /**
     * Receives the tapped string from either page.
     */
    public interface OnProvincesSelectListener {
        void provinceSelected(String pro);
    }
}
