// Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity): camera preview that decodes frames with com.google.zxing core; decodeBitmap/decodeFile feed it an image instead of the camera.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.uuzuche.lib_zxing.view.ViewfinderView;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == restartId()) restartPreviewAndDecode();
        }
    };
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface, decoding;
    private int scanMarginTop = -1, scanHeight = -1;

    private int restartId() {
        return getContext() == null ? 0 : getResources().getIdentifier("restart_preview", "id", requireContext().getPackageName());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setScanMarginTop(int px) {
        scanMarginTop = px;
        if (viewfinderView != null) viewfinderView.setScanBox(scanMarginTop, scanHeight);
    }

    public void setScanHeight(int px) {
        scanHeight = px;
        if (viewfinderView != null) viewfinderView.setScanBox(scanMarginTop, scanHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.init(requireContext().getApplicationContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        SurfaceView surfaceView = new SurfaceView(requireContext());
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(requireContext());
        viewfinderView.setScanBox(scanMarginTop, scanHeight);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Unlike lib_zxing, this always builds its own preview surface and viewfinder and inflates
        // a given layout on top of them, whereas the library's custom layout replaces the default
        // one and must itself contain the preview SurfaceView and the ViewfinderView.
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) inflater.inflate(layoutId, root, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (hasSurface) startCamera(((SurfaceView) ((ViewGroup) requireView()).getChildAt(0)).getHolder());
    }

    @Override
    public void onPause() {
        super.onPause();
        decoding = false;
        handler.removeCallbacksAndMessages(null);
        if (CameraManager.get() != null) CameraManager.get().closeDriver();
        if (decodeThread != null) decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            restartPreviewAndDecode();
        } catch (Exception e) {
            if (analyzeCallback != null) analyzeCallback.onAnalyzeFailed();
        }
    }

    private void restartPreviewAndDecode() {
        decoding = true;
        requestFrame();
    }

    private void requestFrame() {
        if (!decoding || CameraManager.get() == null) return;
        CameraManager.get().requestPreviewFrame((data, width, height) -> {
            Handler h = decodeHandler;
            if (h != null) h.post(() -> decodeFrame(data, width, height));
        });
    }

    private void decodeFrame(byte[] data, int width, int height) {
        if (CameraManager.get() != null && CameraManager.get().isPortrait()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++) rotated[x * height + height - 1 - y] = data[y * width + x];
            data = rotated;
            int t = width;
            width = height;
            height = t;
        }
        // The whole preview frame is decoded here, so a code outside the drawn scan box can still
        // be read; lib_zxing crops the luminance source to the framing rectangle first.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        final Result result = CodeUtils.decode(source);
        if (result == null) {
            handler.post(this::requestFrame);
            return;
        }
        int[] pixels = source.renderThumbnail();
        final Bitmap bitmap = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        handler.post(() -> deliver(bitmap, result));
    }

    private void deliver(Bitmap bitmap, Result result) {
        if (!decoding) return;
        decoding = false;
        if (analyzeCallback != null) analyzeCallback.onAnalyzeSuccess(bitmap, result);
    }

    /** Decodes a picture handed in (for example from the gallery) as if the camera had seen it. */
    public void decodeBitmap(Bitmap bitmap) {
        Result result = CodeUtils.decodeBitmap(bitmap);
        if (analyzeCallback == null) return;
        if (result != null) {
            decoding = false;
            analyzeCallback.onAnalyzeSuccess(bitmap, result);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    public void decodeFile(String path) {
        decodeBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (isResumed()) startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
    }
}
