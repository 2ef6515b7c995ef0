package com.braberel.manager.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/** The phone's Bluetooth (Robolectric's adapter), and the iBeacon {@link #UUID} coming in range of the app's scan. */
public final class Beacon {
    public static final String UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    private Beacon() {
    }

    /** Bluetooth on, with LE and the permissions its scan asks for, location among them. */
    public static BluetoothAdapter on(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** Waits for the app's scan, then hands it the advert of the beacon {@code major}/{@code minor} from the device at {@code address}. */
    public static void advertise(BluetoothAdapter adapter, int major, int minor, String address) {
        assertTrue(AppRun.waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 10000));
        byte[] advert = new byte[62]; // a scan record as the phone hands it on: the advert, then zeros
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15,
                (byte) 0xfd, (byte) 0xa5, 0x06, (byte) 0x93, (byte) 0xa4, (byte) 0xe2, 0x4f, (byte) 0xb1,
                (byte) 0xaf, (byte) 0xcf, (byte) 0xc6, (byte) 0xeb, 0x07, 0x64, 0x78, 0x25,
                (byte) (major >> 8), (byte) major, (byte) (minor >> 8), (byte) minor, (byte) 0xc5};
        System.arraycopy(head, 0, advert, 0, head.length);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(address), -60, advert);
    }
}
