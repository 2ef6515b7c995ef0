package com.braberel.manager.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.ui.core.AppItemClickUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the start command and the tests share: waiting for the app, reading and drawing its windows. */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Runs the main looper for {@code ms} of real time and of its own clock, moving the clock along,
     * so that network answers, timers, delayed posts and animations arrive, and the app's tap guards,
     * which count its clock, see that much time pass however slowly the machine runs.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        long passed = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            passed += 20;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || passed < ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until {@code done} holds, for at most {@code maxMs}; answers whether it held. */
    public static boolean waitFor(java.util.function.BooleanSupplier done, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            settle(50);
        }
        return true;
    }

    /** Waits for the intent that {@code from} starts and checks that it opens {@code cls}. */
    public static Intent started(Activity from, Class<?> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the screen that {@code from} starts, checks it is {@code cls}, and runs it. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Waits for {@code child} to finish and hands its result to {@code parent}, which started it by {@code request}. */
    public static void back(Activity parent, Intent request, Activity child) {
        Assert.assertTrue(child.getClass().getSimpleName() + " did not finish", waitFor(child::isFinishing, 10000));
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(300);
    }

    /** Taps the middle of {@code v} with a down and an up touch, as a finger does. */
    public static void tap(View v) {
        int[] at = new int[2];
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        v.getLocationInWindow(at);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        settle(200);
    }

    /** Taps the workbench tile of module {@code code} on {@code home}, through the app's own tile dispatch. */
    public static void tile(Activity home, String code) {
        MainModelEntity tile = new MainModelEntity();
        tile.setCode(code);
        AppItemClickUtils.INSTANCE.appItemClick(home, tile);
    }

    /** The shown row of a list (a RecyclerView's or AdapterView's child) under {@code root} whose texts hold {@code text}, or null. */
    public static View row(View root, String text) {
        if (!root.isShown()) return null;
        if ((root.getParent() instanceof androidx.recyclerview.widget.RecyclerView || root.getParent() instanceof android.widget.AdapterView)
                && texts(root).toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The shown text view under {@code root} that reads {@code text} (a button's word), or null. */
    public static TextView withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits for the row of {@code list} that reads {@code text} and picks it, as a tap on a list item does. */
    public static void pick(android.widget.ListView list, String text) {
        Assert.assertTrue(texts(list).toString(), waitFor(() -> texts(list).contains(text), 10000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                settle(200);
                return;
            }
        }
    }

    /** The dialog on top, if one is showing. */
    public static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Every visible text under {@code v}, in tree order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The view tree with ids, texts and sizes, one view a line. */
    public static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }

    /** Draws the activity's window, and a showing dialog over it, into a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = showingDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes a small JPEG photo {@code name} into {@code dir}, as a camera or album hands one back. */
    public static File photo(File dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The photo picker's answer: the photo {@code name}, written into {@code dir}, as its one selected photo. */
    public static Intent pickedPhoto(File dir, String name) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo(dir, name).getAbsolutePath());
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos);
    }

    /** Grants the app the camera and storage, as a user does when a screen first takes or picks a photo. */
    public static void allowPhotos() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Brings {@code pager}'s current page into view: a pager scrolls to it a step per drawn frame, and
     * Robolectric draws none, so the steps are run here. Answers whether it got there.
     */
    public static boolean scrolled(androidx.viewpager.widget.ViewPager pager) {
        return waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        }, 5000);
    }

    /** The camera that {@code a} started writes its photo where the screen asked (its pictures folder), and answers OK. */
    public static void takePhoto(Activity a) {
        Assert.assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent camera = shadowOf(a).getNextStartedActivity();
        Assert.assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File dir = a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(a.getFilesDir(), "Pictures");
        photo(dir, ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        settle(300);
    }
}
