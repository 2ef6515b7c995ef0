/*
 * A bottom-anchored dialog listing string choices with one selected row, shown with a check mark.
 * Tapping a different row selects it and passes the dialog and position to the click listener. The
 * adapter records the selection each time the dialog is shown, so resetToLastState can undo
 * changes made since then. The choices are copied into a new list when the dialog is constructed.
 */
package com.braberel.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GeneralSortDialog extends Dialog {
    private List<String> choices;
    private SortAdapter adapter;
    private DialogInterface.OnClickListener listener;

    /**
     * Read only in onCreate, which builds the adapter when the dialog is first created.
     */
    private int defaultSelection = 0;

    public GeneralSortDialog(Context context, List<String> data, DialogInterface.OnClickListener listener, int defaultSelection) {
        super(context, R.style.SortDialogStyle);
        choices = new ArrayList<>();
        if (data != null) {
            choices.addAll(data);
        }
        this.listener = listener;
        this.defaultSelection = defaultSelection;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public GeneralSortDialog(Context context, List<String> data, DialogInterface.OnClickListener listener) {
        this(context, data, listener, 0);
    }

    private List<String> getChoices() {
        return choices;
    }

    private DialogInterface.OnClickListener getListener() {
        return listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_general_sort);
        RecyclerView recyclerView = findViewById(com.wishare.butlerforbaju.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
            .color(Color.parseColor("#dadada")).size(1).marginResId(R.dimen.sort_item_margin).build());
        adapter = new SortAdapter(this);
        recyclerView.setAdapter(adapter);
        //选中项的初始化
        if (defaultSelection >= 0 && defaultSelection < choices.size()) {
            adapter.select(defaultSelection);
        }
    }

    /**
     * 获取选中适配器当前位置
     */
    public int getSelected() {
        // Works only once the dialog has been created, because the adapter is built in onCreate.
        return adapter.getSelectedPosition();
    }

    //设置选中位置
    public void setDefaultSelected(int position) {
        this.defaultSelection = position;
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show so that onCreate has run and the adapter exists.
        adapter.onDialogShow();
    }

    public void resetToLastState() {
        if (adapter != null) {
            adapter.resetToLastState();
        }
    }

    private static class SortViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        SortViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            checkView = itemView.findViewById(R.id.check);
        }
    }

    private static class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {
        private GeneralSortDialog dialog;
        private List<String> data;
        private DialogInterface.OnClickListener listener;
        /**
         * Starts at 0, so the first row is selected even without a default.
         */
        private int selectedPosition = 0;
        /**
         * The selection recorded at the last show where a change was pending; resetToLastState
         * returns to it.
         */
        private int lastSelectedPosition;//显示时选中的位置
        /**
         * True when the selection has changed since the last record or reset.
         */
        private boolean selectionChanged = false;

        SortAdapter(GeneralSortDialog dialog) {
            this.dialog = dialog;
            this.data = dialog.getChoices();
            this.listener = dialog.getListener();
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_dialog_item, parent, false);
            return new SortViewHolder(item);
        }

        @Override
        public void onBindViewHolder(final SortViewHolder holder, int position) {
            holder.nameView.setText(data.get(position));

            boolean selected = selectedPosition == position;
            holder.nameView.setSelected(selected);
            holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time because the bound position may be
                    // stale.
                    int pos = holder.getAdapterPosition();
                    // The listener fires only on a real change; tapping the row that is already
                    // selected does nothing.
                    if (select(pos) && listener != null) {
                        listener.onClick(dialog, pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        boolean select(int position) {
            if (selectedPosition == position) {
                return false;
            }
            selectionChanged = true;
            selectedPosition = position;
            // A full refresh rebinds both the old and the new row.
            notifyDataSetChanged();
            return true;
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * For example, select 2 and show: the record becomes 2. Tap 4, then call resetToLastState:
         * row 2 is selected again.
         */
        void onDialogShow() {
            if (selectionChanged) {
                lastSelectedPosition = selectedPosition;
                selectionChanged = false;
            }
        }

        /**
         * select sets the flag again, so it is cleared afterwards. A revert never calls the
         * listener.
         */
        void resetToLastState() {
            if (selectionChanged) {
                select(lastSelectedPosition);
                selectionChanged = false;
            }
        }
    }
}
