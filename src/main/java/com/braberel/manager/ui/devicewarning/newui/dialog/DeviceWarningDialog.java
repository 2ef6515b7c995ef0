/*
 * Bottom-anchored filter dialog that shows titled sections of selectable options in grids and
 * keeps one chosen case-type id per section title. Sections can be registered with addSection
 * before the dialog is created. Their options, default index and "全部" flag are stored in maps
 * keyed by title, and onCreate then inflates a view for each in title order; later additions
 * inflate at once. Tapping an option records it in selectedOptionMap and notifies the
 * OptionListener. The confirm button compares that map with the snapshot in lastSelectedOptionMap,
 * calls the confirm listener and dismisses, and resetToLastState can roll selections back to that
 * snapshot.
 */
package com.braberel.manager.ui.devicewarning.newui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import java.util.List;
import java.util.Map;

public class DeviceWarningDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Receives every option tap immediately, before the user confirms, with the section title and
     * the tapped option's case-type id.
     */
    public interface OptionListener {
        void onOptionChosen(String title, String caseTypeId);
    }

    private LinearLayout sectionsLayout;
    private View rootLayout;

    /**
     * Set by the confirm button when the selections differ from lastSelectedOptionMap; show() and
     * resetToLastState() act on it and clear it.
     */
    private boolean changed = false;

    private FilterDialogConfirmListener listener;
    private OptionListener optionListener;

    /**
     * Current selection per section title, updated on every tap and by default selections;
     * lastSelectedOptionMap holds the state to roll back to.
     */
    private Map<String, String> selectedOptionMap;
    private Map<String, String> lastSelectedOptionMap;
    private Map<String, View> sectionLayoutMap;
    private Map<String, List<MenuTypeBean>> sectionOptionsMap;
    /**
     * Section titles in display order; every map in this class is keyed by these titles.
     */
    private List<String> sectionTitles;
    private Map<String, GeneralFilterAdapter> sectionAdapterMap;
    private Map<String, Integer> defaultSelectionMap;
    private Map<String, Boolean> addAllOptionMap;

    /**
     * Height limit in pixels for rootLayout, computed in onCreate and applied by adjustHeight.
     */
    private int maxHeight;

    public DeviceWarningDialog(Context context, FilterDialogConfirmListener listener) {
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

        // Gravity BOTTOM makes the dialog open against the bottom edge of the screen.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_4_device_warning);
        rootLayout = findViewById(R.id.root_layout);
        sectionsLayout = findViewById(R.id.sections_layout);
        findViewById(R.id.button_confirm).setOnClickListener(this);
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sections added before onCreate only had their data stored, because addSectionView
        // returns while sectionsLayout is null; their views are built here in sectionTitles order.
        for (String sectionTitle: sectionTitles) {
            addSectionView(sectionTitle, sectionOptionsMap.get(sectionTitle));
        }
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Division happens first: on a 1920-pixel-high screen, 1920 / 5 = 384 and 384 * 3 = 1152
        // pixels.
        maxHeight = displayMetrics.heightPixels / 5 * 3;
    }

    @Override
    public void show() {
        // The previous confirm changed the selections, so they become the new baseline that
        // hasChanged and resetToLastState compare against.
        if (changed) {
            lastSelectedOptionMap.clear();
            lastSelectedOptionMap.putAll(selectedOptionMap);
            changed = false;
        }
        super.show();
        // Runs after super.show() so the content view exists and can be measured on the next
        // layout pass.
        adjustHeight();
    }

    private void adjustHeight() {
        if (rootLayout == null) {
            return;
        }
        // Posted so that getHeight() reads the height after layout; with maxHeight 1152, a
        // 1300-pixel root is clamped to 1152 while a 900-pixel root keeps its height.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                int rootHeight = rootLayout.getHeight();
                if (rootHeight >= maxHeight) {
                    layoutParams.height = maxHeight;
                }
                rootLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Drops everything held for the section: both selection entries, its view, options, adapter,
     * default index and "全部" flag. Unknown titles are ignored.
     */
    public void removeSection(String title) {
        if (!sectionTitles.contains(title)) {
            return;
        }
        selectedOptionMap.remove(title);
        lastSelectedOptionMap.remove(title);
        View sectionLayout = sectionLayoutMap.remove(title);
        if (sectionLayout != null) {
            sectionsLayout.removeView(sectionLayout);
        }
        sectionOptionsMap.remove(title);
        sectionTitles.remove(title);
        sectionAdapterMap.remove(title);
        defaultSelectionMap.remove(title);
        addAllOptionMap.remove(title);
    }

    /**
     * These overloads fill in defaults: append at the end, default index 0 and the "全部" entry
     * enabled, unless given.
     */
    public void addSection(String title, List<MenuTypeBean> options) {
        addSection(sectionTitles.size(), title, options);
    }

    public void addSection(int index, String title, List<MenuTypeBean> options) {
        addSection(index, title, options, 0, true);
    }

    public void addSection(String title, List<MenuTypeBean> options, int defaultSelection) {
        addSection(sectionTitles.size(), title, options, defaultSelection, true);
    }

    public void addSection(String title, List<MenuTypeBean> options, int defaultSelection, boolean addAllOption) {
        addSection(sectionTitles.size(), title, options, defaultSelection, addAllOption);
    }

    /**
     * The index must lie between 0 and the number of titles left after any entry with the same
     * title is removed, or List.add throws; with three sections, re-adding one of them at index 3
     * fails because only two remain. Re-adding replaces the old view and stored data but does not
     * clear the recorded selection itself. The new view is appended to the end of sectionsLayout,
     * so index decides view position only when onCreate builds the views.
     */
    public void addSection(int index, String title, List<MenuTypeBean> options, int defaultSelection, boolean addAllOption) {
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }
        if (sectionTitles.contains(title)) {
            sectionTitles.remove(title);
            View sectionLayout = sectionLayoutMap.get(title);
            if (sectionLayout != null) {
                sectionLayoutMap.remove(title);
                sectionsLayout.removeView(sectionLayout);
            }
        }
        sectionTitles.add(index, title);
        sectionOptionsMap.put(title, options);
        defaultSelectionMap.put(title, defaultSelection);
        addAllOptionMap.put(title, addAllOption);
        addSectionView(title, options);
    }

    /**
     * Returns before onCreate or when the title already has a view, so each title gets at most one
     * inflated section view.
     */
    private void addSectionView(String title, List<MenuTypeBean> options) {
        if (sectionsLayout == null) {
            return;
        }

        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout != null) {
            return;
        }
        sectionLayout = LayoutInflater.from(getContext()).inflate(R.layout.filter_dialog_section_layout, sectionsLayout, false);
        sectionsLayout.addView(sectionLayout);
        sectionLayoutMap.put(title, sectionLayout);
        TextView titleView = sectionLayout.findViewById(R.id.section_title);
        titleView.setText(title);
        setupOptionsFor(title, options, sectionLayout);
    }

    private void setupOptionsFor(final String title, final List<MenuTypeBean> options, View sectionLayout) {
        // A null or empty option list hides the section and forgets its selection instead of
        // showing an empty grid.
        if (options == null || options.size() == 0) {
            sectionLayout.setVisibility(View.GONE);
            selectedOptionMap.remove(title);
        } else {
            sectionLayout.setVisibility(View.VISIBLE);

            Boolean addAllOption = addAllOptionMap.get(title);
            // The "全部" entry is inserted into the caller's own list, so default indexes count it:
            // options [A, B] with default 0 become ["全部", A, B] and select the entry whose id is
            // an empty string.
            if (Boolean.TRUE.equals(addAllOption)) {
                addAllOptionFor(options);
            }

            ScrollGridview optionsGridView = sectionLayout.findViewById(R.id.option_grid);
            // A new adapter replaces any earlier one for this title, and sectionAdapterMap is
            // updated so resetToLastState reaches the adapter on screen.
            final GeneralFilterAdapter adapter = new GeneralFilterAdapter();
            adapter.setContext(getContext()).setT(options);
            optionsGridView.setAdapter(adapter);
            optionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The highlight, the recorded selection and the option listener are updated on
                    // tap; the selection is compared against the snapshot only when the confirm
                    // button runs hasChanged.
                    String caseTypeId = options.get(position).getCaseTypeId();
                    adapter.setCaseTypeId(caseTypeId);
                    adapter.notifyDataSetChanged();
                    selectedOptionMap.put(title, caseTypeId);
                    if (optionListener != null) {
                        optionListener.onOptionChosen(title, caseTypeId);
                    }
                }
            });
            sectionAdapterMap.put(title, adapter);
            Integer defaultSelection = defaultSelectionMap.get(title);
            // A negative or out-of-range default leaves the adapter without a highlight and keeps
            // whatever selection the map already held for this title.
            if (defaultSelection != null && defaultSelection >= 0 && defaultSelection < options.size()) {
                String caseTypeId = options.get(defaultSelection).getCaseTypeId();
                adapter.setCaseTypeId(caseTypeId);
                selectedOptionMap.put(title, caseTypeId);
            }
        }

        // Resetting the root to WRAP_CONTENT undoes an earlier cap from adjustHeight, so the next
        // show measures the new content's natural height. rootLayout is set in onCreate, and this
        // method only runs once a section view exists.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Stores the new options and rebuilds the grid of an existing view; otherwise tries to build
     * the view, which is skipped before onCreate. The title is not added to sectionTitles here, so
     * onCreate builds only titles registered through addSection.
     */
    public void updateSection(String title, List<MenuTypeBean> options) {
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }
        sectionOptionsMap.put(title, options);
        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout == null) {
            addSectionView(title, options);
        } else {
            setupOptionsFor(title, options, sectionLayout);
        }
    }

    /**
     * Checking the first entry's name keeps a rebuild of the same list through updateSection from
     * inserting a second "全部" entry; callers only reach this with a non-empty list.
     */
    private void addAllOptionFor(List<MenuTypeBean> options) {
        if (options.get(0).getCaseTypeName().equals("全部")) {
            return;
        }
        options.add(0, new MenuTypeBean("全部", ""));
    }

    @Override
    public void onClick(View v) {
        // Computed before dismissing so that a later show() or resetToLastState() can act on it.
        changed = hasChanged();
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    private boolean hasChanged() {
        // A title missing from the snapshot yields null there, which never equals the new id, so a
        // newly chosen section counts as a change.
        for(String key: selectedOptionMap.keySet()) {
            String lastSelected = lastSelectedOptionMap.get(key);
            String newSelected = selectedOptionMap.get(key);
            if (!newSelected.equals(lastSelected)) {
                return true;
            }
        }
        return false;
    }

    public void resetToLastState() {
        // Only acts after a confirm that changed something and before the next show; each adapter
        // is pointed back to its snapshot id, or to null, which clears its highlight.
        if (changed) {
            selectedOptionMap.clear();
            selectedOptionMap.putAll(lastSelectedOptionMap);
            for(String title: sectionAdapterMap.keySet()) {
                GeneralFilterAdapter sectionAdapter = sectionAdapterMap.get(title);
                sectionAdapter.setCaseTypeId(lastSelectedOptionMap.get(title));
                sectionAdapter.notifyDataSetChanged();
            }
            changed = false;
        }
    }

    /**
     * Returns the current selection, including taps not yet confirmed, or null when the section
     * has none.
     */
    public String getOptionFor(String sectionTitle) {
        return selectedOptionMap.get(sectionTitle);
    }

    /**
     * Grid adapter that styles as selected the option whose case-type id equals caseTypeId.
     */
    private class GeneralFilterAdapter extends LBaseAdapter<List<MenuTypeBean>> {
        private String caseTypeId;

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is built on every call instead of reusing convertView, so selected
            // styling from one row never carries into another.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setBackgroundResource(R.drawable.device_patrol_filter_option_background);
            layout.setGravity(Gravity.CENTER);
            TextView textView = new TextView(getContext());
            textView.setTextSize(14);
            textView.setTextColor(getContext().getResources().getColor(R.color.device_patrol_filter_option_text));
            textView.setText(getT().get(position).getCaseTypeName());
            textView.setSingleLine(true);
            textView.setPadding(0, Utils.dpToPx(getContext(), 8), 0, Utils.dpToPx(getContext(), 8));
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(textView);
            // A null caseTypeId leaves every row unselected.
            if (caseTypeId != null && getT().get(position).getCaseTypeId().equals(caseTypeId)) {
                layout.setBackgroundResource(R.drawable.device_patrol_filter_option_background_selected);
                textView.setTextColor(getContext().getResources().getColor(R.color.main_tint_blue));
            }
            return layout;
        }
    }
}
