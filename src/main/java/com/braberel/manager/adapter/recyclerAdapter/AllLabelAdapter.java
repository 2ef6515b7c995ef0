/*
 * Displays labels as tappable chips, styled by each label's chosen flag, with a delete icon shown
 * only on deletable labels. Taps go to the two listener interfaces passed to the constructor.
 * Tapping a chip's name asks the owner to change that label's choice. Tapping the delete icon
 * first removes the row from the adapter's own list and then reports the removed label.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.LabelBean;

public class AllLabelAdapter extends BaseQuickAdapter<LabelBean> {

    private InDeleteChooseLabel inDeleteChooseLabel;

    private InChangeLabelChoose inChangeLabelChoose;


    /**
     * Either listener may be null; a click whose listener is null is then ignored, although a
     * delete click still removes its row. The adapter starts with no data because null is passed
     * to super.
     */
    public AllLabelAdapter(InDeleteChooseLabel inDeleteChooseLabel, InChangeLabelChoose inChangeLabelChoose) {
        super(R.layout.owner_label_item, null);
        this.inDeleteChooseLabel = inDeleteChooseLabel;
        this.inChangeLabelChoose = inChangeLabelChoose;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LabelBean labelBean) {
        // The delete icon is visible only for deletable labels, and the same flag blocks name taps
        // below.
        baseViewHolder.setVisible(R.id.img_delete, labelBean.isCanDelete());
        baseViewHolder.setText(R.id.tx_label_name, labelBean.getLabelName());
        final TextView tx_label_name = baseViewHolder.getView(R.id.tx_label_name);
        // Background and text colour are set in both branches because a recycled holder keeps the
        // previous row's styling.
        if (labelBean.isChoose()) {
            tx_label_name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_green));
            tx_label_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        } else {
            tx_label_name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_gray));
            tx_label_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray2));
        }
        tx_label_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletable labels ignore name taps, so only non-deletable labels can change their
                // chosen state.
                if (labelBean.isCanDelete()) return;
                if (inChangeLabelChoose != null) {
                    inChangeLabelChoose.onChangeChooseLabel(labelBean);
                }
            }
        });
        baseViewHolder.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time because rows shift after earlier
                // removals. A holder that is detached or points past the end of the list is
                // skipped, so remove never goes out of range.
                if (baseViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION || baseViewHolder.getAdapterPosition() >= getData().size()) {
                    return;
                }
                // The list changes before notifyItemRemoved, and the listener is called last, so
                // it sees the adapter without that label.
                getData().remove(baseViewHolder.getAdapterPosition());
                notifyItemRemoved(baseViewHolder.getAdapterPosition());
                if (inDeleteChooseLabel != null) {
                    inDeleteChooseLabel.onRemoveLabel(labelBean);
                }
            }
        });
    }

    /**
     * Inserts at the index and redraws the whole list rather than one row. The index must lie
     * within 0..size or List.add throws.
     */
    @Override
    public void add(int position, LabelBean item) {
        getData().add(position, item);
        notifyDataSetChanged();
    }

    public interface InDeleteChooseLabel {
        void onRemoveLabel(LabelBean labelBean);
    }

    public interface InChangeLabelChoose {
        void onChangeChooseLabel(LabelBean labelBean);
    }
}
