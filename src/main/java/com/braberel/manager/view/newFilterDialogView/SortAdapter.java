/*
 * Drives a single-choice list of sort options taken from a NewSortPopUpView, marking the one
 * chosen row with selected text state and a visible check mark. A tap calls the dialog's toggle,
 * moves the selection and notifies the dialog's confirm listener only when the position actually
 * changed. onDialogShow and resetToLastState form a rollback pair: the first records the current
 * position if it moved since the last record, and the second restores that recorded position if
 * the selection moved afterwards.
 */
package com.braberel.manager.view.newFilterDialogView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {

    private NewSortPopUpView dialog;
    private List<String> data;
    private NewSortConfirmCallback listener;
    /**
     * Starts at 0, so the first choice is shown checked before any tap; lastSelectedPosition also
     * defaults to 0, matching it.
     */
    private int selectedPosition = 0;
    private int lastSelectedPosition;
    private boolean selectionChanged = false;

    SortAdapter(NewSortPopUpView dialog) {
        this.dialog = dialog;
        this.data = dialog.getChoices();
        listener = dialog.getListener();
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newsort, parent, false);
        return new SortViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SortViewHolder holder, final int position) {
        holder.nameView.setText(data.get(position));
        final boolean selected = selectedPosition == position;
        holder.nameView.setSelected(selected);
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = holder.getAdapterPosition();
                if (dialog != null) {
                    dialog.toggle();
                }
                if (select(currentPosition)) {
                    if (listener != null) {
                        listener.onSortConfirm(currentPosition, data.get(position));
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    boolean select(int position) {
        // Tapping the row that is already selected returns false, so nothing is redrawn and the
        // listener is not called.
        if (selectedPosition == position) return false;
        selectionChanged = true;
        selectedPosition = position;
        notifyDataSetChanged();
        return true;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    void onDialogShow() {
        if (selectionChanged) {
            lastSelectedPosition = selectedPosition;
            selectionChanged = false;
        }
    }

    void resetToLastState() {
        if (selectionChanged) {
            // Example: 2 is recorded on show, the user taps 4, then resetToLastState selects 2
            // again; select sets the flag again, so it is cleared right after.
            select(lastSelectedPosition);
            selectionChanged = false;
        }
    }

}
