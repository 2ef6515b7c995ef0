/*
 * Shared base for the patrol task tabs: it shows PatrolBean rows in a RecyclerView and wires
 * refresh, paging, filtering and search, while subclasses supply loading, local database setup and
 * the search query through abstract methods. Tapping start on a row branches on the row's patrol
 * type into QR scanning or a Bluetooth beacon search, and both paths meet in jumpToNextScreen,
 * which picks the next screen from the row's task count and status. Returning screens report back
 * through onActivityResult, keyed by the request codes below, and their results are written into
 * the adapter's list in place. Executor assignment sends either the selected tasks or everything
 * matching the current filter to the server, mirrors the change into the local database when the
 * tab is PatrolTodayFragment, then refreshes and tells the hosting activity. RxBus status events
 * patch matching rows without a reload.
 */
package com.braberel.manager.ui.patrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.model.bean.BLEBean;
import com.braberel.manager.ui.patrol.adapter.PatrolMainAdapter;
import com.braberel.manager.ui.patrol.api.DevicePatrolApi;
import com.braberel.manager.ui.patrol.api.PatrolService;
import com.braberel.manager.ui.patrol.bean.ChooseAllExecutorBean;
import com.braberel.manager.ui.patrol.bean.DevicePatrolAssignExecutorBean;
import com.braberel.manager.ui.patrol.bean.DevicePatrolExecutorBean;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolStatusEnum;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.ui.patrol.events.DevicePatrolTaskStatusChangedEvent;
import com.braberel.manager.ui.patrol.widget.DevicePatrolFilterView;
import com.braberel.manager.uitls.BluetoothHelper;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.loadView.ReloadListener;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

/**
 * The fragment acts as every adapter callback itself, so all row actions land here. The hosting
 * activity may implement DataListener and AssignTasksListener; both are found by an instanceof
 * check and skipped when absent.
 */
