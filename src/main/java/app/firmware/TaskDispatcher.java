/*
 * Runnable that chooses its work by kind and casts its two arguments to match, so each kind needs
 * the argument types its case expects or the cast throws ClassCastException. Kind 0 handles a
 * finished firmware download, kind 1 delivers a notification packet to listeners, and any other
 * kind passes an EventSink to a Consumer.
 */
package app.firmware;

import android.net.Uri;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import app.event.EventSink;
import command.CommandSender2;
import app.protocol.packet.NotificationPacket;
import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class TaskDispatcher implements Runnable {
  public final int kind;

  public final Object arg1;

  public final Object arg2;

  public TaskDispatcher(int kind, Object arg1, Object arg2) {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        var self = (DownloadCallback2) arg1;
        var file = (File) arg2;
        var holder = self.upgrade;
        var mgr = holder.upgrade;
        mgr.file = file;
        // The file and its Uri are stored before verification, so they stay on the manager even
        // when the check below fails.
        mgr.fileUri = Uri.fromFile(file);

        // 校验固件文件
        var sha256 = FileUtils.sha256(AppApplication.instance, mgr.fileUri);
        // The file's SHA-256 digest, rendered as hex, must equal appVersion exactly as a string.
        // On a mismatch the failure is reported and nothing is sent to the device.
        if (HexUtils.toHexString(sha256, false).equals(mgr.appVersion)) {
          ToastUtils.showToastRes(R.string.download_successful_transferring);
          if (mgr.statusListener != null) {
            mgr.statusListener.onFileUpgrading(UpgradeManager.BASE_PERCENT);
          }
        } else {
          ToastUtils.showToastRes(R.string.the_downloaded_upgrade_file_fails_the_verification);
          if (mgr.statusListener != null) {
            mgr.statusListener.onUpgradeFailure();
          }
          return;
        }

        // Without an OTA client, the verified file is kept but no transfer starts and no listener
        // call follows.
        if (mgr.otaClient == null) {
          return;
        }

        // 已下载固件：直接发送
        if (mgr.fileUri != null) {
          ToastUtils.showToastRes(R.string.transferring_data);
          mgr.otaClient.transferFile(mgr.fileUri);
        }
        // 未下载固件：联网下载固件
        else {
          var managerHolder = mgr.holder;
          var updater = FirmwareUpdater.getInstance();
          var creditInfo = managerHolder.upgrade.creditInfo;
          var handle = new DownloadCallback2(managerHolder);
          updater.downloadFirmware(creditInfo, handle, managerHolder.upgrade.deviceName);
        }
        return;
      }
      case 1: {
        var notifier = (CommandSender2) arg1;
        var note = (NotificationPacket) arg2;
        // A null packet reaches no listener. Otherwise every registered listener gets it, in list
        // order.
        if (note != null) {
          var listeners = notifier.packetListeners;
          for (var l : listeners) {
            l.onPacket(note);
          }
        }
        return;
      }
      default: {
        var accept = (Consumer) arg1;
        var sink = (EventSink) arg2;
        accept.accept(sink);
        break;
      }
    }
  }
}
