/*
 * Shows a live device log stream and lets the user start, stop and restart capture, flip a device
 * setting with a checkbox, and save the captured text to a .log file named by the time.
 * onLayoutLoaded asks for storage write permission, closing the screen if it is denied, then takes
 * the LogcatManager and sends command 3. onDataReady attaches the checkbox listener and a
 * DispatchListener for device replies, and those replies reach handleLogcatMessage, which updates
 * the views. The capture button's label holds the capture state: its text decides the next action
 * and capturing follows it.
 */
package com.zensatix.headset.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;

import app.util4.ClickUtil;
import device.DeviceManager;
import app.callbacks.DispatchListener;
import io.reactivex.Observable;
import app.ui.listener.LogcatOrMicTestSwitchListener;
import logs.LogFileSaver;
import app.protocol.packet.NotificationPacket;
import app.permissions.PermissionRequester;
import plugin.LogcatManager;
import app.firmware.PermissionResultCallback;
import app.firmware.PermissionUtils;
import app.firmware.ToastUtils;

public class LogcatActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.tv_logcat)
    TextView tvLogcat;
    @BindView(R.id.sv_logcat)
    ScrollView svLogcat;
    @BindView(R.id.cb_toggle)
    CheckBox cbToggle;
    @BindView(R.id.bt_capture)
    Button btCapture;

    @BindView(R.id.bt_upload)
    Button btUpload;
    /**
     * Set in onLayoutLoaded; sends commands to the device and takes the reply listener.
     */
    public LogcatManager logcatManager;
    /**
     * True while incoming log chunks are appended; kept in step with the capture button label.
     */
    public boolean capturing;

    /**
     * The header command picks the event, and an empty or null payload is ignored. Event 3 checks
     * the box when the first byte is 0x00. Event 2 carries log text and is used only while
     * capturing.
     */
    public static void handleLogcatMessage(LogcatActivity activity, NotificationPacket notification) {
        int eventId = notification.header.command;
        byte[] payload = notification.payload;
        if (payload == null || payload.length == 0) {
            return;
        }
        switch (eventId) {
            case 3: {
                boolean status = payload[0] == 0x00;
                activity.cbToggle.setChecked(status);
                break;
            }
            case 2: {
                // A first byte of 0x02 marks the end of the log: a toast shows, capture stops and
                // the button offers a restart; any other first byte means text follows.
                byte mark = payload[0];
                if (activity.capturing) {
                    if (mark != 0x02) {
                        if (payload.length > 1) {
                            // 第一个下标mark，舍去
                            byte[] logcat = new byte[payload.length - 2];
                            System.arraycopy(payload, 1, logcat, 0, logcat.length);
                            String logcatString = new String(logcat);
                            activity.tvLogcat.append(logcatString);
                            // Posted so the scroll runs after the appended text has been laid out.
                            activity.svLogcat.post(() -> activity.svLogcat.fullScroll(ScrollView.FOCUS_DOWN));
                        }
                        // After 200 ms capturing is recomputed from the button label, so it stays
                        // true only if the label still reads stop capture.
                        AppApplication.sApplication.mainHandler.postDelayed(() ->
                                activity.capturing = activity.getString(R.string.stop_capture)
                                        .equals(activity.btCapture.getText().toString()), 200);
                    } else {
                        ToastUtils.showToastText(activity.getString(R.string.no_more_logcat));
                        activity.capturing = false;
                        activity.btCapture.setText(activity.getString(R.string.restart_capture));
                    }
                }
                break;
            }
        }
    }

    public static void scrollToBottom(LogcatActivity activity) {
        activity.svLogcat.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @OnClick
    public void onViewClicked(View v) {
        // Clicks that ClickUtil judges too fast are ignored.
        if (!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.bt_capture:
                    TextView tv_mine = (Button) v;
                    String text = tv_mine.getText().toString();
                    // Capture and restart both turn the label to stop, set capturing and send
                    // command 0x02; stop turns the label to restart and only clears capturing, so
                    // later chunks are dropped.
                    if (getString(R.string.capture_logcat).equals(text)) {
                        tv_mine.setText(getString(R.string.stop_capture));
                        capturing = true;
                        logcatManager.sendCommand(0x02);
                    } else if (getString(R.string.stop_capture).equals(text)) {
                        tv_mine.setText(getString(R.string.restart_capture));
                        capturing = false;
                    } else if (getString(R.string.restart_capture).equals(text)) {
                        tv_mine.setText(getString(R.string.stop_capture));
                        capturing = true;
                        logcatManager.sendCommand(0x02);
                    }
                    break;
                case R.id.bt_save:
                    // Saving is refused while capturing and when no text has been captured.
                    if (capturing) {
                        ToastUtils.showToastText(getString(R.string.stop_capture_logcat));
                    } else {
                        String logcat = tvLogcat.getText().toString();
                        if (TextUtils.isEmpty(logcat)) {
                            ToastUtils.showToastText(getString(R.string.no_logcat));
                        } else {
                            // The shared LogFileSaver is made on first use, and its logDir is the
                            // target folder.
                            if (LogFileSaver.instance == null) {
                                LogFileSaver.instance = new LogFileSaver(this.baseActivity);
                            }
                            LogFileSaver saver = LogFileSaver.instance;
                            BufferedReader reader = null;
                            BufferedWriter writer = null;
                            File file = null;
                            try {
                                // The name is the current time as yyyy-MM-dd HH:mm:ss plus .log;
                                // the writer appends, so text for a name that already exists goes
                                // to the end of that file.
                                file = new File(saver.logDir,
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .format(System.currentTimeMillis()) + ".log");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                reader = new BufferedReader(new StringReader(logcat));
                                writer = new BufferedWriter(new FileWriter(file, true));
                                // Copies in 1024-char blocks, and flushes so the text is in the
                                // file before the toast shows its path.
                                char[] buffer = new char[1024];
                                int read;
                                while ((read = reader.read(buffer)) != -1) {
                                    writer.write(buffer, 0, read);
                                }
                                writer.flush();
                                ToastUtils.showToastText(getString(R.string.save_logcat_success, file.getAbsolutePath()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Each stream is closed on its own, so a failure closing one still
                                // lets the other close.
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (writer != null) {
                                    try {
                                        writer.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public final void onLayoutLoaded() {
        // Denial shows a toast and closes the screen; a grant needs no extra step.
        PermissionUtils.PermissionActionListener listener = new PermissionUtils.PermissionActionListener() {
            @Override
            public final void onDenied() {
                ToastUtils.showToastText(getString(R.string.agree_storage_permission));
                finish();
            }

            @Override
            public final void onGranted() {
            }
        };
        // Only WRITE_EXTERNAL_STORAGE is asked for, through PermissionRequester with one trigger
        // emission, and the result goes to the listener above.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        androidx.activity.result.ActivityResultLauncher launcher = PermissionUtils.permissionLauncher;
        String permission = permissions[0];
        PermissionRequester requester = new PermissionRequester(this);
        String[] requested = {permission};
        PermissionRequester.request(requester, Observable.just(PermissionRequester.TRIGGER), requested)
                .subscribe(new PermissionResultCallback(listener));
        // onDataReady uses this field, so it has to be set before listeners are attached.
        logcatManager = DeviceManager.getInstance().getLogcatManager();
        logcatManager.sendCommand(3);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onDataReady() {
        cbToggle.setOnCheckedChangeListener(new LogcatOrMicTestSwitchListener(this, 0));
        // 为设备添加应答事件监听器
        logcatManager.setOnReceiveResponseListener(new DispatchListener(6, this));
    }

    @Override
    public void onDestroy() {
        // Removes the reply listener that onDataReady set; the null check covers teardown before
        // onLayoutLoaded ran.
        if (logcatManager != null) {
            logcatManager.setOnReceiveResponseListener(null);
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_logcat;
    }
}
