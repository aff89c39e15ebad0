/*
 * Drives the settings screen for a PL20 headset over BLE. It shows battery, indoor/outdoor sound
 * mode, playback state, volume and the functions bound to the single-click and long-touch keys,
 * and sends playback, volume and reset commands to the device. A status byte array is unpacked by
 * parseDeviceStatus into public fields, and refreshKeyDesc copies those fields onto the views; the
 * callbacks registered in onDataReady receive this activity. Connection status reaches the screen
 * from the connection listener, the Bluetooth broadcast receiver, and checks in initData and
 * onNewIntent, and each of them toggles the same mask and hint text. Listeners and the receiver
 * registered in init and onDataReady are released in onDestroy.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.callbacks.BaseMvpActivity;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;
import app.ui.PickerDialog;
import app.ui.listener.PL20DeviceInfoCallback;
import app.ui.listener.PL20IndoorOutdoorListener;
import app.ui.listener.PL20OrOE10ResponseCallback;

import ble.BleDevice;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryView;

import session.SessionManager;

import device.connection.ConnectionState;

import com.zensatix.headset.mvp.contract.ActivityCallback;

import event.EventBus;

import connection.ConnectionEventManager;
import listener.ConnectionListener;

import app.util4.ClickUtil;

/**
 * Implements ActivityCallback so the presenter can hand back device info through
 * onDeviceInfoLoaded; initView makes this activity the presenter's view.
 */
public class PL20SetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements ActivityCallback {

