/*
 * Routes clicks from several screens through one listener: the actionType given at construction
 * picks the behaviour, and target is cast to the screen or dialog type that branch expects. Type 0
 * opens AccountChangeBindNextActivity, 1 pauses music playback, 2 runs the article search, 3
 * counts taps toward DeveloperOptionActivity, 4 applies a play-time choice, and every other value
 * handles a cancel on a DownloadProgressView. Each actionType must be paired with a target of the
 * matching type, or the cast in onClick throws ClassCastException.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DownloadProgressView;

import app.util4.ClickUtil;
import app.ui.MusicPlayTimeSheet;
import app.firmware.FirmwareUpdater;
import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls to the default branch.
     */
    public final int actionType;
    /**
     * Cast to a branch-specific type in onClick, so its class must match actionType.
     */
    public final Object target;

    public ActionClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = actionType;
        Object target = this.target;
        switch (type) {
            case 0: {
                AccountChangeBindActivity activity = (AccountChangeBindActivity) target;
                int defaultMode = AccountChangeBindActivity.DEFAULT_MODE;
                // The new screen is started only when ClickUtil does not report a fast repeat
                // click.
                if (!ClickUtil.isFastClick()) {
                    activity.startActivity(new Intent(activity, AccountChangeBindNextActivity.class));
                }
                break;
            }
            case 1: {
                PlayMusicActivity activity = (PlayMusicActivity) target;
                // Pauses only when iv_play is GONE and musicBean is non-null; otherwise the click
                // does nothing.
                if (activity.iv_play.getVisibility() == View.GONE) {
                    if (activity.musicBean != null) {
                        MusicPlayTimer.getInstance().pausePlayback(true);
                    }
                }
                break;
            }
            case 2: {
                SearchArticleActivity activity = (SearchArticleActivity) target;
                activity.search();
                break;
            }
            case 3: {
                SelectCountryActivity activity = (SelectCountryActivity) target;
                // firstClickTime counts taps and lastClickTime holds the time of the previous
                // counted tap. A gap longer than clickIntervalMs resets both to zero, and the tap
                // after that counts as one again. Example: with six taps each within
                // clickIntervalMs of the one before, taps 1 to 5 refresh lastClickTime, and tap 6
                // reaches the second block, which resets the counters and opens
                // DeveloperOptionActivity.
                ++activity.firstClickTime;
                if (activity.firstClickTime == 1L) {
                    activity.lastClickTime = System.currentTimeMillis();
                }
                if (activity.firstClickTime <= 5L) {
                    long now = System.currentTimeMillis();
                    if (now - activity.lastClickTime > activity.clickIntervalMs) {
                        activity.firstClickTime = 0L;
                        activity.lastClickTime = 0L;
                    } else {
                        activity.lastClickTime = now;
                    }
                }
                // On the sixth tap the counters are reset whatever the gap, so a slow sixth tap
                // starts the count over instead of opening the screen.
                if (activity.firstClickTime >= 6L) {
                    long now = System.currentTimeMillis();
                    if (now - activity.lastClickTime > activity.clickIntervalMs) {
                        activity.firstClickTime = 0L;
                        activity.lastClickTime = 0L;
                    } else {
                        activity.firstClickTime = 0L;
                        activity.lastClickTime = 0L;
                        Intent intent = new Intent(activity.baseActivity, DeveloperOptionActivity.class);
                        intent.putExtra("jump_tag", "SelectCountryActivity");
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 4: {
                MusicPlayTimeSheet dialog1 = (MusicPlayTimeSheet) target;
                // Positions 0 to 9 map to 5, 10, 15, 20, 25, 30, 45, 60, 90 and 120 minutes,
                // passed as seconds; for example, position 6 sets 45 * 60 = 2700. Any other
                // position sets no time, but it is still saved and the dialog still closes.
                switch (dialog1.selectedPosition) {
                    case 0:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(5 * 60L);
                        break;
                    case 1:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(10 * 60L);
                        break;
                    case 2:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(15 * 60L);
                        break;
                    case 3:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(20 * 60L);
                        break;
                    case 4:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(25 * 60L);
                        break;
                    case 5:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(30 * 60L);
                        break;
                    case 6:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(45 * 60L);
                        break;
                    case 7:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(60 * 60L);
                        break;
                    case 8:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(90 * 60L);
                        break;
                    case 9:
                        MusicPlayTimer.getInstance().setPlayTimeSeconds(120 * 60L);
                        break;
                    default:
                        break;
                }
                // Stores the position index, not the number of seconds.
                SpUtils.putInt(AppApplication.instance, "music_play_time", dialog1.selectedPosition);
                dialog1.dismiss();
                break;
            }
            // Any actionType other than 0 to 4 lands here, so target must be a
            // DownloadProgressView.
            default: {
                DownloadProgressView dialog = (DownloadProgressView) target;
                int defaultFlag = DownloadProgressView.DEFAULT_FLAG;
                if (!ClickUtil.isFastClick()) {
                    // cancelled is set on every tap that passes the fast-click check. Before
                    // upgradeStarted, the FirmwareUpdater upload task is cancelled if one exists
                    // and the re_upgrade status is shown. After the upgrade starts but before
                    // upgradeFinished, the download task is stopped and the dialog switches to its
                    // cancelled state. Once the upgrade is finished, only the flag changes.
                    dialog.cancelled = true;
                    if (!dialog.upgradeStarted) {
                        OSSAsyncTask task = FirmwareUpdater.getInstance().uploadTask;
                        if (task != null) {
                            task.cancel();
                        }
                        dialog.showStatus(dialog.getContext().getString(R.string.re_upgrade));
                    } else {
                        if (!dialog.upgradeFinished) {
                            dialog.downloadTask.stop();
                            dialog.actionText.setText(R.string.terminate_the_upgrade);
                            dialog.showCancelled();
                        }
                    }
                }
                break;
            }
        }
    }
}
