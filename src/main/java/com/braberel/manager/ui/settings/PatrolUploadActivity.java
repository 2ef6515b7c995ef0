/*
 * Shows one locally stored patrol feedback record and lets the user delete it or submit it to the
 * server. The record arrives as a PatrolFedBackEntity extra. Its stored JSON is decoded into
 * PatrolFedbackBean, which fills the labels, panel rows and image pager, and later supplies the
 * request parameters. Submitting checks the network, uploads any image paths through
 * LMImageUploader, then posts the form through PatrolService. On success it deletes the local
 * record, sets the device's patrolStatus to 2 and returns the list position. Deleting removes the
 * record, sets patrolStatus back to 1, and returns the position after a 400 ms delay.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.ui.parameter.NormalTextRelativeLayout;
import com.braberel.manager.ui.patrol.api.PatrolService;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolFedbackBean;
import com.braberel.manager.ui.patrol.bean.PatrolPanelBean;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ImageViewPage;
import com.braberel.manager.view.RikimaruTextView;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PatrolUploadActivity extends BaseActivity {


	/**
	 * pos is handed back under the "result" key when this screen finishes with RESULT_OK, after
	 * either a delete or a successful submit.
	 */
	public static void goForResult(Context context, PatrolFedBackEntity patrolFedBackEntity, int pos, int requestCode) {
		Intent i = new Intent(context, PatrolUploadActivity.class);
		i.putExtra("patrolFedBackEntity", patrolFedBackEntity);
		i.putExtra("pos", pos);
		UIHelper.jumpForResult(context, i, requestCode);
	}
	@BindView(R.id.ll_panel)
	LinearLayout llPanel;
	@BindView(R.id.show_memo_text)
	TextView showMemoText;
	@BindView(R.id.img_view_page)
	ImageViewPage imgViewPage;
	@BindView(com.wishare.butlerforbaju.R.id.tv_name)
	RikimaruTextView tvName;
	@BindView(R.id.tv_serialNum)
	RikimaruTextView tvSerialNum;
	@BindView(R.id.tv_patrol_date)
	RikimaruTextView tvPatrolDate;
	@BindView(R.id.tv_patrol_type)
	RikimaruTextView tvPatrolType;
	@BindView(R.id.tv_time)
	RikimaruTextView tvTime;
	private PatrolFedBackEntity patrolFedBackEntity;
	private int pos;
	/**
	 * These are the image paths decoded from the bean in initView for the pager. upload() decodes
	 * the same JSON again on its own.
	 */
	ArrayList<String> urls;
	private PatrolService apiService;

	private Gson gson;

	/**
	 * Decoded once in init(). It provides the display values, the patrolID used by the device
	 * table updates, and the submit parameters.
	 */
	PatrolFedbackBean fedbackbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_upload);
		mContext = this;
		ButterKnife.bind(this);
		init();
	}


	private void init() {
		patrolFedBackEntity = (PatrolFedBackEntity) getIntent().getSerializableExtra("patrolFedBackEntity");
		fedbackbean = new Gson().fromJson(patrolFedBackEntity.getPatrolFedBacBean(), PatrolFedbackBean.class);
		// pos is -1 when the caller supplied none, and that value is returned unchanged.
		pos = getIntent().getIntExtra("pos", -1);
		Toolbar topBar = Toolbar.create(mContext);
		topBar.setTitle("设备管理");
		topBar.setRight("删除");
		topBar.right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener passed here deletes the record. The null argument sets no listener
				// for the other choice.
				DialogManager.showBuider(mContext, "确定删除？", "", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							LMmanagerApplicaotion.dbUtils.delete(patrolFedBackEntity);
							CustomToast.makeToast(mContext, "删除成功");
							//将设备状态改为待巡检
							SQLite.update(PatrolDeviceBean.class)
									.set(PatrolDeviceBean_Table.patrolStatus.eq(1),PatrolDeviceBean_Table.sort.eq(String.valueOf(1)))
									.where(PatrolDeviceBean_Table.patrolID.eq(fedbackbean.getPatrolID()))
									.async()
									.execute();
							// The result and finish are posted 400 ms later rather than done at
							// once.
							HandHelper.getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent i = new Intent();
									i.putExtra("result", pos);
									setResult(RESULT_OK, i);
									UIHelper.finish(PatrolUploadActivity.this);
								}
							}, 400);
						} catch (DbException e) {
							UIHelper.finish(PatrolUploadActivity.this);
							e.printStackTrace();
						}
					}
				});
			}
		});
		topBar.back();


		apiService = RetrofitManager.createService(PatrolService.class);
		gson = new Gson();
		initView();
	}

	private void initView() {
		tvName.setRikimaruText(fedbackbean.getName());
		tvSerialNum.setRikimaruText(fedbackbean.getSerialNum());
		tvPatrolDate.setRikimaruText(fedbackbean.getPatrolDate());
		tvTime.setRikimaruText(fedbackbean.getTime());
		showMemoText.setText(fedbackbean.getRemark());

		// Turns the stored patrol type code into the text shown in the type row.
		PatrolTypeEnum typeenum = new PatrolTypeEnum();
		tvPatrolType.setRikimaruText(typeenum.getTypeValue(fedbackbean.getPatrolType()));

		List<PatrolPanelBean> panels = new ArrayList<>();
		// An empty panelContent leaves the list empty, so no panel rows are added.
		if (!TextUtils.isEmpty(fedbackbean.getPanelContent())) {
			panels = JSONHelper.fromJsonList(fedbackbean.getPanelContent(), PatrolPanelBean.class);
		}
		// Existing rows are cleared first, so calling this again does not duplicate the panel
		// rows.
		llPanel.removeAllViews();
		if (panels != null && panels.size() > 0)
			for (PatrolPanelBean panel : panels) {
				NormalTextRelativeLayout itemV = new NormalTextRelativeLayout(mContext);
				itemV.setLeftText(panel.getPanelName());
				// Value and unit are joined with no space. For example, data "36" and unit "kg"
				// show as "36kg".
				itemV.setRightText(panel.getPanelData() + panel.getPanelUnit());
				llPanel.addView(itemV);
			}
		// path holds a JSON array of image paths. It is decoded into a raw ArrayList for the
		// pager.
		urls = new Gson().fromJson(fedbackbean.getPath(), ArrayList.class);
		imgViewPage.setImgUrls(urls);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@OnClick(R.id.upload_btn)
	public void onClick() {
		// Any exception that escapes upload() is only printed, so a click never crashes the
		// screen.
		try {
			upload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void upload() throws Exception {
		if (!checkNetwork()) {
			CustomToast.netError(mContext);
			return;
		}
		// The progress dialog is shown before any work. Each later path must dismiss it: upload
		// failure, a JSON parse error, or the submit callback's onEnd.
		final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
		try {
			final Map<String, String> params = fedbackbean.addPatrolFedbackParams();
			String path = StringUtils.newString(fedbackbean.getPath());
			List<String> urls = gson.fromJson(path, new TypeToken<List<String>>() {
			}.getType());
			// With images present, the form is sent only after the upload succeeds, with the
			// returned string added as imageUrls. With no images, the form is sent straight away
			// without that key.
			if (!ListUtils.isListEmpty(urls))
				LMImageUploader.upload(urls, "device", new UploadListener() {
					@Override
					public void onSuccess(String imgs) {
						//上传图片成功
						params.put("imageUrls", imgs);
						submitFormData(dialog, params);
					}

					@Override
					public void onError(String code, String msg) {
						//上传图片失败
						DialogManager.dismiss(dialog);
						CustomToast.makeNetErrorToast(mContext, msg, "提交失败");
					}
				});
			else submitFormData(dialog, params);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			DialogManager.dismiss(dialog);
		}
	}

	private void submitFormData(final Dialog dialog, Map<String, String> params) {
		// The dialog is dismissed in onEnd rather than in each outcome, so success and error share
		// one dismissal point.
		advanceEnqueue(apiService.patrolFeedback(params), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
			@Override
			public void onEnd(Call<SimpleResp<Boolean>> call) {
				DialogManager.dismiss(dialog);
			}

			@Override
			public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
				// A false data value counts as a refusal: the failure toast shows, and the local
				// record and device status stay unchanged.
				if (!response.getData()) {
					CustomToast.makeToast(mContext, "提交失败");
					return;
				}
				CustomToast.makeToast(mContext, "提交成功");
				// A failed local delete is only printed. The device update and the RESULT_OK
				// return still go ahead.
				try {
					LMmanagerApplicaotion.dbUtils.delete(patrolFedBackEntity);
				} catch (DbException e) {
					e.printStackTrace();
				}
				//将设备状态改为已巡检
				SQLite.update(PatrolDeviceBean.class)
						.set(PatrolDeviceBean_Table.patrolStatus.eq(2)
								,PatrolDeviceBean_Table.sort.eq(String.valueOf(2)),PatrolDeviceBean_Table.lastFinishedTime.eq(fedbackbean.getTime()))
						.where(PatrolDeviceBean_Table.patrolID.eq(fedbackbean.getPatrolID()))
						.async()
						.execute();
				Intent i = new Intent();
				i.putExtra("result", pos);
				setResult(RESULT_OK, i);
				UIHelper.finish(PatrolUploadActivity.this);
			}

			@Override
			public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
				CustomToast.makeNetErrorToast(mContext, msg, "提交失败");
			}
		});
	}
}
