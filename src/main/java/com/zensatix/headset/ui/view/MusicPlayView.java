/*
 * Provides a music player panel with a spinning disc, a tone arm, a volume bar and previous,
 * play/pause and next buttons. Button taps and volume changes are passed to the registered
 * listener, which is cast to SoundPlayActivity. startPlayback and pausePlayback run the two
 * animators and swap the control icon, with the playing flag guarding repeats.
 */
package com.zensatix.headset.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.SoundPlayActivity;

public class MusicPlayView extends ConstraintLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Guards both startPlayback and pausePlayback and picks the action for the play/pause button.
     */
    public boolean playing = false;
    public Drawable muteDrawable, volumeDrawable;
    public ImageView volumeIcon, controlButton;
    public SeekBar volumeSeekBar;
    public ObjectAnimator phonographAnimator, musicAnimator;
    public PlayEventListener playEventListener;

    public MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.mucis_play_layout, this);
        volumeIcon = view.findViewById(R.id.iv_volume);
        ImageView cdImg = view.findViewById(R.id.img_cd);
        ImageView musicImg = view.findViewById(R.id.img_music);
        ImageView phonographImg = view.findViewById(R.id.img_phonograph);
        volumeSeekBar = view.findViewById(R.id.seekBar);
        ImageView previousSongImg = view.findViewById(R.id.img_previous_song);
        controlButton = view.findViewById(R.id.img_control_song);
        ImageView nextSongImg = view.findViewById(R.id.img_next_song);

        muteDrawable = getContext().getDrawable(R.mipmap.icon_mute);
        volumeDrawable = getContext().getDrawable(R.mipmap.icon_volume);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        previousSongImg.setOnClickListener(this);
        controlButton.setOnClickListener(this);
        nextSongImg.setOnClickListener(this);

        //旋转动画
        musicAnimator = ObjectAnimator.ofFloat(musicImg, "rotation", 0f, 360f);
        // One full turn takes 20 seconds.
        musicAnimator.setDuration(20 * 1000);
        //设置动画速度，并且是匀速
        musicAnimator.setInterpolator(new LinearInterpolator());
        //设置旋转动画无限播放
        musicAnimator.setRepeatCount(ValueAnimator.INFINITE);

        //唱臂动画
        phonographAnimator = ObjectAnimator.ofFloat(phonographImg, "rotation", 0f, 30f);
        // 设置支点
        phonographImg.setPivotX(0f);
        phonographImg.setPivotY(0f);
        // The arm turns from 0 to 30 degrees about its top-left corner in 800 ms at a steady
        // speed.
        phonographAnimator.setDuration(800);
        phonographAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Does nothing unless the view is in the playing state.
     */
    public final void pausePlayback() {
        if (!playing) return;
        //唱臂归位
        if (null != phonographAnimator) {
            // Calling end right after reverse finishes the reversed run at once, so the arm jumps
            // back to 0 degrees without animating.
            phonographAnimator.reverse();
            phonographAnimator.end();
        }
        //暂停，下次从当前角度继续旋转
        if (musicAnimator != null && musicAnimator.isRunning()) {
            // cancel leaves the disc at its current angle; if it stopped at 90 the range becomes
            // 90 to 450, so the next start carries on from 90 and still turns a full circle.
            musicAnimator.cancel();
            float currValue = (Float) musicAnimator.getAnimatedValue();
            musicAnimator.setFloatValues(currValue, currValue + 360);
        }
        controlButton.setImageDrawable(getContext().getDrawable(R.mipmap.icon_play));
        playing = false;
    }

    public final void startPlayback(boolean needForce) {
        // needForce restarts both animators even while playing, so the arm swings again from 0 to
        // 30.
        if (playing && !needForce) return;
        phonographAnimator.start();
        musicAnimator.start();
        controlButton.setImageDrawable(getContext().getDrawable(R.mipmap.icon_pause));
        playing = true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Volume reaches the device only when the user lets go of the bar; onProgressChanged and
     * onStartTrackingTouch do nothing.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 shows the mute icon and any other value the volume icon, the same rule
        // setVolume uses.
        if (seekBar.getProgress() == 0) {
            volumeIcon.setImageDrawable(muteDrawable);
        } else {
            volumeIcon.setImageDrawable(volumeDrawable);
        }
        if (null != playEventListener) {
            int progress = seekBar.getProgress();
            // Sends a two-byte command whose second byte is the progress, stores it as the
            // activity's volume and then calls sendResult.
            SoundPlayActivity activity = (SoundPlayActivity) playEventListener;
            activity.device.sendCommand(new byte[]{2, (byte) progress}, 8);
            activity.volume = progress;
            activity.sendResult();
        }
    }

    @Override
    public final void onClick(View v) {
        // Only forwards to the activity; the view's own playing state and icons change only when
        // startPlayback or pausePlayback is called on it.
        switch (v.getId()) {
            case R.id.img_control_song:
                if (playing) {
                    if (null != playEventListener) {
                        ((SoundPlayActivity) playEventListener).pausePlayback();
                    }
                } else {
                    if (null != playEventListener) {
                        ((SoundPlayActivity) playEventListener).startPlayback();
                    }
                }
                break;
            case R.id.img_next_song:
                if (null != playEventListener) {
                    ((SoundPlayActivity) playEventListener).resumePlayback();
                }
                break;
            case R.id.img_previous_song:
                if (null != playEventListener) {
                    ((SoundPlayActivity) playEventListener).stopPlayback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calling setProgress from code does not trigger onStopTrackingTouch, so this updates the icon
     * and bar without sending a device command.
     */
    public void setVolume(int volume) {
        if (volume == 0) {
            volumeIcon.setImageDrawable(muteDrawable);
        } else {
            volumeIcon.setImageDrawable(volumeDrawable);
        }
        volumeSeekBar.setProgress(volume);
    }

    public void setOnPlayEventChangeListener(PlayEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    /**
     * Declares no methods; the registered object is cast to SoundPlayActivity wherever it is used.
     */
    public interface PlayEventListener {

    }
}
