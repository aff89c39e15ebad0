/*
 * Runs one deferred step of the OTA flow, chosen by argument, against the OtaUpgradeManager
 * reached through the DelayedRefresh target. A step either resets or reports progress, sends a
 * packet and arms a timeout, changes the manager's reconnect flags, or posts further work to the
 * application's main handler. An action other than 0 does nothing.
 */
package app.firmware;


import com.zensatix.headset.AppApplication;

import action.ActionRunnable;
import ota.OtaClient;

import java.io.IOException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * action picks the job: 0 drives the OTA flow through a DelayedRefresh target.
 */
public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(int argument, int action, Object target) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        int actionType = action;
        int argument = this.argument;
        Object instance = target;
        DelayedRefresh delayedRefresh;
        OtaUpgradeManager upgradeManager;
        OtaClient otaClient;
        int fileSize;
        switch (actionType) {
            case 0:
                delayedRefresh = (DelayedRefresh) instance;
                // Argument 0 resets progress; 3, 4 and 5 each take their own branch; any other
                // value returns without effect.
                if (argument != 0) {
                    upgradeManager = delayedRefresh.owner;
                    if (argument != 3) {
                        if (argument != 4) {
                            if (argument != 5) {
                                return;
                            }

                            // Argument 5 hands the target to an ActionRunnable on the main thread
                            // instead of acting here.
                            AppApplication.sApplication.mainHandler.post(new ActionRunnable(11, delayedRefresh));
                        } else {
                            // Argument 4 marks a reconnect as pending without waiting, so a
                            // following DISCONNECTED event makes the manager report failure.
                            upgradeManager.isReconnectPending = true;
                            upgradeManager.isWaitingReconnect = false;
                        }
                    } else {
                        otaClient = upgradeManager.otaClient;

                        try {
                            // Argument 3 posts the file length, narrowed to int, as the total with
                            // progress 0. If reading the length fails, the exception is printed
                            // and the packet is still sent.
                            fileSize = (int) otaClient.firmwareFile.length();
                            if (otaClient.progressListener != null) {
                                OtaClient.ProgressListener listener = otaClient.progressListener;
                                DelayedRefresh refresh = (DelayedRefresh) listener;
                                AppApplication.sApplication.mainHandler.post(new ProgressReporter(refresh, 0, fileSize));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        otaClient.sendPacket(OtaClient.buildMessage((byte[]) null, 2));

                        // The timeout task runs after 2000 ms unless the stored future is
                        // cancelled first.
                        otaClient.scheduledFuture = (RunnableScheduledFuture) otaClient.executor.schedule(otaClient.timeoutTask, 2000L, TimeUnit.MILLISECONDS);
                    }
                } else {
                    // Back to idle: the page's progress starts again from 0.
                    OtaUpgradeManager idleManager = delayedRefresh.owner;
                    if (idleManager.statusListener != null) {
                        idleManager.statusListener.onProgress(0);
                    }
                }
                break;
        }
    }

    public final int action;
    public final int argument;
    public final Object target;
}
