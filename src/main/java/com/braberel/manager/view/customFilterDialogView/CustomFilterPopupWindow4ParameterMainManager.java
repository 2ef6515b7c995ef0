/*
 * Manages a top-anchored filter dialog with three option grids: category, group and status. Each
 * list setter prepends an entry with an empty id, stores the list and rebuilds that grid at once.
 * A tap stores the chosen id in types, group or status, which callers read through the getters.
 * showFilterPop rebuilds every grid from the stored lists and selections before showing, then
 * wires the confirm and dismiss clicks.
 */
package com.braberel.manager.view.customFilterDialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.uitls.DeviceUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.widget.ScrollGridview;

import java.util.List;

public class CustomFilterPopupWindow4ParameterMainManager {
	
	/**
	 * Indices into showsID and textID; their order must match those arrays and the lists array in
	 * showFilterPop.
	 */
	private final static int CATEGORY = 0;
	private final static int GROUP = 1;
	private final static int STATUS = 2;
	private View v;
	private Context mContext;
	private FilterDialogConfirmListener mListener;
	/**
	 * Chosen ids stay null until a tap; while null or empty, the adapter highlights the first
	 * cell.
	 */
	private String types;
	private String status;
	private String group ;
	private int[] showsID = {R.id.show_types , R.id.show_group, R.id.show_status};
	private int[] textID = {R.id.text_types,R.id.text_group, R.id.text_status};
	private Dialog dialog;
	private List<MenuTypeBean> groupList;
	private List<MenuTypeBean> statusList;
	private List<MenuTypeBean> typesList;

	public CustomFilterPopupWindow4ParameterMainManager(Context mContext) {
		this.mContext = mContext;
		if(dialog == null){
			dialog = filterDialog();
		}
	}
	
	public CustomFilterPopupWindow4ParameterMainManager(Context mContext,FilterDialogConfirmListener confirmListenerListener) {
		this.mContext = mContext;
		if(dialog == null){
			dialog = filterDialog();
		}
		this.mListener = confirmListenerListener;
	}

	private Dialog filterDialog() {
		Dialog dialog = new Dialog(mContext, R.style.CustomProgressDialog);
		dialog.setCancelable(true);
		// The inflated root is kept in v, and every later view lookup goes through it.
		v = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_pop_4_paramter_main,null);
		dialog.setContentView(v);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		int orientation = mContext.getResources().getConfiguration().orientation;
		//横屏
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			lp.width = DeviceUtils.getDisplayHeight(mContext);
		} else {
			lp.width = DeviceUtils.getDisplayWidth(mContext);
		}
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		mWindow.setAttributes(lp);
		mWindow.setWindowAnimations(R.style.dialog_style);
		mWindow.setGravity(Gravity.TOP);
		return dialog;
	}


	/**
	 * 设置各分区标题，为空的标题保持不变
	 */
	public void setTitle(String typeTile,String statusTitle,String groupTitle){
		if(v == null){
			return;
		}
		TextView tvTypeTitle = v.findViewById(R.id.text_types);
		TextView tvStatusTitle = v.findViewById(R.id.text_status);
		TextView tvGroupTitle = v.findViewById(R.id.text_group);
		if(!TextUtils.isEmpty(typeTile)){
			tvTypeTitle.setText(typeTile);
		}
		if(!TextUtils.isEmpty(statusTitle)){
			tvStatusTitle.setText(statusTitle);
		}
		if(!TextUtils.isEmpty(groupTitle)){
			tvGroupTitle.setText(groupTitle);
		}

	}

	public void showFilterPop() {
		// A call while the dialog is already showing does nothing, so grids are not rebuilt under
		// the user.
		if(dialog != null && dialog.isShowing())return;


		// Array order matches CATEGORY, GROUP and STATUS, so i picks the right grid and selection
		// field.
		List<MenuTypeBean>[] lists = new List[]{typesList, groupList, statusList};
		for(int i = 0;i < lists.length; i++) {
			adapterNotify(lists[i], i);
		}
		dialog.show();

		// Confirm calls the listener before dismissing; a tap on the parent layout only dismisses.
		// Choices are stored on tap, so they remain either way.
		v.findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.confirm();
				}
				dialog.dismiss();
			}
		});

		v.findViewById(R.id.layout_filter_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * Rebuilds one grid: a null or empty list hides the grid and its title; otherwise a new
	 * adapter starts from the stored id for that menu.
	 */
	private void adapterNotify(final List<MenuTypeBean> listItem, final int menuID) {

		ScrollGridview showItem = v.findViewById(showsID[menuID]);
		showItem.setHorizontalSpacing(Utils.dpToPx(mContext, 8));

		if(listItem == null || listItem.size() == 0) {    //list为空
			showItem.setVisibility(View.GONE);
			v.findViewById(textID[menuID]).setVisibility(View.GONE);
			return;
		} else {
			showItem.setVisibility(View.VISIBLE);
			v.findViewById(textID[menuID]).setVisibility(View.VISIBLE);
		}

		final CustomTypes4ParameterMainAdapter adapter = new CustomTypes4ParameterMainAdapter();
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
				// The adapter's copy of the id is updated alongside the field so the repaint
				// highlights the tapped cell.
				adapter.setCaseTypeId(listItem.get(position).getCaseTypeId());
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void setmListener(FilterDialogConfirmListener mListener) {
		this.mListener = mListener;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
		if(dialog != null){
			dialog.setOnDismissListener(onDismissListener);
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
	 * Changes the passed list itself by prepending the entry unless it is already first, then
	 * rebuilds the grid even while the dialog is hidden.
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

	/**
	 * Checking the first name keeps repeated calls with the same list from stacking entries.
	 */
	private void addListFirst(List<MenuTypeBean> list) {
		if (!ListUtils.isListEmpty(list)) {
			if(!list.get(0).getCaseTypeName().equals("全部")){
				list.add(0, new MenuTypeBean("全部", ""));
			}
		}
	}

	/**
	 * Null lists make adapterNotify hide all three grids and their titles.
	 */
	public void setNoneList() {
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
