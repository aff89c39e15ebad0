/*
 * Process-wide upgrade state shared by the download, transfer and verify callbacks: the status
 * listener they report to, the downloaded file and its Uri, the OTA client, and the verify timer
 * with its tick count. The progress constants split the bar into a transfer band from 0 to 50 and
 * a timed verify band from 50 to 98. getInstance creates the single instance lazily, with a double
 * check under the class lock.
 */
package app.firmware;

import android.net.Uri;
import android.os.CountDownTimer;

import com.zensatix.headset.bean.VersionResponse;

import ota.OtaClient;

import java.io.File;

public final class UpgradeManager {

    public UpgradeHolder holder;

    public static UpgradeManager instance;

    public CountDownTimer timer;

    public UpgradeStatusListener statusListener;

    public int retryCount;

    public VersionResponse.CreditInfo creditInfo;

    public Runnable postTask;

    public Uri fileUri;

    public File file;

    public OtaClient otaClient;

    /**
     * TaskDispatcher compares the downloaded file's SHA-256 hex string against this value, so it
     * must hold the expected digest before a download finishes.
     */
    public String appVersion = "";

    public String deviceName = "";

    public boolean downloading = false;

    public boolean updating = false;

    /** Lowest earbud battery (percent) the server allows for this firmware. */
    public int batteryThreshold;

    /** True once the upgrade data of the screen has been loaded into this manager. */
    public boolean prepared;

    /** Set from the phone's battery broadcasts: below 10 percent no upgrade is started. */
    public boolean phoneBatteryLow;

    /**
     * 进度控制
     */
    public static final double TOTAL_RATIO = 1.0 - 0.0 - 0.5 - 0.02;
    /**
     * TOTAL_RATIO works out to 0.48, so VERIFY_START_PERCENT is 0 + 50 = 50 and MAX_PERCENT is 48
     * + 50 = 98.
     */
    public static final int BASE_PERCENT = (int) (0.0 * 100.0);
    public static final int VERIFY_START_PERCENT = (int) (0.5 * 100.0) + BASE_PERCENT;
    public static final int MAX_PERCENT = (int) (TOTAL_RATIO * 100.0) + VERIFY_START_PERCENT;
    public static final long TIMEOUT_MS = 60 * 1000L;

    public int tickCount = 0;

    public UpgradeManager() {
        holder = new UpgradeHolder(this);
    }

    public static UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        return instance;
    }

    public void setOnUpgradeStatusListener(UpgradeStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * 取消OTA升级中的进度计时器
     */
    public static void cancelTimer(UpgradeManager upgrade) {
        if (upgrade.timer != null) {
            // Resetting tickCount during the cancel makes the next UpgradeProgressTimer restart
            // its climb at 50. A null timer leaves tickCount unchanged.
            upgrade.tickCount = 0;
            upgrade.timer.cancel();
            upgrade.timer = null;
        }
    }

    public interface UpgradeStatusListener {
        void onUpgradeSuccessful();

        void onUpgradeFailure();

        void onFileDownloading();

        void onFileUpgrading(int progress);
    }
}
