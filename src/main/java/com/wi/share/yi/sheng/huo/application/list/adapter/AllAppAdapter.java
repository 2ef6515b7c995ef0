/*
 * Shows the all-applications screen as a vertical list of modules, where each row holds a module
 * title and a nested five-column grid of that module's apps, driven by its own
 * AllAppModuleAdapter. Edit mode is held here and handed to every child grid when a row binds, so
 * toggling it rebinds all rows. A tap on an app inside any grid goes to the child adapter's
 * listener, which passes it on to the OnAppItemClickListener set on this adapter.
 */
package com.wi.share.yi.sheng.huo.application.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.xiang.yuan.entity.AllApplicationItemDto;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;
import com.wi.share.yi.sheng.huo.application.list.R;

import java.util.Collection;

/**
 * 描述:[全部应用-应用列表Adapter]
 */
public class AllAppAdapter extends BaseRecyclerAdapter<AllApplicationItemDto, RecyclerView.ViewHolder> {

    /**
     * Receives app taps forwarded from every nested grid; while it is null, taps are dropped.
     */
    private OnAppItemClickListener onAppItemClickListener;
    /**
     * Passed to each child grid on bind, and the child grids show their tag icons only when it is
     * true.
     */
    private boolean isEdit = false;
    /**
     * The constructor starts this as an empty set, so the getter returns a usable set until a
     * caller replaces it through the setter.
     */
    private ArraySet<AllApplicationModuleListDto> deleteAppList;

    public AllAppAdapter(Context context) {
        super(context);
        deleteAppList = new ArraySet<>();
    }

    public ArraySet<AllApplicationModuleListDto> getDeleteAppList() {
        return deleteAppList;
    }

    public void setDeleteAppList(ArraySet<AllApplicationModuleListDto> deleteAppList) {
        this.deleteAppList = deleteAppList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinding every row is what carries the new flag into the child adapter that each row
        // creates on bind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type code, but onCreateViewHolder inflates the same row layout
        // for any viewType.
        return getItem(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_application_list, parent, false);
        return new AllAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AllApplicationItemDto item = getItem(position);
        // The cast holds because onCreateViewHolder only ever returns AllAppViewHolder.
        final AllAppViewHolder viewHolder = (AllAppViewHolder) holder;
        viewHolder.tvTitle.setText(item.getModuleName());
        // A new five-column layout manager and child adapter are built on every bind, so a
        // recycled row does not keep the previous module's apps or edit state.
        viewHolder.rvAllApp.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        AllAppModuleAdapter allAppModuleAdapter = new AllAppModuleAdapter(context);
        viewHolder.rvAllApp.setAdapter(allAppModuleAdapter);
        allAppModuleAdapter.setData(item.getModuleList());
        allAppModuleAdapter.setEdit(isEdit);
        allAppModuleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, boolean isEdit, int position, AllApplicationModuleListDto item, Collection<AllApplicationModuleListDto> data) {
                if (AllAppAdapter.this.onAppItemClickListener != null)
                    AllAppAdapter.this.onAppItemClickListener.onAllAppItemClick(v, isEdit, position, item, data);
            }
        });
    }

    public void setOnAppItemClickListener(OnAppItemClickListener onAppItemClickListener) {
        this.onAppItemClickListener = onAppItemClickListener;
    }

    /**
     * Holds the module title and the nested grid of one item_application_list row.
     */
    public class AllAppViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private RecyclerView rvAllApp;

        public AllAppViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_service_title);
            rvAllApp = itemView.findViewById(R.id.recycler_view_service);
        }
    }

    /**
     * Looks up an edit label and a grid with its own id, recycler_view_edit, alongside the title.
     */
    public class AllAppEditViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvEdit;
        private RecyclerView rvAllApp;

        public AllAppEditViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_service_title);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            rvAllApp = itemView.findViewById(R.id.recycler_view_edit);
        }
    }
}
