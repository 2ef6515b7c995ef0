/*
 * Grid that, when dragging is enabled and its adapter is a MyAppAdapter, reorders items as a
 * finger moves across them. Touch down records the item under the finger. Each move onto a
 * different item swaps the two through the adapter and follows the moved item, and lifting ends
 * the drag with a call to showHideView. Gestures that never reach another item go to normal
 * GridView handling, so clicks still work.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.braberel.manager.ui.allapps.adapter.MyAppAdapter;

/**
 * 可拖动排序的网格：setIsDrag(true) 后按住条目拖动，经过的位置与之交换（MyAppAdapter.swapView），
 * 拖动中的条目留空显示，松手后恢复；未移动的点击仍按普通点击处理
 */
public class DragGridView extends GridView {
    /**
     * Set by setIsDrag. While it is false, or while the adapter is of another type, every touch
     * goes straight to GridView.
     */
    private boolean isDrag;
    /**
     * True from the first swap of a gesture until up or cancel.
     */
    private boolean dragging;
    /**
     * Position of the dragged item. It is INVALID_POSITION when the touch began outside every
     * item, and then no swap happens.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDrag || !(getAdapter() instanceof MyAppAdapter)) return super.onTouchEvent(ev);
        MyAppAdapter adapter = (MyAppAdapter) getAdapter();
        // Recomputed for each event, and INVALID_POSITION over empty space.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragPosition = position;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
                    if (!dragging) {
                        dragging = true;
                        // A synthetic ACTION_CANCEL sent once to GridView, when a drag starts,
                        // drops its pending press so the release does not also click the item.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    adapter.swapView(dragPosition, position);
                    // Following the item means a drag from 0 across 1 to 2 swaps 0 with 1, then 1
                    // with 2.
                    dragPosition = position;
                }
                // Once dragging, moves are consumed so the grid does not scroll.
                if (dragging) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (dragging) {
                    dragging = false;
                    // Only a gesture that actually swapped reaches showHideView. An up without a
                    // swap goes to GridView as a click.
                    adapter.showHideView();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
