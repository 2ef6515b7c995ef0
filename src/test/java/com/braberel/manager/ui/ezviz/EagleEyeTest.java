package com.braberel.manager.ui.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.ezviz.activity.EZRealPlayActivity;
import com.braberel.manager.ui.ezviz.bean.EagleEyeCameraBean;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The camera list from the server (tile 3702012), each camera opening its player. */
public class EagleEyeTest extends AppTest {

    private SignInCopyActivity home;

    @Before
    public void logIn() {
        home = SignIn.home("zhangwei", "abc12345");
    }

    /**
     * Replaces Robolectric's active network with a connected one of the given type, such as
     * TYPE_WIFI or TYPE_MOBILE. It must run before a camera is tapped.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Opens the list by its tile and returns only once the server's cameras are shown, using one
     * known camera name as the sign that loading finished.
     */
    private EagleCamareListActivity openList() {
        AppRun.tile(home, "3702012");
        EagleCamareListActivity list = AppRun.follow(home, EagleCamareListActivity.class);
        View lv = list.findViewById(R.id.camera_listview);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lv).contains("东大门入口"), 10000));
        return list;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; a partial match
     * does not count, and null comes back when nothing matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the grid cell of the camera named {@code name}. */
    private static void tapCamera(EagleCamareListActivity list, String name) {
        View label = withText(list.findViewById(R.id.camera_listview), name);
        // Fails with the camera name as the message if no cell shows it; the click then goes to
        // the label's parent, the cell, not to the label.
        assertNotNull(name, label);
        ((View) label.getParent()).performClick();
        AppRun.settle(200);
    }

    /**
     * Returns the group's click count, or 0 when the group exists without a clicks field. It
     * returns -1 when no group has that id, so waiting for 1 cannot pass on a missing group.
     */
    private static int clicks(String groupId) {
        for (JsonObject o : StandInServer.get().store().table("eagle_eye_groups")) {
            if (groupId.equals(o.get("groupId").getAsString())) return o.has("clicks") ? o.get("clicks").getAsInt() : 0;
        }
        return -1;
    }

    @Test
    public void hlsCameraOpensThePlayerWithTheServersStream() {
        network(ConnectivityManager.TYPE_WIFI);
        EagleCamareListActivity list = openList();
        View lv = list.findViewById(R.id.camera_listview);
        assertTrue(AppRun.texts(lv).containsAll(java.util.Arrays.asList("滨江花园出入口", "滨江花园地下车库", "西门车行道", "车库B区")));
        // Only the signed-in user's community is listed; a camera stored for another community
        // must not appear.
        assertTrue("another community's cameras stay out", !AppRun.texts(lv).contains("正门"));

        tapCamera(list, "西门车行道");
        Intent play = shadowOf(list).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(DahuaSurveillancePlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the camera bean as the model extra. Its HLS address must be the
        // server's base URL joined with that camera's stream path.
        EagleEyeCameraBean bean = (EagleEyeCameraBean) play.getSerializableExtra("model");
        assertEquals(StandInServer.get().baseUrl() + "eagleEye/hls/C102.m3u8", bean.getHls());
        // The tap is also reported to the server, raising group EG1's counter from 0 to 1.
        assertTrue(AppRun.waitFor(() -> clicks("EG1") == 1, 10000));
    }

    @Test
    public void ezvizCameraOpensTheEzvizScreen() {
        network(ConnectivityManager.TYPE_WIFI);
        EagleCamareListActivity list = openList();
        tapCamera(list, "东大门入口");
        EZRealPlayActivity ez = AppRun.follow(list, EZRealPlayActivity.class);
        assertEquals("东大门入口", ((TextView) ez.findViewById(R.id.realplay_camera_name)).getText().toString());
        assertTrue(((TextView) ez.findViewById(R.id.realplay_device_serial)).getText().toString().contains("E10000001"));
        // The EZ player shows the camera's name and serial, and its status line shows the fixed
        // unavailable message.
        assertEquals("萤石云播放服务不可用", ((TextView) ez.findViewById(R.id.realplay_status)).getText().toString());
        assertTrue(AppRun.waitFor(() -> clicks("EG1") == 1, 10000));
    }

    @Test
    public void boxCameraIsStartedOnTheServerBeforeItsStream() {
        network(ConnectivityManager.TYPE_WIFI);
        EagleCamareListActivity list = openList();
        tapCamera(list, "车库B区");
        // For a box camera the play screen opens after the server was told to start it. The server
        // records this by setting the first camera of group EG2 to boxState play.
        AppRun.follow(list, DahuaSurveillancePlayActivity.class);
        JsonObject cam = StandInServer.get().store().find("eagle_eye_groups", "groupId", "EG2").getAsJsonArray("cameraInfos").get(0).getAsJsonObject();
        assertEquals("play", cam.get("boxState").getAsString());
    }

    @Test
    public void offlineCameraOnlyToasts() {
        network(ConnectivityManager.TYPE_WIFI);
        EagleCamareListActivity list = openList();
        tapCamera(list, "南门人行道");
        // An offline camera only raises a toast and starts no screen.
        assertEquals("摄像头已经下线，请稍后再试哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void mobileDataAsksBeforePlaying() {
        // On mobile data the tap shows a confirm dialog instead of starting the player.
        network(ConnectivityManager.TYPE_MOBILE);
        EagleCamareListActivity list = openList();
        tapCamera(list, "西门车行道");
        Dialog d = AppRun.showingDialog();
        assertNotNull(d);
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("您当前处于非WIFI网络，是否继续？"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void keywordSearchKeepsTheMatchingCameras() {
        EagleCamareListActivity list = openList();
        EditText key = list.findViewById(R.id.input_keyword);
        key.setText("车库");
        // The search runs on the keyboard's search action. Afterwards only cameras containing the
        // keyword stay, and the clear button restores the full list.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View lv = list.findViewById(R.id.camera_listview);
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(lv).contains("东大门入口"), 10000));
        assertTrue(AppRun.texts(lv).contains("车库B区"));
        list.findViewById(R.id.clear_key).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lv).contains("东大门入口"), 10000));
    }
}
