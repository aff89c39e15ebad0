/*
 * Searches for one chosen headset model over Bluetooth LE, connects to it, and then opens that
 * model's settings screen or a first-run guide. onLayoutLoaded reads the entry type, model code
 * and saved device from the intent, and registers two connection listeners and a state receiver.
 * It then works through the permission checks into checkBluetoothAndStart, which either shows a
 * Bluetooth-off or location-off screen or calls startScanning. ScanResultCallback filters
 * advertisements by name, entry type and stored MAC addresses, stops the scan, and opens either a
 * BleDevice link (models 8 and 9) or a GAIA GATT link (other models). A 30-second TimeoutHandler
 * turns an unanswered search into a failure screen, and the fields jumpType, soundType, myDevice
 * and targetDevice carry state between these callbacks.
 */
package com.zensatix.headset.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.db.MyDeviceBeanDao;
import com.zensatix.headset.ui.view.DiffuseView;

import java.lang.ref.WeakReference;

import packet.PacketSource;
import packet.PacketTarget;
import app.firmware.LocationHelper;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.transport.GaiaTransport;
import app.ui.listener.SoundConnectionPermissionListener;
import app.ui.listener.SoundConnectionRequestCallback;
import app.util3.CommonUtils;
import ble.BleDevice;
import session.SessionManager;
import device.connection.ConnectionState;
import gaia.client.GaiaClientService;
import connection.ConnectionEventManager;
import listener.ConnectionListener;
import listener.GaiaDeviceListener;
import app.util4.ClickUtil;

/**
 * 搜索页，连接设置页
 */
