/*
 * Lets the user pick tags for an order and hands the checked ones back to the caller as the
 * activity result. The tag list and the selection limit come either from a ComplaintListBean
 * passed in the intent or, when none is passed, from a server request keyed by subCode and
 * orderNumber. setupData fills the adapter with that list and pre-checks tags whose countersign
 * type matches an id from the intent. Taps toggle checks within the limit, and the title back
 * button, the hardware back key, the confirm button and a single-select tap each go through exit,
 * which returns the checked tags.
 */
package com.braberel.manager.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.order.adapter.ComplaintTagListAdapter;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.ComplaintListBean;
import com.braberel.manager.ui.order.bean.TagBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TagListActivity extends BaseTitleLoadViewActivity {

	private static final String EXTRA_LABEL_LIST_BEAN = "labelListBean";
	public static final String EXTRA_TAG_SUB_CODE = "subCode";
	public static final String EXTRA_TAG_ORDER_NUMBER = "orderNumber";
	private static final String EXTRA_SIGN_TYPE = "signType";

	private static final String EXTRA_TAG_ID_LIST = "tagIdList";

	@BindView(R.id.complaint_tag_rv)
	RecyclerView complaintTagRv;
	@BindView(R.id.complaint_tag_btn)
	Button complaintTagBtn;

	private int canSelectCount = 0;//可选数量：0不限，1单选，其他为最多可选个数

	private String SignType;

	/**
	 * Ids to pre-check, compared against each tag's countersign type in setChecked.
	 */
	private ArrayList<String> tagIdList;

	private OrderService apiService;
	/**
	 * The same list the adapter shows after setupData, so checking an entry here changes both what
	 * is drawn and what exit returns.
	 */
	private List<TagBean> tagtList;
	private ComplaintTagListAdapter complaintTagListAdapter;

	private String subCode;
	private String orderNumber;


	/**
	 * Opens the screen for a result; a non-null labelListBean makes setContent skip the network
	 * request.
	 */
	public static void startForResult(Context context, String signType, ArrayList<String> selectedTagIdList, ComplaintListBean labelListBean, int requestCode, String subCode, String orderNumber) {
		Intent intent = new Intent(context, TagListActivity.class);
		intent.putExtra(EXTRA_SIGN_TYPE, signType);
		intent.putStringArrayListExtra(EXTRA_TAG_ID_LIST, selectedTagIdList);
		intent.putExtra(EXTRA_LABEL_LIST_BEAN, labelListBean);
		intent.putExtra(EXTRA_TAG_SUB_CODE, subCode);
		intent.putExtra(EXTRA_TAG_ORDER_NUMBER, orderNumber);
		UIHelper.jumpForResult(context, intent, requestCode);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_tag_list;
	}

	@Override
	protected String getTitleString() {
		return "选择标签";
	}

	@Override
	protected void barLeftOnClick() {
		exit();
	}

	@Override
	protected void setContent() {
		SignType = getIntent().getStringExtra(EXTRA_SIGN_TYPE);
		tagIdList = getIntent().getStringArrayListExtra(EXTRA_TAG_ID_LIST);
		subCode = getIntent().getStringExtra(EXTRA_TAG_SUB_CODE);
		orderNumber = getIntent().getStringExtra(EXTRA_TAG_ORDER_NUMBER);

		complaintTagRv.setLayoutManager(new LinearLayoutManager(mContext));
		complaintTagListAdapter = new ComplaintTagListAdapter();
		complaintTagRv.setAdapter(complaintTagListAdapter);
		complaintTagRv.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
				// Tapping a tag that is already checked unchecks it in every mode, including
				// single select, where it does not close the screen.
				if (!tagtList.get(i).isCheck()) {
					// Single select: clear every check, check this tag and close at once,
					// returning only this tag.
					if (canSelectCount == 1) {
						for (int j = 0; j < tagtList.size(); j++) {
							tagtList.get(j).setCheck(false);
						}
						tagtList.get(i).setCheck(true);
						complaintTagListAdapter.notifyDataSetChanged();
						exit();
					} else if (canSelectCount != 0) {
						// Counts the current checks before accepting another. Example: with a
						// limit of 3 and two tags checked, the tap is accepted; with three
						// checked, a fourth tap only shows the toast.
						int chooseNum = 0;
						for (int j = 0; j < tagtList.size(); j++) {
							if (tagtList.get(j).isCheck()) {
								chooseNum++;
							}
						}
						if (chooseNum >= canSelectCount) {
							CustomToast.makeToast(mContext, "最多可选" + canSelectCount + "个");
						} else {
							tagtList.get(i).setCheck(true);
						}
					} else {
						// A limit of 0 puts no cap on the number of checks.
						tagtList.get(i).setCheck(true);
					}
				} else {
					tagtList.get(i).setCheck(false);
				}
				complaintTagListAdapter.notifyDataSetChanged();
			}
		});

		ComplaintListBean complaintListBean = getIntent().getParcelableExtra(EXTRA_LABEL_LIST_BEAN);
		if (complaintListBean != null) {
			setupData(complaintListBean);
		} else {
			load();
		}

	}

	/**
	 * Marks each tag whose countersign type equals any of the passed ids; a null or empty id list
	 * leaves every tag as received.
	 */
	private void setChecked() {
		if (tagIdList == null || tagIdList.size() == 0) {
			return;
		}
		for (int i = 0; i < tagtList.size(); i++) {
			for (int j = 0; j < tagIdList.size(); j++) {
				if (tagtList.get(i).getCountersignType().equals(tagIdList.get(j))) {
					tagtList.get(i).setCheck(true);
				}
			}
		}
		complaintTagListAdapter.notifyDataSetChanged();
	}

	private void load() {
		// The service is created once and reused by later calls.
		if (apiService == null) {
			apiService = RetrofitManager.createService(OrderService.class);
		}
		Call<SimpleResp<ComplaintListBean>> call = apiService.getOrderLabelList(subCode, orderNumber);
		advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<ComplaintListBean>>() {
			@Override
			public void onSuccess(Call<SimpleResp<ComplaintListBean>> call, SimpleResp<ComplaintListBean> response) {
				ComplaintListBean complaintList = response.getData();
				if (complaintList != null) {
					setupData(complaintList);
				} else {
					// A null payload only shows a toast, leaving the list empty.
					CustomToast.makeToast(mContext, "数据为空");
				}
			}

			@Override
			public void onError(Call<SimpleResp<ComplaintListBean>> call, String errorCode, String msg) {
				if (TextUtils.isEmpty(msg)) {
					CustomToast.serverError(mContext);
				} else {
					CustomToast.makeToast(mContext, msg);
				}
			}

			@Override
			public void onEnd(Call<SimpleResp<ComplaintListBean>> call) {
				super.onEnd(call);
			}
		});
	}

	/**
	 * The adapter receives the new list before setChecked runs, so its refresh shows the
	 * pre-checked state.
	 */
	private void setupData(ComplaintListBean complaintListBean) {
		canSelectCount = complaintListBean.getLabelSelectType();
		tagtList = complaintListBean.getList();
		complaintTagListAdapter.setNewData(tagtList);
		setChecked();
		// In single-select mode a tap already closes the screen, so the confirm button is hidden.
		if (canSelectCount == 1) {
			complaintTagBtn.setVisibility(View.GONE);
		} else {
			complaintTagBtn.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.complaint_tag_btn)
	public void onViewClicked() {
		exit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Collects the checked tags and returns them under "tagList" with RESULT_OK, whether the user
	 * confirmed or went back. If no list was ever loaded, an empty list is returned.
	 */
	private void exit() {
		List<TagBean> returnList = new ArrayList<>();
		if (tagtList == null) {
			tagtList = new ArrayList<>();
		}
		for (int i = 0; i < tagtList.size(); i++) {
			if (complaintTagListAdapter.getItem(i).isCheck()) {
				returnList.add(complaintTagListAdapter.getItem(i));
			}
		}
		Intent intent = new Intent();
		intent.putExtra("tagList", (Serializable) returnList);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


}
