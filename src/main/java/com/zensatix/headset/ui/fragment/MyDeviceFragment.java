/*
 * Shows the user's saved headsets in a two-column grid and keeps it in step with a local database
 * table, a server query and live connection events. onRetry shows the stored rows at once and asks
 * the presenter for the server list. onDeviceListLoaded then replaces the table with the server's
 * records. Three ConnectionListeners and a BroadcastReceiver, registered in onInitView and removed
 * in onDestroy, update the shared AppApplication.deviceFlag and each entry's connected mark. Item
 * menus edit or remove entries, and the permission callback opens a connection page chosen from
 * categoryId and productId.
 */
package com.zensatix.headset.ui.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.compat.CallbackDispatcher;
import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import app.callbacks.UiDispatcher;
import app.firmware.BluetoothDeviceUtils;
import app.firmware.PermissionUtils;
import app.firmware.UpgradeChecker;
import app.transport.ConnectionError;
import app.ui.PickerDialog;
import app.ui.listener.ItemViewBinder;
import app.ui.misc.GridSpacingItemDecoration;
import app.util.RxUtils;

import ble.BleDevice;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.QueryDeviceResponse;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.db.MyDeviceBeanDao;
import com.zensatix.headset.mvp.contract.MyDeviceContract$Model;
import com.zensatix.headset.mvp.model.MyDeviceModel;
import com.zensatix.headset.mvp.presenter.MyDevicePresenter;
import com.zensatix.headset.ui.activity.DeviceConnectionActivity;
import com.zensatix.headset.ui.activity.DeviceTypeActivity;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.zensatix.headset.ui.activity.SoundConnectionActivity;
import com.zensatix.headset.ui.adapter.MyDeviceAdapter;

import com.zensatix.headset.mvp.contract.MyDeviceView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import device.connection.ConnectionState;

import connection.ConnectionEventManager;
import gaia.client.GaiaClientService;

import java.util.ArrayList;
import java.util.List;

import listener.ConnectionListener;
import event.EventBus;


/**
 * The presenter and model type arguments fix the types of the inherited presenter and model fields
 * that initView wires together.
 */
