/*
 * Shows a bottom-anchored dialog made of titled option grids, keyed by section title. Each grid is
 * backed by an option list, a default index and a flag that adds a "全部" entry. Sections can be
 * added before the dialog is created; their views are built in `onCreate` and added directly after
 * that. Taps update `selectedOptionMap`. Confirm compares it with `lastSelectedOptionMap` and sets
 * `changed`. The next `show` takes a fresh snapshot, while `resetToLastState` instead restores the
 * earlier snapshot.
 */
package com.braberel.manager.view.filterDialogView;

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
import com.braberel.manager.widget.ScrollGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralFilterDialog extends AlertDialog implements View.OnClickListener{
    private FilterDialogConfirmListener listener;
    private List<String> sectionTitles;
    private Map<String, View> sectionLayoutMap;
    private Map<String, List<MenuTypeBean>> sectionOptionsMap;
    /**
     * `selectedOptionMap` holds the current choice per title. `lastSelectedOptionMap` holds the
     * snapshot that `hasChanged` compares against.
     */
    private Map<String, String> selectedOptionMap;
    private Map<String, GeneralFilterAdapter> sectionAdapterMap;
    private Map<String, Integer> defaultSelectionMap;
    private Map<String, Boolean> addAllOptionMap;
    private Map<String, String> lastSelectedOptionMap;
    /**
     * Set by confirm when the selection differs from the snapshot, and cleared by `show` or
     * `resetToLastState`, whichever runs first.
     */
    private boolean changed = false;
    private LinearLayout sectionsLayout;
    private View rootLayout;
    private int maxHeight;
    private OptionListener optionListener;

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public GeneralFilterDialog(Context context, FilterDialogConfirmListener l) {
        super(context, R.style.SortDialogStyle);
        listener = l;
        selectedOptionMap = new HashMap<>();
        lastSelectedOptionMap = new HashMap<>();
        sectionLayoutMap = new HashMap<>();
        sectionOptionsMap = new HashMap<>();
        sectionTitles = new ArrayList<>();
        sectionAdapterMap = new HashMap<>();
        defaultSelectionMap = new HashMap<>();
        addAllOptionMap = new HashMap<>();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_general_filter);
        rootLayout = findViewById(R.id.root_layout);
        sectionsLayout = findViewById(R.id.sections_layout);
        findViewById(R.id.button_confirm).setOnClickListener(this);
        // Sections added before `onCreate` were only recorded, because `sectionsLayout` was still
        // null, so their views are built here in title order.
        for (String title: sectionTitles) {
            addSectionView(title, sectionOptionsMap.get(title));
        }
        // The division runs first in integer math, so 1920 / 5 * 3 gives 384 * 3 = 1152, and a
        // 1921 px screen also gives 1152.
        maxHeight = getContext().getResources().getDisplayMetrics().heightPixels / 5 * 3;
    }

    @Override
    public void show() {
        // Only after a confirm that changed something does the current selection become the new
        // baseline. Otherwise the old snapshot stays.
        if (changed) {
            lastSelectedOptionMap.clear();
            lastSelectedOptionMap.putAll(selectedOptionMap);
            changed = false;
        }
        super.show();
        adjustHeight();
    }

    private void adjustHeight() {
        if (rootLayout == null) return;
        // Posting waits until layout has run, so `getHeight` returns the measured height. Content
        // shorter than `maxHeight` keeps the `WRAP_CONTENT` height that `setupOptionsFor` set.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                int height = rootLayout.getHeight();
                if (height >= maxHeight) {
                    params.height = maxHeight;
                }
                rootLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * Clears every per-title map and removes the section's view. Unknown titles are ignored.
     */
    public void removeSection(String title) {
        if (!sectionTitles.contains(title)) return;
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

    public void addSection(String title, List<MenuTypeBean> typeBeans) {
        addSection(sectionTitles.size(), title, typeBeans);
    }

    public void addSection(int i, String title, List<MenuTypeBean> typeBeans) {
        addSection(i, title, typeBeans, 0, true);
    }

    public void addSection(String title, List<MenuTypeBean> typeBeans, int defaultSelection) {
        addSection(sectionTitles.size(), title, typeBeans, defaultSelection, true);
    }

    public void addSection(String title, List<MenuTypeBean> typeBeans, int defaultSelection, boolean addAllOption) {
        addSection(sectionTitles.size(), title, typeBeans, defaultSelection, addAllOption);
    }

    /**
     * Adding a title that already exists removes its old view and position first, so the index
     * counts from the shortened list. For example, [A, B, C] with `addSection(2, "A", ...)` gives
     * [B, C, A]. The shorter overloads append at the end, select index 0 and add the "全部" entry.
     */
    public void addSection(int i, String title, List<MenuTypeBean> typeBeans, int defaultSelection, boolean addAllOption) {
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
        sectionTitles.add(i, title);
        sectionOptionsMap.put(title, typeBeans);
        defaultSelectionMap.put(title, defaultSelection);
        addAllOptionMap.put(title, addAllOption);
        addSectionView(title, typeBeans);
    }

    private void addSectionView(String title, List<MenuTypeBean> typeBeans) {
        // Returns early until `onCreate` has set `sectionsLayout`, and also when a view for this
        // title already exists.
        if (sectionsLayout == null) return;
        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout != null) return;
        sectionLayout = LayoutInflater.from(getContext()).inflate(R.layout.filter_dialog_section_layout, sectionsLayout, false);
        sectionsLayout.addView(sectionLayout);
        sectionLayoutMap.put(title, sectionLayout);

        TextView titleView = sectionLayout.findViewById(R.id.section_title);
        titleView.setText(title);

        setupOptionsFor(title, typeBeans, sectionLayout);
    }

    private void setupOptionsFor(final String title, final List<MenuTypeBean> typeBeans, View sectionLayout) {
        if (typeBeans == null || typeBeans.size() == 0) {
            sectionLayout.setVisibility(View.GONE);
            selectedOptionMap.remove(title);
        } else {
            sectionLayout.setVisibility(View.VISIBLE);
            Boolean addAllOption = addAllOptionMap.get(title);
            // The "全部" entry is inserted into the caller's list before the default index is read,
            // so with the overload default of 0 that entry becomes the selection.
            if (Boolean.TRUE.equals(addAllOption)) {
                addAllOptionFor(typeBeans);
            }
            ScrollGridview optionsGridView = sectionLayout.findViewById(R.id.option_grid);
            final GeneralFilterAdapter adapter = new GeneralFilterAdapter();
            adapter.setContext(getContext()).setT(typeBeans);
            optionsGridView.setAdapter(adapter);
            // Each tap redraws the highlight, records the id and notifies `optionListener` at
            // once, before any confirm.
            optionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String caseTypeId = typeBeans.get(position).getCaseTypeId();
                    adapter.setCaseTypeId(caseTypeId);
                    adapter.notifyDataSetChanged();

                    selectedOptionMap.put(title, caseTypeId);
                    if (optionListener != null) {
                        optionListener.onOptionChosen(title, caseTypeId);
                    }
                }
            });
            sectionAdapterMap.put(title, adapter);
            // A default index outside 0 to size − 1 is ignored, which leaves no highlight and no
            // entry in `selectedOptionMap` for this section.
            Integer defaultSelection = defaultSelectionMap.get(title);
            if (defaultSelection != null && defaultSelection >= 0 && defaultSelection < typeBeans.size()) {
                String caseTypeId = typeBeans.get(defaultSelection).getCaseTypeId();
                adapter.setCaseTypeId(caseTypeId);
                selectedOptionMap.put(title, caseTypeId);
            }
        }
        // The height goes back to `WRAP_CONTENT` so that the next `adjustHeight` measures the new
        // content rather than a cap set earlier.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rootLayout.setLayoutParams(params);
    }

    /**
     * Updating an existing view rebuilds its adapter and applies the stored default index again. A
     * title that was never added is not put into `sectionTitles`, and with no stored flag it gets
     * no "全部" entry and no default.
     */
    public void updateSection(String title, List<MenuTypeBean> typeBeans) {
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }
        sectionOptionsMap.put(title, typeBeans);
        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout == null) {
            addSectionView(title, typeBeans);
        } else {
            setupOptionsFor(title, typeBeans, sectionLayout);
        }
    }

    private void addAllOptionFor(List<MenuTypeBean> typeBeans) {
        // Callers reach this only with a non-empty list. The list is changed in place.
        if (typeBeans.get(0).getCaseTypeName().equals("全部")) {
            return;
        }
        typeBeans.add(0, new MenuTypeBean("全部", ""));
    }

    @Override
    public void onClick(View v) {
        // `changed` is computed before the listener runs, so the listener can read choices through
        // `getOptionFor`. Dismissing does not update the snapshot; only the next `show` does.
        changed = hasChanged();
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    /**
     * Returns true as soon as any current choice differs from the snapshot. A title missing from
     * the snapshot reads as null and so counts as a change, as on the first confirm.
     */
    private boolean hasChanged() {
        for (String title: selectedOptionMap.keySet()) {
            String lastSelectedCaseTypeId = lastSelectedOptionMap.get(title);
            String selectedCaseTypeId = selectedOptionMap.get(title);
            if (!selectedCaseTypeId.equals(lastSelectedCaseTypeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has effect only between a changing confirm and the next `show`. It copies the snapshot back
     * and rehighlights each adapter. A title absent from the snapshot gets a null id, which clears
     * its highlight.
     */
    public void resetToLastState() {
        if (changed) {
            selectedOptionMap.clear();
            selectedOptionMap.putAll(lastSelectedOptionMap);
            for (String title: sectionAdapterMap.keySet()) {
                GeneralFilterAdapter sectionAdapter = sectionAdapterMap.get(title);
                sectionAdapter.setCaseTypeId(lastSelectedOptionMap.get(title));
                sectionAdapter.notifyDataSetChanged();
            }
            changed = false;
        }
    }

    public String getOptionFor(String sectionTitle) {
        return selectedOptionMap.get(sectionTitle);
    }

    /**
     * Builds a new cell on each call without reusing `convertView`. A cell is highlighted when its
     * id equals `caseTypeId`.
     */
    private class GeneralFilterAdapter extends LBaseAdapter<List<MenuTypeBean>>{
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
            // A null `caseTypeId` highlights nothing. Otherwise every cell with an equal id gets
            // the selected background and blue text.
            if (caseTypeId != null && getT().get(position).getCaseTypeId().equals(caseTypeId))  {
                l.setBackgroundResource(R.drawable.device_patrol_filter_option_background_selected);
                t.setTextColor(getContext().getResources().getColor(R.color.main_tint_blue));
            }
            return l;
        }
    }

    /**
     * Called on each option tap with the section title and the tapped id.
     */
    public interface OptionListener {
        void onOptionChosen(String sectionTitle, String caseTypeId);
    }
}
