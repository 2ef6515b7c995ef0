/*
 * Covers two jobs: asking for coarse location permission before a BLE scan, and starting a
 * one-shot beacon match through BluetoothManager. The permission methods come in Context and
 * Fragment variants. Both read a string array from the ScanModule: entry 0 is the rationale text
 * and entry 1 is the text of a dialog that offers system settings after a permanent denial.
 * openBLE parses hex major/minor into a BLEBean and wraps the caller's listener. The wrapper drops
 * callbacks once the hosting Activity is finishing.
 */
package com.braberel.manager.uitls;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.BLEBean;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

public class BluetoothHelper {

	public static void requestCoarseLocationPermission(Context context,
													   BluetoothHelper.ScanModule module,
													   int settingRequestCode,
													   BluetoothHelper.LocationPermissionRequestCallback callback) {
		// The module's array must hold at least two strings, because index 1 is read on permanent
		// denial.
		String[] messages = context.getResources().getStringArray(module.messagesResId);
		AndPermission.with(context)
				.runtime()
				.permission("android.permission.ACCESS_COARSE_LOCATION")
				.rationale((rationaleContext, data, executor) -> showRationaleDialog(context, messages[0], executor))
				.onGranted(data -> {
					// The callback may be null. Only a grant ever reaches it.
					if (callback != null) {
						callback.onGranted();
					}
				})
				.onDenied(data -> {
					// A plain denial ends silently, with no callback and no dialog. Only a
					// permanent denial offers the settings dialog.
					if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
						showGoSettingDialog(context, messages[1], settingRequestCode);
					}
				})
				.start();
	}

	/**
	 * Same flow as the Context variant, but the request and the settings result go through the
	 * Fragment, and the rationale uses the context the library supplies.
	 */
	public static void requestCoarseLocationPermission(Fragment fragment,
													   BluetoothHelper.ScanModule module,
													   int settingRequestCode,
													   BluetoothHelper.LocationPermissionRequestCallback callback) {
		String[] messages = fragment.getResources().getStringArray(module.messagesResId);
		AndPermission.with(fragment)
				.runtime()
				.permission("android.permission.ACCESS_COARSE_LOCATION")
				.rationale((context, data, executor) -> showRationaleDialog(context, messages[0], executor))
				.onGranted(data -> {
					if (callback != null) {
						callback.onGranted();
					}
				})
				.onDenied(data -> {
					if (AndPermission.hasAlwaysDeniedPermission(fragment, data)) {
						showGoSettingDialog(fragment, messages[1], settingRequestCode);
					}
				})
				.start();
	}

	/**
	 * The positive button resumes the request. The negative button cancels the dialog, which fires
	 * the cancel listener and so cancels the request, the same as pressing back.
	 */
	private static void showRationaleDialog(@NonNull Context context, String message, @NonNull final RequestExecutor executor) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.request_permissions_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.authorize_permissions, (dialog, which) -> executor.execute())
				.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
				.setOnCancelListener((dialog) -> executor.cancel())
				.show();
	}

	/**
	 * The positive button opens the app's permission settings through the library, with results
	 * coming back under requestCode. The negative button only dismisses the dialog.
	 */
	private static void showGoSettingDialog(@NonNull Context context, String message, int requestCode) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.request_permissions_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> AndPermission.with(context).runtime().setting().start(requestCode))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Fragment variant, so the settings result is delivered to the fragment instead of the
	 * activity.
	 */
	private static void showGoSettingDialog(@NonNull Fragment fragment, String message,
											int requestCode) {
		new AlertDialog.Builder(fragment.getContext())
				.setTitle(R.string.request_permissions_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> AndPermission.with(fragment).runtime().setting().start(requestCode))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	public static void openBLE(final Context context, String UUID, String major, String minor, final BluetoothManager.BLEConnectListener listener) {
		try {
			// Any exception here, from hex parsing or from starting the scan, is turned into a
			// notConnect callback instead of being thrown.
			int majorInt = Utils.getHexToInt(major);
			int minorInt = Utils.getHexToInt(minor);

			BLEBean bleBean = new BLEBean(UUID, majorInt, minorInt);
			openBLE(context, bleBean, listener);
		} catch (Exception e) {
			// No callback is sent if the Activity is already finishing.
			if (listener != null && !isFinishing(context)) {
				listener.notConnect();
			}
		}
	}

	/**
	 * Creates a new BluetoothManager on each call and installs a wrapper that filters both
	 * callbacks by the caller's state.
	 */
	public static void openBLE(final Context context, BLEBean bleBean, final BluetoothManager.BLEConnectListener listener) {
		BluetoothManager bluetoothManager = new BluetoothManager(context, bleBean);
		bluetoothManager.setBleConnectListener(new BluetoothManager.BLEConnectListener() {
			@Override
			public void connect() {
				if (listener != null && !isFinishing(context)) {
					listener.connect();
				}
			}

			@Override
			public void notConnect() {
				if (listener != null && !isFinishing(context)) {
					listener.notConnect();
				}
			}
		});
		bluetoothManager.openBLE();
	}

	/**
	 * Contexts that are not Activities are never treated as finishing.
	 */
	private static boolean isFinishing(Context context) {
		return context instanceof Activity && ((Activity) context).isFinishing();
	}


	public interface LocationPermissionRequestCallback {

		void onGranted();
	}

	/**
	 * Each scan module names the string-array resource that holds its permission messages, with
	 * the rationale first and the settings prompt second.
	 */
	public enum ScanModule {
		DEVICE_PATROL(R.array.ble_scan_location_permission_messages_device_patrol),
		INSPECTION(R.array.ble_scan_location_permission_messages_inspection),
		DEVICE_MAINT(R.array.ble_scan_location_permission_messages_device_maint),
		EPATROL(R.array.ble_scan_location_permission_messages_epatrol);

		public final int messagesResId;

		ScanModule(int messagesResId) {
			this.messagesResId = messagesResId;
		}
	}

}
