/*
 * Bottom-anchored filter dialog made of titled option grids, one per section, with every piece of
 * section state keyed by the title string. Sections added before the dialog is created get their
 * views built in onCreate in list order. Sections added afterwards are inserted in place at once.
 * A tap in a grid records the chosen option id for that title and tells the OptionListener.
 * Confirm compares the choices with a snapshot, calls the confirm listener and dismisses; the next
 * show() commits the snapshot or resetToLastState() rolls back to it.
 */
package com.braberel.manager.view.customDialog4Inspection;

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

public class InspectionDialog extends AlertDialog implements View.OnClickListener
{
    private LinearLayout sectionsLayout;
    private View rootLayout;
    private FilterDialogConfirmListener listener;
    /**
     * Current choice per section title, stored as the option's case type id; read through
     * getOptionFor.
     */
    private Map<String, String> selectedOptionMap;
    /**
     * Choices as of the last committed confirm; compared in hasChanged and copied back by
     * resetToLastState.
     */
    private Map<String, String> lastSelectedOptionMap;
    private Map<String, View> sectionLayoutMap;
    private Map<String, List<MenuTypeBean>> sectionOptionsMap;
    private Map<String, GeneralFilterAdapter> sectionAdapterMap;
    /**
     * Index into each section's options (counting any prepended entry) to preselect when its grid
     * is built.
     */
    private Map<String, Integer> defaultSelectionMap;
    private Map<String, Boolean> addAllOptionMap;
    /**
     * Set on confirm when choices differ from the snapshot; cleared again by show() or
     * resetToLastState().
     */
    private boolean changed = false;
    /**
     * Height cap in pixels for the root layout, computed in onCreate.
     */
    private int maxHeight;
    private OptionListener optionListener;
    /**
     * Display order of sections; every map above is keyed by these titles.
     */
    private List<String> sectionTitles;

