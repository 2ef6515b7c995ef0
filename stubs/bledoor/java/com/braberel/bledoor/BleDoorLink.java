/*
 * Stand-in for the Bluetooth door locks (a device): no lock is in radio range of a desktop JVM.
 * The run says which locks are near: setInRange(mac, rssi) or the system property
 * "standin.bledoors" ("mac=rssi,mac=rssi"); Bluetooth counts as on unless setBluetoothOn(false).
 * open() succeeds for a lock in range, answering on the main thread, and counts the openings.
 */
package com.braberel.bledoor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleDoorLink {
    public interface Callback {
        void onResult(boolean success);
    }

    private static final Map<String, Integer> inRange = new ConcurrentHashMap<>();
    private static final Map<String, Integer> openings = new ConcurrentHashMap<>();
    private static volatile boolean bluetoothOn = true;

    public static void setInRange(String mac, Integer rssi) {
        if (rssi == null) {
            inRange.remove(mac);
        } else {
            inRange.put(mac, rssi);
        }
    }

    public static void setBluetoothOn(boolean on) {
        bluetoothOn = on;
    }

    public static int openingsOf(String mac) {
        Integer n = openings.get(mac);
        return n == null ? 0 : n;
    }

    public static boolean isBluetoothOn(Context context) {
        return bluetoothOn;
    }

    /** The signal strength of the lock, or null when it is out of range. */
    public static Integer signalOf(String mac) {
        if (mac == null) {
            return null;
        }
        Integer rssi = inRange.get(mac);
        if (rssi != null) {
            return rssi;
        }
        String p = System.getProperty("standin.bledoors", "");
        for (String entry : p.split(",")) {
            String[] kv = entry.trim().split("=");
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(mac)) {
                try {
                    return Integer.parseInt(kv[1].trim());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static void open(final String mac, final Callback callback) {
        final boolean success = signalOf(mac) != null;
        if (success) {
            openings.merge(mac, 1, Integer::sum);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(success);
            }
        });
    }
}
