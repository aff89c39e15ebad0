/*
 * Writes one countdown number into the splash screen's countdown text, and skips the update when
 * that view is null.
 */
package com.zensatix.headset.ui.activity;

public final class CountdownRunnable implements Runnable {
    public final AdSplashActivity owner;
    public final int seconds;

    public CountdownRunnable(AdSplashActivity owner, int seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (owner.tvCountdown != null) {
            owner.tvCountdown.setText(String.valueOf(seconds));
        }
    }
}
