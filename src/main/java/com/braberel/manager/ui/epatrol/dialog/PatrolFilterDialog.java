/*
 * A dialog anchored to the bottom of the screen that shows filter sections, each a grid of options
 * under a title, and tracks which option is picked in each section. Each section is keyed by its
 * toggleId, and the same string is shown as its title. Sections registered before onCreate only
 * store their data, and their views are built in onCreate in list order; sections added later get
 * their view at once, placed before the next section that already has a view. A tap records the
 * option's caseTypeId in selectedOptionMap. Confirm compares that map with lastSelectedOptionMap
 * and sets changed, which show() and resetToLastState then consume.
 */
package com.braberel.manager.ui.epatrol.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 巡更的筛选弹窗
 */

public class PatrolFilterDialog extends AlertDialog implements View.OnClickListener {

    private View                       rootLayout;
    private LinearLayout               sectionsLayout;
    /**
     * Three fifths of the screen height, set in onCreate. Division runs first, so 1920 px gives
     * 1920 / 5 = 384, then 384 * 3 = 1152.
     */
    private int                        maxHeight;
    /**
     * Set at confirm by hasChanged(). The next show() commits the snapshot, or resetToLastState()
     * rolls back; either one clears it.
     */
    private boolean                    changed     = false;
    private FilterDialogConfirmListener listener;
    private OptionListener             optionListener;
    //toggleId——>caseTypeId这个Map为现在被选中的选项的Map
    private Map<String, String>              selectedOptionMap;
    //toggleId——>caseTypeId这个Map为上一个被选定的选项的Map
    private Map<String, String>              lastSelectedOptionMap;
    /**
     * Holds the inflated section view for each toggleId; there is no entry until the dialog has
     * been created.
     */
    private Map<String, View>                sectionLayoutMap;
    private Map<String, List<MenuTypeBean>>  sectionOptionsMap;
    /**
     * Order of the sections; a title's position here decides where its view sits in
     * sectionsLayout.
     */
    private List<String>                     sectionTitles;
    private Map<String, GeneralFilterAdapter> sectionAdapterMap;
    private Map<String, Integer>              defaultSelectionMap;
    private Map<String, Boolean>              addAllOptionMap;

    /**
     * All maps are created here so that addSection can be called before the dialog is shown for
     * the first time.
     */
    public PatrolFilterDialog(Context context, FilterDialogConfirmListener listener) {
        super(context, R.style.DeviceWarningDialogStyle);
        this.listener = listener;

        selectedOptionMap = new HashMap<>();
        lastSelectedOptionMap = new HashMap<>();
        sectionLayoutMap = new HashMap<>();
        sectionOptionsMap = new HashMap<>();
        sectionTitles = new ArrayList<String>();
        sectionAdapterMap = new HashMap<>();
        defaultSelectionMap = new HashMap<>();
        addAllOptionMap = new HashMap<>();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Optional listener, told about every tap, even before confirm.
     */
    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_4_inspection);

        rootLayout = findViewById(R.id.root_layout);
        sectionsLayout = findViewById(R.id.sections_layout);

        findViewById(R.id.button_confirm).setOnClickListener(this);
        // Tapping this view dismisses the dialog without confirming, so changed and the snapshot
        // stay as they were.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sections added before onCreate had no view because sectionsLayout was still null; they
        // are built here in list order.
        for (String sectionTitle : sectionTitles) {
            addSectionView(sectionTitle, sectionOptionsMap.get(sectionTitle));
        }

