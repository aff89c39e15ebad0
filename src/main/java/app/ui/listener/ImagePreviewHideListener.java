package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zensatix.headset.bean.Image;
import com.zensatix.headset.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * 动画结束后隐藏 ImagePreviewActivity 的顶部栏, 随后调用 setStatusBarShown(false).
 */
public final class ImagePreviewHideListener extends AnimatorListenerAdapter {

    private final ImagePreviewActivity activity;

    public ImagePreviewHideListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View topBar = activity.topBar;
        // Does nothing if topBar is null, so fullscreen then stays as it is.
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
            topBar = activity.topBar;
            // Posted with a 5 ms delay on the bar, so setStatusBarShown(false) runs after this
            // callback returns and never inside it.
            topBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImagePreviewActivity previewActivity = ImagePreviewHideListener.this.activity;
                    previewActivity.setStatusBarShown(false);
                }
            }, 5L);
        }
    }
}
