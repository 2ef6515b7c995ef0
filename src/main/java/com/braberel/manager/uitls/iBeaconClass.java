/*
 * Parses a raw Bluetooth LE scan record into a plain beacon object: it finds the type and length
 * byte pair, then reads each field at a fixed offset after it, and copies the device and signal
 * strength from the scan callback onto the result.
 */
package com.braberel.manager.uitls;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

/** Reads an iBeacon advertisement (Apple manufacturer data 0x02 0x15: UUID, major, minor, tx power). */
public class iBeaconClass {

    /**
     * Mutable holder that fromScanData fills. name and bluetoothAddress stay null when no device
     * is passed.
     */
    public static class iBeacon {
        public String name;
        public String bluetoothAddress;
        public String proximityUuid;
        public int major;
        public int minor;
        public int txPower;
        public int rssi;
    }

    /** The beacon in the scan record, or null when the record is not an iBeacon advertisement. */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi, byte[] scanData) {
        if (scanData == null) return null;
        int start = -1;
        // The bound i + 24 < length keeps the last field read, start + 20 = i + 22, inside the
        // array. The first matching pair wins.
        for (int i = 0; i + 24 < scanData.length; i++) {
            if ((scanData[i] & 0xff) == 0x02 && (scanData[i + 1] & 0xff) == 0x15) {
                start = i + 2;
                break;
            }
        }
        if (start < 0) return null;
        iBeacon beacon = new iBeacon();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            hex.append(String.format(Locale.ROOT, "%02x", scanData[start + i] & 0xff));
            // Dashes after bytes 3, 5, 7 and 9 give the 8-4-4-4-12 grouping of a UUID string.
            // Locale.ROOT keeps the hex digits ASCII.
            if (i == 3 || i == 5 || i == 7 || i == 9) hex.append('-');
        }
        beacon.proximityUuid = hex.toString();
        // Big-endian: the bytes 0x01 0x02 give 258.
        beacon.major = ((scanData[start + 16] & 0xff) << 8) | (scanData[start + 17] & 0xff);
        beacon.minor = ((scanData[start + 18] & 0xff) << 8) | (scanData[start + 19] & 0xff);
        // The byte is read as signed, so 0xC5 yields -59.
        beacon.txPower = scanData[start + 20];
        beacon.rssi = rssi;
        if (device != null) {
            beacon.bluetoothAddress = device.getAddress();
            try {
                // getName can throw SecurityException when Bluetooth permission is missing. The
                // beacon is still returned, with a null name.
                beacon.name = device.getName();
            } catch (SecurityException ignored) {
            }
        }
        return beacon;
    }
}
