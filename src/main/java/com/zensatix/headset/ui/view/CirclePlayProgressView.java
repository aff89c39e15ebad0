/*
 * Inflates the same layout as the download view to show a play or pause icon over a progress ring.
 * The ring is visible only while progress is strictly between 0 and 100. setPlay sets both the
 * playing flag and the icon. A tap on the icon only flips the flag, and the listener field is
 * stored but the interface declares no methods.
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

public class CirclePlayProgressView extends ConstraintLayout {


    public CircleProgressView progressView;
    public ImageView imageView;
    public Drawable pauseIcon;
    public Drawable playIcon;
    /**
     * setPlay(true) makes this true and shows the pause icon.
     */
    public boolean playing;
    public CirclePlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = View.inflate(getContext(), R.layout.layout_circle_download_view, this);
        progressView = (CircleProgressView) rootView.findViewById(R.id.circleProgressView);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        pauseIcon = AppCompatResources.getDrawable(getContext(), R.mipmap.icon_music_pause);
        playIcon = AppCompatResources.getDrawable(getContext(), R.mipmap.icon_music_play);
        imageView.setImageDrawable(playIcon);
        // The tap changes only the flag, not the icon, so the icon keeps its old state until
        // setPlay is called again.
        imageView.setOnClickListener(v -> {
            playing = !playing;
        });
    }

    public int getProgress() {
        return progressView.getProgress();
    }

    public void setPlay(boolean isPlay) {
        this.playing = isPlay;
        if (isPlay) {
            imageView.setImageDrawable(pauseIcon);
        } else {
            imageView.setImageDrawable(playIcon);
        }
    }

    public PlayStateChangeListener playStateListener;

    public void setPlayStateChangeListener(PlayStateChangeListener listener) {
        this.playStateListener = listener;
    }

    public void setProgress(int progress) {
        // At 0 or at 100 and above, the ring is hidden and its stored progress stays unchanged.
        if (progress == 0 || progress >= 100) {
            progressView.post(() -> progressView.setVisibility(GONE));
        } else {
            progressView.post(() -> progressView.setVisibility(VISIBLE));
            // Visibility is posted to run later, while the progress value is set immediately.
            progressView.setProgress(progress);
        }
    }


    public interface PlayStateChangeListener {
       
    }
}
