/*
 * Touch state is carried across onTouchEvent calls in screen coordinates. ACTION_DOWN records the
 * start point and clears the drag flag. ACTION_MOVE turns the gesture into a drag once it passes
 * the touch slop, then shifts the view by each raw-coordinate delta. ACTION_UP either animates the
 * view sideways or fires the click callback. The fields downX/downY, lastX/lastY and dragging hold
 * this state between events, so each gesture must begin with ACTION_DOWN to reset them.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating image the user can drag anywhere inside its parent; on release it sticks to the
 * nearer side edge. A tap (no drag beyond the touch slop) is reported to the click listener.
 */
public class DragView extends AppCompatImageView {
    public OnDragViewClickListener onDragViewClickListener;
    /**
     * downX/downY keep the gesture's start point for the slop test, while lastX/lastY keep the
     * previous event's point so each move applies only the delta since then.
     */
    public float downX, downY, lastX, lastY;
    public boolean dragging;
    /**
     * Distance in pixels a finger may travel before the gesture counts as a drag rather than a
     * tap.
     */
    public final int touchSlop;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        onDragViewClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because setX/setY move the view itself, and coordinates
        // relative to the view would shift with every move.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = rawX;
                downY = lastY = rawY;
                dragging = false;
                // Returning true claims the gesture so that the later MOVE and UP events reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, not the last point, so many small
                // moves still add up to a drag.
                if (!dragging && Math.hypot(rawX - downX, rawY - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    // Clamped to the range 0 to parent width minus view width, so the view stays
                    // wholly inside the parent; e.g. parent 1080, view 120: x stays within 0–960.
                    float x = Math.max(0, Math.min(getX() + rawX - lastX, parent.getWidth() - getWidth()));
                    float y = Math.max(0, Math.min(getY() + rawY - lastY, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                lastX = rawX;
                lastY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // The view's centre is compared with the parent's centre. For example, x=400
                    // and width 120 give a centre of 460, which is less than 540 in a 1080-wide
                    // parent, so the view slides to x=0 over 200 ms. Only x is animated; y stays
                    // where the drag left it.
                    boolean toLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().x(toLeft ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                } else if (onDragViewClickListener != null) {
                    onDragViewClickListener.onDragViewClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnDragViewClickListener {
        void onDragViewClick(View view);
    }
}
