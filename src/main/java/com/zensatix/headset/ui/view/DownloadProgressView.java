package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.ui.activity.ActionClickListener;
import com.zensatix.headset.ui.activity.MultiActionClickListener;

import java.io.File;

import ota.OtaClient;

/**
 * Firmware upgrade panel: a message line, a progress bar with its text, the package size, a
 * status line, the action button (download / upgrade / re-upgrade / done) and a cancel button.
 * The bar runs in three phases: download up to WAIT_PROGRESS_BASE, transfer to the device up to
 * COUNTDOWN_PROGRESS_BASE, then a countdown of COUNTDOWN_MILLIS while the device restarts.
 */
public class DownloadProgressView extends LinearLayout {
    public static final int MAX_PROGRESS = 100;
    public static final int DEFAULT_FLAG = 0;
    public static final double WAIT_PROGRESS_BASE = 40;
    public static final double COUNTDOWN_PROGRESS_BASE = 90;
    /** Share of the bar (0–1) the restart countdown fills in its 120 ticks of 500 ms. */
    public static final double UNIT_PROGRESS = 0.1;
    public static final long COUNTDOWN_MILLIS = 60000L;

    public final TextView messageView;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final LinearLayout sizeLayout;
    public final TextView sizeText;
    public final TextView statusText;
    public final TextView actionText;
    public final View actionView;
    public final View actionButton;
    public final TextView cancelView;
    public final DownloadActions downloadActions;
    public final DownloadActions actionListener;

    public OtaClient otaClient;
    public OtaClient downloadTask;
    public Runnable noUpdateAction;
    public LowBatteryCallback lowBatteryCallback;
    public boolean lowBatteryCheckEnabled;
    public boolean isPhoneBatteryLow;
    public int requiredBattery;

    public String url = "";
    public String upgradeUrl = "";
    public String upgradeVersion = "";
    /** OSS credentials of the firmware download. */
    public VersionResponse.CreditInfo downloadTag;
    public String md5;
    public String expectedHash;
    public long packageSize;
    public String firmwareLocalPath;
    public File downloadedFile;
    public Uri downloadedUri;

    public boolean hasNewVersion;
    public boolean canClick = true;
    public boolean downloaded;
    public boolean isDownloaded;
    public boolean ready;
    public boolean cancelled;
    public boolean upgradeStarted;
    public boolean upgradeFinished;
    public int tickCount;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        messageView = text(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(MAX_PROGRESS);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressText = text(context);
        progressText.setVisibility(GONE);
        sizeLayout = new LinearLayout(context);
        sizeLayout.setVisibility(GONE);
        sizeText = new TextView(context);
        sizeLayout.addView(sizeText);
        addView(sizeLayout);
        statusText = text(context);
        actionText = text(context);
        actionText.setText(R.string.start_download);
        actionView = actionText;
        actionButton = actionText;
        actionText.setOnClickListener(new MultiActionClickListener(5, this));
        cancelView = text(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setVisibility(GONE);
        cancelView.setOnClickListener(new ActionClickListener(-1, this));
        DownloadActionListener listener = new DownloadActionListener(this);
        downloadActions = listener;
        actionListener = listener;
    }

    public final TextView text(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Moves the bar to progress (0–MAX_PROGRESS) and shows it with the cancel button. */
    public static void updateProgress(DownloadProgressView view, double progress) {
        view.progressBar.setVisibility(VISIBLE);
        view.progressBar.setProgress((int) Math.max(0, Math.min(MAX_PROGRESS, progress)));
        view.cancelView.setVisibility(view.upgradeFinished ? GONE : VISIBLE);
    }

    /** Shows a message line; errors are drawn in red. */
    public void showMessage(int resId, boolean error) {
        messageView.setText(resId);
        messageView.setTextColor(error ? Color.RED : statusText.getCurrentTextColor());
        messageView.setVisibility(VISIBLE);
    }

    /** Ends the running phase and offers the action button with the given text. */
    public void showAction(String text) {
        progressText.setText("");
        cancelView.setVisibility(GONE);
        actionText.setText(text);
        actionView.setVisibility(VISIBLE);
        canClick = true;
    }

    /** Back to the idle state after a cancel before the transfer started. */
    public void showStatus(String text) {
        progressBar.setProgress(0);
        progressBar.setVisibility(GONE);
        progressText.setVisibility(GONE);
        sizeLayout.setVisibility(GONE);
        statusText.setText("");
        showAction(text);
    }

    /** The transfer was stopped by the user. */
    public void showCancelled() {
        showMessage(R.string.terminate_the_upgrade, true);
        showAction(getContext().getString(R.string.re_upgrade));
    }

    public void setBatteryThresholds(int battery) {
        requiredBattery = battery;
    }

    public void setCreditInfo(VersionResponse.CreditInfo creditInfo) {
        downloadTag = creditInfo;
        hasNewVersion = true;
    }

    public void setLowBattery(boolean lowBattery) {
        isPhoneBatteryLow = lowBattery;
        if (lowBatteryCheckEnabled && lowBatteryCallback != null) {
            lowBatteryCallback.onLowBattery(lowBattery);
        }
    }

    public interface DownloadActions {
        void startDownload();

        void startUpgrade();
    }

    public interface LowBatteryCallback {
        void onLowBattery(boolean lowBattery);
    }
}
