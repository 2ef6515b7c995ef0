// Stand-in for lib_zxing (com.uuzuche.lib_zxing.view): darkens the preview outside the scan box and frames the box.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint mask = new Paint();
    private final Paint frame = new Paint();
    private final Rect box = new Rect();
    private int scanMarginTop = -1, scanHeight = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x60000000);
        frame.setColor(Color.parseColor("#4285F4"));
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setScanBox(int marginTop, int height) {
        scanMarginTop = marginTop;
        scanHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int size = (int) (Math.min(w, h) * 0.7f);
        int boxH = scanHeight > 0 ? scanHeight : size;
        int top = scanMarginTop >= 0 ? scanMarginTop : (h - boxH) / 2;
        box.set((w - size) / 2, top, (w + size) / 2, top + boxH);
        canvas.drawRect(0, 0, w, box.top, mask);
        canvas.drawRect(0, box.top, box.left, box.bottom, mask);
        canvas.drawRect(box.right, box.top, w, box.bottom, mask);
        canvas.drawRect(0, box.bottom, w, h, mask);
        // Only a dimmed mask and a plain outline are drawn here; lib_zxing's viewfinder also draws
        // corner marks, a moving scan line and result points.
        canvas.drawRect(box, frame);
    }
}