public class MyDeviceFragment extends BaseMvpFragment<MyDevicePresenter, MyDeviceModel>
        implements View.OnClickListener, MyDeviceView {

    public static final int REQUEST_CODE = 0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_no_device)
    LinearLayout llNoDevice;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    public MyDeviceAdapter adapter;
    /**
     * Raw list of MyDeviceBean. onRetry, onDeviceListLoaded and the CONNECTED event replace it as
     * a whole, and the adapter is always handed this same reference.
     */
    public List deviceList;
    /**
     * selectedDevice, categoryId and productId are read when the location permission is granted,
     * to pick and fill the connection page.
     */
    public MyDeviceBean selectedDevice;

    public ConnectionReceiver connectionReceiver;
    public String categoryId;
    public String productId;


    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_my_device;
    }

    @Override
    public final void initView() {
        // Gives the presenter this fragment as its view and the model as its model, the objects it
        // uses when onRetry later calls queryDevices.
        BasePresenter basePresenter = presenter;
        MyDeviceContract$Model deviceModel = model;
        basePresenter.view = this;
        basePresenter.model = deviceModel;
    }

    @Override
    public final void onInitView() {
        // Events are observed on the main thread, so the handler may touch views. The registration
        // keyed by this class is undone in onDestroy.
        EventBus.getInstance().register(MyDeviceFragment.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new UiDispatcher(9, this));
        IntentFilter filter = new IntentFilter();
        // Headset-profile link changes and adapter on/off changes both go to ConnectionReceiver.
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.connectionReceiver = new ConnectionReceiver(this);
        // The overload with an export flag exists only from API 33, so older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            this.hostActivity.registerReceiver(this.connectionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.hostActivity.registerReceiver(this.connectionReceiver, filter);
        }
        // Each of these three listener instances is removed by the matching call in onDestroy.
        GaiaClientService.getPublicationManager().addListener(this.headsetListener);
        GaiaClientService.getPublicationSender().addListener(this.deviceListener);
        ConnectionEventManager.getInstance().addListener(this.connectionStateListener);
    }

    @Override
    public final void initContent() {

    }

    @Override
    public final void onRetry() {
        tvTitle.setText(getString(R.string.my_device));

        // Shows the last stored list right away, before the server answers.
        deviceList = DaoManager.getInstance(hostActivity).myDeviceBeanDao.queryBuilder().list();
        // Runs before the adapter is built, so the first draw already shows which entry is
        // connected.
        refreshConnectionState();
        adapter = new MyDeviceAdapter(deviceList);
        // 16 dp is converted to pixels for the current screen density before it is used as the
        // grid spacing.
        rvList.addItemDecoration(new GridSpacingItemDecoration(RxUtils.dpToPx(hostActivity, 16.0F)));
        rvList.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        rvList.setAdapter(adapter);
        // Picks between the grid and the empty view. A null or empty list shows the empty view.
        updateListVisibility();

        presenter.queryDevices();
    }
    @Override
    public final void onLoadData() {
        ivAdd.setOnClickListener(this);

        // position indexes deviceList directly, which works because the adapter holds that same
        // list.
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            // A long press opens the rename / delete menu for the pressed device.
            PickerDialog menuDialog = new PickerDialog();
            menuDialog.layoutId = R.layout.dialog_device_menu;
            menuDialog.callback = new ItemViewBinder(1, MyDeviceFragment.this, deviceList.get(position));
            menuDialog.atBottom = true;
            menuDialog.show(getParentFragmentManager());
            // Returning true marks the long press as handled.
            return true;
        });
        adapter.setOnItemClickListener(new CallbackDispatcher(13, MyDeviceFragment.this));
    }


    @Override
    public final void onPageShown() {

    }

    @Override
    public final void onPageError() {

    }

    @Override
    public final void onDeviceListLoaded(BaseResponse<QueryDeviceResponse> response) {
        // The server records become the list shown on screen, and they may be null.
        deviceList = response.getData().getRecords();
        // The table is cleared and refilled only when records came back. With null records the
        // stored rows stay, but the screen gets null and updateListVisibility shows the empty
        // view.
        if (deviceList != null) {
            DaoManager.getInstance(hostActivity).myDeviceBeanDao.deleteAll();
            DaoManager.getInstance(hostActivity).saveDevices(deviceList);
        }
        refreshConnectionState();
        adapter.setNewData(deviceList);
        updateListVisibility();
    }

    @Override
    public final void onRefreshEnd() {

    }

    @Override
    public final void renameDevice(MyDeviceBean device, String newName) {
        // The passed bean is an element of deviceList, so setting the name and calling setNewData
        // updates the grid before the database is touched.
        device.setDeviceName(newName);
        adapter.setNewData(deviceList);
        DaoManager daoManager = DaoManager.getInstance(hostActivity);
        String id = device.getId();
        // Every stored row with this id gets the new name. If no row matches, only the name on
        // screen changes.
        List<MyDeviceBean> storedDevices = daoManager.myDeviceBeanDao.queryBuilder()
                .where(MyDeviceBeanDao.Properties.Id.eq(id)).list();
        if (!storedDevices.isEmpty()) {
            for (MyDeviceBean storedDevice : storedDevices) {
                storedDevice.setDeviceName(newName);
                daoManager.myDeviceBeanDao.update(storedDevice);
            }
        }
    }

    @Override
    public final void deleteDevice(MyDeviceBean device) {
        // Removes the device from the table, the list and the grid, in that order. Transports are
        // torn down only when the removed entry was marked connected.
        DaoManager.getInstance(hostActivity).myDeviceBeanDao.delete(device);
        deviceList.remove(device);
        adapter.setNewData(deviceList);
        // Example: with two devices where only B is marked connected, deleting A leaves every link
        // up, while deleting B closes the router, the transport manager and the BLE connection.
        if (device.getIsConnected()) {
            GaiaClientService.getTransportRouter().disconnect();
            GaiaClientService.getTransportManager().disconnect();
            BleDevice.getInstance(AppApplication.instance).closeConnection();
        }
        updateListVisibility();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            Intent intent = new Intent(hostActivity, DeviceTypeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Asks for coarse and fine location. On grant, categoryId picks openConnectionPage or
     * openSoundPage. Any other category, and a denial, start nothing.
     */
    public final void requestLocationPermission() {
        PermissionUtils.requestPermissions(getActivity(), getString(R.string.fine_location_tip), getString(R.string.fine_location_permissions), new PermissionUtils.PermissionActionListener() {
            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
                if ("1324167042596237313".equals(categoryId)) {
                    openConnectionPage();

                } else if ("1458011059116863488".equals(categoryId)) {
                    openSoundPage();

                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 刷新列表的时候 去找找有没有匹配的
     */
    public final void refreshConnectionState() {
        // Marks an entry connected only when its id equals the application's current device and
        // deviceFlag is true. Example: current id A, flag true, list [A, B] gives A true and B
        // false, and with the flag false both are false. If there is no current device or no list,
        // the marks are left untouched.
        MyDeviceBean mCurrentDevice = AppApplication.instance.myDeviceBean;
        if (mCurrentDevice != null && deviceList != null) {
            for (MyDeviceBean device : (ArrayList<MyDeviceBean>) deviceList) {
                if (mCurrentDevice.getId().equals(device.getId()) && AppApplication.instance.deviceFlag) {
                    device.setIsConnected(true);
                } else {
                    device.setIsConnected(false);
                }
            }
        }
    }

    /**
     * ivHead and the grid are shown together, and only when the list has at least one entry.
     */
    public final void updateListVisibility() {
        if (deviceList == null || deviceList.isEmpty()) {
            ivHead.setVisibility(View.GONE);
            llNoDevice.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        } else {
            ivHead.setVisibility(View.VISIBLE);
            llNoDevice.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three product ids open DeviceConnectionActivity without a sound_type. Three others open
     * SoundConnectionActivity with sound_type 6, 8 or 9. Any other productId starts no activity,
     * and every branch that does start one passes jump_type 1 and selectedDevice.
     */
    public final void openConnectionPage() {
        if ("1390141292353269760".equals(productId) || "1390472666352275456".equals(productId) || "1390472718630080512".equals(productId)) {
            Intent intent = new Intent(hostActivity, DeviceConnectionActivity.class);
            intent.putExtra("jump_type", 1);
            intent.putExtra("device", selectedDevice);
            startActivity(intent);
        } else if ("1526010940087103488".equals(productId)) {
            Intent intent = new Intent(hostActivity, SoundConnectionActivity.class);
            intent.putExtra("jump_type", 1);
            intent.putExtra("sound_type", 6);
            intent.putExtra("device", selectedDevice);
            startActivity(intent);
        } else if ("1560525723196747776".equals(productId)) {
            Intent intent = new Intent(hostActivity, SoundConnectionActivity.class);
            intent.putExtra("jump_type", 1);
            intent.putExtra("sound_type", 8);
            intent.putExtra("device", selectedDevice);
            startActivity(intent);
        } else if ("1526010940087103489".equals(productId)) {
            Intent intent = new Intent(hostActivity, SoundConnectionActivity.class);
            intent.putExtra("jump_type", 1);
            intent.putExtra("sound_type", 9);
            intent.putExtra("device", selectedDevice);
            startActivity(intent);
        }
    }

    /**
     * Always starts SoundConnectionActivity. A productId outside the three checked here sends no
     * sound_type extra at all.
     */
    public final void openSoundPage() {
        Intent intent = new Intent(hostActivity, SoundConnectionActivity.class);
        intent.putExtra("jump_type", 1);
        if ("1458011186070056960".equals(productId)) {
            intent.putExtra("sound_type", 4);
        } else if ("1508984569319202816".equals(productId)) {
            intent.putExtra("sound_type", 5);
        } else if ("1517332204043141120".equals(productId)) {
            intent.putExtra("sound_type", 7);
        }
        intent.putExtra("device", selectedDevice);
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        GaiaClientService.getPublicationManager().removeListener(this.headsetListener);
        GaiaClientService.getPublicationSender().removeListener(this.deviceListener);
        ConnectionEventManager.getInstance().removeListener(this.connectionStateListener);

        // Resets the static upgrade fields held by UpgradeChecker and DeviceUpgradeActivity, so
        // their values do not outlive this screen.
        UpgradeChecker.latestVersion = null;
        UpgradeChecker.hasPendingPrompt = false;
        UpgradeChecker.isDownloading = false;
        UpgradeChecker.isUpgrading = false;
        DeviceUpgradeActivity.earbudVersionInfo = null;
        DeviceUpgradeActivity.oe10VersionInfo = null;
        DeviceUpgradeActivity.pl20VersionInfo = null;
        DeviceUpgradeActivity.earbudVersion = null;
        DeviceUpgradeActivity.holoProductType = null;
        DeviceUpgradeActivity.oe10ProductType = null;
        DeviceUpgradeActivity.pl20ProductType = null;
        DeviceUpgradeActivity.aquaProductType = null;

        // Clears the entities cached by the DAO, so later queries build new objects from the rows.
        DaoManager.getInstance(hostActivity).myDeviceBeanDao.detachAll();
        // Unregisters from the same hostActivity that registered the receiver in onInitView.
        hostActivity.unregisterReceiver(this.connectionReceiver);
        EventBus.getInstance().unregister(MyDeviceFragment.class);
        super.onDestroy();
    }

    /**
     * Handles connection events from ConnectionEventManager. States other than CONNECTED and
     * DISCONNECTED are ignored.
     */
    public final ConnectionListener connectionStateListener = new ConnectionListener() {
        @Override
        public void onStateChanged(ConnectionState connectionState) {
            if (connectionState == ConnectionState.CONNECTED) {
                // The flag must be set before refreshConnectionState runs, because that method
                // only marks an entry connected while the flag is true.
                AppApplication.instance.deviceFlag = true;
                // Reloads the list from the table, so the connected entry is marked on fresh rows.
                deviceList = DaoManager.getInstance(hostActivity).myDeviceBeanDao.queryBuilder().list();
                refreshConnectionState();
                // The adapter is created in onRetry, so an event that comes before it skips the
                // grid update.
                if (adapter != null) {
                    adapter.setNewData(deviceList);
                }
                updateListVisibility();
            } else if (connectionState == ConnectionState.DISCONNECTED) {
                if (deviceList != null) {
                    for (MyDeviceBean device : (List<MyDeviceBean>) deviceList) {
                        device.setIsConnected(false);
                    }
                }
                if (adapter != null) {
                    adapter.setNewData(deviceList);
                }
                // The marks are cleared first and the flag last, so any later
                // refreshConnectionState finds nothing connected.
                AppApplication.instance.deviceFlag = false;
            }
        }

        @Override
        public void onReady() {

        }
    };

    /**
     * Transport-level listener. CONNECTED only sets the flag and does not redraw the grid.
     * DISCONNECTED clears every mark and the flag.
     */
    public final ConnectionListener headsetListener = new ConnectionListener() {
        @Override
        public void onConnectionError(ConnectionError connectionError) {

        }

        @Override
        public void onConnectionStateChanged(app.transport.ConnectionState linkState) {
            if (linkState == app.transport.ConnectionState.CONNECTED) {
                AppApplication.instance.deviceFlag = true;
            } else if (linkState == app.transport.ConnectionState.DISCONNECTED) {
                for (MyDeviceBean device : (List<MyDeviceBean>) deviceList) {
                    device.setIsConnected(false);
                }
                adapter.setNewData(deviceList);
                AppApplication.instance.deviceFlag = false;
            }
        }
    };

    /**
     * Same handling as headsetListener, registered on the publication sender instead of the
     * publication manager.
     */
    public final ConnectionListener deviceListener = new ConnectionListener() {
        @Override
        public void onConnectionError(ConnectionError connectionError) {
        }

        @Override
        public void onConnectionStateChanged(app.transport.ConnectionState linkState) {
            if (linkState == app.transport.ConnectionState.CONNECTED) {
                AppApplication.instance.deviceFlag = true;
            } else if (linkState == app.transport.ConnectionState.DISCONNECTED) {
                for (MyDeviceBean device : (List<MyDeviceBean>) deviceList) {
                    device.setIsConnected(false);
                }
                adapter.setNewData(deviceList);
                AppApplication.instance.deviceFlag = false;
            }
        }
    };

    /**
     * Receives the two system Bluetooth broadcasts registered in onInitView and reaches the
     * fragment's hostActivity through m_activity.
     */
    public final class ConnectionReceiver extends BroadcastReceiver {

        private final MyDeviceFragment m_activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getAction();
            switch (str) {
                case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                    // 0 is the profile's disconnected state. A missing extra reads as -1 and
                    // matches nothing.
                    int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                    if (state == 0) {
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        int requestCode = MyDeviceFragment.REQUEST_CODE;
                        // Only devices accepted by BluetoothDeviceUtils.isAllwayDevice are checked
                        // further.
                        boolean isSupported = BluetoothDeviceUtils.isAllwayDevice(m_activity.hostActivity, device);
                        if (isSupported) {
                            BluetoothDevice lastBtDevice = AppApplication.instance.bluetoothDevice;
                            // The transport router is disconnected only when the dropped device
                            // has the same address, ignoring case, as the application's last
                            // Bluetooth device.
                            if (lastBtDevice != null && lastBtDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                                GaiaClientService.getTransportRouter().disconnect();
                            }

                        }
                    }
                    break;
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    // A missing extra reads as 1001, so nothing is torn down.
                    int btState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 1001);
                    if (btState == 10) { // BTAdapter.STATE_OFF 直接置为断开连接
                        GaiaClientService.getTransportManager().disconnect();
                        BleDevice mBleDevice = BleDevice.getInstance(AppApplication.instance);
                        // The BLE device is moved through DISCONNECTING before DISCONNECTED, in
                        // that order.
                        mBleDevice.setConnectionState(ConnectionState.DISCONNECTING);
                        mBleDevice.setConnectionState(ConnectionState.DISCONNECTED);
                    }
                    break;
            }
        }

        /**
         * Private. The fragment builds it in onInitView and passes itself in.
         */
        private ConnectionReceiver(MyDeviceFragment myDeviceFragment) {
            m_activity = myDeviceFragment;
        }
    }
}
