/*
 * Drives the facilities-and-equipment register from a signed-in home screen in three ways:
 * downloading the device database and then listing from it offline, opening a device from the
 * online list, and opening a device from a scanned code. The first two tests reach the register
 * through open(), which relies on the sign-in done in logIn before each test. The Facility helpers
 * then wait for a row or a text and fail with what the screen shows.
 */
package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.braberel.manager.R;
import com.braberel.manager.service.DownloadDbService;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.parameter.ParameterDetailActivity;
import com.braberel.manager.ui.scan.ScanActivity;
import com.braberel.manager.ui.parameter.facilities.FacilitiesEquipmentActivity;
import com.braberel.manager.ui.user.SignInCopyActivity;
import java.io.File;
import org.junit.Before;
import com.braberel.manager.ui.home.RunningAnimationClock;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FacilitiesEquipmentTest extends AppTest {

    /**
     * Signed-in screen set by logIn before each test; both the online open and the offline reopen
     * start from it.
     */
    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    private FacilitiesEquipmentActivity open() {
        // Taps the home tile keyed by this code and follows the activity it starts, so each call
        // yields a new register screen.
        AppRun.tile(home, "3702001");
        return AppRun.follow(home, FacilitiesEquipmentActivity.class);
    }

    /** The community's device database is downloaded on mobile data when the user agrees; offline, the register lists from it. */
    @Test
    public void downloadedDeviceDatabaseServesTheRegisterOffline() {
        FacilitiesEquipmentActivity list = open();
        // Waits for the download prompt and for its OK view, since the next line clicks that view
        // and would throw if it were still null.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null && AppRun.showingDialog().findViewById(R.id.tv_ok) != null, 10000));
        AppRun.showingDialog().findViewById(R.id.tv_ok).performClick();
        // Agreeing queues a service start instead of downloading inline, so the test takes the
        // queued intent and runs DownloadDbService itself through startCommand.
        Intent download = shadowOf(list).getNextStartedService();
        assertNotNull(download);
        Robolectric.buildService(DownloadDbService.class, download).create().startCommand(0, 1);
        File db = list.getDatabasePath("3001_device.db");
        // The dialog going away marks the end of the download; only after that is the database
        // file checked to be non-empty.
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() == null, 15000));
        assertTrue(db.length() > 0);
        list.finish();

        // With no active network the next open takes the offline path, so the row found below can
        // only come from the downloaded file.
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FacilitiesEquipmentActivity offline = open();
        Facility.waitRow(offline, "地下室消防泵");
    }

    /** Online the register lists the server's devices; a row opens its detail with the base info tab. */
    @Test
    public void onlineRegisterOpensADevicesDetail() {
        FacilitiesEquipmentActivity list = open();
        assertTrue(AppRun.waitFor(() -> AppRun.showingDialog() != null, 10000));
        // Cancelling the download prompt keeps the register on the server's list.
        AppRun.showingDialog().findViewById(com.wishare.butlerforbaju.R.id.tv_cancel).performClick();
        AppRun.tap(Facility.waitRow(list, "1号楼客梯"));
        ParameterDetailActivity detail = AppRun.follow(list, ParameterDetailActivity.class);
        Facility.waitText(detail, "通力");
    }

    /** A device's QR code scanned from home, "去设备", opens that device's detail. */
    @Test
    @Config(shadows = RunningAnimationClock.class)
    public void scannedDeviceCodeOpensTheDevice() {
        // Scans this code from home and returns the scanner screen, whose chooser dialog offers
        // the item that leads to the device detail.
        ScanActivity scan = DeviceMaintTest.scanFromHome("400000002");
        AppRun.pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "去设备");
        ParameterDetailActivity detail = AppRun.follow(scan, ParameterDetailActivity.class);
        Facility.waitText(detail, "地下室消防泵");
    }
}
