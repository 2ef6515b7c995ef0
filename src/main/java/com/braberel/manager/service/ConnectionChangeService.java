/*
 * A broadcast receiver that checks mobile and Wi‑Fi state on each delivery and reacts to either
 * losing or having a network. On loss it reports TYPE_LOSE_NET to the change listener and shows at
 * most one non-cancelable alert dialog, whose button runs the no-connection callback. On a live
 * network it may show a toast, runs the connection callback, then reports TYPE_GET_NET. Listeners
 * and toast texts come from setters, and the dialog and toasts use the constructor's context
 * rather than the one passed to onReceive.
 */
package com.braberel.manager.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braberel.manager.uitls.CustomToast;

public class ConnectionChangeService extends BroadcastReceiver {

	private String strMobConnectToast;
	private String strWifiConnectToast;
	/**
	 * Kept across broadcasts so that repeated loss events do not stack a second dialog while one
	 * is still showing.
	 */
	private Dialog alertDialog;
	private OnNoConnectionListener onNoConnectionlistener;
	private Context mContext;
	public static final int TYPE_GET_NET = 1;
	public static final int TYPE_LOSE_NET = 2;
	private InNetChangeListener inNetChangeListener;
	private OnNetConnectionListener onNetConnectionListener;

	public interface OnNetConnectionListener {
		public void NetConnectionDo();
	}

	public interface OnNoConnectionListener {
		public void NoConnectionDo();
	}

	public interface InNetChangeListener {
		public void onNetChangeListener(int type);
	}

	public ConnectionChangeService(Context mContext) {
		this.mContext = mContext;
	}

	public ConnectionChangeService(Context mContext, InNetChangeListener inNetChangeListener) {
		this.mContext = mContext;
		this.inNetChangeListener = inNetChangeListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// getNetworkInfo returns null for a network type the device does not support, so the
		// mobile result is null-checked before isConnected.
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();

		// Neither mobile nor Wi‑Fi is connected, so this is treated as a loss of network.
		if (!mobConnected && !wifiNetInfo.isConnected()) {
			if (inNetChangeListener != null)
				inNetChangeListener.onNetChangeListener(TYPE_LOSE_NET);
			// The change listener was already told above, so every loss broadcast reaches it even
			// when no new dialog appears.
			if (alertDialog != null && alertDialog.isShowing()) {
				return;
			}

			alertDialog = new AlertDialog.Builder( this.mContext )
					.setMessage("网络失去连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (onNoConnectionlistener != null)
								onNoConnectionlistener.NoConnectionDo();
							// Uses the field, so it cancels the dialog most recently built here.
							alertDialog.cancel();
						}
					}).show();

			// Applied after show(), so back or outside taps cannot close the dialog; only its
			// button can.
			alertDialog.setCancelable(false);
		} else {

			// Mobile wins when both are connected, but a null mobile text falls through, so
			// Wi‑Fi's toast still shows when Wi‑Fi is up; a null text suppresses its own toast.
			if (mobConnected && strMobConnectToast != null) {
				CustomToast.makeToast(mContext, strMobConnectToast);
			} else if (wifiNetInfo.isConnected() && strWifiConnectToast != null) {
				CustomToast.makeToast(mContext, strWifiConnectToast);
			}
			// Runs after any toast and before the TYPE_GET_NET report.
			if (onNetConnectionListener != null) {
				onNetConnectionListener.NetConnectionDo();
			}
			if (inNetChangeListener != null)
				inNetChangeListener.onNetChangeListener(TYPE_GET_NET);
		}
	}

	public void setOnNoConnection(OnNoConnectionListener listener) {
		onNoConnectionlistener = listener;
	}

	public void setStrMobConnectToast(String strMobConnectToast) {
		this.strMobConnectToast = strMobConnectToast;
	}

	public void setStrWifiConnectToast(String strWifiConnectToast) {
		this.strWifiConnectToast = strWifiConnectToast;
	}

	public void setOnNetConnectionListener(
			OnNetConnectionListener onNetConnectionListener) {
		this.onNetConnectionListener = onNetConnectionListener;
	}
}
