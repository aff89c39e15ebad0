/*
 * Connects the phone to a headset over the Gaia transport and routes to the next screen once
 * connected. onLayoutLoaded reads the intent extras, registers a connection listener and a
 * Bluetooth broadcast receiver, and then checks location and nearby-device permissions before
 * calling checkBluetoothAndConnect. That method picks a connected Bluetooth device, either by
 * device type while excluding MACs from the DAO (jump type 0) or by matching the saved device's
 * right MAC (jump type 1). updateConnectionView then resets the transports, starts a 30-second
 * timeout and connects. A CONNECTED state publishes the device into shared application and session
 * state and launches a guide or settings screen, while a timeout or Bluetooth turning off restores
 * the prompt UI.
 */
package com.zensatix.headset.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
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
import com.zensatix.headset.ui.view.DiffuseView;

import app.ui.listener.DeviceBluetoothPermissionCallback;
import app.ui.listener.DeviceConnectionPermissionCallback;
import app.util4.ClickUtil;
import listener.ConnectionListener;
import ble.BleDevice;
import gaia.client.GaiaClientService;
import session.SessionManager;
import app.transport.ConnectionError;
import app.transport.ConnectionState;
import app.transport.GaiaTransport;
import app.firmware.BluetoothDeviceUtils;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceConnectionActivity extends BaseActivity {
    public static final String[] BLUETOOTH_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    /**
     * Requested through a dialog at load time when fine location is not yet granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    @BindView(R.id.bt_enter_setting)
    Button btEnterSetting;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.iv_connect_gif)
    DiffuseView ivIconConnecting;
    @BindView(R.id.iv_icon_help)
    ImageView ivIconHelp;
    @BindView(R.id.ll_bluetooth_set)
    LinearLayout llBluetoothSet;
    /**
     * Created and registered in onLayoutLoaded and unregistered in onDestroy.
     */
    public BluetoothStateReceiver mBluetoothStateReceiver;
    /**
     * Null on hardware without Bluetooth; checkBluetoothAndConnect tests for that before any other
     * Bluetooth call.
     */
    public final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Stays null until a matching connected device is found; updateConnectionView shows the
     * connect prompt while it is null and starts connecting once it is set.
     */
    public BluetoothDevice mBluetoothDevice = null;
    /**
     * Values 0, 1 and 2 pair with the three product type ids, the display names and the help URLs;
     * for jump type 1 it is overwritten from the saved device's product type id.
     */
    public int mDeviceType;
    public String mDeviceName;
    /**
     * 0 selects any connected device of mDeviceType; 1 reconnects the device passed as the
     * "device" extra in mMyDevice.
     */
    public int mJumpType;
    public MyDeviceBean mMyDevice;
    /**
     * Serves as both the Handler and the Runnable it posts, so removeCallbacks(mTimeoutHandler)
     * cancels exactly the pending timeout; created in init.
     */
    public ConnectTimeoutHandler mTimeoutHandler;
    @BindView(R.id.rl_connect)
    RelativeLayout rlConnect;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Override // com.zensatix.headset.base.BaseActivity
    public final int getLayoutId() {
        return R.layout.activity_device_connection;
    }

    @Override // com.zensatix.headset.base.BaseActivity
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override // com.zensatix.headset.base.BaseActivity
    public final void initData() {
    }

    /**
     * With a device chosen, switches to the connecting view, restarts the timeout, clears cached
     * upgrade data and state left by any earlier connection, and starts a Gaia connection to the
     * device's address; otherwise it shows the Bluetooth-settings prompt.
     */
    public final void updateConnectionView() {
        if (this.mBluetoothDevice != null) {
            this.llBluetoothSet.setVisibility(View.GONE);
            this.ivIconHelp.setVisibility(View.GONE);
            this.rlConnect.setVisibility(View.VISIBLE);
            DiffuseView diffuseView = this.ivIconConnecting;
            // Sets the flag only when not already diffusing and invalidates so the view redraws
            // with the animation running.
            if (!diffuseView.isDiffusing) {
                diffuseView.isDiffusing = true;
                diffuseView.invalidate();
            }
            // Removing before posting keeps at most one pending timeout when this runs again, for
            // example after the receiver sees the device reconnect; 30000 ms gives the connection
            // 30 seconds.
            this.mTimeoutHandler.removeCallbacks(this.mTimeoutHandler);
            this.mTimeoutHandler.postDelayed(this.mTimeoutHandler, 30000L);

            // These static fields belong to the upgrade screen and describe the previously
            // connected earbuds, so they are cleared before a new device connects.
            DeviceUpgradeActivity.earbudVersionInfo = null;
            DeviceUpgradeActivity.earbudVersion = null;
            DeviceUpgradeActivity.aquaProductType = null;
            DeviceUpgradeActivity.holoProductType = null;
            // The transport router, the transport manager and the BLE connection are all reset
            // before connect, so the new connection does not start on top of an existing one.
            GaiaClientService.getTransportRouter().resetConnection();
            GaiaClientService.getTransportManager().reset();
            BleDevice.getInstance(AppApplication.instance).closeConnection();
            GaiaClientService.getTransportRouter().connect(this.baseActivity, this.mBluetoothDevice.getAddress(), GaiaTransport.GAIA_TRANSPORT_DEFAULT);
        } else {
            this.ivBluetooth.setVisibility(View.GONE);
            this.llBluetoothSet.setVisibility(View.VISIBLE);
            this.rlConnect.setVisibility(View.GONE);
            this.ivIconHelp.setVisibility(View.VISIBLE);
            this.tvHint.setText(getString(R.string.connect_hint));
        }
    }

    /**
     * Asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT; granting continues with
     * checkBluetoothAndConnect, and refusing closes the screen.
     */
    public final void requestNearbyDevicesPermission() {
        PermissionUtils.requestPermissionDialog(this, getString(R.string.fine_location_tip), getString(R.string.nearby_devices_permissions), new PermissionUtils.PermissionActionListener() {
            @Override // app.firmware.PermissionUtils.PermissionActionListener
            public final void onGranted() {
                String[] permissions = DeviceConnectionActivity.BLUETOOTH_PERMISSIONS;
                DeviceConnectionActivity.this.checkBluetoothAndConnect();
            }

            @Override // app.firmware.PermissionUtils.PermissionActionListener
            public final void onDenied() {
                DeviceConnectionActivity.this.finish();
            }
        }, true, "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
    }

    /**
     * Picks the first connected device whose address is not in {@code macs},
     * or the first connected device when {@code macs} is empty.
     */
    public final void selectDevice(ArrayList<BluetoothDevice> devices, ArrayList<String> macs) {
        // An empty device list, or a list where every address is excluded, leaves mBluetoothDevice
        // unchanged. Example: devices A (aa:01) and B (aa:02) with macs ["AA:01"] — A matches
        // case-insensitively and is skipped, so B is chosen.
        if (!devices.isEmpty()) {
            if (macs.isEmpty()) {
                this.mBluetoothDevice = devices.get(0);
                return;
            }
            for (BluetoothDevice currentDevice : devices) {
                String address = currentDevice.getAddress();
                boolean excluded = false;
                Iterator<String> it = macs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().equalsIgnoreCase(address)) {
                        excluded = true;
                        break;
                    }
                }
                if (!excluded) {
                    this.mBluetoothDevice = currentDevice;
                    return;
                }
            }
        }
    }

    /**
     * Device types outside 0 to 2 leave urlResId at 0, which is still passed to WebviewActivity
     * under "url_res_id".
     */
    public final void openHelpPage() {
        int urlResId = 0;
        int i = this.mDeviceType;
        if (i == 0) {
            urlResId = R.string.connect_help_t1_url;
        } else if (i == 1) {
            urlResId = R.string.connect_help_s10_url;
        } else if (i == 2) {
            urlResId = R.string.connect_help_pro_url;
        }
        Intent intent = new Intent(this.baseActivity, WebviewActivity.class);
        intent.putExtra("url_res_id", urlResId);
        intent.putExtra("h5_jump_type", 1);
        startActivity(intent);
    }

    /**
     * Has three outcomes: a toast when there is no adapter, the "open Bluetooth" prompt when the
     * adapter is off, and otherwise device selection followed by updateConnectionView; a jump type
     * other than 0 or 1 only makes the device name visible.
     */
    public final void checkBluetoothAndConnect() {
        if (this.mBluetoothAdapter == null) {
            ToastUtils.showToastText("该设备不支持蓝牙");
        } else if (!this.mBluetoothAdapter.isEnabled()) {
            this.tvDeviceName.setVisibility(View.GONE);
            this.ivBluetooth.setVisibility(View.VISIBLE);
            this.llBluetoothSet.setVisibility(View.VISIBLE);
            this.rlConnect.setVisibility(View.GONE);
            this.ivIconHelp.setVisibility(View.VISIBLE);
            this.tvHint.setText(getString(R.string.open_bluetooth));
        } else {
            this.tvDeviceName.setVisibility(View.VISIBLE);
            if (this.mJumpType == 0) {
                int deviceTypeId = this.mDeviceType;
                if (deviceTypeId == 0) {
                    // Each device type uses its own product type id both for filtering connected
                    // devices and for the DAO lookup whose MACs selectDevice excludes; a device
                    // type outside 0 to 2 skips selection, so updateConnectionView sees whatever
                    // mBluetoothDevice already holds.
                    selectDevice(BluetoothDeviceUtils.getConnectedDevices(this.baseActivity, 0), DaoManager.getInstance(this.baseActivity).getRightMacsByProductTypeId("1390141292353269760"));
                } else if (deviceTypeId == 1) {
                    selectDevice(BluetoothDeviceUtils.getConnectedDevices(this.baseActivity, 1), DaoManager.getInstance(this.baseActivity).getRightMacsByProductTypeId("1390472666352275456"));
                } else if (deviceTypeId == 2) {
                    selectDevice(BluetoothDeviceUtils.getConnectedDevices(this.baseActivity, 2), DaoManager.getInstance(this.baseActivity).getRightMacsByProductTypeId("1390472718630080512"));
                }
                updateConnectionView();
            } else if (this.mJumpType == 1) {
                // mMyDevice comes from the "device" extra and is read only on this jump-type-1
                // path; unknown product type ids keep the device type taken from the intent.
                String productTypeId = this.mMyDevice.getProductTypeId();
                if ("1390141292353269760".equals(productTypeId)) {
                    this.mDeviceType = 0;
                } else if ("1390472666352275456".equals(productTypeId)) {
                    this.mDeviceType = 1;
                } else if ("1390472718630080512".equals(productTypeId)) {
                    this.mDeviceType = 2;
                }
                // Only the first connected device whose address equals the saved right MAC,
                // ignoring case, is taken; with no match mBluetoothDevice stays as it was and
                // updateConnectionView shows the prompt.
                ArrayList<BluetoothDevice> devices = BluetoothDeviceUtils.getConnectedDevices(this.baseActivity, 3);
                if (!devices.isEmpty()) {
                    Iterator<BluetoothDevice> it = devices.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        BluetoothDevice device = it.next();
                        if (device.getAddress().equalsIgnoreCase(this.mMyDevice.getRightMac())) {
                            this.mBluetoothDevice = device;
                            break;
                        }
                    }
                }
                updateConnectionView();
            }
        }
    }

    /**
     * Intent extras default to 0, so an intent without them behaves as device type 0 selected by
     * type.
     */
    @Override // com.zensatix.headset.base.BaseActivity
    public final void onLayoutLoaded() {
        Intent intent = getIntent();
        this.mDeviceType = intent.getIntExtra("device_type", 0);
        this.mJumpType = intent.getIntExtra("jump_type", 0);
        this.mMyDevice = (MyDeviceBean) intent.getSerializableExtra("device");
        int i = this.mJumpType;
        if (i == 0) {
            int i2 = this.mDeviceType;
            if (i2 == 0) {
                this.mDeviceName = getString(R.string.t1_firefly);
            } else if (i2 == 1) {
                this.mDeviceName = getString(R.string.s10);
            } else if (i2 == 2) {
                this.mDeviceName = getString(R.string.f20_pro);
            }
        } else if (i == 1) {
            // For jump type 1 the saved device's own name is shown instead of the generic product
            // name.
            this.mDeviceName = this.mMyDevice.getDeviceName();
        }
        this.tvDeviceName.setText(this.mDeviceName);
        // The listener is added before any connection is started below, so a CONNECTED event
        // cannot arrive before it is registered.
        GaiaClientService.getPublicationSender().addListener(this.mConnectionListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        this.mBluetoothStateReceiver = new BluetoothStateReceiver();
        // API 33 and later use the overload with a flags argument; 2 is Context.RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.mBluetoothStateReceiver, intentFilter, 2);
        } else {
            registerReceiver(this.mBluetoothStateReceiver, intentFilter);
        }
        PermissionUtils.registerLauncher(this, new DeviceConnectionPermissionCallback(this));
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Fine location is always required,
        // and on API 31 and later BLUETOOTH_SCAN and BLUETOOTH_CONNECT must also be held before
        // connecting; otherwise the matching permission dialog is shown first.
        if (ContextCompat.checkSelfPermission(this.baseActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (Build.VERSION.SDK_INT >= 31) {
                if (ContextCompat.checkSelfPermission(this.baseActivity, "android.permission.BLUETOOTH_SCAN") == 0 && ContextCompat.checkSelfPermission(this.baseActivity, "android.permission.BLUETOOTH_CONNECT") == 0) {
                    checkBluetoothAndConnect();
                } else {
                    requestNearbyDevicesPermission();
                }
            } else {
                checkBluetoothAndConnect();
            }
        } else {
            PermissionUtils.requestPermissionDialog(this, getString(R.string.fine_location_tip), getString(R.string.fine_location_permissions), new DeviceBluetoothPermissionCallback(this), true, LOCATION_PERMISSIONS);
        }
    }

    @Override // com.zensatix.headset.base.BaseActivity
    public final void init() {
        // Must exist before updateConnectionView, the receiver, the connection listener or
        // onDestroy use it.
        this.mTimeoutHandler = new ConnectTimeoutHandler();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Undoes the registrations from onLayoutLoaded and cancels a pending timeout, so run()
        // cannot update views or open the help page after the activity is gone.
        GaiaClientService.getPublicationSender().removeListener(this.mConnectionListener);
        unregisterReceiver(this.mBluetoothStateReceiver);
        this.mTimeoutHandler.removeCallbacks(this.mTimeoutHandler);
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Clicks that ClickUtil reports as too fast are dropped; the settings button opens the
        // system Bluetooth settings, and the help icon opens the type-specific help page.
        if (!ClickUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.bt_enter_setting) {
                startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
            } else if (id == R.id.iv_icon_help) {
                openHelpPage();
            }
        }
    }

    public final class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // State 10 is BluetoothAdapter.STATE_OFF; the default of 1000 matches no branch,
                // so an intent without the extra is ignored.
                int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 1000);
                if (bluetoothState == 10) {
                    // Bluetooth turning off stops the animation and the timeout and returns to the
                    // "open Bluetooth" prompt, the same UI checkBluetoothAndConnect shows for a
                    // disabled adapter.
                    DeviceConnectionActivity.this.ivIconConnecting.stopAnimation();
                    DeviceConnectionActivity.this.mTimeoutHandler.removeCallbacks(DeviceConnectionActivity.this.mTimeoutHandler);
                    DeviceConnectionActivity.this.tvDeviceName.setVisibility(View.GONE);
                    DeviceConnectionActivity.this.ivBluetooth.setVisibility(View.VISIBLE);
                    DeviceConnectionActivity.this.llBluetoothSet.setVisibility(View.VISIBLE);
                    DeviceConnectionActivity.this.rlConnect.setVisibility(View.GONE);
                    DeviceConnectionActivity.this.ivIconHelp.setVisibility(View.VISIBLE);
                    DeviceConnectionActivity.this.tvHint.setText(DeviceConnectionActivity.this.getString(R.string.open_bluetooth));
                }
            } else if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                // State 2 is BluetoothProfile.STATE_CONNECTED; connecting, disconnecting and
                // disconnected events are ignored.
                int connectionState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                if (connectionState != 2) {
                    return;
                }

                BluetoothDevice connectedDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // With no device chosen yet, selection runs again. Otherwise it reconnects only when
                // the headset profile connects the device already chosen.
                if (connectedDevice != null && DeviceConnectionActivity.this.mBluetoothDevice == null) {
                    DeviceConnectionActivity.this.checkBluetoothAndConnect();
                } else if (connectedDevice != null && connectedDevice.getAddress().equals(DeviceConnectionActivity.this.mBluetoothDevice.getAddress())) {
                    DeviceConnectionActivity.this.updateConnectionView();
                }
            }
        }
    }

    /**
     * Posted by updateConnectionView with a 30-second delay; if no CONNECTED state arrives first,
     * it stops the animation, restores the connect prompt and opens the help page.
     */
    public final class ConnectTimeoutHandler extends Handler implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            DeviceConnectionActivity.this.ivIconConnecting.stopAnimation();
            DeviceConnectionActivity.this.ivBluetooth.setVisibility(View.GONE);
            DeviceConnectionActivity.this.llBluetoothSet.setVisibility(View.VISIBLE);
            DeviceConnectionActivity.this.rlConnect.setVisibility(View.GONE);
            DeviceConnectionActivity.this.ivIconHelp.setVisibility(View.VISIBLE);
            DeviceConnectionActivity.this.tvHint.setText(DeviceConnectionActivity.this.getString(R.string.connect_hint));
            DeviceConnectionActivity.this.openHelpPage();
        }
    }

    /**
     * Connection errors are ignored; only the CONNECTED state is acted on, and all other states
     * leave the UI and timeout unchanged.
     */
    public final ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override // connection.ConnectionListener
        public final void onEventReceived(ConnectionError error) {
        }

        @Override // connection.ConnectionListener
        public final void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.CONNECTED) {
                DeviceConnectionActivity.this.ivIconConnecting.stopAnimation();
                // Cancelling the timeout here stops it from reverting the UI and opening the help
                // page after a successful connection.
                DeviceConnectionActivity.this.mTimeoutHandler.removeCallbacks(DeviceConnectionActivity.this.mTimeoutHandler);

                // Publishes the connected device, saved bean, type and name into application and
                // session state for later screens, and stores the name under "device_name".
                AppApplication.sApplication.bluetoothDevice = DeviceConnectionActivity.this.mBluetoothDevice;
                AppApplication.sApplication.myDeviceBean = DeviceConnectionActivity.this.mMyDevice;
                SessionManager.deviceType = DeviceConnectionActivity.this.mDeviceType;
                SessionManager.deviceName = DeviceConnectionActivity.this.mDeviceName;
                SpUtils.put(AppApplication.instance, "device_name", SessionManager.deviceName);
                if (DeviceConnectionActivity.this.mJumpType == 0) {
                    // Only a type-based connection (jump type 0) sends the
                    // "device_type_connected_success" broadcast; reconnecting a saved device does
                    // not.
                    DeviceConnectionActivity.this.sendBroadcast(new Intent("device_type_connected_success"));
                }

                // Show the guide only while the stored first-launch flag is still set
                if (DeviceConnectionActivity.this.mDeviceType == 0) {
                    // The stored flag is read only while the session flag is still true, and the
                    // stored default is true. Example: stored "first_t1_guide" is false, so the
                    // session flag becomes false, HeadsetSetActivity opens, and later connections
                    // skip the read.
                    if (SessionManager.nicknameChecked) {
                        SessionManager.nicknameChecked = (Boolean) SpUtils.get(AppApplication.instance, "first_t1_guide", true);
                    }
                    if (SessionManager.nicknameChecked) {
                        DeviceConnectionActivity.this.startActivity(new Intent(DeviceConnectionActivity.this.baseActivity, EnterGuideActivity.class));
                    } else {
                        DeviceConnectionActivity.this.startActivity(new Intent(DeviceConnectionActivity.this.baseActivity, HeadsetSetActivity.class));
                    }
                } else if (DeviceConnectionActivity.this.mDeviceType == 1) {
                    // Same rule for device type 1, using the avatarChecked session flag and the
                    // stored "first_s10_guide" value.
                    if (SessionManager.avatarChecked) {
                        SessionManager.avatarChecked = (Boolean) SpUtils.get(AppApplication.instance, "first_s10_guide", true);
                    }
                    if (SessionManager.avatarChecked) {
                        DeviceConnectionActivity.this.startActivity(new Intent(DeviceConnectionActivity.this.baseActivity, EnterGuideActivity.class));
                    } else {
                        DeviceConnectionActivity.this.startActivity(new Intent(DeviceConnectionActivity.this.baseActivity, HeadsetSetActivity.class));
                    }
                } else if (DeviceConnectionActivity.this.mDeviceType == 2) {
                    // Same rule for device type 2, using the bindUsersChecked session flag and the
                    // stored "first_pro_guide" value.
                    if (SessionManager.bindUsersChecked) {
                        SessionManager.bindUsersChecked = (Boolean) SpUtils.get(AppApplication.instance, "first_pro_guide", true);
                    }
                    if (SessionManager.bindUsersChecked) {
                        DeviceConnectionActivity.this.startActivity(new Intent(DeviceConnectionActivity.this.baseActivity, EnterGuideActivity.class));
                    } else {
                        DeviceConnectionActivity.this.startActivity(new Intent(DeviceConnectionActivity.this.baseActivity, HeadsetSetActivity.class));
                    }
                }
                // The screen closes after any CONNECTED state; for a device type outside 0 to 2 no
                // next screen is started before it closes.
                DeviceConnectionActivity.this.finish();
            }
        }
    };
}
