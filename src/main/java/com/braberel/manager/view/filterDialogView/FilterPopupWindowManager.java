/*
 * Shows a full-screen filter dialog with up to three option grids and remembers which option the
 * user tapped in each grid. The constructor builds the dialog and its content view `v` once. The
 * list setters add a leading "全部" entry to each list and rebuild that grid right away, and
 * `showFilterPop` rebuilds all three grids again before showing. Taps store the chosen option's
 * `getCaseTypeId()` in `types`, `group` or `status`, which the getters expose once the confirm
 * listener fires.
 */
package com.braberel.manager.view.filterDialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.adapter.TypesAdapter;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.widget.ScrollGridview;

import java.util.List;

public class FilterPopupWindowManager {

    /**
     * These constants are indexes into `showsID`, `textID` and the list array built in
     * `showFilterPop`, so all three orders must stay the same: types, group, status.
     */
    private static final int CATEGORY = 0;
    private static final int GROUP = 1;
    private static final int STATUS = 2;
    /**
     * These hold the chosen case type id per grid and are written only by grid taps. Each stays
     * null until its first tap and keeps its value across shows and across new lists.
     */
    private String types, status, group;
    private View v;
    private FilterDialogConfirmListener mListener;
    private Context mContext;
    private List<MenuTypeBean> typesList;
    private List<MenuTypeBean> statusList;
    private List<MenuTypeBean> groupList;
    private int[] showsID = {R.id.show_types, R.id.show_group, R.id.show_status};
    private int[] textID = {R.id.text_types, R.id.text_group, R.id.text_status};

    public FilterPopupWindowManager(Context mContext) {
        this.mContext = mContext;
        // The `dialog` field has no initializer, so this check always passes at construction and
        // `filterDialog` runs once, which also sets `v`.
        if (dialog == null) {
            dialog = filterDialog();
        }
    }

    public FilterPopupWindowManager(Context mContext, FilterDialogConfirmListener l) {
        this.mContext = mContext;
        if (dialog == null) {
            dialog = filterDialog();
        }
        mListener = l;
    }

    private Dialog dialog;

    /**
     * Builds a dialog sized to match the parent in both directions. Tapping the `sp` or `view_top`
     * views closes it without calling the confirm listener.
     */
    private Dialog filterDialog() {
        Dialog dialog = new Dialog(mContext, R.style.CustomProgressDialog);
        dialog.setCancelable(true);
        v = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_pop_new, null);
        dialog.setContentView(v);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(layoutParams);
        mWindow.setWindowAnimations(R.style.dialog_style); //添加动画
        v.findViewById(R.id.sp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 由外部调用，设置三个类型的类型名称
     */
    public void setTitle(String typeTile, String statusTitle, String groupTitle) {
        if (v == null) {
            return;
        }
        TextView tvTypeTitle = v.findViewById(R.id.text_types);
        TextView tvStatusTitle = v.findViewById(R.id.text_status);
        TextView tvGroupTitle = v.findViewById(R.id.text_group);

        if (!TextUtils.isEmpty(typeTile)) {
            tvTypeTitle.setText(typeTile);
        }
        if (!TextUtils.isEmpty(statusTitle)) {
            tvStatusTitle.setText(statusTitle);
        }
        if (!TextUtils.isEmpty(groupTitle)) {
            tvGroupTitle.setText(groupTitle);
        }
    }


    /**
     * All three grids are rebuilt on every show so the highlighted item matches the stored ids. If
     * mListener is still null when confirm is tapped, the click only closes the dialog.
     */
    public void showFilterPop() {

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The element order types, group, status matches the indexes 0, 1 and 2 that
        // `adapterNotify` uses to pick the grid and title views.
        List<MenuTypeBean>[] lists = (List<MenuTypeBean>[]) new List[]{typesList, groupList, statusList};

        for (int i = 0; i < 3; i++) {
            adapterNotify(lists[i], i);
        }
        dialog.show();
        // A new confirm click listener replaces the old one on each show.
        v.findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.confirm();
                }
                dialog.dismiss();
            }
        });

    }

    public void closeFilterPop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Picks the grid and title views by `menuID`. An empty or null list hides both. Otherwise both
     * are made visible and a new adapter replaces the old one, with the stored id for that grid
     * passed in so the earlier choice stays highlighted.
     */
    private void adapterNotify(final List<MenuTypeBean> listItem, final int menuID) {
        ScrollGridview showItem = v.findViewById(showsID[menuID]);
        if (listItem == null || listItem.size() == 0) {
            showItem.setVisibility(View.GONE);
            v.findViewById(textID[menuID]).setVisibility(View.GONE);
            return;
        }

        showItem.setVisibility(View.VISIBLE);//如果gridView没有数据，就隐藏此项
        v.findViewById(textID[menuID]).setVisibility(View.VISIBLE);

        final TypesAdapter adapter = new TypesAdapter();
        adapter.setContext(mContext).setT(listItem);
        switch (menuID) {
            case CATEGORY:
                adapter.setCaseTypeId(types);
                break;
            case GROUP:
                adapter.setCaseTypeId(group);
                break;
            case STATUS:
                adapter.setCaseTypeId(status);
                break;
        }
        showItem.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        showItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped item's id in the field for this grid, then points the adapter
                // at the same id and redraws so the highlight moves to the tapped cell.
                switch (menuID) {
                    case CATEGORY:
                        types = listItem.get(position).getCaseTypeId();
                        break;
                    case GROUP:
                        group = listItem.get(position).getCaseTypeId();
                        break;
                    case STATUS:
                        status = listItem.get(position).getCaseTypeId();
                        break;
                }
                adapter.setCaseTypeId(listItem.get(position).getCaseTypeId());
                adapter.notifyDataSetChanged();

            }
        });
    }


    public void setmListener(FilterDialogConfirmListener l) {
        mListener = l;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        if (null != dialog) {
            dialog.setOnDismissListener(l);
        }
    }

    public String getTypes() {
        return types;
    }

    public String getStatus() {
        return status;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Each list setter changes the given list in place, keeps a reference to it, and redraws its
     * grid at once, even while the dialog is hidden.
     */
    public void setGroupList(List<MenuTypeBean> groupList) {
        addListFirst(groupList);
        this.groupList = groupList;
        adapterNotify(groupList, GROUP);
    }

    public void setStatusList(List<MenuTypeBean> statusList) {
        addListFirst(statusList);
        this.statusList = statusList;
        adapterNotify(statusList, STATUS);
    }

    public void setTypesList(List<MenuTypeBean> typesList) {
        addListFirst(typesList);
        this.typesList = typesList;
        adapterNotify(typesList, CATEGORY);
    }


    private void addListFirst(List<MenuTypeBean> list) {
        // Only the first element is checked, so calling this again on the same list adds nothing.
        // For example, [A, B] becomes ["全部", A, B], and a second call leaves it unchanged. The new
        // entry has an empty id.
        if (!ListUtils.isListEmpty(list) && !list.get(0).getCaseTypeName().equals("全部")) {
            list.add(0, new MenuTypeBean("全部", ""));
        }
    }


    //不展示三项数据，直接清空筛选菜单
    public void setNoneList() {
        // Passing null hides all three grids and their titles. The stored selections in `types`,
        // `group` and `status` are not cleared.
        setGroupList(null);
        setTypesList(null);
        setStatusList(null);
    }

    public List<MenuTypeBean> getGroupList() {
        return groupList;
    }

    public List<MenuTypeBean> getStatusList() {
        return statusList;
    }

    public List<MenuTypeBean> getTypesList() {
        return typesList;
    }
}