    public static final int NO_VALUE = 0;
    /**
     * Which key row was opened last: 1 for single-click, 2 for long-touch. It is set in
     * onViewClicked before SetPL20KeyActivity is launched and read in onActivityResult to decide
     * which field and label receive the returned code.
     */
    public int operateType;
    /**
     * Function codes 1 to 7 for the two keys, turned into labels in refreshKeyDesc and
     * onActivityResult; any other code leaves the label text unchanged.
     */
    public int singleClickFunction;
    public int longTouchFunction;
    /**
     * 1 selects the outdoor radio button and 2 the indoor one; any other value leaves the group's
     * selection as it is.
     */
    public int soundMode;
    /**
     * Set from the status bytes, and also flipped locally by the playback buttons without waiting
     * for the device to confirm.
     */
    public boolean playing;
    public int volume;
    public int batteryLevel;
    /**
     * Held in fields so onDestroy can unregister the same instances that onDataReady registered.
     */
    public PL20DeviceInfoCallback responseListener;
    public PL20OrOE10ResponseCallback notifyListener;
    @BindView(R.id.view_unconnect_mask)
    View unconnectMaskView;
    @BindView(R.id.rb_sound_mode)
    RadioGroup rgSound;
    @BindView(R.id.tv_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_connect_remind)
    TextView tvConnectRemind;
    @BindView(R.id.img_control_song)
    ImageView imgControlSong;
    @BindView(R.id.sb_volume)
    SeekBar seekBar;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_reset)
    ImageView ivReset;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.cl_single_click)
    ConstraintLayout clSingleClick;
    @BindView(R.id.cl_long_touch)
    ConstraintLayout clLongTouch;
    @BindView(R.id.tv_single_click)
    TextView tvSingleClickDesc;
    @BindView(R.id.tv_long_touch)
    TextView tvLongTouchDesc;
    @BindView(R.id.bv_battery)
    BatteryView bvBattery;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    /**
     * Only DISCONNECTED and CONNECTED change the screen; other states are ignored. The hint text
     * written here is what the tv_unconnect click later compares against, so it must stay one of
     * the two hint strings.
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public final void onConnectionStateChanged(ConnectionState connectionState) {
            if (connectionState == ConnectionState.DISCONNECTED) {
                updateConnectionView(false);
                // The hint depends on why there is no link: with the adapter off the user is asked
                // to turn Bluetooth on, otherwise the earbuds are reported as disconnected.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                } else {
                    tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
                }
            } else if (connectionState == ConnectionState.CONNECTED) {
                updateConnectionView(true);
                // Asks the device for its status again once the link is up; initData and
                // onNewIntent make the same call when already connected.
                BleDevice.getInstance(AppApplication.instance).sendCommandId(1);
            }
        }

        @Override
        public final void onConnectionEvent() {
        }
    };
    public String sessionTag;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pl20_set;
    }

    @Override
    public final void initView() {
        presenter.view = this;
        presenter.model = model;
    }

    /**
     * Reads fixed offsets 0, 2, 3, 4, 6 and 7, so the array needs at least 8 bytes; bytes 1 and 5
     * are not used. For example {80, x, 2, 2, 10, x, 3, 5} gives battery 80, sound mode 2
     * (indoor), playing true, volume 10, single-click 3 (volume plus) and long-touch 5 (voice
     * assistant).
     */
    public final void parseDeviceStatus(byte[] bytes) {
        // Java bytes are signed, so a raw value above 127 arrives here as a negative number.
        batteryLevel = bytes[0];
        byte sp_battery = ((byte) batteryLevel);
        // The battery level is also stored through SpUtils under the key pl20_battery, widened
        // back to an int.
        SpUtils.putInt(baseActivity, "pl20_battery", sp_battery);
        soundMode = bytes[2];
        // Only the value 0x02 counts as playing; every other value is treated as not playing.
        playing = bytes[3] == 0x02;
        volume = bytes[4];
        singleClickFunction = bytes[6];
        longTouchFunction = bytes[7];
    }

    /**
     * Passed as the callback to the version check in onResume. GONE rather than INVISIBLE frees
     * the dot's space when there is no upgrade.
     */
    public final void refreshRedDot() {
        if (UpgradeChecker.hasPl20Upgrade()) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    public final void updateConnectionView(boolean connected) {
        // INVISIBLE keeps the mask and hint in the layout, so the other views do not shift when
        // the connection changes.
        unconnectMaskView.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Pushes the fields filled by parseDeviceStatus onto the views; it does not read the device
     * itself, so it shows whatever was parsed last.
     */
    public final void refreshKeyDesc() {
        bvBattery.setLevelHeight(batteryLevel);
        if (soundMode == 1) {
            // RadioGroup.check notifies the change listener installed in onDataReady whenever the
            // selection actually changes, not only when the user taps.
            rgSound.check(R.id.rb_outdoor);
        } else if (soundMode == 2) {
            rgSound.check(R.id.rb_indoor);
        }
        if (playing) {
            imgControlSong.setImageResource(R.mipmap.icon_pause);
        } else {
            imgControlSong.setImageResource(R.mipmap.icon_play);
        }
        // A volume of exactly 0 shows the mute icon, matching the rule used when the slider is
        // released.
        if (volume == 0) {
            ivVolume.setImageResource(R.mipmap.icon_mute);
        } else {
            ivVolume.setImageResource(R.mipmap.icon_volume);
        }
        // setProgress does not trigger onStopTrackingTouch, so refreshing the slider sends no
        // volume command back to the device.
        seekBar.setProgress(volume);
        // For example, a code of 4 shows the volume-minus label, while a code of 0 or 8 falls to
        // default and the previous label stays.
        switch (singleClickFunction) {
            case 1:
                tvSingleClickDesc.setText(getString(R.string.pre_song));
                break;
            case 2:
                tvSingleClickDesc.setText(getString(R.string.next_song));
                break;
            case 3:
                tvSingleClickDesc.setText(getString(R.string.volume_plus));
                break;
            case 4:
                tvSingleClickDesc.setText(getString(R.string.volume_minus));
                break;
            case 5:
                tvSingleClickDesc.setText(getString(R.string.voice_assistant));
                break;
            case 6:
                tvSingleClickDesc.setText(getString(R.string.eq_effect));
                break;
            case 7:
                tvSingleClickDesc.setText(getString(R.string.quick_dialing));
                break;
            default:
                break;
        }
        switch (longTouchFunction) {
            case 1:
                tvLongTouchDesc.setText(getString(R.string.pre_song));
                break;
            case 2:
                tvLongTouchDesc.setText(getString(R.string.next_song));
                break;
            case 3:
                tvLongTouchDesc.setText(getString(R.string.volume_plus));
                break;
            case 4:
                tvLongTouchDesc.setText(getString(R.string.volume_minus));
                break;
            case 5:
                tvLongTouchDesc.setText(getString(R.string.voice_assistant));
                break;
            case 6:
                tvLongTouchDesc.setText(getString(R.string.eq_effect));
                break;
            case 7:
                tvLongTouchDesc.setText(getString(R.string.quick_dialing));
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response) {
        // With no data in the response nothing is saved and no event is posted.
        MyDeviceBean fdDeviceBean = response.getData();
        if (fdDeviceBean == null) {
            return;
        }
        // A device whose id is already in the database is skipped completely: it is not saved
        // again, the application's current device is not replaced, and no event is posted.
        if (!DaoManager.getInstance(baseActivity).isDeviceIdExist(fdDeviceBean.getId())) {
            DaoManager.getInstance(baseActivity).saveDevice(fdDeviceBean);
            AppApplication.sApplication.myDeviceBean = fdDeviceBean;
            // Notifies MyDeviceFragment through the EventBus with an empty payload, only after a
            // new device was stored.
            EventBus.getInstance().post(MyDeviceFragment.class, "");
        }
    }

    @Override
    public final void init() {
        // Registered here and unregistered in onDestroy; stateReceiver must be assigned before
        // registerReceiver so onDestroy can release the same object.
        ConnectionEventManager.getInstance().registerListener(connectionListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new BluetoothStateReceiver();
        // From API 33 a runtime receiver must state whether it is exported, so the three-argument
        // overload with RECEIVER_EXPORTED is used there, and the older overload below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public final void initData() {
        tvDeviceName.setText(SessionManager.getDeviceName());
        // Sets the initial mask and hint, because the connection listener reports only later
        // changes, not the state at startup.
        if (!BleDevice.getInstance(AppApplication.instance).isConnected()) {
            updateConnectionView(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
            }
        } else {
            updateConnectionView(true);
            BleDevice.getInstance(AppApplication.instance).sendCommandId(1);
        }
    }

    @Override
    public final void onDataReady() {
        responseListener = new PL20DeviceInfoCallback(PL20SetActivity.this);
        BleDevice.getInstance(AppApplication.instance).registerResponseListener(responseListener);
        notifyListener = new PL20OrOE10ResponseCallback(PL20SetActivity.this, 0);
        BleDevice.getInstance(AppApplication.instance).registerNotifyListener(notifyListener);
        rgSound.setOnCheckedChangeListener(new PL20IndoorOutdoorListener());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 当拖动条的滑块位置发生改变时触发该方法
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            /**
             * 表示进入拖动状态-这里什么都不做
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            /**
             * 停止拖动时触发，即手指放开时触发
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only when the finger is lifted, so a whole drag sends a single volume
                // command instead of one per step.
                if (seekBar.getProgress() == 0) {
                    ivVolume.setImageResource(R.mipmap.icon_mute);
                } else {
                    ivVolume.setImageResource(R.mipmap.icon_volume);
                }
                // This local variable hides the volume field; in this class the field changes only
                // through parseDeviceStatus.
                int volume = seekBar.getProgress();
                // Command 8 is also used by the playback buttons; here the first payload byte is 2
                // and the second is the slider position cast to a byte.
                BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{2, (byte) volume}, 8);
            }
        });
    }

    @OnClick({R.id.cl_single_click, R.id.cl_long_touch, R.id.img_previous_song, R.id.img_control_song, R.id.img_next_song,
            R.id.iv_reset, R.id.iv_more, R.id.tv_unconnect})
    public void onViewClicked(View view) {
        // Drops a click that ClickUtil judges too soon after the previous one, so a quick double
        // tap does not send two commands or open two screens.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cl_single_click:
                // Recorded before launching, because the result intent carries only the chosen
                // function and not which key it belongs to.
                operateType = 1;
                intent = new Intent(baseActivity, SetPL20KeyActivity.class);
                intent.putExtra("key_operate_type", operateType);
                intent.putExtra("key_function_type", singleClickFunction);
                startActivityForResult(intent, 1001);
                break;
            case R.id.cl_long_touch:
                operateType = 2;
                intent = new Intent(baseActivity, SetPL20KeyActivity.class);
                intent.putExtra("key_operate_type", operateType);
                intent.putExtra("key_function_type", longTouchFunction);
                startActivityForResult(intent, 1001);
                break;
            case R.id.img_previous_song:
                // The previous and next buttons assume playback resumes: they show the pause icon
                // and set playing to true before any reply arrives.
                imgControlSong.setImageResource(R.mipmap.icon_pause);
                playing = true;
                BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{0x01, 0x01}, 8);
                break;
            case R.id.img_control_song:
                // The icon shows the action still available: while playing it switches to play and
                // sends {0x00, 0x02}; otherwise it switches to pause and sends {0x00, 0x01}.
                if (playing) {
                    imgControlSong.setImageResource(R.mipmap.icon_play);
                    BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{0x00, 0x02}, 8);
                } else {
                    imgControlSong.setImageResource(R.mipmap.icon_pause);
                    BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{0x00, 0x01}, 8);
                }
                playing = !playing;
                break;
            case R.id.img_next_song:
                imgControlSong.setImageResource(R.mipmap.icon_pause);
                playing = true;
                BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{0x01, 0x02}, 8);
                break;
            case R.id.iv_more:
                intent = new Intent(baseActivity, PL20MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_reset:
                PickerDialog resetDialog = new PickerDialog();
                resetDialog.layoutId = R.layout.dialog_reset;
                // The reset dialog holds nothing of this screen: confirm sends the reset command
                // (BLE cmd 7, payload as in OE10ResetToggleListener), cancel only closes it.
                resetDialog.callback = (holder, dialog) -> {
                    holder.setOnClick(R.id.bt_comfirm, v -> {
                        BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{}, 7);
                        dialog.dismiss();
                    });
                    holder.setOnClick(R.id.bt_cancel, v -> dialog.dismiss());
                };
                resetDialog.sideMargin = 50;
                resetDialog.cancelable = false;
                resetDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_unconnect:
                TextView tvUnconnect = ((TextView) view);
                // The action is chosen by comparing the visible text with the two hint strings; if
                // the text matches neither, the click does nothing.
                if (getString(R.string.bluetooth_close_hint).equals(tvUnconnect.getText())) {
                    // On API 31 and later, starting the enable request needs BLUETOOTH_CONNECT;
                    // without it the click returns silently.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3100);
                } else if (getString(R.string.earbud_disconnect_hint).equals(tvUnconnect.getText())) {
                    // When Bluetooth is on but the earbuds are not linked, the click opens
                    // SoundConnectionActivity with the extras sound_type 9 and jump_type 2.
                    intent = new Intent(baseActivity, SoundConnectionActivity.class);
                    intent.putExtra("sound_type", 9);
                    intent.putExtra("jump_type", 2);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            // result from SetPL20KeyActivity
            if (requestCode == 1001 && resultCode == 1002) {
                // A missing extra yields 0, which is stored in the field but matches no case, so
                // the label keeps its previous text.
                int functionType = data.getIntExtra("key_function_type", 0);
                // An operateType other than 1 or 2 ignores the result.
                if (operateType == 1) {
                    singleClickFunction = functionType;
                    switch (functionType) {
                        case 1:
                            tvSingleClickDesc.setText(getString(R.string.pre_song));
                            break;
                        case 2:
                            tvSingleClickDesc.setText(getString(R.string.next_song));
                            break;
                        case 3:
                            tvSingleClickDesc.setText(getString(R.string.volume_plus));
                            break;
                        case 4:
                            tvSingleClickDesc.setText(getString(R.string.volume_minus));
                            break;
                        case 5:
                            tvSingleClickDesc.setText(getString(R.string.voice_assistant));
                            break;
                        case 6:
                            tvSingleClickDesc.setText(getString(R.string.eq_effect));
                            break;
                        case 7:
                            tvSingleClickDesc.setText(getString(R.string.quick_dialing));
                            break;
                        default:
                            break;
                    }
                } else if (operateType == 2) {
                    longTouchFunction = functionType;
                    switch (functionType) {
                        case 1:
                            tvLongTouchDesc.setText(getString(R.string.pre_song));
                            break;
                        case 2:
                            tvLongTouchDesc.setText(getString(R.string.next_song));
                            break;
                        case 3:
                            tvLongTouchDesc.setText(getString(R.string.volume_plus));
                            break;
                        case 4:
                            tvLongTouchDesc.setText(getString(R.string.volume_minus));
                            break;
                        case 5:
                            tvLongTouchDesc.setText(getString(R.string.voice_assistant));
                            break;
                        case 6:
                            tvLongTouchDesc.setText(getString(R.string.eq_effect));
                            break;
                        case 7:
                            tvLongTouchDesc.setText(getString(R.string.quick_dialing));
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Request 3100 is the one started from the tv_unconnect click; on API 31 and later,
            // BLUETOOTH_CONNECT is checked again before calling enable.
            if (requestCode == 3100 && resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        }
    }

    public BluetoothStateReceiver stateReceiver;

    /**
     * 监听系统蓝牙开关状态
     */
    public final class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // If the extra is missing, the default 1001 matches neither state, so nothing
                    // changes; the turning-on and turning-off states are ignored the same way.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            updateConnectionView(false);
                            tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // When the adapter comes back on the headset is not linked yet, so the
                            // mask stays visible and only the hint text changes.
                            updateConnectionView(false);
                            tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public final void onDestroy() {
        // Releases everything registered in init and onDataReady before the base class tears down.
        ConnectionEventManager.getInstance().unregisterListener(connectionListener);
        BleDevice.getInstance(AppApplication.instance).unRegisterResponseListener(responseListener);
        BleDevice.getInstance(AppApplication.instance).unRegisterNotifyListener(notifyListener);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!BleDevice.getInstance(AppApplication.instance).isConnected()) {
            updateConnectionView(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
            }
        } else {
            updateConnectionView(true);
            BleDevice.getInstance(AppApplication.instance).sendCommandId(1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The PL20 version check runs only once DeviceUpgradeActivity has a product type;
        // refreshRedDot is its callback, so the dot is updated when the check finishes.
        if (DeviceUpgradeActivity.pl20ProductType != null) {
            DeviceUpgradeActivity.checkPl20Version(this::refreshRedDot, null, this);
        }
    }

    @Override
    public final void onPageShown() {

    }
}
