/*
 * Runs one deferred action picked by taskId, using target as the object acted on and argument as
 * its payload. Ids 2 and 10 pass a packet to every registered listener. Id 3 starts a third-party
 * login. Id 5 resets the download state after an OTA error. Ids 4 and 7 check a downloaded
 * firmware file's SHA-256 against an expected hex string. On a match, id 7 resolves the firmware
 * Uri to a local file and opens it in the OtaClient. It then rebuilds the BLE parser and write
 * queue, starts the worker thread, sends the start packet and schedules a 2000 ms timeout. Ids not
 * handled by the switch do nothing.
 */
package app.tasks;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import ota.OtaError;
import app.login.ShareHandler;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.ui.activity.ThirdAccountBindManageActivity;
import com.zensatix.headset.ui.view.DownloadActionListener;
import com.zensatix.headset.ui.view.DownloadCallback;
import com.zensatix.headset.ui.view.DownloadProgressView;
import app.protocol.packet.ResponsePacket;
import ota.OtaClient;
import ble.BleConnection;
import ble.DeviceWriter;
import ble.PacketParser;
import ble.WriteQueue;
import command.CommandSender;
import command.DevicePacket;
import app.firmware.FirmwareUpdater;
import app.firmware.HexUtils;
import app.firmware.OtaManagerHolder;
import app.firmware.OtaUpgradeManager;
import app.firmware.ToastUtils;
import app.firmware.UpgradeCallbackAdapter;
import app.firmware.UriPathResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.FileUtils;
/** Runs one of several deferred callbacks, chosen by {@link #taskId}. */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the switch branch in run(); target and argument must have the types that branch
     * casts to, or run() throws ClassCastException.
     */
    public final int taskId;
    /**
     * Object the chosen action works on, for example a BleConnection, a view callback or an
     * upgrade adapter.
     */
    public final Object target;
    /**
     * Payload for the action: a packet, auth info, downloaded File or OtaError, depending on
     * taskId; ids 2 and 10 accept null.
     */
    public final Object argument;

    public BackgroundTask(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskId = this.taskId;
        // Both start as null; path stays null when no Uri branch below matches, and then no OTA
        // file is opened.
        Uri mediaUri = null;
        String path = null;
        Object argument = this.argument;
        Object target = this.target;
        switch (taskId) {
            case 2:
                {
                    BleConnection connection = (BleConnection) target;
                    DevicePacket packet = (DevicePacket) argument;
                    // A null packet notifies no listener.
                    if (packet != null) {
                        // Each listener gets the same packet object, in list order.
                        for (BleConnection.PacketListener listener : (ArrayList<BleConnection.PacketListener>) connection.packetListeners) {
                            listener.onPacket(packet);
                        }
                    } else {
                        connection.getClass();
                    }
                    return;
                }
            case 3:
                {
                    ThirdAccountBindManageActivity thirdAccountBindManageActivity = (ThirdAccountBindManageActivity) target;
                    ShareHandler.AuthInfo2 authInfo2 = (ShareHandler.AuthInfo2) argument;
                    // The loading dialog is shown before the login request goes to the presenter;
                    // the request is built from the auth info.
                    thirdAccountBindManageActivity.loadingDialog.show();
                    thirdAccountBindManageActivity.presenter.loginThird(LoginThirdRequest.fromUser(authInfo2));
                    return;
                }
            case 4:
                {
                    DownloadActionListener.DownloadProgressOwnerRef ownerRef = (DownloadActionListener.DownloadProgressOwnerRef) target;
                    File file = (File) argument;
                    DownloadActionListener downloadActionListener = ownerRef.outer;
                    // Status text is updated and the action view is hidden (8 is View.GONE).
                    downloadActionListener.progressView.messageView.setText(R.string.download_complete_checking);
                    DownloadProgressView downloadProgressView = downloadActionListener.progressView;
                    downloadProgressView.actionView.setVisibility(8);
                    // The file, its Uri and the downloaded and ready flags are stored before the
                    // hash check, so they stay set even when verification fails.
                    downloadProgressView.downloaded = true;
                    downloadProgressView.downloadedFile = file;
                    downloadProgressView.downloadedUri = Uri.fromFile(file);
                    downloadProgressView.ready = true;
                    // The hex form of the file's SHA-256 digest must equal expectedHash exactly
                    // under String.equals.
                    if (HexUtils.toHexString(FileUtils.sha256(downloadProgressView.getContext(), downloadProgressView.downloadedUri), false).equals(downloadProgressView.expectedHash)) {
                        downloadProgressView.showMessage(R.string.download_successful_transferring, false);
                        double maxProgress = DownloadProgressView.MAX_PROGRESS;
                        // The double MAX_PROGRESS is truncated to int to fill the bar.
                        downloadProgressView.progressBar.setProgress((int) maxProgress);
                        // The verified file becomes the local firmware and is sent to the device.
                        downloadProgressView.post(() -> {
                            downloadProgressView.firmwareLocalPath = file.getPath();
                            downloadActionListener.startUpgrade();
                        });
                    } else {
                        // On a mismatch the file is kept; the user only gets an error message and
                        // a re-upgrade action.
                        downloadProgressView.showMessage(R.string.the_downloaded_upgrade_file_fails_the_verification, true);
                        downloadProgressView.showAction(downloadProgressView.getContext().getString(R.string.re_upgrade));
                    }
                    return;
                }
            case 5:
                {
                    DownloadCallback downloadCallback = (DownloadCallback) target;
                    OtaError info = (OtaError) argument;
                    int code = info.code;
                    DownloadProgressView progressView = downloadCallback.progressView;
                    // Only error codes 5 and 2 discard the downloaded file, so the next attempt
                    // downloads again; other codes keep it.
                    if (code == 5 || code == 2) {
                        try {
                            // If downloadedFile is null, delete() throws NullPointerException,
                            // which is caught, and the three fields below are then not reset.
                            progressView.downloadedFile.delete();
                            progressView.downloaded = false;
                            progressView.downloadedFile = null;
                            progressView.downloadedUri = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String string = AppApplication.instance.getString(R.string.upgrade_failure_hint);
                    // Duration 0 is Toast.LENGTH_SHORT; the hint, ready flag and re-upgrade action
                    // follow every error code.
                    Toast.makeText(progressView.getContext(), string, 0).show();
                    progressView.ready = true;
                    progressView.showAction(progressView.getContext().getString(R.string.re_upgrade));
                    return;
                }
            case 7:
                {
                    UpgradeCallbackAdapter adapter = (UpgradeCallbackAdapter) target;
                    File downloadFile = (File) argument;
                    OtaManagerHolder holder = adapter.holder;
                    // The Uri is set from the downloaded file before the hash is checked.
                    holder.manager.firmwareUri = Uri.fromFile(downloadFile);
                    AppApplication application = AppApplication.instance;
                    OtaUpgradeManager otaUpgradeManager = holder.manager;
                    // The expected digest is held in firmwareName and compared exactly with the
                    // file's SHA-256 hex string.
                    if (HexUtils.toHexString(FileUtils.sha256(application, otaUpgradeManager.firmwareUri), false).equals(otaUpgradeManager.firmwareName)) {
                        ToastUtils.showToastRes(R.string.download_successful_transferring);
                        // With no firmware Uri, the download is requested again through
                        // FirmwareUpdater, with a new adapter for the same holder.
                        if (otaUpgradeManager.firmwareUri == null) {
                            OtaManagerHolder otaManagerHolder = otaUpgradeManager.holder;
                            FirmwareUpdater firmwareUpdater = FirmwareUpdater.getInstance();
                            OtaUpgradeManager holderManager = otaManagerHolder.manager;
                            String firmwareVersion = holderManager.firmwareVersion;
                            firmwareUpdater.downloadFirmware(holderManager.creditInfo, new UpgradeCallbackAdapter(otaManagerHolder), firmwareVersion);
                        } else {
                            ToastUtils.showToastRes(R.string.transferring_data);
                            AppApplication context = AppApplication.instance;
                            Uri firmwareUri = otaUpgradeManager.firmwareUri;
                            // Resolve the firmware Uri to a local file path.
                            if ("file".equals(firmwareUri.getScheme())) {
                                path = firmwareUri.getPath();
                            } else {
                                "content".equals(firmwareUri.getScheme());
                                if ("content".equals(firmwareUri.getScheme())) {
                                    if (DocumentsContract.isDocumentUri(context, firmwareUri)) {
                                        // External-storage document ids look like
                                        // "primary:Download/fw.bin", giving the external storage
                                        // directory plus "/Download/fw.bin"; other volumes leave
                                        // path null.
                                        if ("com.android.externalstorage.documents".equals(firmwareUri.getAuthority())) {
                                            String[] split = DocumentsContract.getDocumentId(firmwareUri).split(":");
                                            if ("primary".equalsIgnoreCase(split[0])) {
                                                path = Environment.getExternalStorageDirectory() + "/" + split[1];
                                            }
                                        } else if ("com.android.providers.downloads.documents".equals(firmwareUri.getAuthority())) {
                                            // The downloads provider's document id is parsed with
                                            // Long.valueOf, so a non-numeric id throws
                                            // NumberFormatException. The _data column is then read
                                            // for that row.
                                            String documentId = DocumentsContract.getDocumentId(firmwareUri);
                                            path = UriPathResolver.getDataColumn(context,
                                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                    Long.valueOf(documentId)), null, null);
                                        } else if ("com.android.providers.media.documents".equals(firmwareUri.getAuthority())) {
                                            // Media document ids are "type:rowId"; image, video or
                                            // audio pick the collection, and the row is found by
                                            // _id; any other type leaves mediaUri null.
                                            String[] split2 = DocumentsContract.getDocumentId(firmwareUri).split(":");
                                            String type = split2[0];
                                            if ("image".equals(type)) {
                                                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                            } else if ("video".equals(type)) {
                                                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                            } else if ("audio".equals(type)) {
                                                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                            }
                                            path = UriPathResolver.getDataColumn(context, mediaUri, "_id=?", new String[]{split2[1]});
                                        }
                                    } else if ("content".equalsIgnoreCase(firmwareUri.getScheme())) {
                                        // For other content Uris, the display name from the first
                                        // row names a copy made in the app's files directory.
                                        Cursor cursor = context.getContentResolver().query(firmwareUri, null, null, null, null);
                                        int columnIndex = cursor.getColumnIndex("_display_name");
                                        int columnIndex2 = cursor.getColumnIndex("_size");
                                        cursor.moveToFirst();
                                        String string = cursor.getString(columnIndex);
                                        Long.toString(cursor.getLong(columnIndex2));
                                        cursor.close();
                                        // Only the last segment of the display name is used as the
                                        // copy's name.
                                        File copiedFile = new File(context.getFilesDir(), new File(string).getName());
                                        try {
                                            File copiedParent = copiedFile.getCanonicalFile().getParentFile();
                                            // The copy's canonical parent must be the files
                                            // directory itself; otherwise the IOException is
                                            // logged by the catch below. path is still set to the
                                            // intended copy, which the exists() check later skips
                                            // if no file was written.
                                            if (copiedParent == null || !copiedParent.equals(context.getFilesDir().getCanonicalFile())) {
                                                throw new IOException("Invalid file name: " + string);
                                            }
                                            InputStream inputStream = context.getContentResolver().openInputStream(firmwareUri);
                                            FileOutputStream fileOutputStream = new FileOutputStream(copiedFile);
                                            // The buffer is sized by available(), capped at
                                            // 1048576 bytes.
                                            int min = Math.min(inputStream.available(), 1048576);
                                            byte[] buffer = new byte[min];
                                            for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                                                fileOutputStream.write(buffer, 0, read);
                                            }
                                            Log.e("File Size", "Size " + copiedFile.length());
                                            inputStream.close();
                                            fileOutputStream.close();
                                            Log.e("File Path", "Path " + copiedFile.getPath());
                                            Log.e("File Size", "Size " + copiedFile.length());
                                        } catch (Exception e) {
                                            Log.e("Exception", e.getMessage());
                                        }
                                        path = copiedFile.getPath();
                                    } else if ("file".equalsIgnoreCase(firmwareUri.getScheme())) {
                                        path = firmwareUri.getPath();
                                    }
                                }
                            }
                            OtaClient otaClient = otaUpgradeManager.otaClient;
                            // Only a non-empty path naming an existing file sets fileLength and
                            // opens the file read-only; otherwise otaFile keeps its earlier value.
                            if (path != null && path.length() > 0) {
                                File otaFile = new File(path);
                                if (otaFile.exists()) {
                                    otaClient.fileLength = otaFile.length();
                                    Log.v("OTAManager", "setOTAFile length: " + otaClient.fileLength);
                                    try {
                                        otaClient.otaFile = new RandomAccessFile(path, "r");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Read the OTA header.
                            OtaClient headerClient = otaUpgradeManager.otaClient;
                            RandomAccessFile headerFile = headerClient.otaFile;
                            if (headerFile != null) {
                                try {
                                    byte[] header = new byte[4];
                                    headerFile.seek(0L);
                                    headerClient.otaFile.read(header, 0, 4);
                                    // Files starting with "AOTA" keep a 32-byte version at offset
                                    // 64; other files keep a 4-byte version at offset 12.
                                    if (new String(header).equalsIgnoreCase("AOTA")) {
                                        headerClient.otaFile.seek(64L);
                                        byte[] versionBytes = new byte[32];
                                        headerClient.otaFile.read(versionBytes, 0, 32);
                                        new String(versionBytes);
                                    } else {
                                        headerClient.otaFile.seek(12L);
                                        headerClient.otaFile.read(header, 0, 4);
                                        new String(header);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            OtaClient startClient = otaUpgradeManager.otaClient;
                            BleConnection connection = (BleConnection) startClient.connection;
                            // Each start wires a new parser and a write queue over a DeviceWriter
                            // for this connection. The queue's mtu is set to the connection's
                            // packetSize, with mtuPending set.
                            connection.packetParser = new PacketParser();
                            WriteQueue writeQueue = new WriteQueue(new DeviceWriter(connection));
                            connection.writeQueue = writeQueue;
                            int packetSize = connection.packetSize;
                            writeQueue.mtuPending = true;
                            writeQueue.mtu = packetSize;
                            Log.d("OTAManager", "start() called. mRunning: " + startClient.running);
                            if (startClient.workerThread != null) {
                                Log.d("OTAManager", "start() thread state: " + startClient.workerThread.getState());
                            }
                            Thread workerThread = startClient.workerThread;
                            // A live worker is reused. A null thread, or a thread that is not
                            // alive, is replaced by a newly started one.
                            if (workerThread != null && workerThread.isAlive()) {
                                startClient.running = true;
                            } else {
                                startClient.running = true;
                                (startClient.workerThread = new Thread(startClient.workerTask)).start();
                            }
                            // The start packet is sent only when a device is set; the state
                            // becomes 2 first.
                            if (startClient.device != null) {
                                startClient.setState(2);
                                RandomAccessFile startFile = startClient.otaFile;
                                // Filled with 16 bytes from offset 56 only for non-AOTA files; for
                                // AOTA files it keeps its previous contents.
                                byte[] headerDigest = startClient.headerDigest;
                                if (startFile != null) {
                                    try {
                                        byte[] header = new byte[4];
                                        startFile.seek(0L);
                                        startClient.otaFile.read(header, 0, 4);
                                        if (new String(header).equalsIgnoreCase("AOTA")) {
                                            startClient.otaFile.seek(64L);
                                            byte[] versionBytes = new byte[32];
                                            int count = startClient.otaFile.read(versionBytes, 0, 32);
                                            // The 32 version bytes are decoded with the default
                                            // charset, so any zero padding stays in the string.
                                            startClient.firmwareVersion = new String(versionBytes);
                                            Log.v("OTAManager", "======= count: " + count + " mFwVersion: " + startClient.firmwareVersion);
                                        } else {
                                            startClient.otaFile.seek(12L);
                                            int count = startClient.otaFile.read(header, 0, 4);
                                            startClient.firmwareVersion = new String(header);
                                            Log.v("OTAManager", "======= count: " + count + " mFwVersion: " + startClient.firmwareVersion);
                                            startClient.otaFile.seek(56L);
                                            startClient.otaFile.read(headerDigest, 0, 16);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String version = startClient.firmwareVersion;
                                ArrayList list = new ArrayList<>();
                                byte[] versionData = version.getBytes();
                                // Start packet TLVs, in order: type 1 holds the version bytes (a
                                // 4-character version gives length 4), type 2 two zero bytes, type
                                // 3 the header digest, type 4 one zero byte, and type 9 the value
                                // 1.
                                list.add(OtaClient.buildTlv(1, versionData.length, versionData));
                                list.add(OtaClient.buildTlv(2, 2, new byte[]{0, 0}));
                                list.add(OtaClient.buildTlv(3, headerDigest.length, headerDigest));
                                list.add(OtaClient.buildTlv(4, 1, new byte[]{(byte) 0}));
                                list.add(OtaClient.buildTlv(9, 1, new byte[]{1}));
                                startClient.send(OtaClient.buildPacket(list, 1));
                                ScheduledThreadPoolExecutor scheduler = startClient.scheduler;
                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                // The timeout task runs 2000 ms after the start packet, and its
                                // future is kept in timeoutFuture.
                                startClient.timeoutFuture = (RunnableScheduledFuture) scheduler.schedule(startClient.timeoutTask, 2000L, unit);
                            }
                        }
                    } else {
                        // On a hash mismatch the pending reconnect flag is cleared and the file is
                        // deleted. The user is told, and the status listener, if any, gets
                        // onFailed().
                        otaUpgradeManager.isReconnectPending = false;
                        if (downloadFile.exists()) {
                            downloadFile.delete();
                        }
                        ToastUtils.showToastRes(R.string.the_downloaded_upgrade_file_fails_the_verification);
                        OtaUpgradeManager.UpgradeStatusListener statusListener = otaUpgradeManager.statusListener;
                        if (statusListener != null) {
                            statusListener.onFailed();
                        }
                    }
                    return;
                }
            case 10:
                {
                    CommandSender commandSender = (CommandSender) target;
                    ResponsePacket packet = (ResponsePacket) argument;
                    // Same fan-out as id 2, for the CommandSender's listeners; a null packet
                    // notifies none.
                    if (packet != null) {
                        for (CommandSender.SoundPacketListener listener : (ArrayList<CommandSender.SoundPacketListener>) commandSender.packetListeners) {
                            listener.onPacket(packet);
                        }
                    } else {
                        commandSender.getClass();
                    }
                    return;
                }
        }
    }
}