    public InspectionDialog(Context context, FilterDialogConfirmListener listener)
    {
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

        Window window = getWindow();
        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setOptionListener(OptionListener optionListener)
    {
        this.optionListener = optionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_4_inspection);
        rootLayout = findViewById(R.id.root_layout);
        sectionsLayout = findViewById(R.id.sections_layout);
        findViewById(R.id.button_confirm).setOnClickListener(this);
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        // Sections added before creation get their views here, because addSectionView does nothing
        // while sectionsLayout is still null.
        for (String sectionTitle : sectionTitles)
        {
            addSectionView(sectionTitle, sectionOptionsMap.get(sectionTitle));
        }
        // Division happens before multiplying: a 1920 px tall screen gives 1920 / 5 = 384, times 3
        // = 1152 px.
        maxHeight = getContext().getResources().getDisplayMetrics().heightPixels / 5 * 3;
        Window window = getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void show()
    {
        // The snapshot is replaced only after a confirm that changed something, so showing again
        // commits those choices and later resets fall back to them.
        if (changed)
        {
            lastSelectedOptionMap.clear();
            lastSelectedOptionMap.putAll(selectedOptionMap);
            changed = false;
        }
        super.show();
        adjustHeight();
    }

    private void adjustHeight()
    {
        if (rootLayout == null)
        {
            return;
        }
        // Posted so it runs after the next layout pass, when getHeight reports the measured size;
        // the root is capped only when it reaches maxHeight, otherwise its params are reapplied
        // unchanged.
        rootLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                int height = rootLayout.getHeight();
                if (height >= maxHeight)
                {
                    layoutParams.height = maxHeight;
                }
                rootLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Drops the title from every map and removes its view; a title that was never added is
     * ignored.
     */
    public void removeSection(String title)
    {
        if (! sectionTitles.contains(title))
        {
            return;
        }
        selectedOptionMap.remove(title);
        lastSelectedOptionMap.remove(title);
        View sectionLayout = sectionLayoutMap.remove(title);
        if (sectionLayout != null)
        {
            sectionsLayout.removeView(sectionLayout);
        }
        sectionOptionsMap.remove(title);
        sectionTitles.remove(title);
        sectionAdapterMap.remove(title);
        defaultSelectionMap.remove(title);
        addAllOptionMap.remove(title);
    }

    public void addSection(String title, List<MenuTypeBean> options)
    {
        // Appends at the end with option 0 preselected and the extra first entry added.
        addSection(sectionTitles.size(), title, options);
    }

    public void addSection(int index, String title, List<MenuTypeBean> options)
    {
        addSection(index, title, options, 0, true);
    }

    public void addSection(String title, List<MenuTypeBean> options, int defaultSelection)
    {
        addSection(sectionTitles.size(), title, options, defaultSelection, true);
    }

    public void addSection(String title, List<MenuTypeBean> options, int defaultSelection,
                           boolean addAllOption)
    {
        addSection(sectionTitles.size(), title, options, defaultSelection, addAllOption);
    }

    /**
     * Target of the other overloads. An empty title throws. A title already present is taken out
     * of the order and loses its view, so addSectionView builds a fresh one with the new options.
     * index follows List.add rules.
     */
    public void addSection(int index, String title, List<MenuTypeBean> options,
                           int defaultSelection, boolean addAllOption)
    {
        if (TextUtils.isEmpty(title))
        {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }
        if (sectionTitles.contains(title))
        {
            sectionTitles.remove(title);
            View sectionLayout = sectionLayoutMap.get(title);
            if (sectionLayout != null)
            {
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

    private void addSectionView(final String title, final List<MenuTypeBean> options)
    {
        if (sectionsLayout == null)
        {
            return;
        }
        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout != null)
        {
            return;
        }
        sectionLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.filter_dialog_section_layout, sectionsLayout, false);
        // Finds the child slot: walks the titles after this one and takes the child index of the
        // first that already has a view, or -1 to append. With titles [A, B, C] and views for A
        // and C only, adding B starts at i = 2, finds C at child 1 and inserts B there. The i > 0
        // test skips the walk when the title is absent.
        int position = -1;
        for (int i = sectionTitles.indexOf(title) + 1; (i > 0) && (i < sectionTitles.size())
                && (position < 0); i++)
        {
            View nextLayout = sectionLayoutMap.get(sectionTitles.get(i));
            if (nextLayout != null)
            {
                position = sectionsLayout.indexOfChild(nextLayout);
            }
        }
        sectionsLayout.addView(sectionLayout, position);
        sectionLayoutMap.put(title, sectionLayout);
        TextView titleView = sectionLayout.findViewById(R.id.section_title);
        titleView.setText(title);

        setupOptionsFor(title, options, sectionLayout);
    }

    private void setupOptionsFor(final String title, final List<MenuTypeBean> options,
                                 View sectionLayout)
    {
        // Null or empty options hide the section and clear its choice, but keep its title and map
        // entries.
        if ((options == null) || (options.size() == 0))
        {
            sectionLayout.setVisibility(View.GONE);
            selectedOptionMap.remove(title);
        }
        else
        {
            sectionLayout.setVisibility(View.VISIBLE);
            Boolean addAllOption = addAllOptionMap.get(title);
            // The entry is prepended before the grid is built, so grid positions and
            // defaultSelection both count it as index 0.
            if (Boolean.TRUE.equals(addAllOption))
            {
                addAllOptionFor(options);
            }
            ScrollGridview optionsGridView = sectionLayout
                    .findViewById(R.id.option_grid);
            // A new adapter per call; the click listener captures this adapter and this list, so a
            // later updateSection replaces both.
            final GeneralFilterAdapter adapter = new GeneralFilterAdapter();
            adapter.setContext(getContext()).setT(options);
            optionsGridView.setAdapter(adapter);
            optionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // A tap records the id, repaints the highlight and notifies at once; the
                    // choice only counts as committed after confirm and the next show().
                    String caseTypeId = options.get(position).getCaseTypeId();
                    adapter.setCaseTypeId(caseTypeId);
                    adapter.notifyDataSetChanged();
                    selectedOptionMap.put(title, caseTypeId);
                    if (optionListener != null)
                    {
                        optionListener.onOptionChosen(title, caseTypeId);
                    }
                }
            });
            sectionAdapterMap.put(title, adapter);
            // Applied only when in range: options [X, Y] with the entry added become [entry, X,
            // Y], and default 0 selects id ""; a default of 3 or -1 selects nothing.
            Integer defaultSelection = defaultSelectionMap.get(title);
            if ((defaultSelection != null) && (defaultSelection >= 0)
                    && (defaultSelection < options.size()))
            {
                String caseTypeId = options.get(defaultSelection).getCaseTypeId();
                adapter.setCaseTypeId(caseTypeId);
                selectedOptionMap.put(title, caseTypeId);
            }
        }
        // Resets the root to wrap content so the next adjustHeight measures its natural height,
        // not an earlier cap.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Replaces a section's options: a title without a view gets one built once the dialog exists,
     * otherwise its grid is rebuilt in place and its default applied again.
     */
    public void updateSection(String title, List<MenuTypeBean> options)
    {
        if (TextUtils.isEmpty(title))
        {
            throw new IllegalArgumentException("title of the section can't be empty!");
        }
        sectionOptionsMap.put(title, options);
        View sectionLayout = sectionLayoutMap.get(title);
        if (sectionLayout == null)
        {
            addSectionView(title, options);
        }
        else
        {
            setupOptionsFor(title, options, sectionLayout);
        }
    }

    /**
     * Reached only with a non-empty list. It inserts into the caller's own list, and the
     * first-name check stops repeated setups from adding the entry twice.
     */
    private void addAllOptionFor(List<MenuTypeBean> options)
    {
        if (options.get(0).getCaseTypeName().equals("全部"))
        {
            return;
        }
        options.add(0, new MenuTypeBean("全部", ""));
    }

    @Override
    public void onClick(View v)
    {
        // Computed before notifying and dismissing, so a later show() or resetToLastState() knows
        // whether choices moved away from the snapshot.
        changed = hasChanged();
        if (listener != null)
        {
            listener.confirm();
        }
        dismiss();
    }

    /**
     * True when any current choice differs from its snapshot value; a choice whose title has no
     * snapshot entry counts as changed because equals(null) is false. Titles found only in the
     * snapshot are not checked.
     */
    private boolean hasChanged()
    {
        for (String key : selectedOptionMap.keySet())
        {
            String lastSelected = lastSelectedOptionMap.get(key);
            String newSelected = selectedOptionMap.get(key);
            if (! newSelected.equals(lastSelected))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Rolls back a changed confirm: restores the snapshot choices and repaints every grid; a title
     * missing from the snapshot gets a null id and shows no highlight.
     */
    public void resetToLastState()
    {
        if (changed)
        {
            selectedOptionMap.clear();
            selectedOptionMap.putAll(lastSelectedOptionMap);
            for (String title : sectionAdapterMap.keySet())
            {
                GeneralFilterAdapter sectionAdapter = sectionAdapterMap.get(title);
                sectionAdapter.setCaseTypeId(lastSelectedOptionMap.get(title));
                sectionAdapter.notifyDataSetChanged();
            }
            changed = false;
        }
    }

    /**
     * Null when the section has no choice, for example with empty options or an out-of-range
     * default.
     */
    public String getOptionFor(String sectionTitle)
    {
        return selectedOptionMap.get(sectionTitle);
    }

    /**
     * Builds a new cell for every position without reusing convertView; the cell whose id equals
     * caseTypeId is drawn as selected.
     */
    private class GeneralFilterAdapter extends LBaseAdapter<List<MenuTypeBean>>
    {
        private String caseTypeId;

        public void setCaseTypeId(String caseTypeId)
        {
            this.caseTypeId = caseTypeId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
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
            // With a null id no cell is highlighted.
            if (caseTypeId != null)
            {
                if ((getT().get(position).getCaseTypeId().equals(caseTypeId)))
                {
                    l.setBackgroundResource(R.drawable.device_patrol_filter_option_background_selected);
                    t.setTextColor(getContext().getResources().getColor(R.color.main_tint_blue));
                }
            }
            return l;
        }
    }

    /**
     * Called on every tap in a section grid, before any confirm.
     */
    public interface OptionListener
    {
        void onOptionChosen(String sectionTitle, String caseTypeId);
    }
}