        maxHeight = getContext().getResources().getDisplayMetrics().heightPixels / 5 * 3;

    }

    @Override
    public void show() {
        // The current choices become the new baseline only if the last confirm changed something,
        // so a cancelled visit leaves the baseline alone.
        if (changed) {
            lastSelectedOptionMap.clear();
            lastSelectedOptionMap.putAll(selectedOptionMap);
            changed = false;
        }

        super.show();
        adjustHeight();
    }

    /**
     * 调整dialog的高度，防止筛选条件太多撑开整个dialog
     */
    private void adjustHeight() {
        // Before onCreate there is no layout to measure.
        if (rootLayout == null) return;
        // Posted so that the height is read after layout. A height at or above maxHeight is
        // clamped; a smaller height is left alone.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                int h = rootLayout.getHeight();
                if (h >= maxHeight) {
                    layoutParams.height = maxHeight;
                }
                rootLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Drops every piece of state for the section, including both selections. Unknown ids are
     * ignored.
     */
    public void removeSection(String toggleId) {
        if (!sectionTitles.contains(toggleId)) return;

        selectedOptionMap.remove(toggleId);
        lastSelectedOptionMap.remove(toggleId);

        View sectionLayout = sectionLayoutMap.remove(toggleId);
        if (sectionLayout != null) {
            sectionsLayout.removeView(sectionLayout);
        }
        sectionOptionsMap.remove(toggleId);
        sectionTitles.remove(toggleId);
        sectionAdapterMap.remove(toggleId);
        defaultSelectionMap.remove(toggleId);
        addAllOptionMap.remove(toggleId);
    }

    /**
     * The overloads default to appending at the end, selecting option 0 and adding the 全部 entry.
     */
    public void addSection(String toggleId, List<MenuTypeBean> options) {
        addSection(sectionTitles.size(), toggleId, options);
    }

    public void addSection(int index, String toggleId, List<MenuTypeBean> options) {
        addSection(index, toggleId, options, 0, true);
    }

    public void addSection(String toggleId, List<MenuTypeBean> options, int defaultSelection) {
        addSection(sectionTitles.size(), toggleId, options, defaultSelection, true);
    }

    public void addSection(String toggleId, List<MenuTypeBean> options, int defaultSelection, boolean addAllOption) {
        addSection(sectionTitles.size(), toggleId, options, defaultSelection, addAllOption);
    }

    /**
     * Re-adding an existing toggleId moves it: its old view is removed and a fresh one is built.
     * For a new id, index must lie between 0 and the current size, or ArrayList.add throws.
     */
    public void addSection(int index, String toggleId, List<MenuTypeBean> options, int defaultSelection, boolean addAllOption) {
        if (TextUtils.isEmpty(toggleId)) {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }
        if (sectionTitles.contains(toggleId)) {
            sectionTitles.remove(toggleId);
            View sectionLayout = sectionLayoutMap.get(toggleId);
            if (sectionLayout != null) {
                sectionLayoutMap.remove(toggleId);
                sectionsLayout.removeView(sectionLayout);
            }
            // The list has just shrunk by one, so an index past the end is clamped. Re-adding the
            // last of 3 sections at index 3 leaves 2 titles, so index becomes 2.
            if (index > sectionTitles.size()) index = sectionTitles.size();
        }

        sectionTitles.add(index, toggleId);
        sectionOptionsMap.put(toggleId, options);
        defaultSelectionMap.put(toggleId, defaultSelection);
        addAllOptionMap.put(toggleId, addAllOption);
        // Builds the view only once the dialog exists; otherwise onCreate builds it.
        addSectionView(toggleId, options);
    }

    private void addSectionView(String toggleId, List<MenuTypeBean> options) {
        if (sectionsLayout == null) return;

        View sectionLayout = sectionLayoutMap.get(toggleId);
        if (sectionLayout != null) return;

        sectionLayout = LayoutInflater.from(getContext()).inflate(R.layout.filter_dialog_section_layout, sectionsLayout, false);
        int viewIndex = -1;
        // Scans later titles for the first one that already has a view and inserts before it; -1
        // appends. With titles [A, B, C] and only C built at child 1, adding B inserts at 1.
        for (int i = sectionTitles.indexOf(toggleId) + 1; i < sectionTitles.size() && viewIndex < 0; i++) {
            View next = sectionLayoutMap.get(sectionTitles.get(i));
            if (next != null) viewIndex = sectionsLayout.indexOfChild(next);
        }
        sectionsLayout.addView(sectionLayout, viewIndex);
        sectionLayoutMap.put(toggleId, sectionLayout);

        TextView titleView = sectionLayout.findViewById(R.id.section_title);
        titleView.setText(toggleId);

        setupOptionsFor(toggleId, options, sectionLayout);
    }

    private void setupOptionsFor(final String toggleId, final List<MenuTypeBean> options, final View sectionLayout) {
        // A null or empty option list hides the section and forgets its selection.
        if (options == null || options.size() == 0) {
            sectionLayout.setVisibility(View.GONE);
            selectedOptionMap.remove(toggleId);
        } else {
            sectionLayout.setVisibility(View.VISIBLE);
            Boolean addAllOption = addAllOptionMap.get(toggleId);
            if (addAllOption) {
                // Inserts a 全部 entry at position 0 of the caller's own list, unless the first
                // entry already has that name. The default selection of 0 then points at this
                // entry.
                addAllOptionFor(options);
            }
            ScrollGridview optionsGridView = sectionLayout.findViewById(R.id.option_grid);
            final GeneralFilterAdapter adapter = new GeneralFilterAdapter();
            adapter.setContext(getContext()).setT(options);
            optionsGridView.setAdapter(adapter);

            // Records the choice and redraws the highlight; it is committed only on confirm.
            optionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String caseTypeId = options.get(position).getCaseTypeId();
                    adapter.setCaseTypeId(caseTypeId);
                    adapter.notifyDataSetChanged();
                    selectedOptionMap.put(toggleId, caseTypeId);
                    if (optionListener != null) {
                        optionListener.onOptionChosen(toggleId, caseTypeId);
                    }
                }
            });
            sectionAdapterMap.put(toggleId, adapter);

            // The index applies to the list after any 全部 insertion; an out-of-range value such as
            // -1 leaves nothing selected. This runs again on updateSection and overwrites the
            // user's pick.
            Integer defaultSelection = defaultSelectionMap.get(toggleId);
            if (defaultSelection >= 0 && defaultSelection < options.size()) {
                String caseTypeId = options.get(defaultSelection).getCaseTypeId();
                adapter.setCaseTypeId(caseTypeId);
                selectedOptionMap.put(toggleId, caseTypeId);
            }
        }

        // Resets the root to WRAP_CONTENT so new content can measure freely; adjustHeight clamps
        // it again on the next show().
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rootLayout.setLayoutParams(layoutParams);

    }

    /**
     * An unknown toggleId is added with the default settings. A known one has its options replaced
     * and its grid rebuilt, or its view built if the dialog was not yet created.
     */
    public void updateSection(String toggleId, List<MenuTypeBean> options) {
        if (TextUtils.isEmpty(toggleId)) {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }


        if (!sectionTitles.contains(toggleId)) {
            addSection(toggleId, options);
            return;
        }
        sectionOptionsMap.put(toggleId, options);

        View sectionLayout = sectionLayoutMap.get(toggleId);
        if (sectionLayout == null) {
            addSectionView(toggleId, options);
        } else {
            setupOptionsFor(toggleId, options, sectionLayout);
        }
    }

    /**
     * Callers reach this only with a non-empty list, so get(0) is safe.
     */
    private void addAllOptionFor(List<MenuTypeBean> options) {
        if (!options.get(0).getCaseTypeName().equals("全部")) {
            options.add(0, new MenuTypeBean("全部", ""));
        }
    }

    @Override
    public void onClick(View v) {
        // The change flag is computed before the listener runs and before dismiss.
        changed = hasChanged();
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    /**
     * Reports true as soon as a section's current choice differs from its snapshot, including a
     * section that has no snapshot entry. Sections present only in the snapshot are not checked.
     */
    private boolean hasChanged() {
        Set<String> keySet = selectedOptionMap.keySet();
        Iterator<String> it = keySet.iterator();
        while (it.hasNext()) {
            String toggleId = it.next();
            String lastSelected = lastSelectedOptionMap.get(toggleId);
            String newSelected = selectedOptionMap.get(toggleId);
            if (!newSelected.equals(lastSelected)) return true;
        }
        return false;
    }

    /**
     * Works only when the last confirm changed something. It replaces the current choices with the
     * snapshot and re-highlights each restored section's grid.
     */
    public void resetToLastState() {
        if (changed) {
            selectedOptionMap.clear();
            selectedOptionMap.putAll(lastSelectedOptionMap);
            Set<String> keySet = selectedOptionMap.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String toggleId = it.next();
                GeneralFilterAdapter sectionAdapter = sectionAdapterMap.get(toggleId);
                sectionAdapter.setCaseTypeId(lastSelectedOptionMap.get(toggleId));
                sectionAdapter.notifyDataSetChanged();
            }
            changed = false;
        }
    }

    /**
     * Returns the current choice, which may not be confirmed yet, or null when the section has
     * none.
     */
    public String getOptionFor(String toggleId) {
        return selectedOptionMap.get(toggleId);
    }

    public interface OptionListener {
        void onOptionChosen(String toggleId, String caseTypeId);
    }

    /**
     * Builds a new cell on every getView without reusing convertView. It highlights the item whose
     * caseTypeId equals the stored one; while that value is null, nothing is highlighted.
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

            if (caseTypeId != null && getT().get(position).getCaseTypeId().equals(caseTypeId)) {
                l.setBackgroundResource(R.drawable.device_patrol_filter_option_background_selected);
                t.setTextColor(getContext().getResources().getColor(R.color.main_tint_blue));
            }

            return l;
        }
    }
}