public abstract class PatrolBaseTabFragment extends BaseFragment
	implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener
	, PatrolMainAdapter.StartPatrolListener, PatrolMainAdapter.PatrolCompleteListener, ReloadListener
	, PatrolMainAdapter.OnSelectedItemsChangeListener
{
	/**
	 * Request codes tell results apart in onActivityResult, so they must stay distinct from one
	 * another.
	 */
	private static final int REQUEST_CODE_SCAN = 0;
	private static final int REQUEST_CODE_CHOOSEDEVICE = 1;
	private static final int REQUEST_CODE_POINT_DETAIL = 2;
	private static final int REQUEST_CODE_CHOOSE_EXECUTOR = 3;
	protected static final int REQUEST_CODE_PERMISSION_SETTING = 5;

	@BindView(R.id.refresh_layout)
	BaseSwipeRefreshLayout refreshLayout;
	@BindView(R.id.lv_patrol)
	RecyclerView lvPatrol;

	protected PatrolService patrolService;
	protected PatrolMainAdapter mAdapter;
	/**
	 * Read from the arguments in setContent. When true, the tab only shows search results: pull to
	 * refresh and load-more are off, and no refresh runs on start.
	 */
	protected boolean isSearch = false;
	/**
	 * Set by search() just before doSearch(), so subclasses read both fields from there.
	 */
	protected String searchParamName;
	protected String searchKeyword;
	/**
	 * Starts from the EXTRA_STATUS argument and is then overwritten by the filter view or
	 * filter(). It is parsed as an int only on the assign-all path.
	 */
	protected String filterStatus;
	protected String filterGroup;
	protected static final String EXTRA_STATUS = "status";
	protected static final String EXTRA_IS_SEARCH = "isSearch";
	private DevicePatrolFilterView filterView;
	/**
	 * Picks the assignment path when an executor is chosen. True assigns everything matching
	 * filterGroup, filterStatus and timetype on the server; false assigns only the adapter's
	 * selected tasks.
	 */
	private boolean isChooseAll;
	/**
	 * Set by subclasses through setTimeType and used only in the assign-all request.
	 */
	private String timetype;

	/**
	 * Implemented by the hosting activity. It gets the size of the first page only; see onDataGet.
	 */
	public interface DataListener {
		void onRefreshDataGet(int size);
	}

	/**
	 * Implemented by the hosting activity to follow selection changes and learn when an assignment
	 * has finished.
	 */
	public interface AssignTasksListener {
		void onSelectedTaskListChange(List<PatrolDeviceBean> selectedTasks, boolean isAllSelected);
		void onAssignSuccess();
	}

	public PatrolBaseTabFragment() {
		patrolService = RetrofitManager.createService(PatrolService.class);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_patrol_tab;
	}

	/**
	 * The status filter is read here, early, so it is ready before setupFilterView preselects it
	 * and before the first load.
	 */
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			filterStatus = getArguments().getString(EXTRA_STATUS);
		}
	}

	@Override
	protected void setContent() {
		if (getArguments() != null) {
			isSearch = getArguments().getBoolean(EXTRA_IS_SEARCH, false);
		}
		if (isSearch) {
			refreshLayout.setEnabled(false);
		} else {
			refreshLayout.initSwipeRefresh(this);
		}
		initAdapter();

		// Keeps rows in sync with status changes posted elsewhere. It takes the first row whose
		// serial number matches the event, then the task in that row whose patrol ID matches, and
		// sets that task's status.
		compositeDisposable.add(RxBus.getInstance().toObservable(DevicePatrolTaskStatusChangedEvent.class)
			.subscribe(event -> {
				List<PatrolBean> data = mAdapter.getData();
				if (data == null || data.isEmpty()) {
					return;
				}
				PatrolBean patrolBean;
				String deviceId = null;
				boolean needUpdateLastFinishTime = false;
				int i;
				List<PatrolDeviceBean> patrolList;
				PatrolDeviceBean patrolDeviceBean;
				for (i = 0; i < data.size(); i++) {
					patrolBean = data.get(i);
					if (!StringUtils.newString(patrolBean.getPatrolSerialNum()).equals(event.getPatrolSerialNumber())) {
						continue;
					}
					patrolList = patrolBean.getPatrolList();
					if (patrolList == null || patrolList.isEmpty()) {
						// A matching row with no tasks ends the whole handler, so no later row is
						// checked.
						return;
					}
					for (PatrolDeviceBean patrolDeviceBean1 : patrolList) {
						patrolDeviceBean = patrolDeviceBean1;
						if (!StringUtils.newString(patrolDeviceBean.getPatrolID()).equals(event.getPatrolId())) {
							continue;
						}
						int status = event.getStatus();
						patrolDeviceBean.setPatrolStatus(status);
						// Only a finished status starts the finish-time update below; any other
						// status only changes the status field.
						if (status == PatrolStatusEnum.HAS_PATROL) {
							needUpdateLastFinishTime = true;
							deviceId = patrolDeviceBean.getDeviceID();
						}
						break;
					}
					// Every task in the row for the same device gets the newer time, not just the
					// task that changed. The baseline is parsed from the first same-device task
					// whose time parses, and it then stays fixed; tasks before that take the event
					// time outright. For example, if the stored time is 10:00:00 and the event
					// time is 11:30:00 on the same day, compareTo is greater than 0, so the time
					// is replaced.
					if (needUpdateLastFinishTime && deviceId != null) {
						Calendar newFinishTime = DateUtils.parse(event.getFinishTime(), "yyyy-MM-dd HH:mm:ss");
						if (newFinishTime != null) {
							Calendar oldFinishTime = null;
							for (PatrolDeviceBean patrolDeviceBean1 : patrolList) {
								patrolDeviceBean = patrolDeviceBean1;
								if (!deviceId.equals(patrolDeviceBean.getDeviceID())) {
									continue;
								}
								if (oldFinishTime == null) {
									oldFinishTime = DateUtils.parse(patrolDeviceBean.getLastFinishedTime(), "yyyy-MM-dd HH:mm:ss");
								}
								if (oldFinishTime == null || newFinishTime.compareTo(oldFinishTime) > 0) {
									patrolDeviceBean.setLastFinishedTime(event.getFinishTime());
								}
							}
						}
					}
					// The row is redrawn once its serial matches, even if no task in it matched
					// the patrol ID.
					mAdapter.notifyItemChanged(i);
					break;
				}
			})
		);
	}

	@Override
	protected boolean refreshOnStart() {
		return !isSearch;
	}

	/**
	 * Load-more is registered only outside search mode, so search results never page.
	 */
	private void initAdapter() {
		lvPatrol.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new PatrolMainAdapter(mContext, lvPatrol);
		if (!isSearch) {
			mAdapter.setOnLoadMoreListener(this);
		}
		mAdapter.setReloadListener(this);
		mAdapter.setStartPatrolListener(this);
		mAdapter.setOnSelectedItemsChangeListener(this);
		mAdapter.setCompleteListener(this);
		lvPatrol.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
		lvPatrol.setAdapter(mAdapter);
	}

	/**
	 * The filter view is built lazily in the given container on the first call. Later calls reuse
	 * it, and their container argument is ignored.
	 */
	public void showFilterDialog(ViewGroup filterViewContainer) {
		if (filterView == null) {
			setupFilterView(filterViewContainer);
		}
		filterView.toggle();
	}

	public void dismissFilterView() {
		if (filterView != null && filterView.isShown()) {
			filterView.dismiss();
		}
	}

	private void setupFilterView(ViewGroup filterViewContainer) {
		// Choosing in the filter view replaces both filters, even with an empty value, and reloads
		// from the first page.
		filterView = new DevicePatrolFilterView(filterViewContainer,  (status, group) -> {
			filterStatus = status;
			filterGroup = group;
			refresh();
			return null;
		});
		// Preselects the status that came from the arguments, so the view matches the list as it
		// was first loaded.
		if (!TextUtils.isEmpty(filterStatus)) {
			filterView.setSelectedStatusId(filterStatus);
		}
	}

	/**
	 * Maps a search-field index to the request parameter name that doSearch will use.
	 */
	abstract String getSearchParamName(int index);

	abstract void doSearch();

	/**
	 * An empty or null keyword sends no request: it clears the list, resets paging and shows the
	 * empty message. Otherwise the parameter name and keyword are stored first, because doSearch
	 * reads them from the fields.
	 */
	protected final void search(int index, String searchKeyword) {
		if (searchKeyword == null || searchKeyword.isEmpty()) {
			mAdapter.resetPage();
			mAdapter.setData(null);
			mAdapter.setEmptyLoadView(getString(R.string.no_patrol_list));
			return;
		}
		searchParamName = getSearchParamName(index);
		this.searchKeyword = searchKeyword;
		doSearch();
	}

	public void setChooseAll(boolean isChooseAll) {
		this.isChooseAll = isChooseAll;
	}

	/**
	 * Returns false before setContent has created the adapter.
	 */
	public boolean hasData() {
		if (mAdapter != null) {
			return !ListUtils.isListEmpty(mAdapter.getData());
		}
		return false;
	}

	protected abstract void loadData();

	protected abstract void initDb();

	/**
	 * Order matters here: paging is reset before loadData so the first page is requested, and
	 * initDb runs before loadData. Before the adapter exists this does nothing.
	 */
	@Override
	protected void refresh() {
		if (mAdapter != null) {
			mAdapter.resetPage();
			lvPatrol.scrollToPosition(0);
			initDb();
			loadData();
		}
	}

	/**
	 * Same effect as choosing in the filter view, for callers in subclasses.
	 */
	protected final void filter(String status, String group) {
		filterStatus = status;
		filterGroup = group;
		refresh();
	}

	/**
	 * Only QRCODE and BLE types start anything; any other type is ignored.
	 */
	private void startPatrol(int patrolType, int position) {
		switch (patrolType) {
			case PatrolTypeEnum.QRCODE:
				PatrolQRCodeActivity.startForResult(this, position, REQUEST_CODE_SCAN);
				break;
			case PatrolTypeEnum.BLE:
				// With Bluetooth off, a dialog is shown. Its button checks again, because the user
				// may have turned Bluetooth on while the dialog was open.
				if (!BluetoothManager.isBluetoothEnabled(mContext)) {
					DialogManager.showBuider(mContext, null
						, "请先开启蓝牙,才能进行设备巡检", null, null
						, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 如果没有打开蓝牙，跳转到蓝牙设置
								if (!BluetoothManager.isBluetoothEnabled(mContext)) {
									Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
									UIHelper.jump(mContext, intent);
								} else {
									openBLE(position);
								}
							}
						}, "启动巡检", true, false);
				} else {
					openBLE(position);
				}
				break;
		}
	}

	/**
	 * Location permission is checked first. The request carries a callback that calls openBLE
	 * again with the same position once it is granted.
	 */
	private void openBLE(final int position) {
		if (!RuntimePermissionHelper.hasCoarseLocationPermission(mContext)) {
			BluetoothHelper.requestCoarseLocationPermission(this, BluetoothHelper.ScanModule.DEVICE_PATROL,
				REQUEST_CODE_PERMISSION_SETTING, () -> openBLE(position));
			return;
		}
		PatrolBean patrolBean = null;
		try {
			patrolBean = mAdapter.getItem(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (patrolBean == null) {
			return;
		}
		final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在搜索蓝牙...");
		final PatrolBean fPatrolBean = patrolBean;
		try {
			String uuid = fPatrolBean.getUuid();
			// Major and minor are stored as hex strings and parsed to ints for the beacon lookup.
			// A parse or start failure lands in the catch below.
			int majorInt = Utils.getHexToInt(fPatrolBean.getMajor());
			int minorInt = Utils.getHexToInt(fPatrolBean.getMinor());
			final BLEBean bleBean = new BLEBean(uuid, majorInt, minorInt);
			// Both outcomes dismiss the progress dialog first. A connection continues as type BLE;
			// no connection goes to the failure dialog.
			BluetoothHelper.openBLE(mContext, bleBean, new BluetoothManager.BLEConnectListener() {
				@Override
				public void connect() {
					DialogManager.dismiss(dialog);
					PatrolTypeEnum typeBean = new PatrolTypeEnum();
					typeBean.setTypeID(PatrolTypeEnum.BLE);
					jumpToNextScreen(typeBean, fPatrolBean, bleBean, position);
				}

				@Override
				public void notConnect() {
					DialogManager.dismiss(dialog);
					onBluetoothConnectFailure(fPatrolBean, bleBean, position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			DialogManager.dismiss(dialog);
			// After an exception the failure path still runs, using a BLEBean with a null uuid and
			// -1 for both major and minor.
			BLEBean bleBean = new BLEBean(null, -1, -1);
			onBluetoothConnectFailure(fPatrolBean, bleBean, position);
		}
	}

	/**
	 * Lets the user continue without a beacon: the patrol goes on as type NOBLE, and the BLEBean
	 * is passed along unchanged.
	 */
	private void onBluetoothConnectFailure(final PatrolBean patrolBean, final BLEBean bleBean, final int position) {
		DialogManager.showNormalDialog(mContext, mContext.getString(R.string.no_ble), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatrolTypeEnum typeBean = new PatrolTypeEnum();
                typeBean.setTypeID(PatrolTypeEnum.NOBLE);
                jumpToNextScreen(typeBean, patrolBean, bleBean, position);
            }
        }, "继续巡检", false);
	}

	protected void setTimeType(String timetype) {
		this.timetype = timetype;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, and results that arrive before the adapter exists, are dropped for
		// every request code.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		if (mAdapter == null) {
			return;
		}
		List<PatrolBean> adapterData = mAdapter.getData();
		switch (requestCode) {
			// The scanner returns the row position it was started with. The scanned code must
			// equal the row's serial number, or a mismatch toast is shown.
			case REQUEST_CODE_SCAN:
				if (data == null || adapterData == null) {
					return;
				}
				String qrcode = data.getStringExtra("qrcode");
				final int position = data.getIntExtra("position", -1);
				if (!Utils.isIndexValid(position, adapterData.size())) {
					return;
				}
				PatrolBean patrolBean = adapterData.get(position);
				if (patrolBean == null) {
					return;
				}
				if (StringUtils.newString(patrolBean.getPatrolSerialNum()).equals(qrcode)) {
					PatrolTypeEnum typeBean = new PatrolTypeEnum();
					typeBean.setTypeID(PatrolTypeEnum.QRCODE);
					jumpToNextScreen(typeBean, patrolBean, null, position);
				} else {
					CustomToast.makeToast(mContext, "二维码与巡检设备不匹配，请选择正确的二维码进行扫描");
				}
				break;
			// The choose-device screen returns the whole row, which replaces the old one at its
			// position.
			case REQUEST_CODE_CHOOSEDEVICE:
				if (data == null || adapterData == null) {
					return;
				}
				int pbposition = data.getIntExtra("position", -1);
				PatrolBean pb = (PatrolBean) data.getSerializableExtra("PatrolBean");
				if (!Utils.isIndexValid(pbposition, adapterData.size()) || pb == null) {
					return;
				}
				adapterData.set(pbposition, pb);
				mAdapter.notifyItemChanged(pbposition);
				break;
			// Only the first task is replaced. This screen is opened only from jumpToNextScreen
			// for rows that hold exactly one task.
			case REQUEST_CODE_POINT_DETAIL:
				if (data == null || adapterData == null) {
					return;
				}
				int p3 = data.getIntExtra("position", -1);
				PatrolDeviceBean pdb = (PatrolDeviceBean) data.getSerializableExtra("device");
				if (!Utils.isIndexValid(p3, adapterData.size()) || pdb == null) {
					return;
				}
				PatrolBean patrolBean3 = adapterData.get(p3);
				if (patrolBean3 == null) {
					return;
				}
				List<PatrolDeviceBean> patrolList = patrolBean3.getPatrolList();
				if (patrolList != null && patrolList.size() > 0) {
					patrolList.set(0, pdb);
					mAdapter.notifyItemChanged(p3);
				}
				break;
			case REQUEST_CODE_CHOOSE_EXECUTOR:
				final DevicePatrolExecutorBean executor = DevicePatrolChooseExecutorActivity.getExecutor(data);
				if (isChooseAll) {
					if (executor == null) {
						return;
					}
					final String executorId = executor.getId();
					if (executorId == null || executorId.isEmpty()) {
						return;
					}
					// A null or non-numeric filterStatus leaves -1, and the local update then
					// matches the fixed status set 1 and 3 instead of a single status.
					int status = -1;
					try {
						status = Integer.parseInt(filterStatus);
					} catch (Exception e) {
						e.printStackTrace();
					}
					final int resultStatus = status;
					ChooseAllExecutorBean param = new ChooseAllExecutorBean(filterGroup, filterStatus, executorId, timetype);
					final Dialog progressDialog = DialogManager.showProgressDialog(mContext, null);
					// The server call and the doOnNext database update both run on the IO thread.
					// doAfterNext runs refresh on the main thread after the subscriber's onNext,
					// so the dialog is dismissed and the activity is told of success before the
					// reload starts.
					DevicePatrolApi.INSTANCE.assignAllTasks(param)
						.compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
						.subscribeOn(Schedulers.io())
						.doOnNext(baseResp -> {
							// Local rows are updated only in the today tab. The update matches the
							// filter group, the current community and the status rule above, in
							// one transaction.
							if (this instanceof PatrolTodayFragment) {
								String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
								FlowManager.getDatabase(AppDatabase.class).executeTransaction(dbWrapper -> {
									Where<PatrolDeviceBean> where = SQLite.update(PatrolDeviceBean.class)
										.set(
											PatrolDeviceBean_Table.executorId.eq(executorId),
											PatrolDeviceBean_Table.executorUserName.eq(executor.getUserName()),
											PatrolDeviceBean_Table.executorUserMobile.eq(executor.getMobileNum())
										)
										.where(PatrolDeviceBean_Table.groupID.eq(filterGroup)
											, PatrolDeviceBean_Table.communityId.eq(communityId));
									if (resultStatus != -1) {
										where.and(PatrolDeviceBean_Table.patrolStatus.eq(resultStatus))
											.execute(dbWrapper);
									} else {
										where.and(PatrolDeviceBean_Table.patrolStatus.in(1, 3)).execute(dbWrapper);
									}
								});
							}
						})
						.observeOn(AndroidSchedulers.mainThread())
						.doAfterNext(baseResp -> refresh())
						.subscribe(baseResp -> {
							DialogManager.dismiss(progressDialog);
							AssignTasksListener assignTasksListener = getAssignTasksListener();
							if (assignTasksListener != null) {
								assignTasksListener.onAssignSuccess();
							}
						}, new ErrorConsumer() {
							@Override
							public void onError(BaseResp baseResp) {
								DialogManager.dismiss(progressDialog);
								CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
							}
                        });
				} else {
					confirmExecutorForSelectedTasks(executor);
				}
				break;
		}
	}

	/**
	 * A row with one task opens a screen chosen by that task's status. Not started or waiting
	 * opens the point detail for a result; finished opens the read-only detail; uploaded only
	 * shows a toast. Any other status does nothing. A row with several tasks opens the device
	 * chooser, which returns the updated row.
	 */
	private void jumpToNextScreen(PatrolTypeEnum typeBean, final PatrolBean patrolBean, BLEBean bleBean, int position) {
		if (patrolBean == null) {
			return;
		}
		List<PatrolDeviceBean> patrolList = patrolBean.getPatrolList();
		if (patrolList == null || patrolList.isEmpty()) {
			return;
		}
		if (patrolList.size() == 1) {
			PatrolDeviceBean deviceBean = patrolList.get(0);
			if (deviceBean == null) {
				return;
			}
			int status = deviceBean.getPatrolStatus();
			Logger.e("status：" + status);
			switch (status) {
				case PatrolStatusEnum.NO_PATROL:
				case PatrolStatusEnum.WAIT_PATROL:
					PatrolPointDetailActivity.goForResult(this, deviceBean, typeBean, bleBean, position, REQUEST_CODE_POINT_DETAIL);
					break;
				case PatrolStatusEnum.HAS_PATROL:
					PatrolDetailActivity.go(mContext, deviceBean);
					break;
				case PatrolStatusEnum.LOAD_PATROL:
					CustomToast.makeToast(mContext, getString(R.string.patrol_has_upload));
					break;
			}
		} else {
			Logger.e("有多个任务，跳到任务选择界面");
			PatrolChooseDeviceActivity.goForResult(this, typeBean, patrolBean, bleBean, position, REQUEST_CODE_CHOOSEDEVICE);
		}
	}

	/**
	 * Nothing happens without an executor id or a selected task. Otherwise the selected tasks'
	 * patrol IDs are sent as one request.
	 */
	private void confirmExecutorForSelectedTasks(DevicePatrolExecutorBean executor) {
		if (executor == null) {
			return;
		}
		String executorId = executor.getId();
		if (executorId == null || executorId.isEmpty()) {
			return;
		}
		List<PatrolDeviceBean> selectedTasks = mAdapter.getSelectedTasks();
		if (selectedTasks.isEmpty()) {
			return;
		}
		List<String> selectedTaskIds = new ArrayList<>(selectedTasks.size());
		for (PatrolDeviceBean selectedTask : selectedTasks) {
			selectedTaskIds.add(selectedTask.getPatrolID());
		}
		DevicePatrolAssignExecutorBean param = new DevicePatrolAssignExecutorBean(selectedTaskIds, executorId);
		final Dialog progressDialog = DialogManager.showProgressDialog(mContext, null);
		DevicePatrolApi.INSTANCE.assignTasks(param)
			.compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
			.subscribeOn(Schedulers.io())
			.doOnNext(baseResp -> {
				// In the today tab, the selected bean objects themselves get the new executor
				// fields. They are then written back to the local table in one fast update
				// transaction.
				if (this instanceof PatrolTodayFragment) {
					for (PatrolDeviceBean selectedTask : selectedTasks) {
						selectedTask.setExecutorId(executorId);
						selectedTask.setExecutorUserName(executor.getUserName());
						selectedTask.setExecutorUserMobile(executor.getMobileNum());
					}
					FlowManager.getDatabase(AppDatabase.class).executeTransaction(
						FastStoreModelTransaction.updateBuilder(FlowManager.getModelAdapter(PatrolDeviceBean.class))
							.addAll(selectedTasks)
							.build()
					);
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.doAfterNext(baseResp -> refresh())
			.subscribe(baseResp -> {
				DialogManager.dismiss(progressDialog);
				AssignTasksListener assignTasksListener = getAssignTasksListener();
				if (assignTasksListener != null) {
					assignTasksListener.onAssignSuccess();
				}
			}, new ErrorConsumer() {
				@Override
				public void onError(BaseResp baseResp) {
					DialogManager.dismiss(progressDialog);
					CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
				}
			});
	}

	/**
	 * Continues from the adapter's current page state. Unlike refresh, it does not reset paging.
	 */
	@Override
	public void onLoadMoreRequested() {
		loadData();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * The patrol type is read again from the adapter item at index. An out-of-range index is
	 * swallowed.
	 */
	@Override
	public void startPatrolonClick(int patrolType, int index) {
		try {
			startPatrol(mAdapter.getItem(index).getPatrolType(), index);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the finished detail for the task at pos in the row at groupPosition. An out-of-range
	 * index is swallowed.
	 */
	@Override
	public void complete(int groupPosition, int pos) {
		try {
			PatrolDetailActivity.go(mContext, mAdapter.getItem(groupPosition).getPatrolList().get(pos));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reload() {
		refresh();
	}

	/**
	 * Pull to refresh is turned off while selecting tasks and back on afterwards. In search mode
	 * it is left alone, because it stays off there.
	 */
	public void setInEditMode(boolean inEditMode) {
		mAdapter.setInEditMode(inEditMode);
		if (!isSearch) {
			refreshLayout.setEnabled(!inEditMode);
		}
	}

	/**
	 * Passes the adapter's selection straight on to the hosting activity, if that activity
	 * listens.
	 */
	@Override
	public void onChange(List<PatrolDeviceBean> selectedTasks, boolean isAllSelected) {
		try {
			AssignTasksListener listener = getAssignTasksListener();
			if (listener != null) {
				listener.onSelectedTaskListChange(selectedTasks, isAllSelected);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The instanceof check also covers a null activity, so a detached fragment gets null.
	 */
	private AssignTasksListener getAssignTasksListener() {
		if (getActivity() != null && getActivity() instanceof AssignTasksListener) {
			return (AssignTasksListener) getActivity();
		}
		return null;
	}

	/**
	 * The chosen executor comes back through the REQUEST_CODE_CHOOSE_EXECUTOR branch of
	 * onActivityResult.
	 */
	public void goChooseExecutor() {
		DevicePatrolChooseExecutorActivity.startForResult(this, REQUEST_CODE_CHOOSE_EXECUTOR);
	}

	public void toggleAll() {
		mAdapter.toggleAll();
	}

	/**
	 * Subclasses call this after each page loads. Only page 1 is reported, so the activity sees
	 * the size of a fresh result and not of appended pages.
	 */
	protected void onDataGet(int curPage, int size) {
		DataListener listener = getDataListener();
		if (listener != null && curPage == 1) {
			listener.onRefreshDataGet(size);
		}
	}

	private DataListener getDataListener() {
		if (getActivity() != null && getActivity() instanceof DataListener) {
			return (DataListener) getActivity();
		}
		return null;
	}
}
