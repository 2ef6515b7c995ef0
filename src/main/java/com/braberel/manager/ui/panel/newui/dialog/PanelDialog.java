/*
 * Builds a filter dialog from titled sections, each a grid of MenuTypeBean options from which one
 * can be chosen. Each section is stored in maps keyed by its title. Views exist only after
 * onCreate: sections added earlier are only recorded and then built in onCreate, while later
 * additions are built at once. Tapping an option writes its id into selectedOptionMap straight
 * away. The confirm button compares that map with the snapshot from the previous show, records the
 * result in changed, calls the confirm listener and dismisses. The next show turns the current
 * selection into the new snapshot, and resetToLastState can restore that snapshot until then.
 * After showing, the root layout's height is capped at three fifths of the screen.
 */
package com.braberel.manager.ui.panel.newui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.widget.ScrollGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelDialog extends AlertDialog implements View.OnClickListener {

    private View rootLayout;// 顶级布局
    private int maxHeight; // 当前弹窗View最大高度
    /**
     * Holds the inflated views built so far. A title that is in sectionTitles but not here has not
     * been built yet.
     */
    private Map<String, View> sectionLayoutMap; // key是section的title，value是对应的layout
    private LinearLayout sectionsLayout; // 所有section的容器layout
    /**
     * Insertion index only sets view order for sections built in onCreate. Sections built
     * afterwards are always appended to the end of sectionsLayout.
     */
    private List<String> sectionTitles; // 对应options的section的title list
    private Map<String, List<MenuTypeBean>> sectionOptionsMap; // key为section的title，value是对应的options
    private Map<String, GeneralFilterAdapter> sectionAdapterMap; // key是section的title，value为section内部的grid view的adapter
    private Map<String, Integer> defaultSelectionMap; // key为section的title，value为section的默认选中的item的index
    private Map<String, String> selectedOptionMap; // key是section的title,value是section内所选的item的id
    private Map<String, String> lastSelectedOptionMap; // 上一次的用户选中情况
    private Map<String, Boolean> addAllOptionMap; // key是section的title，value表示是否添加all选项
    /**
     * Set by the confirm click, then read and cleared by show or resetToLastState, whichever runs
     * first.
     */
    private boolean changed = false; // 状态是否改变
    private FilterDialogConfirmListener listener;
    private OptionListener optionListener;

    /**
     * Only creates the state maps. No view exists until onCreate, so calling addSection before the
     * first show just records the section.
     */
    public PanelDialog(Context context, FilterDialogConfirmListener listener) {
        super(context, R.style.DeviceWarningDialogStyle);
        this.listener = listener;
        selectedOptionMap = new HashMap<>();
        lastSelectedOptionMap = new HashMap<>();
        sectionLayoutMap = new HashMap<>();
        sectionOptionsMap = new HashMap<>();
        sectionTitles = new ArrayList<>();
        sectionAdapterMap = new HashMap<>();
        defaultSelectionMap = new HashMap<>();
        addAllOptionMap = new HashMap<>();
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_4_panel);
        rootLayout = findViewById(R.id.root_layout);
        sectionsLayout = findViewById(R.id.sections_layout);
        findViewById(R.id.button_confirm).setOnClickListener(PanelDialog.this);
        // Tapping outside the panel dismisses without calling the listener or updating changed.
        // Options tapped in the grid stay in selectedOptionMap.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 添加section
        for (String title : sectionTitles) {
            // Sections added before onCreate returned early from addSectionView because
            // sectionsLayout was null. They are built here in list order.
            addSectionView(title, sectionOptionsMap.get(title));
        }

        // 设置最大高度
        int deviceHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Division runs first and truncates. For example 1920 gives 384 * 3 = 1152, and 1918 gives
        // 383 * 3 = 1149.
        maxHeight = deviceHeight / 5 * 3;
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window fills the screen. The visible panel height is limited separately through
            // rootLayout in adjustHeight.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        // 保存上次的选择状态
        if (changed) {
            lastSelectedOptionMap.clear();
            lastSelectedOptionMap.putAll(selectedOptionMap);
            changed = false;
        }
        super.show();
        adjustHeight();
    }

    /**
     * 调整高度
     */
    private void adjustHeight() {
        if (rootLayout == null) return;
        // 需要滞后调整
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                int h = rootLayout.getHeight();
                // The height is only ever shrunk. Shorter content keeps the WRAP_CONTENT height
                // that setupOptionsFor resets.
                if (h >= maxHeight) {
                    params.height = maxHeight;
                }
                rootLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * 移除之前显示的section
     */
    public void removeSection(String title) {
        // An unknown title is ignored. Otherwise every trace of the title is dropped, including
        // both the current and the previous selection, so hasChanged no longer considers it.
        if (!sectionTitles.contains(title)) return;
        selectedOptionMap.remove(title);
        lastSelectedOptionMap.remove(title);
        View layout = sectionLayoutMap.remove(title);
        if (layout != null) {
            sectionsLayout.removeView(layout);
        }
        sectionOptionsMap.remove(title);
        sectionTitles.remove(title);
        sectionAdapterMap.remove(title);
        defaultSelectionMap.remove(title);
        addAllOptionMap.remove(title);
    }

    /**
     * 添加一项选择
     *
     * @param title   这项选择的title
     * @param options 这项选择对应的选项list
     */
    public void addSection(String title, List<MenuTypeBean> options) {
        addSection(sectionTitles.size(), title, options);
    }

    /**
     * 添加一项选择
     *
     * @param index   section的索引
     * @param title   这项选择的title
     * @param options 这项选择对应的选项list
     */
    public void addSection(int index, String title, List<MenuTypeBean> options) {
        // Defaults to preselecting index 0 and adding the all option. Because that option is
        // inserted first, index 0 ends up being the all option itself.
        addSection(index, title, options, 0, true);
    }

    /**
     * 添加一项选择
     *
     * @param title            这项选择的title
     * @param options          这项选择对应的选项list
     * @param defaultSelection 这项选择的默认选中的index
     */
    public void addSection(String title, List<MenuTypeBean> options, int defaultSelection) {
        addSection(sectionTitles.size(), title, options, defaultSelection, true);
    }

    /**
     * 添加一项选择
     *
     * @param title        这项选择的title
     * @param options      这项选择对应的选项list
     * @param addAllOption 是否添加all选项
     */
    public void addSection(String title, List<MenuTypeBean> options, int defaultSelection, boolean addAllOption) {
        addSection(sectionTitles.size(), title, options, defaultSelection, addAllOption);
    }

    /**
     * 添加一项选择
     *
     * @param index            section的索引
     * @param title            选择项的标题
     * @param options          选项
     * @param defaultSelection 默认选中项的index
     * @param addAllOption     是否加入all选项
     */
    public void addSection(int index, String title, List<MenuTypeBean> options, int defaultSelection, boolean addAllOption) {
        // The title is the key into every map, so it cannot be empty.
        if (TextUtils.isEmpty(title)) throw new IllegalArgumentException("title of the section can't be empty!");
        // Re-adding an existing title drops its old view so that addSectionView inflates a fresh
        // one. Its previous selection entry stays unless the new default overwrites it.
        if (sectionTitles.contains(title)) {
            sectionTitles.remove(title);
            View layout = sectionLayoutMap.get(title);
            if (layout != null) {
                sectionLayoutMap.remove(title);
                sectionsLayout.removeView(layout);
            }
        }
        // The index must be between 0 and the list size after the removal above, or ArrayList
        // throws IndexOutOfBoundsException.
        sectionTitles.add(index, title);
        sectionOptionsMap.put(title, options);
        defaultSelectionMap.put(title, defaultSelection);
        addAllOptionMap.put(title, addAllOption);
        addSectionView(title, options);
    }

    /**
     * 向dialog中添加一个section
     *
     * @param title   section对应的title
     * @param options 对应的options
     */
    private void addSectionView(String title, List<MenuTypeBean> options) {
        // Before onCreate the view cannot be built yet. The loop in onCreate builds it later, but
        // only for titles present in sectionTitles.
        if (sectionsLayout == null) return;
        View sectionLayout = sectionLayoutMap.get(title);
        // An existing section is never rebuilt here. updateSection refreshes an existing section
        // through setupOptionsFor instead.
        if (sectionLayout != null) return;
        sectionLayout = LayoutInflater.from(getContext()).inflate(R.layout.filter_dialog_section_layout, sectionsLayout, false);
        sectionsLayout.addView(sectionLayout);
        sectionLayoutMap.put(title, sectionLayout);

        TextView sectionTitle = sectionLayout.findViewById(R.id.section_title);
        sectionTitle.setText(title);

        // 设置选项
        setupOptionsFor(title, options, sectionLayout);
    }

    /**
     * @param title         对应的名号
     * @param options       给定的选项
     * @param sectionLayout 对应上面两个参数的layout
     */
    private void setupOptionsFor(String title, List<MenuTypeBean> options, View sectionLayout) {
        // A section with no options is hidden and its selection removed, so getOptionFor returns
        // null and hasChanged skips it.
        if (options == null || options.size() == 0) {
            sectionLayout.setVisibility(View.GONE);
            selectedOptionMap.remove(title);
        } else {
            sectionLayout.setVisibility(View.VISIBLE);
            Boolean addAll = addAllOptionMap.get(title);
            if (Boolean.TRUE.equals(addAll)) {
                // This inserts into the caller's own list, shifting every index by one. With three
                // options and defaultSelection 1, the default becomes the original first option,
                // and click positions index into the same enlarged list.
                addAllOptionFor(options);
            }
            ScrollGridview gridview = sectionLayout.findViewById(R.id.option_grid);
            final GeneralFilterAdapter adapter = new GeneralFilterAdapter();
            adapter.setContext(getContext()).setT(options);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter shows, including any inserted
                    // all option.
                    String chooseId = options.get(position).getCaseTypeId();
                    adapter.setCaseTypeId(chooseId);
                    adapter.notifyDataSetChanged();
                    selectedOptionMap.put(title, chooseId);
                    if (optionListener != null) {
                        optionListener.onOptionChosen(title, chooseId);
                    }
                }
            });
            sectionAdapterMap.put(title, adapter);
            Integer defaultIndex = defaultSelectionMap.get(title);

            // A default outside the list, such as 5 when there are 4 entries, leaves nothing
            // highlighted and keeps any previous selection for this title.
            if (defaultIndex != null && defaultIndex >= 0 && defaultIndex < options.size()) {
                String id = options.get(defaultIndex).getCaseTypeId();
                adapter.setCaseTypeId(id);
                selectedOptionMap.put(title, id);
            }
        }
        // Resetting to WRAP_CONTENT undoes an earlier cap so that adjustHeight measures the
        // natural height again on the next show. This runs only after onCreate, because both
        // callers require an existing section view.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rootLayout.setLayoutParams(params);
    }

    /**
     * 更新某项的选项
     *
     * @param title   要更新的section的标题
     * @param options 新的选项list
     */
    public void updateSection(String title, List<MenuTypeBean> options) {
        // For a title never passed to addSection, there is no all option flag and no default, so
        // nothing is preselected. Before onCreate such a title is also not in sectionTitles, so
        // onCreate never builds it.
        if (TextUtils.isEmpty(title)) throw new IllegalArgumentException("title of the section can't be empty!");
        sectionOptionsMap.put(title, options);
        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout == null) {
            addSectionView(title, options);
        } else {
            setupOptionsFor(title, options, sectionLayout);
        }
    }

    /**
     * 在options的开头添加“全部”选项
     */
    private void addAllOptionFor(List<MenuTypeBean> options) {
        // Stops a second insert when the same list comes back through updateSection. Only the
        // first entry's name is checked.
        if (options.get(0).getCaseTypeName().equals("全部")) return;
        // The all option carries the id "", so it is what getOptionFor returns when the all option
        // is chosen.
        options.add(0, new MenuTypeBean("全部", ""));
    }

    /**
     * Creates a new row view on every call without using convertView. A row is highlighted when
     * its id equals caseTypeId.
     */
    private class GeneralFilterAdapter extends LBaseAdapter<List<MenuTypeBean>> {
        private String caseTypeId;

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout l = new LinearLayout(getContext());
            Utils.dpToPx(getContext(), 5);
            l.setBackgroundResource(R.drawable.device_patrol_filter_option_background);
            l.setGravity(Gravity.CENTER);
            TextView t = new TextView(getContext());
            t.setTextSize(14);
            t.setTextColor(getContext().getResources().getColor(R.color.device_patrol_filter_option_text));
            t.setText(getT().get(position).getCaseTypeName());
            t.setSingleLine(true);
            t.setPadding(0, Utils.dpToPx(getContext(), 8), 0, Utils.dpToPx(getContext(), 8));
            t.setGravity(Gravity.CENTER);
            t.setEllipsize(TextUtils.TruncateAt.END);
            l.addView(t);
            // A null id highlights nothing, while "" highlights the all option.
            if (caseTypeId != null) {
                if (getT().get(position).getCaseTypeId().equals(caseTypeId)) {
                    l.setBackgroundResource(R.drawable.device_patrol_filter_option_background_selected);
                    t.setTextColor(getContext().getResources().getColor(R.color.main_tint_blue));
                }
            }
            return l;
        }
    }

    @Override
    public void onClick(View v) {
        // changed is computed before confirm() runs, so the listener can read the new choices
        // through getOptionFor while the old snapshot is still kept.
        changed = hasChanged();
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    /**
     * 判断本次选择与上次选择是否有异
     */
    private boolean hasChanged() {
        // Only titles that currently have a selection are compared. For example, a snapshot of
        // {A:"1"} against a selection of {A:"2"} returns true. A title present only in the
        // snapshot is ignored.
        for (String title : selectedOptionMap.keySet()) {
            String lastSelectedId = lastSelectedOptionMap.get(title);
            String selectedId = selectedOptionMap.get(title);
            if (!selectedId.equals(lastSelectedId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 恢复到上次的选择
     */
    public void resetToLastState() {
        // Has effect only after a confirm that changed something and before the next show
        // refreshes the snapshot. An adapter whose title is missing from the snapshot gets null
        // and shows no highlight.
        if (changed) {
            selectedOptionMap.clear();
            selectedOptionMap.putAll(lastSelectedOptionMap);
            for (String title : sectionAdapterMap.keySet()) {
                GeneralFilterAdapter adapter = sectionAdapterMap.get(title);
                adapter.setCaseTypeId(lastSelectedOptionMap.get(title));
                adapter.notifyDataSetChanged();
            }
            changed = false;
        }
    }

    // 接口
    public interface OptionListener {
        /**
         * Fires on every grid tap, including a tap on the option already selected, before any
         * confirm.
         */
        void onOptionChosen(String title, String chosenId);
    }

    /**
     * Returns the selected id, "" for the all option, or null when the section has no selection,
     * is hidden or was removed.
     */
    public String getOptionFor(String title) {
        return selectedOptionMap.get(title);
    }
}
