/*
 * Compound view holding a progress ring and an icon. It shows a download icon while progress is
 * below 100, and at 100 or more it shows a play icon and hides the ring. The ring's visibility
 * changes are posted to the ring and run later, while the icon and the ring's value update
 * immediately.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zensatix.headset.R;

public class CircleDownloadView extends ConstraintLayout {


    public CircleProgressView progressView;
    public ImageView imageView;
    public Drawable downloadIcon;
    public Drawable playIcon;

    public CircleDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below find them.
        View rootView = View.inflate(getContext(), R.layout.layout_circle_download_view, this);
        progressView = (CircleProgressView) rootView.findViewById(R.id.circleProgressView);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        downloadIcon = AppCompatResources.getDrawable(getContext(), R.mipmap.icon_download);
        playIcon = AppCompatResources.getDrawable(getContext(), R.mipmap.icon_paly_transparent);
        imageView.setImageDrawable(downloadIcon);
    }

    public int getProgress() {
        return progressView.getProgress();
    }

    public void setProgress(int progress) {
        // Progress 0 also falls into the else branch. Posted runnables run in order, so the
        // else branch posts GONE again at 0 and the ring stays hidden.
        if (progress == 0) {
            progressView.post(() -> progressView.setVisibility(GONE));
            imageView.setImageDrawable(downloadIcon);
        }
        // At 100 or more the ring's stored progress is left at its previous value, because only
        // the icon and visibility change.
        if (progress >= 100) {
            imageView.setImageDrawable(playIcon);
            progressView.post(() -> progressView.setVisibility(GONE));
        } else {
            // Progress from 1 to 99 shows the ring, and so does any negative value, since only 0
            // hides it. For example, 45 makes the ring visible, keeps the download icon and draws
            // 45%.
            progressView.post(() -> progressView.setVisibility(progress == 0 ? GONE : VISIBLE));
            imageView.setImageDrawable(downloadIcon);
            progressView.setProgress(progress);
        }
    }
}
