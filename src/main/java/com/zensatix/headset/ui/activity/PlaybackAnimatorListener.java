/*
 * Keeps the music screen's animation looping by restarting the owner's animator set from the end
 * callback. A flag set on pause and cleared on start tells the end callback whether a restart is
 * wanted.
 */
package com.zensatix.headset.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Restarts the owner's animatorSet each time the watched animation ends, unless it was paused.
 */
public final class PlaybackAnimatorListener extends AnimatorListenerAdapter {
    public final PlayMusicActivity owner;
    /**
     * True from a pause until the next start; read only by onAnimationEnd.
     */
    public boolean paused;

    public PlaybackAnimatorListener(PlayMusicActivity playbackOwner) {
        this.owner = playbackOwner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Android's cancel also ends the animation, and the cancel callback here does nothing. So
        // a cancel restarts the set too, unless a pause came first.
        if (this.paused) {
            return;
        }
        this.owner.animatorSet.start();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationPause(Animator animator) {
        super.onAnimationPause(animator);
        this.paused = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Any new start, including the restart issued by onAnimationEnd, clears the pause so that
        // the next end loops again.
        this.paused = false;
    }
}
