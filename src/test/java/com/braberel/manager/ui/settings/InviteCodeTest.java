package com.braberel.manager.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.mine.MineSession;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;

public class InviteCodeTest extends AppTest {

    private MyInviteCodeActivity open() {
        HomeActivity home = MineSession.mineTab("zhangwei", "abc12345");
        // Waits up to ten seconds for the QR-code entry to show before tapping it; the wait's
        // result is not asserted.
        AppRun.waitFor(() -> home.findViewById(R.id.layout_qr_code).getVisibility() == View.VISIBLE, 10000);
        home.findViewById(R.id.layout_qr_code).performClick();
        return MineSession.next(home, MyInviteCodeActivity.class);
    }

    private static String decode(Bitmap b) throws Exception {
        // Copies every pixel into one ARGB int array, row by row with the bitmap width as stride,
        // the form RGBLuminanceSource takes; the hybrid binarizer turns it into black and white
        // for the multi-format reader, which throws if it finds no code.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void qrImageCarriesTheServersInviteCode() throws Exception {
        MyInviteCodeActivity invite = open();
        ImageView qr = invite.findViewById(R.id.qr_code);
        AppRun.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable, 10000);
        Drawable d = qr.getDrawable();

        // The decoded text must equal the invite code stored on the server exactly.
        assertEquals("INV10001ZW", decode(((BitmapDrawable) d).getBitmap()));
    }

    @Test
    public void invitedOwnersAreListed() {
        MyInviteCodeActivity invite = open();
        AppRun.waitFor(() -> ((ImageView) invite.findViewById(R.id.qr_code)).getDrawable() instanceof BitmapDrawable, 10000);
        invite.findViewById(R.id.recommend_count_layout).performClick();
        InviteSuccessActivity list = MineSession.next(invite, InviteSuccessActivity.class);
        View root = list.getWindow().getDecorView();
        // The list may fill after the screen opens, so one name is waited for before both are
        // asserted.
        AppRun.waitFor(() -> AppRun.texts(root).contains("王芳"), 10000);

        assertTrue(AppRun.texts(root).contains("王芳"));
        assertTrue(AppRun.texts(root).contains("赵磊"));
    }
}
