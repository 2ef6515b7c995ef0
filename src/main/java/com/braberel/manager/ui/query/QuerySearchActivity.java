/*
 * Searches a community's parking-offence records by vehicle plate or parking-card text and opens
 * the detail screen for a chosen record. A query can come from the keyboard's search action, a tap
 * on a saved history entry, or a plate read by the server from a photographed image; each path
 * uppercases the text and passes it to keyChange, which fills search_list from the network.
 * Tapping a result stores the typed query in the local history table, which onResume reloads. A
 * popup toggles between plate and card mode, and touches on the lists close the soft keyboard.
 */
package com.braberel.manager.ui.query;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.adapter.QueryHistoryAdapter;
import com.braberel.manager.adapter.QueryListAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.dbuitls.db.sqlite.Selector;
import com.braberel.manager.dbuitls.db.sqlite.WhereBuilder;
import com.braberel.manager.model.entity.HistoryEntity;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.ui.query.bean.OffenceBean;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

/** 车辆首页查询违章
 */
@ContentView(R.layout.layout_query_search)
public class QuerySearchActivity extends BaseActivity implements View.OnTouchListener{
	
	@ViewInject(R.id.input_keyword)
	EditText input_keyword;

	@ViewInject(R.id.search_history)
	LinearLayout search_history;

	@ViewInject(R.id.search_history_list)
	ListView search_history_list;


	@ViewInject(R.id.search_list)
	ListView search_list;


	@ViewInject(R.id.search_result)
	LinearLayout search_result;

	@ViewInject(R.id.plate_number_layout)
	private LinearLayout plate_number_layout;

	/** pop后面的view*/
	@ViewInject(R.id.pop_view)
	private View pop_view;

	/** 切换类型的button*/
	@ViewInject(R.id.plate_number_btn)
	private TextView plate_number_btn;

	/**
	 * Created anew on each showPopWindow call; disMissPop only acts while it is showing.
	 */
	private PopupWindow popWindow;

	/**
	 * Search mode chosen in the popup: 1 for plate, 2 for parking card; onClick sets it along with
	 * the button label and input hint.
	 */
	private int select = 1;

	/** 切换的小图标*/
	@ViewInject(R.id.select_img)
	private ImageView select_img;
	private String curPage = "0";
	private String maxRow = "0";

