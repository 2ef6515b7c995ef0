/*
 * Shows work-order to-do entries in a RecyclerView by overriding the onCreateViewHolderCustom and
 * onBindViewHolderCustom hooks of BaseLoadMoreRecyclerAdapter. Binding writes each
 * WorkOrderAppItemDto field into its view through string resources and picks a left icon for the
 * name from the work order type. It also attaches two click listeners that forward the row
 * position to the OnItemClickListener. That listener is read only when a click happens, so it may
 * be set before or after binding.
 */
package com.wi.share.yi.sheng.huo.bus.application.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.xiang.yuan.entity.WorkOrderAppItemDto;
import com.wi.share.yi.sheng.huo.bus.application.R;

public class MyToDoAdapter extends BaseLoadMoreRecyclerAdapter<WorkOrderAppItemDto> {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public MyToDoAdapter(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the RecyclerView's layout params without being
        // added to it here.
        View inflate = layoutInflater.inflate(R.layout.item_my_to_do, parent, false);
        return new MyToDoHolder(inflate);
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder holder, final int position) {
        // The cast below assumes the holder came from onCreateViewHolderCustom.
        super.onBindViewHolderCustom(holder, position);
        WorkOrderAppItemDto item = getItem(position);
        MyToDoHolder myToDoHolder = (MyToDoHolder) holder;
        myToDoHolder.tvName.setText(context.getString(R.string.formart_string, item.getWorkOrderName()));
        myToDoHolder.tvType.setText(context.getString(R.string.formart_string, item.getStatusName()));

        myToDoHolder.tvApplicantName.setText(context.getString(R.string.formart_string, item.getInuserName()));
        myToDoHolder.tvRoomNumber.setText(context.getString(R.string.formart_string, item.getHouseName()));
        myToDoHolder.tvApplicationTime.setText(context.getString(R.string.formart_string, item.getApplicationDatetime()));
        // use_car_time takes the start and end datetimes in that order; use_car_number_of_people
        // takes the people count.
        myToDoHolder.tvUseCarTime.setText(context.getString(R.string.use_car_time, item.getUseStartDatetime(),item.getUseEndDatetime()));
        myToDoHolder.tvUseCarNumberOfPeople.setText(context.getString(R.string.use_car_number_of_people, item.getPeopleNumber()));
        // The ExpandableTextView receives its text through setContent rather than setText.
        myToDoHolder.tvUseCarCause.setContent(context.getString(R.string.formart_string, item.getReason()));

        // 按工单类型设置名称左侧图标
        int workOrderType = item.getWorkOrderType();
        // Type 0 maps to ic_bus_type_1, type 1 to ic_bus_type_2, and any other value, including
        // negatives, to ic_bus_type_3.
        if (workOrderType == 0) {
            setCompoundDrawablesWithIntrinsicBounds(myToDoHolder, R.mipmap.ic_bus_type_1);
        } else if (workOrderType == 1) {
            setCompoundDrawablesWithIntrinsicBounds(myToDoHolder, R.mipmap.ic_bus_type_2);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(myToDoHolder, R.mipmap.ic_bus_type_3);
        }

        // Each bind creates a new listener that replaces the old one on the reused view. It
        // captures this bind's position, so a tap on the sixth row reports 5.
        myToDoHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDetailClick(v, position);
                }
            }
        });

        // Tapping the applicant name reports onPhoneClick with the same captured position.
        myToDoHolder.tvApplicantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPhoneClick(v, position);
                }
            }
        });
    }

    /**
     * Loads the drawable through ContextCompat and puts it on the left of tvName at its intrinsic
     * size; the top, right and bottom drawables are cleared to null.
     */
    private void setCompoundDrawablesWithIntrinsicBounds(MyToDoHolder holder, int id) {
        //-------------------------左边
        Drawable drawable = ContextCompat.getDrawable(context, id);

        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the clicked view and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onDetailClick(View view, int position);

        void onPhoneClick(View view, int position);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; ButterKnife fills its fields
     * through MyToDoAdapter$MyToDoHolder_ViewBinding.
     */
    public class MyToDoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_applicant_name)
        TextView tvApplicantName;
        @BindView(R.id.tv_room_number)
        TextView tvRoomNumber;
        @BindView(R.id.tv_application_time)
        TextView tvApplicationTime;
        @BindView(R.id.tv_use_car_time)
        TextView tvUseCarTime;
        @BindView(R.id.tv_use_car_number_of_people)
        TextView tvUseCarNumberOfPeople;
        @BindView(R.id.tv_use_car_cause)
        ExpandableTextView tvUseCarCause;
        @BindView(R.id.root)
        LinearLayout root;

        public MyToDoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
