/*
 * Slides the preview's top and bottom bars from their current vertical offset back to 0 over 300
 * ms, and makes the top bar visible as its animation starts. Nothing runs when topBar is null;
 * when it is not, bottomBar must be non-null too.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zensatix.headset.ui.activity.ImagePreviewActivity;

/**
 * 以动画显示 ImagePreviewActivity 的顶部栏和底部栏.
 */
public final class ImagePreviewShowRunnable implements Runnable {

    private final ImagePreviewActivity activity;

    public ImagePreviewShowRunnable(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImagePreviewActivity activity = this.activity;
        View topBar = activity.topBar;
        if (topBar != null) {
            
            // Each animation starts from the bar's present translationY, so it begins wherever the
            // bar currently sits.
            ObjectAnimator animator = ObjectAnimator.ofFloat(topBar, "translationY", new float[]{topBar.getTranslationY(), (float) 0}).setDuration(300L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // topBar is read from the activity again at start time, so a bar cleared in
                    // the meantime is skipped.
                    View bar = ImagePreviewShowRunnable.this.activity.topBar;
                    if (bar != null) {
                        bar.setVisibility(View.VISIBLE);
                    }

                }
            });
            animator.start();
            View bottomBar = activity.bottomBar;
            ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{bottomBar.getTranslationY(), (float) 0}).setDuration(300L).start();
        }
    }
}
