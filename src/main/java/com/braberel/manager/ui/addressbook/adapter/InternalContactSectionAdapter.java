/*
 * Supplies a sticky, foldable sectioned list of internal contacts: each section header shows an
 * organization name with an arrow, and each item shows a contact's text. The QMUI base adapter
 * decides which rows are headers, items or loading rows and calls the matching create and bind
 * methods; this class only inflates layouts and fills views. Tapping the header's left area asks
 * the base class to fold or unfold that section.
 */
package com.braberel.manager.ui.addressbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.ui.addressbook.model.SectionHeader;
import com.braberel.manager.ui.addressbook.model.SectionItem;
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.wi.share.common.ui.view.LoadingItemView;

/**
 * 描述：内部联系人适配器
 */
public class InternalContactSectionAdapter extends QMUIDefaultStickySectionAdapter<SectionHeader, SectionItem> {

    public InternalContactSectionAdapter() {
    }


    /**
     * Passes the flag straight to the base class, which decides whether a lone section keeps its
     * title row.
     */
    public InternalContactSectionAdapter(boolean removeSectionTitleIfOnlyOneSection) {
        super(removeSectionTitleIfOnlyOneSection);
    }

    @Override
    protected ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internal_contact_group, parent, false);
        return new SectionHeaderHolder(layout);
    }

    @Override
    protected ViewHolder onCreateSectionItemViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internal_contact_child, parent, false);
        return new SectionItemHolder(layout);
    }

    @Override
    protected ViewHolder onCreateSectionLoadingViewHolder(ViewGroup parent) {
        // Loading rows need no binding here, so a plain ViewHolder wrapping a LoadingItemView is
        // enough.
        return new ViewHolder(new LoadingItemView(parent.getContext()));
    }

    @Override
    protected void onBindSectionHeader(final ViewHolder holder, final int position, final QMUISection<SectionHeader, SectionItem> section) {
        SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
        // Whatever getOrgName returns is turned into text with String.valueOf before it is shown.
        sectionHeaderHolder.tvName.setText(String.valueOf(section.getHeader().getOrgName()));
        // Arrow rotation shows the fold state: 0 degrees when the section is folded, 180 when it
        // is expanded.
        sectionHeaderHolder.ivArrow.setRotation(section.isFold() ? 0 : 180);
        sectionHeaderHolder.llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sticky header copy is not a real adapter row, so the bound position is used
                // for it. Normal rows read the live adapter position at click time, because a
                // position captured at bind time can go stale after folding inserts or removes
                // rows.
                toggleFold(holder.isForStickyHeader ? position : holder.getAdapterPosition(), false);
            }
        });
    }

    @Override
    protected void onBindSectionItem(ViewHolder holder, int position, QMUISection<SectionHeader, SectionItem> section, int itemIndex) {
        SectionItemHolder sectionItemHolder = (SectionItemHolder) holder;
        // itemIndex counts within the section, not across the whole list, so it is used with
        // getItemAt and not with position.
        sectionItemHolder.tvChildName.setText(section.getItemAt(itemIndex).getText());
    }

    /**
     * Caches the header row's views, looked up once when the row is inflated, so binding does no
     * repeated findViewById.
     */
    public static class SectionHeaderHolder extends ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;
        private ImageView ivRight;
        private LinearLayout llLeft;

        public SectionHeaderHolder(View itemView) {
            super(itemView);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvName = itemView.findViewById(com.wishare.butlerforbaju.R.id.tv_name);
            ivRight = itemView.findViewById(R.id.iv_right);
            llLeft = itemView.findViewById(R.id.ll_left);
        }
    }

    /**
     * Caches the single text view of a child row, looked up once when the row is inflated.
     */
    public static class SectionItemHolder extends ViewHolder {
        private TextView tvChildName;

        public SectionItemHolder(View itemView) {
            super(itemView);
            tvChildName = itemView.findViewById(R.id.tv_child_name);
        }
    }
}
