/*
 * Dispatches a view click to one of nine actions chosen by actionId, with the objects each action
 * needs passed by position in args. The actions close the beta activity, dismiss dialogs and
 * panels, start, install or cancel an update download, exit the process, and switch the string
 * set. Any exception, including a bad cast or a missing argument, is caught and given to Logger,
 * and is printed only when logException returns false.
 */
package app.ui.listener3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.z_2;

import app.crash.util.Logger;
import app.crash.util.StatEvent;
import app.crash.util.UpgradeInfo;
import app.beta.ui.BetaDialog;
import app.beta.ui.BetaPanel;
import app.beta.ui.DeviceInfoNotifyListener;
import app.beta.text.BetaStrings;
import app.tips.TipsHelper;
import app.tips.TipsInfo;

import java.io.File;

public final class ClickAction implements View.OnClickListener {

    /**
     * Selects the case in onClick; any value outside 1 to 9 makes a click do nothing.
     */
    public final int actionId;
    /**
     * Positional arguments whose expected types depend on actionId; for example, case 1 needs an
     * Activity at index 0 and a ViewGroup at index 1.
     */
    public final Object[] args;

    public ClickAction(int actId, Object... objArr) {
        this.args = objArr;
        this.actionId = actId;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onClick(View clickView) {
        try {
            Object[] args$ = this.args;

            switch (this.actionId) {
                case 1:
                    // Close the activity once its container holds no views
                    if (((ViewGroup)args$[1]).getChildCount() <= 0) {
                        ((Activity)args$[0]).finish();
                        Logger.log(0, "BetaAct closed by empty view");
                    }
                    break;
                case 2: {
                    ((BetaDialog)args$[0]).dismissWithAnimation();
                    break;
                }
                case 3: {
                    // A null TipsInfo only skips the download; the dialog is still dismissed.
                    TipsInfo tipsInfo = (TipsInfo)args$[1];
                    if (tipsInfo != null) {
                        tipsInfo.startDownload();
                    }
                    ((BetaDialog)args$[0]).dismissWithAnimation();

                    break;
                }
                case 4: {
                    // Install the downloaded update, or download it first
                    DeviceInfoNotifyListener listener1 = (DeviceInfoNotifyListener) args$[0];
                    TipsInfo tipsInfo = listener1.tipsInfo;
                    UpgradeInfo upgrade = listener1.upgradeInfo;
                    TipsHelper.add(tipsInfo);
                    // The upgrade callback is optional and runs before the install check.
                    DialogCallback r = listener1.upgradeAction;
                    if (r != null) {
                        r.run();
                    }
                    // Only status 1 takes the install path; any other status starts a download.
                    if (tipsInfo.getStatus() == 1) {
                        File localApkFile = tipsInfo.getFile();
                        // A failed install restarts the download instead of reporting an error. A
                        // successful one posts an install StatEvent stamped with the current time
                        // and the upgrade's id, version and source.
                        if (ApkInstaller.install(null, upgrade.apk.hash, localApkFile)) {
                            z_2.D.j(new StatEvent("install",
                                    System.currentTimeMillis(), (byte) 0, 0L,
                                    upgrade.id, upgrade.version, upgrade.source));
                        } else {
                            // The file could not be installed, fetch it again
                            tipsInfo.startDownload();
                        }
                    } else {
                        // Update file not downloaded yet
                        tipsInfo.startDownload();
                    }
                    // Upgrade type 2 keeps the dialog open while any other type dismisses it;
                    // either way, the listener is refreshed with the tips info.
                    if (upgrade.upgradeType != 2) {
                        listener1.dismissWithAnimation();
                    }
                    listener1.refresh(tipsInfo);
                    break;
                }
                case 5: {
                    DeviceInfoNotifyListener listener2 = (DeviceInfoNotifyListener) args$[0];
                    TipsInfo tipsInfo2 = listener2.tipsInfo;
                    // Unlike case 4, this leaves the dialog open after the download is cancelled.
                    TipsHelper.tasks.remove(tipsInfo2);
                    tipsInfo2.cancel();
                    listener2.refresh(tipsInfo2);
                    break;
                }

                case 6: {
                    DeviceInfoNotifyListener listener3 = (DeviceInfoNotifyListener) args$[0];
                    // The cancel callback is optional; the dialog is dismissed whether or not one
                    // is set.
                    if (listener3.cancelAction != null) {
                        listener3.cancelAction.run();
                    }
                    listener3.dismissWithAnimation();
                    break;
                }
                case 7:
                    // Exit the app
                    BetaPanel panel = (BetaPanel) args$[0];
                    // killProcess ends the current process; System.exit(0) follows as a second way
                    // out should execution continue.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    break;
                case 8:
                    ((BetaPanel)args$[0]).dismissWithAnimation();
                    break;
                case 9:
                    // Selects the string set after the current one, then calls refresh so the
                    // change takes effect.
                    BetaStrings.select(BetaStrings.current().next());
                    BetaStrings.refresh();
                    break;
            }
        } catch (Exception e) {
            if(!Logger.logException(3, e)) e.printStackTrace();
        }
    }

}