	/**
	 * Results of the latest search; the result-list click handler indexes it by the clicked
	 * position, and it is replaced, possibly with null or empty, on every successful response.
	 */
	List<OffenceBean> entities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null){
			try{
				// Paired with misLoading in onEnd, or in the catch block if building the request
				// throws before it is queued.
				showLoading();
				File file = FileUtil.getSaveFile(getApplicationContext());
				File newFile = ImageCompressFactory.getNewFile(QuerySearchActivity.this, file.getAbsolutePath());
				String base64Url = BASE64.encodeBase64File(newFile.getAbsolutePath());
				Call<SimpleResp<String>> call =RetrofitManager.createService(CheckInService.class).getVisitationByCar("3",base64Url);
				advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<String>>() {
					@Override
					public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> response) {
						super.onSuccess(call, response);
						String plateNumber = response.getData();
						if(plateNumber==null||plateNumber.length()<=0){
							CustomToast.makeToast(QuerySearchActivity.this, "车牌识别失败");
							return;
						}
						if (!TextUtils.isEmpty(plateNumber)) {
							// Fills the box and moves the cursor to the end, then runs the same
							// search path as the keyboard action.
							input_keyword.setText(plateNumber);
							input_keyword.setSelection(Utils.getText(input_keyword).length());
							String change = Utils.getText(input_keyword);
							closeKeyboard();
							if (TextUtils.isEmpty(change)) {
								search_result.setVisibility(View.GONE);
							} else {
								search_result.setVisibility(View.VISIBLE);
								keyChange(change.toUpperCase(Locale.getDefault()));
							}
						}
					}

					@Override
					public void onError(Call<SimpleResp<String>> call, BaseResp baseResp) {
						super.onError(call, baseResp);
					}

					@Override
					public void onEnd(Call<SimpleResp<String>> call) {
						super.onEnd(call);
						misLoading();
					}
				});
			}catch (Exception e){
				e.printStackTrace();
				misLoading();
			}
		}
	}

	private void init() {
		ViewUtils.inject(this);
		mContext = this;
		Toolbar tool=Toolbar.create(this);
		tool.back();
		tool.setTitle("车辆管理");
		// The camera button is shown only when OCR is enabled in shared preferences; it starts
		// plate scanning with request code 121, whose result arrives in onActivityResult.
		if(LMManagerSharePref.ocrIsOpen(mContext)){
			tool.tool_right_img_btn.setVisibility(View.VISIBLE);
			tool.setRightImg(R.drawable.code_icon);
			tool.tool_right_img_btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					BuriedPointUtils.onEvent(mContext,"vehicl_management_take_photo_click");
					MobclickAgent.onEvent(mContext,"CarManage_OCR");
					OCRUtils.scanPlate(QuerySearchActivity.this,121);
				}
			});
		}else{
			tool.tool_right_img_btn.setVisibility(View.GONE);
		}
		MobclickAgent.onEvent(mContext,"CarManage");


		plate_number_layout.setOnClickListener(this);

			search_history.setVisibility(View.VISIBLE);
			search_result.setVisibility(View.GONE);

		input_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Proceeds only for the IME search action or a physical Enter key-down; for
				// example IME_ACTION_DONE with a null event returns false and the key is left
				// unhandled.
				if ((actionId != EditorInfo.IME_ACTION_SEARCH) && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN))
					return false;
				String change = Utils.getText(input_keyword);
				closeKeyboard();
				if (TextUtils.isEmpty(change)) {
					search_result.setVisibility(View.GONE);
				} else {
					search_result.setVisibility(View.VISIBLE);
					// The query is uppercased with the default locale before sending, so "abc123"
					// is searched as "ABC123", while the input box keeps the text as typed.
					keyChange(change.toUpperCase(Locale.getDefault()));
				}
				return true;
			}
		});

		search_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				closeKeyboard();
				// Saving and navigation run 300 ms after the keyboard close is requested; entities
				// is read at that moment, so an empty or null list stops here.
				HandHelper.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (entities == null || entities.size() <= 0) {
							return;
						}
						String history = input_keyword.getText().toString().trim();
						if (!TextUtils.isEmpty(history)) {
							HistoryEntity entity = new HistoryEntity();
							entity.setInsertTime(System.currentTimeMillis());
							entity.setHistory(history);
							try {
								// Deleting rows with the same text before saving keeps one history
								// row per query, carrying the newest insertTime.
								LMmanagerApplicaotion.dbUtils.delete(HistoryEntity.class, WhereBuilder.b("history", "=", history));
								LMmanagerApplicaotion.dbUtils.save(entity);
							} catch (DbException e) {
								// A storage failure only shows a toast; the detail screen still
								// opens.
								CustomToast.makeToast(mContext, "存储失败");
								e.printStackTrace();
							}
						}
						Intent i = new Intent(mContext, QueryInfoActivity.class);
						// The selected OffenceBean is passed under the key "entity"; position
						// refers to the list bound when the click happened.
						i.putExtra("entity", entities.get(position));
						UIHelper.jump(mContext, i);
					}
				}, 300L);

			}
		});
		search_list.setOnTouchListener(this);
		search_history_list.setOnTouchListener(this);
		search_history.setOnTouchListener(this);
		search_result.setOnTouchListener(this);
	}

	@Override
	protected void onResume() {
		try {
			// History is reloaded on every resume, sorted on insertTime, so entries saved before
			// opening the detail screen appear on return; with no rows the old adapter and
			// listener stay as they were.
			final List<HistoryEntity> list = LMmanagerApplicaotion.dbUtils.findAll(Selector.from(HistoryEntity.class).orderBy("insertTime", true));
			if (list != null && list.size() > 0) {
				QueryHistoryAdapter adapter = new QueryHistoryAdapter();
				adapter.setContext(mContext).setT(list);
				search_history_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				search_history_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads from the list captured at this resume, which is the one bound to
						// the adapter, so position matches the shown row.
						String change = list.get(position).getHistory();
						input_keyword.setText(change);
						input_keyword.setSelection(list.get(position).getHistory().length());
						if (TextUtils.isEmpty(change)) {
							search_result.setVisibility(View.GONE);
						} else {
							search_result.setVisibility(View.VISIBLE);
							keyChange(change.toUpperCase(Locale.getDefault()));
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Shows a blocking dialog, queries the offence list for the current community, and binds the
	 * results; onEnd dismisses the dialog on both success and error.
	 */
	private void keyChange(String keyword) {
		final Dialog dialog = DialogManager.showDialog(mContext, "搜索中，请稍后");
		String communityId = LMManagerSharePref.getCurrentCommunityId(QuerySearchActivity.this);
		Call<SimpleListResp<OffenceBean>> call = RetrofitManager.createService(IllegalParkingService.class).fetchOffenceSearchList(communityId,keyword);
		AdvancedRetrofitHelper.enqueue(this, call, new SimpleRetrofitCallback<SimpleListResp<OffenceBean>>() {
			@Override
			public void onSuccess(Call<SimpleListResp<OffenceBean>> call, SimpleListResp<OffenceBean> response) {
				entities = response.getData();
				// An empty or null response hides the result list instead of showing an empty one.
				if (entities != null && entities.size() > 0) {
					QueryListAdapter adapter = new QueryListAdapter();
					adapter.setContext(mContext).setT(entities);
					search_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					search_list.setVisibility(View.VISIBLE);
				}else{
					search_list.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(Call<SimpleListResp<OffenceBean>> call, String errorCode, String msg) {
				// Falls back to a generic server-error toast when the server gives no message.
				if (TextUtils.isEmpty(msg)) {
					CustomToast.serverError(mContext);
				} else {
					CustomToast.makeToast(mContext, msg);
				}
			}

			@Override
			public void onEnd(Call<SimpleListResp<OffenceBean>> call) {
				DialogManager.dismiss(dialog);
			}
		});

	}


	@Override
	public void onClick(View v) {
		// The two mode buttons live in the popup layout, which registers this activity as their
		// click listener in showPopWindow.
		switch (v.getId()) {
			case R.id.plate_number_layout:
				showPopWindow();
				break;
			case R.id.plate_text_btn:
				select = 1;
				plate_number_btn.setText("车牌");
				input_keyword.setHint("请输入车牌号");
				disMissPop();
				break;
			case R.id.cart_number_btn:
				select = 2;
				plate_number_btn.setText("卡号");
				input_keyword.setHint("请输入停车卡号");
				disMissPop();
				break;
			default:
				break;
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(keyCode);
		// Back finishes through UIHelper; returning false leaves the event unconsumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.finish(this);
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touched list or layout still scroll and receive clicks after
		// the keyboard is asked to close.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeKeyboard();
		}
		return false;
	}

	/**
	 * 显示pop
	 */
	private void showPopWindow() {
		// The popup covers the area below the visible frame's top; for example a top of 72 gives a
		// popup of displayHeight minus 72 shown at y = 72, and on devices where Utils.hasSmartBar
		// is true the offset is tripled to 216.
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int contentTop = frame.top;
		if (Utils.hasSmartBar()) {
			contentTop = 3 * contentTop;
		}
		View layout = LayoutInflater.from(this).inflate(R.layout.layout_search_dialog, null);
		popWindow = new PopupWindow(layout, LMmanagerApplicaotion.displayWidth, LMmanagerApplicaotion.displayHeight - contentTop);
		// Focusable plus outside-touchable lets a touch outside the popup dismiss it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(R.style.popup_anim_style);

		// pop_view is faded in behind the popup and faded out again in disMissPop.
		pop_view.setVisibility(View.VISIBLE);

		AnimUtils.startAlhpaAnim(pop_view, 800, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		TextView plate_text_btn = layout.findViewById(R.id.plate_text_btn);
		TextView cart_number_btn = layout.findViewById(R.id.cart_number_btn);
		LinearLayout pop_layout = layout.findViewById(R.id.pop_layout);
		plate_text_btn.setOnClickListener(this);
		cart_number_btn.setOnClickListener(this);
		if (select == 1) {
		} else {
		}

		popWindow.showAtLocation((View) findViewById(R.id.search_lin), Gravity.NO_GRAVITY, 0, contentTop);

		// Any touch on the popup's root layout dismisses it, and returning false still lets the
		// touch reach the popup's views.
		pop_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				disMissPop();
				return false;
			}
		});

		// Rotates the mode arrow to its open state; disMissPop rotates it back.
		AnimUtils.rotateStart(select_img);

	}

	private void disMissPop() {
		// The guard makes repeated calls harmless, such as a mode-button click following a touch
		// that already dismissed the popup.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();

			AnimUtils.rotateEnd(select_img);
			AnimUtils.endAlhpaAnim(pop_view, 300, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// pop_view is hidden only after its fade-out finishes, so it stays visible
					// during the 300 ms animation.
					pop_view.setVisibility(View.GONE);
				}
			});
		}
	}
}
