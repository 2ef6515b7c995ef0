/*
 * Shows a single-choice list of owners as CheckedTextViews, with an empty spacer row above and
 * below. getItemCount adds two rows to the data size, getItemViewType marks the first and last
 * positions as spacers, and onBindViewHolder shifts each position back by one to index the data.
 * The chosen owner is tracked by id in userId. Tapping a row replaces userId, rebinds every row so
 * only the matching one stays checked, then notifies the listener.
 */
package com.braberel.manager.ui.visitowner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean;

import java.util.List;

public class OwnerListAdapter extends RecyclerView.Adapter<OwnerListAdapter.QualitativeTypeViewHolder> {

	private List<LivingPaymentOwnerBean> data;
	private String selectedType;
	private String userId;
	private OnCheckedListener listener;

	public OwnerListAdapter(List<LivingPaymentOwnerBean> data, String selectedType,String userId) {
		this.selectedType = selectedType;
		this.userId = userId;
		this.data = data;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 owners there are 5 rows: positions 0 and 4 are spacers (type 1) and positions 1–3
		// are owners (type 2).
		return position == 0 || position == data.size() + 1 ? 1 : 2;
	}

	@Override
	public QualitativeTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view;
		if (viewType == 1) {
			view = new View(viewGroup.getContext());
			// A spacer is a bare View as wide as the list and as tall as the margin_xsmall
			// dimension.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.margin_xsmall));
			view.setLayoutParams(layoutParams);
		} else {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_visit_owner_owner_list, viewGroup, false);
		}
		return new QualitativeTypeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(QualitativeTypeViewHolder holder, int postion) {		//当前item的view已经创建好了，可以传递数据了
		if (getItemViewType(postion) == 1) return;
		// Position 1 maps to data index 0, so the spacer check above must run first.
		final LivingPaymentOwnerBean bean = data.get(postion - 1);
		String typeName = bean.getUserName();
		// The cast requires the root of item_visit_owner_owner_list to be a CheckedTextView.
		CheckedTextView checkedTextView = (CheckedTextView) holder.itemView;
		checkedTextView.setText(typeName);
		// Each bean's id must be non-null. A null userId simply leaves every row unchecked.
		checkedTextView.setChecked(bean.getId().equals(userId));
		checkedTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userId is updated before the rebind, so the tapped row becomes checked and the
				// previously chosen row unchecks.
				userId = bean.getId();
				notifyDataSetChanged();		//它会去调用onBindViewHolder方法
				if (listener != null) {
					listener.onChecked(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size() + 2;
	}

	class QualitativeTypeViewHolder extends RecyclerView.ViewHolder {
		public QualitativeTypeViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * The listener is optional, and taps still update the selection when it is null.
	 */
	public void setOnCheckedListener(OnCheckedListener listener){
		this.listener = listener;
	}

	public interface OnCheckedListener{
		void onChecked(LivingPaymentOwnerBean bean);
	}
}