public class SoundConnectionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_icon_help)
    ImageView ivIconHelp;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_bluetooth_set)
    LinearLayout llBluetoothSet;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.bt_enter_setting)
    Button btEnterSetting;
    @BindView(R.id.iv_connect_gif)
    DiffuseView ivConnectGif;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.rl_connect)
    RelativeLayout rlConnect;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    //Constants
    private static final long SCAN_TIME = 30 * 1000L;                            //搜索设备的时间

    //Bluetooth
    public BluetoothLeScanner bluetoothLeScanner;
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, which is why
     * checkBluetoothAndStart tests for null before anything else.
     */
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Registered in onLayoutLoaded and unregistered in onDestroy; it restarts or pauses the search
     * as Bluetooth, location or headset state changes.
     */
    public BluetoothStateReceiver stateReceiver;

    //Other
    public int jumpType;                                //入口类型
    /**
     * Model code from the "sound_type" extra, default 4. It selects the display name, the
     * advertised-name filter, which listener navigates after connecting, the failure screen and
     * the help URL.
     */
    public int soundType;                                //进行连接操作的设备型号
    /**
     * Saved device from the "device" extra. The jumpType 2 scan path replaces it with the
     * application's bean, and it is copied to AppApplication once a connection succeeds.
     */
    public MyDeviceBean myDevice;                        //已保存的设备
    /**
     * Shown in the title and name views, and stored under the "device_name" preference after a
     * successful connection.
     */
    public String deviceName;                            //进行连接操作的设备名称

    /**
     * Set by ScanResultCallback just before a connect call, then published as
     * AppApplication.bluetoothDevice when the link comes up.
     */
    public BluetoothDevice targetDevice;        //需要连接的设备
    /**
     * Cached GPS state; BluetoothStateReceiver compares it with the current state so that only
     * real on/off transitions restart or stop the search.
     */
    public boolean locationReady;                        //定位服务状态
    /**
     * Created in onLayoutLoaded; the same instance must be passed to startScan and stopScan so the
     * scanner can match the two calls.
     */
    public ScanResultCallback scanCallback;
    /**
     * Doubles as Handler and Runnable: it posts itself with postDelayed and cancels itself with
     * removeCallbacks(timeoutHandler).
     */
    public TimeoutHandler timeoutHandler;

    public static final String[] scanPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Handles links opened through BleDevice. Only CONNECTED is acted on; it publishes the device,
     * navigates for models 8 and 9, and closes this screen.
     */
    public final ConnectionListener connectStateListener = new ConnectionListener() {
        @Override
        public final void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.CONNECTED) {
                //保存当前连接的设备
                AppApplication sApplication = AppApplication.instance;
                // These writes make the connected device and model visible to later screens
                // through AppApplication, SessionManager and preferences; they must run before
                // navigation starts.
                sApplication.bluetoothDevice = targetDevice;
                sApplication.myDeviceBean = myDevice;
                SessionManager.deviceType = soundType;
                SessionManager.deviceName = deviceName;
                SpUtils.put(AppApplication.instance, "device_name", deviceName);

                // The success broadcast is sent only for a new-device search (jumpType 0), not for
                // reconnects.
                if (jumpType == 0) {
                    sendBroadcast(new Intent("device_type_connected_success"));

                }
                if (soundType == 8) {
                    // The guide flag is re-read from preferences only while the in-memory flag is
                    // still true. A missing key defaults to TRUE, so the first connection opens
                    // the guide; once it is false, the settings screen opens directly without
                    // reading preferences again.
                    if (SessionManager.firstOe10Guide) {
                        SessionManager.firstOe10Guide = (Boolean) SpUtils.get(AppApplication.instance, "first_oe_10_guide", Boolean.TRUE);
                    }
                    if (SessionManager.firstOe10Guide) {
                        openEnterGuide(SoundConnectionActivity.this);
                    } else {
                        startActivity(new Intent(baseActivity, OE10SetActivity.class));
                    }
                } else if (soundType == 9) {
                    if (SessionManager.firstPl20Guide) {
                        SessionManager.firstPl20Guide = (Boolean) SpUtils.get(AppApplication.instance, "first_pl_20_guide", Boolean.TRUE);
                    }
                    if (SessionManager.firstPl20Guide) {
                        openEnterGuide(SoundConnectionActivity.this);
                    } else {
                        startActivity(new Intent(baseActivity, PL20SetActivity.class));
                    }
                }
                // Runs for every CONNECTED event, so for a model other than 8 or 9 the screen
                // closes without opening another one.
                finish();
            }
        }

        // Left empty; a failed link is reported to the user only when the 30 s timeout fires.
        @Override
        public final void onConnectionFailed() {

        }
    };
    /**
     * Handles links opened over the GAIA GATT transport. Connection counts as complete when
     * version info arrives, and navigation covers models 4 to 7.
     */
    public final GaiaDeviceListener gaiaListener = new GaiaDeviceListener() {

        @Override
        public final void onInfo(PacketSource packetSource, Object o) {
            // Only GAIA_VERSION info whose value equals 4 triggers the hand-off; any other source
            // or value is ignored and the search keeps waiting.
            if (packetSource == PacketSource.GAIA_VERSION && ((Integer) o).intValue() == 4) {
                //保存当前连接的设备
                AppApplication sApplication = AppApplication.instance;
                sApplication.bluetoothDevice = targetDevice;
                sApplication.myDeviceBean = myDevice;
                SessionManager.deviceType = soundType;
                SessionManager.deviceName = deviceName;
                SpUtils.put(AppApplication.instance, "device_name", deviceName);

                if (jumpType == 0) {
                    sendBroadcast(new Intent("device_type_connected_success"));

                }
                if (soundType == 4) {
                    // Same lazy preference read as the other guide flags: the stored value,
                    // default TRUE, is consulted only while the session flag is still true.
                    if (SessionManager.firstHolo10Guide) {
                        SessionManager.firstHolo10Guide = (Boolean) SpUtils.get(AppApplication.instance, "first_hol0_10_guide", Boolean.TRUE);
                    }
                    if (SessionManager.firstHolo10Guide) {
                        openEnterGuide(SoundConnectionActivity.this);
                    } else {
                        startActivity(new Intent(baseActivity, SoundSetActivity.class));
                    }
                } else if (soundType == 5) {
                    // Model 5 uses its own flag and key, so each model shows its guide
                    // independently of the others.
                    if (SessionManager.firstHolo20Guide) {
                        SessionManager.firstHolo20Guide = (Boolean) SpUtils.get(AppApplication.instance, "first_hol0_20_guide", Boolean.TRUE);
                    }
                    if (SessionManager.firstHolo20Guide) {
                        openEnterGuide(SoundConnectionActivity.this);
                    } else {
                        startActivity(new Intent(baseActivity, Halo20SoundSetActivity.class));
                    }
                } else if (soundType == 6) {
                    if (SessionManager.firstPl10Guide) {
                        SessionManager.firstPl10Guide = (Boolean) SpUtils.get(AppApplication.instance, "first_pl_10_guide", Boolean.TRUE);
                    }
                    if (SessionManager.firstPl10Guide) {
                        openEnterGuide(SoundConnectionActivity.this);
                    } else {
                        startActivity(new Intent(baseActivity, PL10SetActivity.class));
                    }
                } else if (soundType == 7) {
                    if (SessionManager.firstAqua10Guide) {
                        SessionManager.firstAqua10Guide = (Boolean) SpUtils.get(AppApplication.instance, "first_aqua_10_guide", Boolean.TRUE);
                    }
                    if (SessionManager.firstAqua10Guide) {
                        openEnterGuide(SoundConnectionActivity.this);
                    } else {
                        startActivity(new Intent(baseActivity, Aqua10SetActivity.class));
                    }
                }
                // Closes this screen for any model once the version check passes, whether or not
                // one of the branches above opened a screen.
                finish();
            }
        }

        @Override
        public final int getPriority() {
            return 2;
        }

        @Override
        public final void onError(PacketSource packetSource, PacketTarget packetTarget) {
            //ignore
        }
    };

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sound_connection;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void init() {
        // timeoutHandler must exist before startScanning, showBluetoothOffUi, showLocationOffUi or
        // onDestroy use it. The no-argument Handler binds to the looper of the thread running
        // init.
        timeoutHandler = new TimeoutHandler();
    }

    @Override
    public final void onLayoutLoaded() {
        // The callback is built before any path that can call startScanning or stopScanning, both
        // of which pass it to the scanner.
        scanCallback = new ScanResultCallback(SoundConnectionActivity.this);
        //获取传过来的值
        Intent intent = getIntent();
        // jumpType 0 searches for any unsaved device of soundType, 1 reconnects the saved device
        // passed in the "device" extra, and 2 reconnects the device held by AppApplication.
        jumpType = intent.getIntExtra("jump_type", 0);
        myDevice = (MyDeviceBean) intent.getSerializableExtra("device");

        soundType = intent.getIntExtra("sound_type", 4);
        // For a new search the name comes from string resources by model, for example 6 gives
        // R.string.pl_10. An unknown code leaves deviceName null.
        if (jumpType == 0) {
            if (soundType == 4) {
                deviceName = getString(R.string.holo_10);
            } else if (soundType == 5) {
                deviceName = getString(R.string.holo_20);
            } else if (soundType == 6) {
                deviceName = getString(R.string.pl_10);
            } else if (soundType == 7) {
                deviceName = getString(R.string.aqua_10);
            } else if (soundType == 8) {
                deviceName = getString(R.string.oe_10);
            } else if (soundType == 9) {
                deviceName = getString(R.string.pl_20);
            }
        } else {
            if (jumpType == 1) {
                // jumpType 1 expects the "device" extra to be present, because myDevice is
                // dereferenced here.
                deviceName = myDevice.getDeviceName();
            } else if (jumpType == 2) {
                deviceName = SessionManager.getDeviceName();
            }
        }
        tvDeviceName.setText(deviceName);
        tv_title.setText(deviceName);

        //注册连接状态变更监听
        GaiaClientService.getPublicationManager().subscribe(gaiaListener);
        // Both subscriptions are undone in onDestroy; registering them before any scan starts
        // ensures that an early connection is not missed.
        ConnectionEventManager.getInstance().addListener(connectStateListener);

        //监听蓝牙和定位状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Headset connection broadcasts are only listened for with models 4, 6, 8 and 9, which
        // matches the names tested in the receiver's third case.
        if (soundType == 4
                || soundType == 6
                || soundType == 8
                || soundType == 9) {
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        }
        stateReceiver = new BluetoothStateReceiver();
        // From API 33 the three-argument form with an export flag is used; older releases use the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(stateReceiver, intentFilter);
        }

        // The launcher is registered before either permission request below can run.
        PermissionUtils.registerLauncher(this, new SoundConnectionPermissionListener(this));
        // Fine location is checked first. On API 31 and above, scan and connect permissions are
        // also required before checkBluetoothAndStart runs, otherwise requestScanPermission asks
        // for them; without location, the dialog asks for it first.
        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //1:扫描权限请求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int scanResult = ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_SCAN);
                int connectResult = ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT);
                if (scanResult == PackageManager.PERMISSION_GRANTED && connectResult == PackageManager.PERMISSION_GRANTED) {
                    checkBluetoothAndStart();
                } else {
                    requestScanPermission();
                }
            } else {
                checkBluetoothAndStart();
            }
        } else {
            //2:定位权限请求
            PermissionUtils.requestPermissionDialog(SoundConnectionActivity.this,
                    getString(R.string.fine_location_tip),
                    getString(R.string.fine_location_permissions),
                    new SoundConnectionRequestCallback(SoundConnectionActivity.this),
                    true,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }

    //检查蓝牙与定位服务状态
    public final void checkBluetoothAndStart() {
        boolean hasBluetooth = bluetoothAdapter != null;
        // Without an adapter the user only sees a toast and the screen stays as laid out.
        if (!hasBluetooth) {
            ToastUtils.showToastText("该设备不支持蓝牙");
        } else {
            locationReady = LocationHelper.getInstance(baseActivity).isGpsEnabled();
            // When both Bluetooth and location are off, the Bluetooth-off screen takes priority;
            // location is reported once Bluetooth is on.
            if (!bluetoothAdapter.isEnabled() || !locationReady) {
                if (!bluetoothAdapter.isEnabled()) {
                    showBluetoothOffUi();
                } else if (!locationReady) {
                    showLocationOffUi();
                }
            } else {
                startScanning();
            }
        }
    }

    //开始搜索
    @SuppressLint("MissingPermission")
    public final void startScanning() {
        // Switches the layout to the searching state and starts the ripple animation only if it is
        // not already running.
        tv_title.setVisibility(View.VISIBLE);
        tvDeviceName.setVisibility(View.GONE);
        llBluetoothSet.setVisibility(View.GONE);
        ivIconHelp.setVisibility(View.INVISIBLE);
        rlConnect.setVisibility(View.VISIBLE);
        if (!ivConnectGif.isDiffusing) {
            ivConnectGif.isDiffusing = true;
            ivConnectGif.invalidate();
        }

        if (bluetoothAdapter.isEnabled()) {
            // The scanner is fetched from the adapter each time scanning starts, so it reflects
            // the adapter's current on state.
            bluetoothLeScanner = CommonUtils.getBluetoothAdapter(SoundConnectionActivity.this).getBluetoothLeScanner();
        } else {
            showBluetoothOffUi();
        }

        //计时，30s内未连接则显示失败界面
        timeoutHandler.removeCallbacks(timeoutHandler);
        timeoutHandler.postDelayed(timeoutHandler, SCAN_TIME);

        // Any existing GAIA or BLE link is torn down, and the cached OE10 and PL20 version and
        // product info is cleared, so data from a previous device does not carry into the new
        // connection.
        GaiaClientService.getTransportRouter().reset();
        GaiaClientService.getTransportManager().disconnect();
        BleDevice.getInstance(AppApplication.instance).closeConnection();
        DeviceUpgradeActivity.oe10VersionInfo = null;
        DeviceUpgradeActivity.oe10ProductType = null;
        DeviceUpgradeActivity.pl20VersionInfo = null;
        DeviceUpgradeActivity.pl20ProductType = null;
        //扫描设备
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(baseActivity,
                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            // Below API 31 no runtime scan permission exists, so the scan starts directly; on
            // newer releases it needs BLUETOOTH_SCAN granted.
            bluetoothLeScanner.startScan(scanCallback);
        }
    }

    //请求搜索和连接权限
    public final void requestScanPermission() {
        // Asks for the nearby-device permissions. Refusing closes this screen; granting re-enters
        // the Bluetooth and location check.
        PermissionUtils.requestPermissionDialog(
                SoundConnectionActivity.this,
                getString(R.string.fine_location_tip),
                getString(R.string.nearby_devices_permissions),
                new PermissionUtils.PermissionActionListener() {
                    @Override
                    public final void onDenied() {
                        finish();
                    }

                    @Override
                    public final void onGranted() {
                        checkBluetoothAndStart();
                    }
                },
                true,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        );
    }

    //搜索设备超时
    public final class TimeoutHandler extends Handler implements Runnable {
        @Override
        public final void run() {
            // Runs after SCAN_TIME with no successful connection: it shows the failure layout,
            // stops the scan and closes any half-open GAIA or BLE link.
            tv_title.setVisibility(View.GONE);
            tvDeviceName.setVisibility(View.VISIBLE);
            ivConnectGif.stop();
            rlConnect.setVisibility(View.GONE);
            llBluetoothSet.setVisibility(View.VISIBLE);
            ivIconHelp.setVisibility(View.VISIBLE);
            stopScanning();

            GaiaClientService.getTransportRouter().reset();
            GaiaClientService.getTransportManager().disconnect();
            BleDevice.getInstance(AppApplication.instance).closeConnection();

            ivBluetooth.setVisibility(View.GONE);
            // Models 4, 6, 8 and 9 get a button that opens system Bluetooth settings. Models 5 and
            // 7 get a reconnect button, a model-specific hint, and the help page opened
            // automatically.
            if (soundType == 4 ||
                    soundType == 6 ||
                    soundType == 8 ||
                    soundType == 9) {
                ivBluetooth.setVisibility(View.GONE);
                btEnterSetting.setText(getString(R.string.bluetooth_setting));
                tvHint.setText(getString(R.string.connect_hint));
            } else if (soundType == 5 ||
                    soundType == 7) {
                ivBluetooth.setVisibility(View.VISIBLE);
                ivBluetooth.setImageResource(R.mipmap.icon_bluetooth);
                btEnterSetting.setText(getString(R.string.reconnect));
                tvHint.setText(getString(R.string.connect_Halo_20_fail));
                openHelpPage();
            }
        }
    }

    /**
     * Static, and holds the activity only weakly, so a scan the system still delivers cannot keep
     * a destroyed activity alive; once the reference is cleared, results are dropped.
     */
    public static final class ScanResultCallback extends ScanCallback {

        public final WeakReference<SoundConnectionActivity> activityRef;

        public ScanResultCallback(SoundConnectionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("MissingPermission")
        @Override
        public final void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            SoundConnectionActivity activity = activityRef.get();
            if (activity != null) {
                BluetoothDevice device = result.getDevice();
                String address = device.getAddress();
                String deviceEndStr;
                // Maps the model code to the substring expected in the advertised name; an unknown
                // code falls back to "Halo 10".
                if (activity.soundType == 4) {
                    deviceEndStr = "Halo 10";
                } else if (activity.soundType == 5) {
                    deviceEndStr = "Halo 20";
                } else if (activity.soundType == 6) {
                    deviceEndStr = "PL10";
                } else if (activity.soundType == 7) {
                    deviceEndStr = "Aqua 10";
                } else if (activity.soundType == 8) {
                    deviceEndStr = "OE10";
                } else if (activity.soundType == 9) {
                    deviceEndStr = "PL20";
                } else {
                    deviceEndStr = "Halo 10";
                }
                String btName;
                // On API 31 and above, without BLUETOOTH_CONNECT the name counts as empty, so the
                // result is discarded on the next check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //android 12需要获取BLUETOOTH_CONNECT权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        btName = device.getName();
                    } else {
                        btName = "";
                    }
                } else {
                    btName = device.getName();
                }
                if (TextUtils.isEmpty(btName)) return;
                // Substring match: an advertised name such as "X PL20 L" passes for model 9. A
                // second fixed advertised name is also accepted for every model.
                if (btName.contains(deviceEndStr) || "Bluetrum".equals(btName)) {
                    boolean isInLeftMacExist, isRightMacExist;
                    if (activity.jumpType == 0) {
                        // New search for models 8 and 9: a device is skipped if its lowercased
                        // address is already stored as either the left or the right MAC of a saved
                        // device.
                        if (("OE10".equals(deviceEndStr)) || ("PL20".equals(deviceEndStr))) {
                            // Results at or below -100 dBm signal strength are ignored.
                            if (result.getRssi() > -100) {
                                boolean isLeftExist = DaoManager.getInstance(activity.baseActivity).isLeftMacExist(address.toLowerCase());
                                if (!isLeftExist) {
                                    MyDeviceBeanDao deviceDao = DaoManager.getInstance(activity.baseActivity).myDeviceBeanDao;
                                    isRightMacExist = !deviceDao.queryBuilder()
                                            .where(MyDeviceBeanDao.Properties.RightMac.eq(address.toLowerCase()))
                                            .build()
                                            .list()
                                            .isEmpty();
                                    if (!isRightMacExist) {
                                        activity.stopScanning();
                                        activity.targetDevice = device;
                                        // A BleDevice link; success arrives through
                                        // connectStateListener.
                                        BleDevice.getInstance(AppApplication.instance).connect(activity.targetDevice);
                                    }
                                }
                            }
                        } else {
                            // Other models on a new search check only the saved left MAC, and
                            // connect over GAIA GATT so that success arrives through gaiaListener.
                            if (result.getRssi() > -100) {
                                isInLeftMacExist = DaoManager.getInstance(activity.baseActivity).isLeftMacExist(address.toLowerCase());
                                if (!isInLeftMacExist) {
                                    activity.stopScanning();
                                    activity.targetDevice = device;
                                    GaiaClientService.getTransportManager().connect(activity.baseActivity, address, GaiaTransport.GAIA_TRANSPORT_GATT);
                                }
                            }
                        }
                    } else if (activity.jumpType == 1) {
                        if (("OE10".equals(deviceEndStr)) || ("PL20".equals(deviceEndStr))) {
                            // Reconnecting a saved model 8 or 9 device accepts either earbud's
                            // address, compared case-insensitively.
                            if (activity.myDevice.getLeftMac().equalsIgnoreCase(address)
                                    || activity.myDevice.getRightMac().equalsIgnoreCase(address)) {
                                activity.stopScanning();
                                activity.targetDevice = device;
                                BleDevice.getInstance(AppApplication.instance).connect(activity.targetDevice);
                            }
                        } else {
                            // Other saved models reconnect only through the left MAC.
                            if (activity.myDevice.getLeftMac().equalsIgnoreCase(address)) {
                                activity.stopScanning();
                                activity.targetDevice = device;
                                GaiaClientService.getTransportManager().connect(activity.baseActivity, address, GaiaTransport.GAIA_TRANSPORT_GATT);
                            }
                        }
                    } else if (activity.jumpType == 2) {
                        // The application's saved bean must be non-null for models 8 and 9,
                        // otherwise every result is ignored.
                        MyDeviceBean deviceBean = AppApplication.instance.myDeviceBean;
                        if (("OE10".equals(deviceEndStr)) || ("PL20".equals(deviceEndStr))) {
                            if (deviceBean != null) {
                                if (address.equalsIgnoreCase(deviceBean.getLeftMac())
                                        || address.equalsIgnoreCase(deviceBean.getRightMac())) {
                                    activity.stopScanning();
                                    activity.targetDevice = device;
                                    activity.myDevice = deviceBean;
                                    BleDevice.getInstance(AppApplication.instance).connect(activity.targetDevice);
                                }
                            }
                        } else {
                            // Other models need the previously connected device in AppApplication
                            // and require an exact, case-sensitive address match with it.
                            BluetoothDevice bluetoothDevice = AppApplication.instance.bluetoothDevice;
                            if (bluetoothDevice == null) {
                                return;
                            }
                            //过滤掉非上次连接的设备
                            if (address.equals(bluetoothDevice.getAddress())) {
                                activity.stopScanning();
                                activity.targetDevice = device;
                                // myDevice takes the application's bean, which is published again
                                // on connection.
                                activity.myDevice = deviceBean;
                                GaiaClientService.getTransportManager().connect(activity.baseActivity, address, GaiaTransport.GAIA_TRANSPORT_GATT);
                            }
                        }
                    }
                }
            }
        }
    }

    //停止搜索
    @SuppressLint("MissingPermission")
    public final void stopScanning() {
        // Without BLUETOOTH_SCAN on API 31 and above this returns silently. Otherwise it stops
        // only when a scanner was obtained and the adapter is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (bluetoothLeScanner != null && bluetoothAdapter.isEnabled()) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }


    @SuppressLint("MissingPermission")
    public final class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // 1:监听蓝牙状态
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The fallback value matches neither case, so an intent without a state is
                    // ignored.
                    int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
                    switch (bluetoothState) {
                        case BluetoothAdapter.STATE_ON:
                            // When Bluetooth comes back on, scanning restarts only if location is
                            // also on.
                            if (LocationHelper.getInstance(baseActivity).isGpsEnabled()) {
                                //定位已开启
                                startScanning();
                            } else {
                                //定位未开启
                                showLocationOffUi();
                            }
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            showBluetoothOffUi();
                            break;
                    }
                    break;
                //2:监听定位状态
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    boolean gpsState = LocationHelper.getInstance(baseActivity).isGpsEnabled();
                    // Only a change from the cached value acts; repeated provider broadcasts with
                    // the same GPS state do nothing.
                    if (locationReady != gpsState) {
                        locationReady = gpsState;
                        if (locationReady) {
                            if (bluetoothAdapter.isEnabled()) {
                                //蓝牙已开启
                                startScanning();
                            } else {
                                //蓝牙未开启
                                showBluetoothOffUi();
                            }
                        } else {
                            //定位已关闭
                            showLocationOffUi();
                        }
                    }
                    break;
                //3:耳机连接状态变更
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    int connectState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    // A headset of the selected model connecting at system level restarts the
                    // search so the app can attach its own link to it.
                    if (connectState == BluetoothHeadset.STATE_CONNECTED) {
                        //耳机连接状态变更为已连接
                        if (LocationHelper.getInstance(baseActivity).isGpsEnabled()) {
                            //定位已开启
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device == null) {
                                return;
                            }
                            String btName;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                //android 12需要获取BLUETOOTH_CONNECT权限
                                if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                                    btName = device.getName();
                                } else {
                                    btName = "";
                                }
                            } else {
                                btName = device.getName();
                            }
                            if (TextUtils.isEmpty(btName)) return;
                            boolean isTargetDevice;
                            // Models 5 and 7 never match here, since this broadcast is not
                            // registered for them.
                            isTargetDevice = ((soundType == 4 && btName.contains("Halo 10"))
                                    || (soundType == 6 && btName.contains("PL10"))
                                    || (soundType == 8 && btName.contains("OE10"))
                                    || (soundType == 9 && btName.contains("PL20")));
                            if (isTargetDevice) {
                                if (bluetoothAdapter.isEnabled()) {
                                    //蓝牙已开启
                                    startScanning();
                                } else {
                                    //蓝牙未开启
                                    showBluetoothOffUi();
                                }
                            }
                        } else {
                            //定位未开启
                            showLocationOffUi();
                        }
                    }
                    break;
            }
        }
    }

    //显示蓝牙关闭UI
    public final void showBluetoothOffUi() {
        // Stopping the scan and cancelling the timeout keeps the failure screen from replacing
        // this one 30 s later.
        tv_title.setVisibility(View.GONE);
        tvDeviceName.setVisibility(View.VISIBLE);
        ivIconHelp.setVisibility(View.VISIBLE);
        ivBluetooth.setVisibility(View.VISIBLE);
        ivBluetooth.setImageResource(R.mipmap.icon_bluetooth_off);
        llBluetoothSet.setVisibility(View.VISIBLE);
        btEnterSetting.setText(getString(R.string.bluetooth_setting));
        rlConnect.setVisibility(View.GONE);
        tvHint.setText(getString(R.string.open_bluetooth));
        stopScanning();
        timeoutHandler.removeCallbacks(timeoutHandler);
    }

    //显示定位服务关闭UI
    public final void showLocationOffUi() {
        // Same as the Bluetooth-off screen, but the button text switches the click handler to
        // location settings.
        tv_title.setVisibility(View.GONE);
        tvDeviceName.setVisibility(View.VISIBLE);
        ivIconHelp.setVisibility(View.VISIBLE);
        ivBluetooth.setVisibility(View.VISIBLE);
        ivBluetooth.setImageResource(R.mipmap.icon_bluetooth_off);
        llBluetoothSet.setVisibility(View.VISIBLE);
        btEnterSetting.setText(getString(R.string.location_setting));
        rlConnect.setVisibility(View.GONE);
        tvHint.setText(getString(R.string.open_location));
        stopScanning();
        timeoutHandler.removeCallbacks(timeoutHandler);
    }

    /**
     * Undoes every registration made in onLayoutLoaded and stops pending timeouts and scans before
     * the base class tears down.
     */
    @Override
    public final void onDestroy() {
        //取消连接监听与定位/蓝牙状态广播接收器
        GaiaClientService.getPublicationManager().unsubscribe(gaiaListener);
        ConnectionEventManager.getInstance().removeListener(connectStateListener);
        unregisterReceiver(stateReceiver);
        timeoutHandler.removeCallbacks(timeoutHandler);
        stopScanning();
        super.onDestroy();
    }

    @OnClick({R.id.bt_enter_setting, R.id.iv_icon_help})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped by the click guard.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.bt_enter_setting:
                Button button = (Button) view;
                // The button's current text selects the action, so its text, set by the off
                // screens and TimeoutHandler, acts as the mode; any other text does nothing.
                if (getString(R.string.bluetooth_setting).equals(button.getText())) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } else if (getString(R.string.reconnect).equals(button.getText())) {
                    startScanning();
                } else if (getString(R.string.location_setting).equals(button.getText())) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                break;
            case R.id.iv_icon_help:
                openHelpPage();
                break;
        }
    }

    /**
     * Opens the web help page with a model-specific URL resource; an unknown model adds no URL
     * extra.
     */
    public final void openHelpPage() {
        Intent intent = new Intent(baseActivity, WebviewActivity.class);
        if (soundType == 4) {
            intent.putExtra("url_res_id", R.string.connect_help_halo10_url);
        } else if (soundType == 5) {
            intent.putExtra("url_res_id", R.string.connect_help_halo20_url);
        } else if (soundType == 6) {
            intent.putExtra("url_res_id", R.string.music_connect_help_pl10_url);
        } else if (soundType == 7) {
            intent.putExtra("url_res_id", R.string.connect_help_aqua10_url);
        } else if (soundType == 8) {
            intent.putExtra("url_res_id", R.string.connect_help_oe10_url);
        } else if (soundType == 9) {
            intent.putExtra("url_res_id", R.string.connect_help_pl20_url);
        }
        intent.putExtra("h5_jump_type", 1);
        startActivity(intent);
    }

    /**
     * Static helper; used for every model whose first-run guide flag is still true.
     */
    public static void openEnterGuide(SoundConnectionActivity activity) {
        activity.startActivity(new Intent(activity.baseActivity, EnterGuideActivity.class));
    }
}
