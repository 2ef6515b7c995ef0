/*
 * Scans for one iBeacon identified by UUID, major and minor, and reports through
 * BLEConnectListener. openBLE checks BLE support, turns the adapter on if needed (waiting for the
 * state broadcast if it is not yet on), then calls scanLeDevice(true). That starts a legacy LE
 * scan and posts a stop after SCAN_PERIOD. Each scan result is parsed by iBeaconClass and compared
 * with the target on the main thread. The first match calls connect, sets hasBLE and stops the
 * scan; a timeout with no match calls notConnect.
 */
package com.braberel.manager.uitls;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braberel.manager.model.bean.BLEBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class BluetoothManager {
	private Context context;
	private String UUID;
	private int major;
	private int minor;
	private BluetoothAdapter madapter;
	/**
	 * The handler is created by openBLE on the calling thread's looper. scanLeDevice must
	 * therefore not run before openBLE.
	 */
	private Handler mHandler;
	/**
	 * Becomes true on the first match. It blocks repeat connect calls and makes the timeout skip
	 * notConnect. openBLE resets it.
	 */
	private boolean hasBLE = false;
	// 3秒后停止查找搜索.
	private static final long SCAN_PERIOD = 3000;
	//打开蓝牙的请求码
	private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
	private boolean mScanning;

	private BLEConnectListener bleConnectListener;

	public BluetoothManager(Context context, BLEBean bleBean) {
		this.context = context;
		this.UUID = bleBean.getUUID();
		this.major = bleBean.getMajor();
		this.minor = bleBean.getMinor();
	}

	public BluetoothManager(Context context, String UUID, int major, int minor) {
		this.context = context;
		this.UUID = UUID;
		this.major = major;
		this.minor = minor;
	}

	public void openBLE() {

		mHandler = new Handler();
		hasBLE = false;
		// The permission request is fired and openBLE continues at once without waiting for the
		// user's answer.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, 100);

			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.BLUETOOTH_ADMIN)) {
				Toast.makeText(context, "shouldShowRequestPermissionRationale", Toast.LENGTH_SHORT).show();
				// 需要解释为什么需要该权限
			}
		}


		/** 确保设备支持蓝牙 */
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(context, "蓝牙设备不支持", Toast.LENGTH_SHORT).show();
			return;
		}

		/** 获取蓝牙适配器 */
		final android.bluetooth.BluetoothManager mBluetoothManager = (android.bluetooth.BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// madapter is later used by scanLeDevice and turnOnBluetoothByForce.
		madapter = mBluetoothManager.getAdapter();


		if (madapter == null) {
			Toast.makeText(context, "蓝牙设备不支持", Toast.LENGTH_SHORT).show();
			return;
		}
		// enable() may return before the adapter is on; then the scan waits for the adapter state to change.
		if (!madapter.isEnabled() && madapter.enable() && !madapter.isEnabled()) {
			// The receiver unregisters itself on the first ON or OFF state and starts the scan in
			// either case. TURNING_ON and TURNING_OFF broadcasts are ignored.
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context ctx, Intent intent) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
					if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
						context.unregisterReceiver(this);
						scanLeDevice(true);
					}
				}
			}, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			// Returning here keeps the scan from starting before the adapter reports its new
			// state.
			return;
		}

		// Reached when the adapter was already on, when enable() returned false, or when it turned
		// on at once.
		scanLeDevice(true);
	}

	/**
	 * 判断设备是否支持蓝牙
	 */
	public static boolean isBluetoothSupported() {
		// Uses the process-wide default adapter, so no Context is needed.
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		return btAdapter != null;//如果不为null，设备即支持蓝牙
	}

	/**
	 * 判断蓝牙是否开启
	 */
	public static boolean isBluetoothEnabled(Context context) {
		android.bluetooth.BluetoothManager mBluetoothManager = (android.bluetooth.BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter btAdapter = mBluetoothManager.getAdapter();
		if (btAdapter != null) {
			return btAdapter.isEnabled();
		} else {
			return false;
		}
	}

	/**
	 * 强制开启蓝牙
	 */
	public boolean turnOnBluetoothByForce() {
		// madapter is set only by openBLE, so calling this before openBLE returns false.
		if (madapter != null) {
			return madapter.enable();//返回蓝牙开启结果
		}
		return false;
	}

	/**
	 * 跳转到手机蓝牙打开界面
	 */
	private void turnOnBluetooth() {
		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// This replaces the enable action, so the intent asks for discoverability for 120 seconds.
		// Android turns Bluetooth on automatically when discoverability is granted.
		enableIntent.setAction("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
		//此方法可以赋予你免验证的对设备可见
		//此步骤后会跳出对话框，选择是否允许可见
		enableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
		UIHelper.jumpForResult(context, enableIntent, REQUEST_CODE_BLUETOOTH_ON);
	}
	/** Device scan callback. */
	public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
							 final byte[] scanRecord) {
			// Records that are not iBeacons parse to null and are ignored.
			final iBeaconClass.iBeacon ibeacon = iBeaconClass.fromScanData(device, rssi, scanRecord);
			if (ibeacon != null) {
				// The comparison runs on the main thread, the same thread as the timeout runnable
				// when openBLE was called from the main thread.
				Single.just(ibeacon).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<iBeaconClass.iBeacon>() {
					@Override
					public void accept(iBeaconClass.iBeacon iBeacon) throws Exception {
						// With an empty target UUID the scan stops right away. The pending timeout
						// still fires later and reports notConnect, because hasBLE is false.
						if (TextUtils.isEmpty(UUID)) {
							hasBLE = false;
							scanLeDevice(false);
							return;
						}
						// The UUID match ignores case, so upper-case and lower-case hex compare
						// equal. Major and minor must be equal as integers.
						if (!hasBLE && ibeacon.proximityUuid.toLowerCase().equals(UUID.toLowerCase()) && ibeacon.major == major && ibeacon.minor == minor) {
							if (bleConnectListener != null) {
								bleConnectListener.connect();
							}
							// Setting hasBLE makes results already queued for the main thread fail
							// the !hasBLE check.
							hasBLE = true;
							scanLeDevice(false);
						}
					}
				});
			}


		}
	};

	public void scanLeDevice(final boolean enable) {
		if (enable) {
			// The timeout is not removed when a match stops the scan early. It still runs, calls
			// stopLeScan again and skips notConnect because hasBLE is true.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					madapter.stopLeScan(mLeScanCallback);

					if (!hasBLE && bleConnectListener != null) {
						bleConnectListener.notConnect();
					}
				}
			}, SCAN_PERIOD);
			mScanning = true;
			madapter.startLeScan(mLeScanCallback);
		} else {
			// Stopping the scan here leaves any pending timeout in place.
			mScanning = false;
			madapter.stopLeScan(mLeScanCallback);
		}
	}

	/**
	 * Set the listener before openBLE. Any result that arrives while it is null is dropped.
	 */
	public void setBleConnectListener(BLEConnectListener bleConnectListener) {
		this.bleConnectListener = bleConnectListener;
	}

	public interface BLEConnectListener {
		void connect();

		void notConnect();
	}
}
