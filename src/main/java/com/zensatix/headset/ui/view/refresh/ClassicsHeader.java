/*
 * Implements a small pull-to-refresh header for the SmartRefresh library: a centred 20dp image
 * drawing a LoadingSpinnerDrawable, in a bar at least 60dp tall. The refresh layout drives it
 * through RefreshHeader callbacks. onStartAnimator starts the spinner, onFinish stops and hides
 * it, and onStateChanged shows it again for a few states. The image and drawable are the only
 * state shared between these calls, and the drag, release and colour callbacks do nothing.
 */
package com.zensatix.headset.ui.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.widget.LoadingSpinnerDrawable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * Kept as a field so the animator and finish callbacks can start and stop the same drawable
     * shown in imageView.
     */
    public final LoadingSpinnerDrawable loadingDrawable;
    public final ImageView imageView;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        loadingDrawable = new LoadingSpinnerDrawable();
        imageView = new ImageView(context);
        imageView.setImageDrawable(loadingDrawable);
        // The spinner is a fixed 20dp square; the 60dp minimum height below gives the header room
        // around it.
        addView(imageView, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        setMinimumHeight(SmartUtil.dp2px(60));
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content as it is pulled, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Show the spinner again for these states (matched by ordinal)
        switch (newState.ordinal()) {
            // Ordinals 0, 1 and 11 make the image visible again after onFinish set it to GONE.
            // Every other state leaves the visibility unchanged, so the spinner stays hidden until
            // one of these states arrives.
            case 0:
            case 1:
                imageView.setVisibility(VISIBLE);
                break;
            case 11:
                imageView.setVisibility(VISIBLE);
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Spinning starts only here, once the layout begins its refresh animation, not while the
        // user is still dragging.
        loadingDrawable.start();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final int onFinish(RefreshLayout refreshLayout, boolean success) {
        loadingDrawable.stop();
        imageView.setVisibility(GONE);
        // The value is the finish animation's length in milliseconds; 0 lets the layout rebound at
        // once after the spinner is hidden.
        return 0;
    }


    @SuppressLint("RestrictedApi")
    @Override
    public final void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        // Returning false means the layout does not feed horizontal drags, so onHorizontalDrag
        // above stays a no-op.
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public final boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returning false declines programmatic auto-open requests, leaving that work to the
        // layout.
        return false;
    }
}
