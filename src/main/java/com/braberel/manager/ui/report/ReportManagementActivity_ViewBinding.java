/*
 * Connects ReportManagementActivity to its layout. The constructor looks up four views into the
 * activity's fields and attaches click listeners that forward six buttons to the matching activity
 * methods; unbind reverses all of it. Views are searched under the given source view, which by
 * default is the window's decor view, so the content view must be set before construction. Every
 * lookup is required, so a missing id or a wrong view type fails at binding time, and the message
 * names the quoted field or method.
 */
package com.braberel.manager.ui.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

/**
 * Keeps the target and each clicked view so unbind can detach and clear them.
 */
public class ReportManagementActivity_ViewBinding implements Unbinder {
    private ReportManagementActivity target;

    private View buttonBackView;
    private View buttonSelectTypeView;
    private View buttonAddNewReportView;
    private View searchView;
    private View buttonFilterView;
    private View buttonSortView;

    /**
     * Uses the whole window as the search root.
     */
    public ReportManagementActivity_ViewBinding(ReportManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportManagementActivity_ViewBinding(ReportManagementActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.dropDownArrowView = Utils.findRequiredViewAsType(source, R.id.drop_down_arrow, "field 'dropDownArrowView'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
        buttonBackView = view;
        // DebouncingOnClickListener is a ButterKnife listener that passes clicks on to doClick and
        // is meant to suppress rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_select_type, "method 'showTypePopupWindow'");
        buttonSelectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showTypePopupWindow();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_add_new_report, "method 'addNewReport'");
        buttonAddNewReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addNewReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_view, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_filter, "method 'showFilterDialog'");
        buttonFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showFilterDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_sort, "method 'showSortDialog'");
        buttonSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showSortDialog();
            }
        });
    }

    @Override
    public void unbind() {
        ReportManagementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.dropDownArrowView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        // Removing each listener drops the view's reference to the target before the view
        // reference itself is cleared.
        buttonBackView.setOnClickListener(null);
        buttonBackView = null;
        buttonSelectTypeView.setOnClickListener(null);
        buttonSelectTypeView = null;
        buttonAddNewReportView.setOnClickListener(null);
        buttonAddNewReportView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        buttonFilterView.setOnClickListener(null);
        buttonFilterView = null;
        buttonSortView.setOnClickListener(null);
        buttonSortView = null;
    }
}
