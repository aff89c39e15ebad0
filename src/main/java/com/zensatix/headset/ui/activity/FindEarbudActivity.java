/*
 * Runs the find-my-earbuds screen. Once location permission and, on API 31 and later, the
 * nearby-device permissions are granted and Bluetooth is on, it starts a BLE scan. For each
 * advertisement whose name contains the tail of the connected device's address, it turns the
 * signal strength into a proximity image. A Gaia connection listener shows or hides the drag
 * control and starts or stops the scan as the link comes and goes, and tapping that control sends
 * a find command. A handler rotates hint texts every two seconds until a five-minute timeout
 * replaces them with a not-found hint. onDestroy undoes the subscription, scan, hint loop and
 * timeout.
 */
package com.zensatix.headset.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.DragView;

import app.ui.listener.FindEarbudBluetoothPermissionCallback;
import app.ui.listener.FindEarbudPermissionCallback;
import command.CommandSender2;
import app.util4.ClickUtil;
import app.transport.ConnectionError;
import app.transport.ConnectionState;
import gaia.client.GaiaClientService;
import listener.ConnectionListener;
import app.firmware.PermissionUtils;
import app.firmware.ToastUtils;

import java.lang.ref.WeakReference;

public class FindEarbudActivity extends BaseActivity implements View.OnClickListener {
    public final static String[] BLUETOOTH_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    public final static String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.bt_exit)
    Button btExit;
    @BindView(R.id.dv_drag)
    DragView dvDrag;
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, and checkBluetoothAndScan and
     * onDestroy test for that.
     */
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Time of the last proximity update; it starts at 0, so the first matching advertisement
     * always updates the image.
     */
    public long lastScanTime;
    /**
     * Stays empty when no device is connected, and while it is empty onLeScan ignores every
     * advertisement.
     */
    public String addressSuffix = "";
    public String[] hints;
    /**
     * Grows without bound; the modulo in HintHandler.run maps it onto the hints array.
     */
    public int hintIndex;
    public long startTime;
    public CommandSender2 commandSender;
    /**
     * 300 s times 1000 gives 300000 ms, the five-minute wait before TimeoutTask runs.
     */
    public final int timeoutMillis = 300/*s*/ * 1000;
    public final TimeoutTask timeoutTask = new TimeoutTask();
    public HintHandler hintHandler;
    public EarbudScanCallback scanCallback;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_find_earbud;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onLayoutLoaded() {
        tvTitle.setText(getString(R.string.earbud_find));
        scanCallback = new EarbudScanCallback(this);
        // Subscribed here and unsubscribed in onDestroy; the listener drives scanning and the drag
        // control.
        GaiaClientService.getPublicationSender().subscribe(connectionListener);
        //获取已连接设备地址的后半部分
        BluetoothDevice device = AppApplication.sApplication.bluetoothDevice;
        if (device != null) {
            // For a six-group address, groups at indexes 3 to 5 are appended without colons,
            // giving six hex characters that onLeScan looks for inside advertised names.
            String[] split = device.getAddress().split(":");
            for (int i = 0; i < split.length; i++) {
                if (i > 2) {
                    addressSuffix += split[i];
                }
            }
        }

        commandSender = GaiaClientService.getQtilRouter().getCommandSender();

        hints = getResources().getStringArray(R.array.find_earbud_hint);
        hintHandler = new HintHandler();
        // Posts the handler as its own Runnable, so the first hint appears at once and run then
        // reposts itself every 2000 ms.
        hintHandler.post(hintHandler);
        // onDestroy cancels this task so that it cannot touch the views after the screen has
        // closed.
        AppApplication.sApplication.postDelayedOnMainThread(timeoutTask, timeoutMillis);

        // Turns from 360 to 0 degrees around the view's centre, one full turn per 2000 ms, and
        // repeats forever.
        Animation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        ivScan.setAnimation(rotateAnimation);
        PermissionUtils.registerLauncher(this, new FindEarbudPermissionCallback(this));
        //判断是否申请了定位权限
        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // From API 31, scanning and connecting need their own runtime permissions on top of
            // location; below that, location alone is checked here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int scanCode = ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_SCAN);
                int connCode = ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT);
                if (scanCode == PackageManager.PERMISSION_GRANTED && connCode == PackageManager.PERMISSION_GRANTED) {
                    checkBluetoothAndScan();
                } else {
                    requestBluetoothPermissions();
                }
            } else {
                checkBluetoothAndScan();
            }
        } else {
            // Asks for both location permissions behind an explanatory dialog, and
            // FindEarbudBluetoothPermissionCallback receives the answer.
            PermissionUtils.requestPermissionDialog(this, getString(R.string.fine_location_tip), getString(R.string.fine_location_permissions), new FindEarbudBluetoothPermissionCallback(this), true, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public final void onDataReady() {
        ivBack.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        btExit.setOnClickListener(this);
        // A tap on the drag button makes the connected earbuds play their find tone.
        dvDrag.setOnDragViewClickListener(view -> commandSender.findEarbud());
    }

    /**
     * Shows a toast when there is no adapter, asks the system to enable Bluetooth when it is off
     * (request code 1, handled in onActivityResult), and otherwise starts scanning at once.
     */
    public final void checkBluetoothAndScan() {
        boolean supported = bluetoothAdapter != null;
        if (supported) {
            if (!bluetoothAdapter.isEnabled()) {
                // On API 31 and later the enable request needs BLUETOOTH_CONNECT; without it the
                // method returns and no scan starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            } else {
                startScan();
            }
        } else {
            ToastUtils.showToastText("该设备不支持蓝牙");
        }
    }

    /**
     * Shows the nearby-devices dialog for scan and connect; a grant re-enters
     * checkBluetoothAndScan, and a denial leaves the screen without scanning.
     */
    public final void requestBluetoothPermissions() {
        PermissionUtils.requestPermissionDialog(this, getString(R.string.fine_location_tip), getString(R.string.nearby_devices_permissions), new PermissionUtils.PermissionActionListener() {
            @Override
            public void onGranted() {
                checkBluetoothAndScan();
            }

            @Override
            public void onDenied() {
            }
        }, true, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @SuppressLint("MissingPermission")
    public final void startScan() {
        // Returns quietly when the scan permission is missing on API 31 and later, so callers may
        // invoke it in any permission state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the legacy LE scan API, which reports each advertisement to scanCallback's
        // onLeScan.
        bluetoothAdapter.startLeScan(scanCallback);
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onDestroy() {
        // Tears down in the order the pieces were set up (hint loop, connection subscription,
        // scan, then timeout), all before super.onDestroy.
        hintHandler.removeCallbacks(hintHandler);
        GaiaClientService.getPublicationSender().unsubscribe(connectionListener);
        // stopLeScan is skipped when there is no adapter or, on API 31 and later, when the scan
        // permission is missing.
        if (bluetoothAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        AppApplication.sApplication.cancelOnMainThread(timeoutTask);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the enable request from checkBluetoothAndScan; the adapter is checked
        // again because the user may have declined.
        if (requestCode == 1) {
            if (bluetoothAdapter.isEnabled()) {
                startScan();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that ClickUtil judges too close to the previous one.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bt_exit || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_help) {
            Intent intent = new Intent(baseActivity, FindEarbudHelpActivity.class);
            // Tells the help screen it was opened from here, so its confirm button only closes it
            // instead of launching this activity again.
            intent.putExtra("is_know_find_earbud", true);
            startActivity(intent);
        }
    }

    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnectionError(ConnectionError connectionError) {
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            // A new connection shows the drag control and starts scanning; a disconnect hides it
            // and the proximity image and stops the scan.
            if (state == ConnectionState.CONNECTED) {
                dvDrag.setVisibility(View.VISIBLE);
                startScan();
            } else if (state == ConnectionState.DISCONNECTED) {
                ToastUtils.showToastRes(R.string.device_disconnect_hint);
                dvDrag.setVisibility(View.GONE);
                ivLocation.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(FindEarbudActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                    bluetoothAdapter.stopLeScan(scanCallback);
                }
            }
        }
    };

    /**
     * Static, holding the activity only weakly, so that the adapter's hold on the callback does
     * not keep a finished activity alive; once the activity is collected, results are dropped.
     */
    public final static class EarbudScanCallback implements BluetoothAdapter.LeScanCallback {
        public final WeakReference<FindEarbudActivity> activityRef;

        public EarbudScanCallback(FindEarbudActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            FindEarbudActivity activity = activityRef.get();
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                String name = device.getName();
                // An advertisement without a name cannot be matched against the address suffix, so
                // it is skipped.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (!TextUtils.isEmpty(activity.addressSuffix) && name.contains(activity.addressSuffix)) {
                    // Allows at most one image update every 2000 ms, however often advertisements
                    // arrive.
                    if (System.currentTimeMillis() - activity.lastScanTime > 2000) {
                        // rough distance estimate from the signal strength
                        int count = (int) Math.round(Math.pow(10, (Math.abs(rssi) - 59) / (10.0 * 2)));
                        // count is round(10^((|rssi| - 59) / 20)). An rssi of -59 gives 1 and
                        // img_circle_8, and -65 gives 10^0.3 ≈ 2 and img_circle_7. An rssi of -79
                        // gives 10 and img_circle_1, while -39 gives 0.1, which rounds to 0 and
                        // hides the image. The image number falls as count rises.
                        if (count <= 0) {
                            activity.ivLocation.setVisibility(View.GONE);
                        } else if (count >= 8) {
                            activity.ivLocation.setVisibility(View.VISIBLE);
                            activity.ivLocation.setImageResource(R.mipmap.img_circle_1);
                        } else {
                            switch (count) {
                                case 1:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_8);
                                    break;
                                case 2:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_7);
                                    break;
                                case 3:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_6);
                                    break;
                                case 4:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_5);
                                    break;
                                case 5:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_4);
                                    break;
                                case 6:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_3);
                                    break;
                                case 7:
                                    activity.ivLocation.setImageResource(R.mipmap.img_circle_2);
                                    break;
                            }
                            activity.ivLocation.setVisibility(View.VISIBLE);
                        }
                        // Stamped only after an update, so skipped advertisements do not push the
                        // next update further back.
                        activity.lastScanTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * Stops the hint loop and leaves the not-found text in place. It runs once, five minutes after
     * onLayoutLoaded, unless onDestroy cancels it first.
     */
    public final class TimeoutTask implements Runnable {
        @Override
        public void run() {
            hintHandler.removeCallbacks(hintHandler);
            tvHint.setText(getString(R.string.not_find_earbud_hint));
        }
    }

    @SuppressLint("HandlerLeak")
    public final class HintHandler extends Handler implements Runnable {
        public static final int HINT_TOKEN = 0;

        @Override
        public void run() {
            // With three hints, hintIndex 0, 1, 2, 3 shows hints 0, 1, 2, 0, moving on every 2000
            // ms.
            tvHint.setText(hints[hintIndex % hints.length]);
            hintIndex++;
            postDelayed(this, 2000);
        }
    }
}
