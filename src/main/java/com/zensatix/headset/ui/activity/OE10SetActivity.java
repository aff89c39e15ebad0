/*
 * Shows and edits the settings of a pair of OE10 earbuds: battery levels, play state, volume, the
 * single and triple touch function of each ear, and the power-off and reset toggles. Connection
 * status is checked in initData and onNewIntent, and is pushed by the ConnectionListener
 * registered in init and by the Bluetooth state receiver. Each of these shows or hides the
 * disconnected mask, sets its hint text, and, on connect, calls sendCommandId(1). A status byte
 * array passed to applyStatus is copied into the public fields, which refreshViews then draws.
 * User actions either send two-byte commands through BleDevice or open the key page, whose result
 * onActivityResult writes back using the slot kept in operateType.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryView;

import app.callbacks.BaseMvpActivity;
import app.callbacks.DispatchListener;
import app.firmware.UpgradeChecker;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.ui.PickerDialog;
import app.ui.listener.OE10DeviceInfoListener;
import app.ui.listener.OE10ResetToggleListener;
import app.ui.listener.OE10SettingsReplyListener;
import app.ui.listener.OE10ToggleListener;

import ble.BleDevice;
import device.connection.ConnectionState;
import com.zensatix.headset.mvp.contract.ActivityCallback;
import app.util4.ClickUtil;
import session.SessionManager;
import event.EventBus;
import connection.ConnectionEventManager;
import listener.ConnectionListener;
/**
 * OE10 耳机设置页面
 */
public class OE10SetActivity extends BaseMvpActivity<MainPresenter, MainModel>
        implements ActivityCallback {

    /**
     * Views bound by ButterKnife from activity_oe10_set, so they are only usable after binding;
     * the mask views further down sit over the touch rows and the whole page while the matching
     * part is disconnected.
     */
    @BindView(R.id.bv_left)             BatteryView bvLeft;
    @BindView(R.id.bv_right)            BatteryView bvRight;
    @BindView(R.id.iv_more)             ImageView ivMore;
    @BindView(R.id.iv_red_dot)          ImageView ivRedDot;
    @BindView(R.id.img_control_song)    ImageView imgControlSong;
    @BindView(R.id.seek_bar)            SeekBar seekBar;
    @BindView(R.id.cb_power_off)        CheckBox cbPowerOff;
    @BindView(R.id.cb_reset)            CheckBox cbReset;
    @BindView(R.id.cl_play_control)     ConstraintLayout clPlayControl;
    @BindView(R.id.iv_left_disconnected)     ImageView ivLeftDisconnected;
    @BindView(R.id.iv_right_disconnected)    ImageView ivRightDisconnected;
    @BindView(R.id.iv_reset)            ImageView ivReset;
    @BindView(R.id.iv_volume)           ImageView ivVolume;
    @BindView(R.id.iv_pic_left)         ImageView ivPicLeft;
    @BindView(R.id.iv_pic_right)        ImageView ivPicRight;
    @BindView(R.id.cl_left_single_touch) ConstraintLayout clLeftSingleTouch;
    @BindView(R.id.cl_left_three_touch) ConstraintLayout clLeftThreeTouch;
    @BindView(R.id.cl_right_single_touch) ConstraintLayout clRightSingleTouch;
    @BindView(R.id.cl_right_three_touch) ConstraintLayout clRightThreeTouch;
    @BindView(R.id.tv_left_single_touch_desc)  TextView tvLeftSingleTouchDesc;
    @BindView(R.id.tv_left_three_touch_desc) TextView tvLeftThreeTouchDesc;
    @BindView(R.id.tv_right_single_touch_desc)  TextView tvRightSingleTouchDesc;
    @BindView(R.id.tv_right_three_touch_desc) TextView tvRightThreeTouchDesc;
    @BindView(R.id.tv_device_name)      TextView tvDeviceName;
    @BindView(R.id.tv_unconnect)        TextView tvConnectRemind;
    @BindView(R.id.v_left_single_touch_mask) View vLeftSingleTouchMask;
    @BindView(R.id.v_left_three_touch_mask) View vLeftThreeTouchMask;
    @BindView(R.id.v_right_single_touch_mask) View vRightSingleTouchMask;
    @BindView(R.id.v_right_three_touch_mask) View vRightThreeTouchMask;
    /**
     * This view doubles as the check in onStateChanged that the bound views exist before any of
     * them are touched.
     */
    @BindView(R.id.unconnect_mask_view) View unconnectMaskView;

    /**
     * Copied straight from status bytes 0 and 1 and passed to BatteryView.setLevelHeight. Because
     * Java bytes are signed, a raw value above 127 would arrive here as a negative number.
     */
    public int leftBattery, rightBattery;
    /**
     * True when status byte 4 equals 2. The play/pause, previous and next buttons also set it
     * locally, without waiting for a reply from the device.
     */
    public boolean playing;
    /**
     * Status byte 5. refreshViews puts it on the seek bar, and a value of 0 selects the mute icon.
     */
    public int volume;
    /** Firmware version text from the device info reply (same field name as in PL10SetActivity). */
    public String deviceAddress;
    /**
     * These are static, so the values outlive a single instance of the page. applyStatus sets
     * them, and the touch rows pass them on to the key page as "is_connect".
     */
    public static boolean leftConnected;
    public static boolean rightConnected;
    /**
     * Function codes come from status bytes 7 to 10 or from the key page result. Codes 1 to 6 map
     * to labels; any other code leaves the label text as it was.
     */
    public int leftSingleTouchFunction;
    public int  leftThreeTouchFunction;
    public int  rightSingleTouchFunction;
    public int  rightThreeTouchFunction;
    /**
     * Kept in fields so that onDestroy can unregister exactly the instances that onDataReady
     * registered.
     */
    public OE10DeviceInfoListener responseListener;
    public OE10SettingsReplyListener notifyListener;
    /** 1=左耳单击 2=左耳三击 3=右耳单击 4=右耳三击 */
    public int operateType;
    /**
     * True when the status byte is 0, which is the reverse of the 1-means-true rule used for the
     * connection bytes. The value stays unchanged when the status array is too short to include
     * its byte.
     */
    public boolean powerOffEnabled;
    public boolean resetEnabled;
    /**
     * Created and registered in init, and unregistered in onDestroy.
     */
    public BluetoothStateReceiver stateReceiver;

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oe10_set;
    }

    @OnClick({R.id.cl_left_single_touch, R.id.cl_left_three_touch, R.id.cl_right_single_touch, R.id.cl_right_three_touch,
            R.id.img_control_song, R.id.img_next_song, R.id.img_previous_song, R.id.iv_more,
            R.id.iv_reset, R.id.v_right_single_touch_mask, R.id.v_right_three_touch_mask,
            R.id.v_left_single_touch_mask, R.id.v_left_three_touch_mask, R.id.tv_unconnect})
    public void onViewClicked(View view) {
        // Returns with no action whenever ClickUtil.isFastClick() reports true, so a quick second
        // tap does not send a second command or open a page twice.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_left_single_touch:{
                // Slot 1 is recorded before the key page opens, because the result Intent carries
                // only a function code. onActivityResult reads operateType to know which field and
                // label to update, and it matches on request code 1001.
                operateType = 1;
                Intent intent = new Intent(baseActivity, SetOE10KeyActivity.class);
                intent.putExtra("is_connect", leftConnected);
                intent.putExtra("key_operate_type", operateType);
                intent.putExtra("key_function_type", leftSingleTouchFunction);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.cl_left_three_touch:{
                // Slot 2 opens the same page. The break after the closing brace still ends this
                // case.
                operateType = 2;
                Intent intent = new Intent(baseActivity, SetOE10KeyActivity.class);
                intent.putExtra("is_connect", leftConnected);
                intent.putExtra("key_operate_type", operateType);
                intent.putExtra("key_function_type", leftThreeTouchFunction);
                startActivityForResult(intent, 1001);
            }
                break;
            case R.id.cl_right_single_touch: {
                // Slot 3 uses the right ear's connection flag and its single touch code.
                operateType = 3;
                Intent intent = new Intent(baseActivity, SetOE10KeyActivity.class);
                intent.putExtra("is_connect", rightConnected);
                intent.putExtra("key_operate_type", operateType);
                intent.putExtra("key_function_type", rightSingleTouchFunction);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.cl_right_three_touch:{
                // Slot 4 uses the right ear's connection flag and its triple touch code.
                operateType = 4;
                Intent intent = new Intent(baseActivity, SetOE10KeyActivity.class);
                intent.putExtra("is_connect", rightConnected);
                intent.putExtra("key_operate_type", operateType);
                intent.putExtra("key_function_type", rightThreeTouchFunction);
                startActivityForResult(intent, 1001);
            }
                break;
            case R.id.img_previous_song:
                // Previous and next set the pause icon and playing=true right away, without
                // waiting for the device. Any later applyStatus call overwrites this.
                imgControlSong.setImageResource(R.mipmap.icon_pause);
                playing = true; // PREVIOUS = 1
                BleDevice.getInstance(AppApplication.sApplication).sendCommand(
                        new byte[]{0x01, 0x01}, 8);
                break;
            case R.id.img_control_song:
                // Trace: with playing true, the bytes {0x00,0x02} are sent, the icon becomes play,
                // and playing flips to false; the next tap sends {0x00,0x01}. The last argument,
                // 8, is passed unchanged in every sendCommand call here.
                if(playing) {
                    imgControlSong.setImageResource(R.mipmap.icon_play);
                    BleDevice.getInstance(AppApplication.sApplication).sendCommand(
                            new byte[]{0x00, 0x02}, 8);
                }else {
                    imgControlSong.setImageResource(R.mipmap.icon_pause);
                    BleDevice.getInstance(AppApplication.sApplication).sendCommand(
                            new byte[]{0x00, 0x01}, 8);
                }
                playing = !playing;
                break;
            case R.id.img_next_song:
                imgControlSong.setImageResource(R.mipmap.icon_pause);
                playing = true; // NEXT = 2
                BleDevice.getInstance(AppApplication.sApplication).sendCommand(
                        new byte[]{0x01, 0x02}, 8);
                break;
            // These masks are only visible while that ear is disconnected (see refreshViews), so a
            // tap on one shows a toast explaining that the row is unavailable.
            case R.id.v_left_single_touch_mask:
            case R.id.v_left_three_touch_mask:
                ToastUtils.showToastRes(R.string.left_ear_not_connect);
                break;
            case R.id.v_right_single_touch_mask:
            case R.id.v_right_three_touch_mask:
                ToastUtils.showToastRes(R.string.right_eare_not_connect);
                break;
            case R.id.iv_reset:
                // Reset needs both earbuds. The dialog routes its result through a
                // DispatchListener built with this activity; if either ear is missing, a toast is
                // shown instead.
                if(leftConnected && rightConnected) {
                    final PickerDialog pickerDialog = new PickerDialog();
                    pickerDialog.layoutId = R.layout.dialog_reset;
                    pickerDialog.callback = new DispatchListener(8, this);
                    pickerDialog.sideMargin = 50;
                    pickerDialog.cancelable = false;
                    pickerDialog.show(getSupportFragmentManager());
                }else {
                    ToastUtils.showToastRes(R.string.left_or_right_ear_not_connect);
                }
                break;
            case R.id.tv_unconnect:
                // The action is picked by comparing the current hint text with two string
                // resources, so the text set by initData, onNewIntent, the listener and the
                // receiver acts as the state flag. Text matching neither string does nothing.
                TextView tvUnconnect = (TextView) view;
                if(getString(R.string.bluetooth_close_hint).equals(tvUnconnect.getText())) {
                    // On Android 12 (S) and later, starting the enable request needs
                    // BLUETOOTH_CONNECT. Without it the tap is dropped silently, because no
                    // permission prompt is raised here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    // Request code 3100 is the one onActivityResult checks before calling
                    // enable().
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                            3100);
                } else if(getString(R.string.earbud_disconnect_hint).equals(tvUnconnect.getText())) {
                    // Opens the connection page with the extras sound_type 8 and jump_type 2,
                    // passed exactly as given.
                    Intent toConnectDevicePage = new Intent(baseActivity, SoundConnectionActivity.class);
                    toConnectDevicePage.putExtra("sound_type", 8);
                    toConnectDevicePage.putExtra("jump_type", 2);
                    startActivity(toConnectDevicePage);
                }
                break;
            case R.id.iv_more:
                startActivity(new Intent(baseActivity, OE10MoreActivity.class));
                break;
        }
    }


    @Override
    public void initView() {
        // Links the presenter to this activity as its view and to the model held by the base
        // class.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public void initData() {
        // Shows the stored device name and then sets the connection UI, using the same branches as
        // onNewIntent and the connection listener.
        tvDeviceName.setText(SessionManager.getDeviceName());
        if(!BleDevice.getInstance(AppApplication.sApplication).isConnected()) {
            setConnectedState(false);
            // When the adapter is off, the hint shows the Bluetooth-closed text; when the adapter
            // is on but BleDevice reports no link, it shows the earbud-disconnected text.
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            }else  {
                tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
            }
        }else {
            setConnectedState(true);
            // 发送 commandId
            BleDevice.getInstance(AppApplication.sApplication).sendCommandId(1);
        }
    }

    @Override
    public void init() {
        // 注册监听设备连接状态
        ConnectionEventManager.getInstance().register(connectionListener);
        // 注册蓝牙状态监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new BluetoothStateReceiver();
        // From API 33 (TIRAMISU) the overload that takes an export flag is used with
        // RECEIVER_EXPORTED; older versions lack that overload and use the two-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(stateReceiver, intentFilter);
        }
    }

    /**
     * The final field is created with the activity, so init registers the same instance that
     * onDestroy later unregisters.
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onReconnect() {
        }

        @Override
        public void onStateChanged(ConnectionState connectionState) {
            // Skips all work while the bound mask view is null, because everything below touches
            // bound views.
            if(unconnectMaskView == null) return;
            // Only DISCONNECTED and CONNECTED change the UI; every other ConnectionState leaves it
            // as it is.
            if(connectionState == ConnectionState.DISCONNECTED) {
                setConnectedState(false);
                if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                }else  {
                    tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
                }
            }else if(connectionState == ConnectionState.CONNECTED) {
                setConnectedState(true);
                // 发送 commandId
                BleDevice.getInstance(AppApplication.sApplication).sendCommandId(1);
            }
        }
    };

    public void setConnectedState(boolean connectedState) {
        // Only toggles visibility. Callers set the hint text, and INVISIBLE keeps the hidden
        // views' layout space. For example, true hides both the mask and the hint, while false
        // shows both.
        unconnectMaskView.setVisibility(connectedState ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(connectedState ? View.INVISIBLE : View.VISIBLE);
    }


    @Override
    public void onDataReady() {
        // Both listeners are built with this activity so they can reach it. They are registered
        // with BleDevice here and removed in onDestroy.
        responseListener = new OE10DeviceInfoListener(this);
        BleDevice.getInstance(AppApplication.sApplication).registerResponseListener(responseListener);
        notifyListener = new OE10SettingsReplyListener(this);
        BleDevice.getInstance(AppApplication.sApplication).registerNotifyListener(notifyListener);
        // Only onStopTrackingTouch acts, so a drag sends one command when the finger lifts. The
        // seekBar.setProgress call in refreshViews sends nothing, because onProgressChanged is
        // empty.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: releasing at 0 shows the mute icon and sends {0x02,0x00}; releasing at
                // 7 shows the volume icon and sends {0x02,0x07}.
                if(seekBar.getProgress() == 0) {
                    ivVolume.setImageResource(R.mipmap.icon_mute);
                }else {
                    ivVolume.setImageResource(R.mipmap.icon_volume);
                }
                BleDevice.getInstance(AppApplication.sApplication).sendCommand(
                        new byte[]{0x02, (byte) seekBar.getProgress()}, 8);
            }
        });
        // Because these listeners are attached here, the setChecked calls in refreshViews notify
        // them whenever the checked state changes.
        cbPowerOff.setOnCheckedChangeListener(new OE10ToggleListener());
        cbReset.setOnCheckedChangeListener(new OE10ResetToggleListener());
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The version check runs only once oe10ProductType is set. refreshRedDot is passed in as a
        // method reference so the check can update the badge.
        if (DeviceUpgradeActivity.oe10ProductType != null) {
            DeviceUpgradeActivity.checkOe10Version(this::refreshRedDot, null, this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the page is brought back with a new Intent, the connection state is checked again
        // with the same branches as initData.
        if(!BleDevice.getInstance(AppApplication.sApplication).isConnected()) {
            setConnectedState(false);
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            }else  {
                tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
            }
        }else {
            setConnectedState(true);
            // 发送 commandId
            BleDevice.getInstance(AppApplication.sApplication).sendCommandId(1);
        }
    }

    /**
     * 根据耳机状态数据刷新界面
     */
    public void applyStatus(byte[] data) {
        // status data [left battery, right battery, is left ear connected, is right ear connected,
        // music status (2 playing), volume, (unused),
        // left single touch function, left three touch function,
        // right single touch function, right three touch function,
        // power off setting,
        // reset setting]
        leftBattery = data[0];
        // Needs at least 11 bytes: index 6 is skipped, and bytes 11 and 12 are optional. Example:
        // {80,60,1,1,2,10,0,1,2,3,4,0,1} gives batteries 80 and 60, both ears connected, playing,
        // volume 10, codes 1/2/3/4, powerOffEnabled true and resetEnabled false.
        rightBattery = data[1];
        int minBattery = Math.min(leftBattery, rightBattery);
        // Stores the lower of the two levels under "oe10_min_earbud_battery"; for example, 80 and
        // 60 store 60.
        SpUtils.putInt(baseActivity, "oe10_min_earbud_battery", minBattery);
        // For the connection bytes, only the value 1 counts as connected; 0, 2 or any other value
        // counts as disconnected.
        leftConnected = data[2] == 1 ;
        rightConnected = data[3] == 1;
        playing = data[4] == 2;
        volume = data[5];
        leftSingleTouchFunction = data[7];
        leftThreeTouchFunction = data[8];
        rightSingleTouchFunction = data[9];
        rightThreeTouchFunction = data[10];
        // The nested length checks let an 11-byte or 12-byte status still apply, leaving the
        // missing toggle fields unchanged.
        if(data.length > 11) {
            powerOffEnabled = data[11] == 0;
            if(data.length > 12) {
                resetEnabled = data[12] == 0;
            }
        }
        // Fields are all assigned first, so refreshViews draws one consistent snapshot.
        refreshViews();
    }

    /**
     * 刷新小红点
     */
    public void refreshRedDot() {
        // The badge is GONE rather than INVISIBLE, so no space is kept for it when there is no
        // upgrade.
        if(UpgradeChecker.hasOe10Upgrade()) {
            ivRedDot.setVisibility(View.VISIBLE);
        }else {
            ivRedDot.setVisibility(View.GONE);
        }
    }


    public void refreshViews() {
        // Draws the current field values only; nothing here reads from or writes to the device.
        bvLeft.setLevelHeight(leftBattery);
        bvRight.setLevelHeight(rightBattery);
        if(playing) {
            imgControlSong.setImageResource(R.mipmap.icon_pause);
        }else  {
            imgControlSong.setImageResource(R.mipmap.icon_play);
        }
        if(volume == 0) {
            ivVolume.setImageResource(R.mipmap.icon_mute);
        }else {
            ivVolume.setImageResource(R.mipmap.icon_volume);
        }
        seekBar.setProgress(volume);
        // 左耳机
        switch (leftSingleTouchFunction) {
            // Codes 1 to 6 map to previous song, next song, volume up, volume down, voice
            // assistant and quick dialing. The same table repeats for every slot here and in
            // onActivityResult, so a new code has to be added to all eight switches.
            case 1:
                tvLeftSingleTouchDesc.setText(getString(R.string.pre_song));
                break;
            case 2:
                tvLeftSingleTouchDesc.setText(getString(R.string.next_song));
                break;
            case 3:
                tvLeftSingleTouchDesc.setText(getString(R.string.volume_plus));
                break;
            case 4:
                tvLeftSingleTouchDesc.setText(getString(R.string.volume_minus));
                break;
            case 5:
                tvLeftSingleTouchDesc.setText(getString(R.string.voice_assistant));
                break;
            case 6:
                tvLeftSingleTouchDesc.setText(getString(R.string.quick_dialing));
                break;
        }
        // 左耳机
        switch (leftThreeTouchFunction) {
            case 1:
                tvLeftThreeTouchDesc.setText(getString(R.string.pre_song));
                break;
            case 2:
                tvLeftThreeTouchDesc.setText(getString(R.string.next_song));
                break;
            case 3:
                tvLeftThreeTouchDesc.setText(getString(R.string.volume_plus));
                break;
            case 4:
                tvLeftThreeTouchDesc.setText(getString(R.string.volume_minus));
                break;
            case 5:
                tvLeftThreeTouchDesc.setText(getString(R.string.voice_assistant));
                break;
            case 6:
                tvLeftThreeTouchDesc.setText(getString(R.string.quick_dialing));
                break;
        }
        // 右耳机
        switch (rightSingleTouchFunction) {
            case 1:
                tvRightSingleTouchDesc.setText(getString(R.string.pre_song));
                break;
            case 2:
                tvRightSingleTouchDesc.setText(getString(R.string.next_song));
                break;
            case 3:
                tvRightSingleTouchDesc.setText(getString(R.string.volume_plus));
                break;
            case 4:
                tvRightSingleTouchDesc.setText(getString(R.string.volume_minus));
                break;
            case 5:
                tvRightSingleTouchDesc.setText(getString(R.string.voice_assistant));
                break;
            case 6:
                tvRightSingleTouchDesc.setText(getString(R.string.quick_dialing));
                break;
        }
        // 右耳机
        switch (rightThreeTouchFunction) {
            case 1:
                tvRightThreeTouchDesc.setText(getString(R.string.pre_song));
                break;
            case 2:
                tvRightThreeTouchDesc.setText(getString(R.string.next_song));
                break;
            case 3:
                tvRightThreeTouchDesc.setText(getString(R.string.volume_plus));
                break;
            case 4:
                tvRightThreeTouchDesc.setText(getString(R.string.volume_minus));
                break;
            case 5:
                tvRightThreeTouchDesc.setText(getString(R.string.voice_assistant));
                break;
            case 6:
                tvRightThreeTouchDesc.setText(getString(R.string.quick_dialing));
                break;
        }
        // A disconnected ear hides its battery view but keeps its space, shows the disconnected
        // icon, and dims its picture to 40% opacity.
        if(leftConnected) {
            bvLeft.setVisibility(View.VISIBLE);
            ivLeftDisconnected.setVisibility(View.GONE);
            ivPicLeft.setAlpha(1.0f);
        }else {
            bvLeft.setVisibility(View.INVISIBLE);
            ivLeftDisconnected.setVisibility(View.VISIBLE);
            ivPicLeft.setAlpha(0.4f);
        }
        if(rightConnected) {
            bvRight.setVisibility(View.VISIBLE);
            ivRightDisconnected.setVisibility(View.GONE);
            ivPicRight.setAlpha(1.0f);
        }else {
            bvRight.setVisibility(View.INVISIBLE);
            ivRightDisconnected.setVisibility(View.VISIBLE);
            ivPicRight.setAlpha(0.4f);
        }

        // Disabled rows take no clicks, so taps land on the visible masks, which show the
        // not-connected toast.
        if(leftConnected) {
            clLeftSingleTouch.setEnabled(true);
            clLeftThreeTouch.setEnabled(true);
            vLeftSingleTouchMask.setVisibility(View.GONE);
            vLeftThreeTouchMask.setVisibility(View.GONE);
        }else {
            clLeftSingleTouch.setEnabled(false);
            clLeftThreeTouch.setEnabled(false);
            vLeftSingleTouchMask.setVisibility(View.VISIBLE);
            vLeftThreeTouchMask.setVisibility(View.VISIBLE);
        }
        if(rightConnected) {
            clRightSingleTouch.setEnabled(true);
            clRightThreeTouch.setEnabled(true);
            vRightSingleTouchMask.setVisibility(View.GONE);
            vRightThreeTouchMask.setVisibility(View.GONE);
        }else {
            clRightSingleTouch.setEnabled(false);
            clRightThreeTouch.setEnabled(false);
            vRightSingleTouchMask.setVisibility(View.VISIBLE);
            vRightThreeTouchMask.setVisibility(View.VISIBLE);
        }
        // The reset icon follows the same both-ears condition that onViewClicked checks before
        // opening the reset dialog.
        if(leftConnected && rightConnected) {
            ivReset.setImageResource(R.mipmap.icon_reset_key_enable);
        }else {
            ivReset.setImageResource(R.mipmap.icon_reset_key_disabled);
        }
        // Programmatic setChecked calls the toggle listeners from onDataReady whenever the checked
        // state changes.
        cbPowerOff.setChecked(powerOffEnabled);
        cbReset.setChecked(resetEnabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A key page result applies only with a result Intent, request 1001 and result 1002. A
        // missing extra gives 0, which is stored in the field but leaves the label unchanged.
        if(data != null) {
            if(requestCode == 1001 && resultCode == 1002) {
                int intentType = data.getIntExtra("key_function_type", 0);
                // operateType still holds the slot of the last row tapped, set in onViewClicked
                // before the key page opened.
                switch (operateType) {
                    case 1:
                        leftSingleTouchFunction = intentType;
                        switch (leftSingleTouchFunction) {
                            case 1:
                                tvLeftSingleTouchDesc.setText(getString(R.string.pre_song));
                                break;
                            case 2:
                                tvLeftSingleTouchDesc.setText(getString(R.string.next_song));
                                break;
                            case 3:
                                tvLeftSingleTouchDesc.setText(getString(R.string.volume_plus));
                                break;
                            case 4:
                                tvLeftSingleTouchDesc.setText(getString(R.string.volume_minus));
                                break;
                            case 5:
                                tvLeftSingleTouchDesc.setText(getString(R.string.voice_assistant));
                                break;
                            case 6:
                                tvLeftSingleTouchDesc.setText(getString(R.string.quick_dialing));
                                break;
                        }
                        break;
                    case 2:
                        leftThreeTouchFunction = intentType;
                        switch (leftThreeTouchFunction) {
                            case 1:
                                tvLeftThreeTouchDesc.setText(getString(R.string.pre_song));
                                break;
                            case 2:
                                tvLeftThreeTouchDesc.setText(getString(R.string.next_song));
                                break;
                            case 3:
                                tvLeftThreeTouchDesc.setText(getString(R.string.volume_plus));
                                break;
                            case 4:
                                tvLeftThreeTouchDesc.setText(getString(R.string.volume_minus));
                                break;
                            case 5:
                                tvLeftThreeTouchDesc.setText(getString(R.string.voice_assistant));
                                break;
                            case 6:
                                tvLeftThreeTouchDesc.setText(getString(R.string.quick_dialing));
                                break;
                        }
                        break;
                    case 3:
                        rightSingleTouchFunction = intentType;
                        switch (rightSingleTouchFunction) {
                            case 1:
                                tvRightSingleTouchDesc.setText(getString(R.string.pre_song));
                                break;
                            case 2:
                                tvRightSingleTouchDesc.setText(getString(R.string.next_song));
                                break;
                            case 3:
                                tvRightSingleTouchDesc.setText(getString(R.string.volume_plus));
                                break;
                            case 4:
                                tvRightSingleTouchDesc.setText(getString(R.string.volume_minus));
                                break;
                            case 5:
                                tvRightSingleTouchDesc.setText(getString(R.string.voice_assistant));
                                break;
                            case 6:
                                tvRightSingleTouchDesc.setText(getString(R.string.quick_dialing));
                                break;
                        }
                        break;
                    case 4:
                        rightThreeTouchFunction = intentType;
                        switch (rightThreeTouchFunction) {
                            case 1:
                                tvRightThreeTouchDesc.setText(getString(R.string.pre_song));
                                break;
                            case 2:
                                tvRightThreeTouchDesc.setText(getString(R.string.next_song));
                                break;
                            case 3:
                                tvRightThreeTouchDesc.setText(getString(R.string.volume_plus));
                                break;
                            case 4:
                                tvRightThreeTouchDesc.setText(getString(R.string.volume_minus));
                                break;
                            case 5:
                                tvRightThreeTouchDesc.setText(getString(R.string.voice_assistant));
                                break;
                            case 6:
                                tvRightThreeTouchDesc.setText(getString(R.string.quick_dialing));
                                break;
                        }
                        break;
                }
            }
        } else if(requestCode == 3100) {
            if(resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The BLUETOOTH_CONNECT check is repeated before enable(); without the
                    // permission, the accepted request leads to nothing.
                    if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        }
    }

    @Override
    public void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response) {
        // A null data payload is ignored.
        MyDeviceBean myDeviceBean = response.getData();
        if(myDeviceBean != null) {
            DaoManager daoManager = DaoManager.getInstance(baseActivity);
            // Duplicates are skipped: a device whose id is already stored is neither saved again
            // nor set as the app-wide bean, and no event is posted.
            boolean isExist = daoManager.isDeviceIdExist(myDeviceBean.getId());
            if(!isExist) {
                daoManager.saveDevice(myDeviceBean);
                AppApplication.instance.myDeviceBean = myDeviceBean;
                // The empty-string payload is posted to MyDeviceFragment once the new device has
                // been saved.
                EventBus.getInstance().post(MyDeviceFragment.class, "");
            }
        }
    }

    @Override
    public void onDestroy() {
        // All listeners and the receiver are removed before super.onDestroy(), so no callback
        // reaches the page after it is gone.
        ConnectionEventManager.getInstance().unregister(connectionListener);
        BleDevice.getInstance(AppApplication.sApplication).unRegisterResponseListener(responseListener);
        BleDevice.getInstance(AppApplication.sApplication).unRegisterNotifyListener(notifyListener);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    /**
     * 监听蓝牙开启或关闭
     */
    public final class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_STATE_CHANGED is registered in init, so this is the only action handled.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // A missing extra falls back to 1001, which matches neither STATE_OFF nor
                    // STATE_ON, so it is ignored. The turning-on and turning-off states are
                    // ignored too.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001);
                    // When the adapter goes off, the mask is shown and the hint is set to the
                    // Bluetooth-closed text, which makes the next tap on the hint ask to enable
                    // Bluetooth.
                    if (state == BluetoothAdapter.STATE_OFF) {
                        setConnectedState(false);
                        tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                    } else if(state == BluetoothAdapter.STATE_ON) {
                        // STATE_ON still shows the mask, because an adapter that is on does not
                        // mean the earbuds are connected. The mask is hidden once the connection
                        // listener reports CONNECTED.
                        setConnectedState(false);
                        tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
                    }
                    break;
                }
            }
        }
    }
}
