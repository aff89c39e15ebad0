/*
 * Drives the settings screen for a device reached through DeviceManager. It tracks both the device
 * connection and the Bluetooth adapter state, showing a mask and a reminder text while
 * disconnected and sending status queries 1 and 4 once connected. Status bytes are unpacked by
 * parseStatusPacket into shared fields (battery, charging, volume, play status, mode), and
 * refreshModeUi paints those fields onto the bound views. Taps and the volume slider become
 * commands sent through the same client, or open other screens. onDataReady relies on the client
 * that init stores, and onDestroy removes every listener and the receiver those two methods added.
 */
package com.zensatix.headset.ui.activity.magic10;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zensatix.headset.mvp.contract.ActivityCallback;

import com.zensatix.headset.AppApplication;
import session.SessionManager;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DeviceDao;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.activity.SoundConnectionActivity;
import com.zensatix.headset.ui.activity.SoundMoreActivity;
import com.zensatix.headset.ui.activity.SoundPlayActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryChargeView;

import device.connection.ConnectionError;
import device.connection.ConnectionState;
import db.Device;

import app.util4.ClickUtil;

import event.EventBus;

import model.VoicePack;
import store.VoicePackStore;

import command.DeviceCommandSender;

import logging.Logger;

import app.callbacks.BaseMvpActivity;

import device.DeviceManager;
import listener.ConnectionListener;
/**
 * Magic10设置页面
 */
public class Magic10SetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements ActivityCallback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Charging flag from status byte 3; when true, refreshModeUi shows the charge state instead of
     * the battery level.
     */
    public boolean isCharging;
    /**
     * Play status from status byte 5 or from the play screen's result, handed on to
     * SoundPlayActivity.
     */
    public int playStatus;
    public int batteryLevel;
    /**
     * Client taken from DeviceManager in init; every query, command and listener registration goes
     * through it, and it stays null until init runs.
     */
    public DeviceCommandSender bluetoothManager;
    /**
     * Volume from status byte 4 or from the play screen's result; 0 selects the mute icon in
     * refreshModeUi.
     */
    public int volume;
    public String address;
    public static final int DEFAULT_VALUE = 0;
    /**
     * True only when status byte 1 equals 1; forwarded to the play screen as is_spp_connect.
     */
    public boolean isSppConnected;
    /**
     * -1 means no status packet has set a mode yet, and refreshModeUi leaves the mode tiles
     * untouched until it changes; 0, 1 and 2 are the same bytes the fun, game and traditional
     * tiles send.
     */
    public int mode = -1;
    /**
     * Reacts only to DISCONNECTED; other states and all errors are ignored, so the connected UI is
     * restored only by initData or onNewIntent.
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(Device device, ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED) {
                Logger.event(getClass().getName(), "DISCONNECTED");
                // The callback can arrive while the bound views are null, for example after unbind
                // clears them; checking the mask skips every view update in that case.
                if (unconnectMaskView == null) return;
                setConnectedUi(false);
                // The reminder text also acts as state: onClick compares it with these two strings
                // to choose between enabling Bluetooth and opening the connection screen.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                } else {
                    tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
                }
            }
        }

        @Override
        public void onConnectionError(Device device, ConnectionError error) {
        }
    };

    /**
     * Sends query codes 1 and 4 in that order, logging each one first; it runs whenever the screen
     * finds the device connected.
     */
    public void queryDeviceStatus() {
        Logger.logQuery(1, getClass().getName());
        bluetoothManager.query(1);
        Logger.logQuery(4, getClass().getName());
        bluetoothManager.query(4);
    }

    @Override
    public void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> baseResponse) {
        MyDeviceBean data = baseResponse.getData();
        if (data != null && !DeviceDao.getInstance(baseActivity).exists(data.getId())) {
            DeviceDao.getInstance(baseActivity).insert(data);
            AppApplication.instance.myDeviceBean = data;
            EventBus.getDefault().post(MyDeviceFragment.class, "");
        }
    }

    /**
     * Both adapter states show the disconnected mask and differ only in the reminder text, which
     * in turn decides what a tap on that text does.
     */
    public final class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // 1001 is only the fallback for a missing extra; it matches neither case, so such
                // intents and transitional states change nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.state(BluetoothStateReceiver.class.getName(), "STATE_OFF");
                        setConnectedUi(false);
                        tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.state(BluetoothStateReceiver.class.getName(), "STATE_ON");
                        setConnectedUi(false);
                        tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
                        break;
                }
            }
        }
    }

    public Magic10ResponseListener responseListener;

    /**
     * Reads fixed positions: byte 1 link flag, 2 battery, 3 charging, 4 volume, 5 play status, 6
     * mode, 8 and 9 voice pack keys, so the array needs at least 10 bytes or indexing throws.
     * Bytes are signed, so a raw value above 127 lands negative in these ints. Only the two voice
     * pack texts are shown here; battery, volume and mode reach the views when refreshModeUi runs.
     */
    public void parseStatusPacket(byte[] data) {
        isSppConnected = (data[1] == 1);
        batteryLevel = data[2];
        isCharging = data[3] == 1;
        volume = data[4];
        playStatus = data[5];
        mode = data[6];
        //"+1"情景音
        VoicePack addOne = VoicePackStore.get(data[8]);
        if (addOne != null) {
            addOne.label = "+1";
            tvAddOneCurrent.setText(addOne.getName());
            VoicePackStore.plusVoicePack = addOne;
        }
        //"-1"情景音
        VoicePack subOne = VoicePackStore.get(data[9]);
        if (subOne != null) {
            subOne.label = "-1";
            tvSubOneCurrent.setText(subOne.getName());
            VoicePackStore.minusVoicePack = subOne;
        }
    }

    public Magic10NotifyListener notifyListener;

    @BindView(R.id.sv_content)
    ScrollView svContent;

    @BindView(R.id.tv_device_name)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_icon_audio)
    ImageView ivIconAudio;
    @BindView(R.id.iv_battery)
    BatteryChargeView bvBattery;
    /**
     * Overlay shown while disconnected; connectionListener also tests it for null to tell whether
     * views are still bound.
     */
    @BindView(R.id.unconnect_mask)
    View unconnectMaskView;
    /**
     * onClick reads this text back, so a tap acts only while it holds exactly one of the two hint
     * strings.
     */
    @BindView(R.id.tv_unconnect)
    TextView tvConnectRemind;
    @BindView(R.id.cl_play_control)
    ConstraintLayout playLayout;
    @BindView(R.id.cl_fun_mode)
    ConstraintLayout clFunMode;
    @BindView(R.id.cl_game_mode)
    ConstraintLayout clGameMode;
    @BindView(R.id.cl_traditional_mode)
    ConstraintLayout clTraditionalMode;
    @BindView(R.id.seekBar)
    SeekBar seekbar;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.tv_add_one_current)
    TextView tvAddOneCurrent;
    @BindView(R.id.tv_sub_one_current)
    TextView tvSubOneCurrent;
    @BindView(R.id.cl_add_one)
    ConstraintLayout clAddOne;
    @BindView(R.id.cl_sub_one)
    ConstraintLayout clSubOne;

    /**
     * Registered in init and unregistered in onDestroy; the same instance must be used for both.
     */
    public BluetoothStateReceiver stateReceiver;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (DeviceManager.getCurrentDevice().isConnected()) {
            setConnectedUi(true);
            queryDeviceStatus();
        } else {
            setConnectedUi(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x0C1C) {//打开蓝牙
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        } else if (requestCode == 3003 && resultCode == 3005 && data != null) {
            playStatus = data.getIntExtra("play_status", 1);
            volume = data.getIntExtra("volume", 0);
        }
    }

    @Override
    public void onDestroy() {
        DeviceManager.getConnectionNotifier().removeConnectionListener(connectionListener);
        bluetoothManager.unRegisterResponseListener(responseListener);
        bluetoothManager.unRegisterNotifyListener(notifyListener);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // Repeated quick taps (within 400 ms of the previous one) are dropped by ClickUtil.isFastClick.
        if (ClickUtil.isFastClick()) return;
        byte[] data;
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_more:
                Logger.click(getClass().getName(), "iv_more");
                startActivity(new Intent(baseActivity, SoundMoreActivity.class));
                break;
            // The Bluetooth-off hint starts the enable request, the disconnect hint opens
            // SoundConnectionActivity with sound_type 10 and jump_type 2, and any other text does
            // nothing.
            case R.id.tv_unconnect:
                Logger.click(getClass().getName(), "tv_unconnect");
                TextView textView = (TextView) v;
                if (getString(R.string.bluetooth_close_hint).equals(textView.getText())) {//打开蓝牙
                    // On Android 12 and later the request is skipped without BLUETOOTH_CONNECT; no
                    // permission prompt is raised from here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) !=
                                PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 0x0C1C);
                } else if (getString(R.string.sound_disconnect_hint).equals(textView.getText())) {//去连接蓝牙
                    intent = new Intent(baseActivity, SoundConnectionActivity.class);
                    intent.putExtra("sound_type", 10);
                    intent.putExtra("jump_type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.cl_play_control:
                Logger.click(getClass().getName(), "cl_play_control");
                intent = new Intent(baseActivity, SoundPlayActivity.class);
                intent.putExtra("play_status", playStatus);
                intent.putExtra("volume", volume);
                intent.putExtra("is_spp_connect", isSppConnected);
                // Started for a result under 3003 so onActivityResult can read back changed play
                // status and volume.
                startActivityForResult(intent, 3003);
                break;

            // The three mode tiles send command 7 with one byte, 0 fun, 1 game, 2 traditional; the
            // highlight is not changed here and moves only when refreshModeUi sees a new mode.
            case R.id.cl_fun_mode:
                Logger.click(getClass().getName(), "cl_fun_mode");
                data = new byte[]{0};
                Logger.logCommand(7, getClass().getName(), data);
                bluetoothManager.send(7, data);
                break;
            case R.id.cl_game_mode:
                Logger.click(getClass().getName(), "cl_game_mode");
                data = new byte[]{1};
                Logger.logCommand(7, getClass().getName(), data);
                bluetoothManager.send(7, data);
                break;
            case R.id.cl_traditional_mode:
                Logger.click(getClass().getName(), "cl_traditional_mode");
                data = new byte[]{2};
                Logger.logCommand(7, getClass().getName(), data);
                bluetoothManager.send(7, data);
                break;
            // Both voice pack rows open the same selection screen, told apart only by title_name
            // +1 or -1.
            case R.id.cl_add_one:
                Logger.click(getClass().getName(), "cl_add_item");
                intent = new Intent(this, Magic10SelectVoicePackActivity.class);
                intent.putExtra("title_name", "+1");
                startActivity(intent);
                break;
            case R.id.cl_sub_one:
                Logger.click(getClass().getName(), "cl_sub_item");
                intent = new Intent(this, Magic10SelectVoicePackActivity.class);
                intent.putExtra("title_name", "-1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only the final slider position is sent, as command 8 with payload {2, progress}; progress 35
     * gives bytes 2 and 35, and 0 also shows the mute icon. The cast to byte keeps values up to
     * 127 and wraps larger ones negative.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        ivVolume.setImageResource(progress == 0 ? R.mipmap.icon_mute : R.mipmap.icon_volume);
        byte[] data = new byte[]{2, (byte) progress};
        Logger.logCommand(8, getClass().getName(), data);
        bluetoothManager.send(8, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_magic10_set;
    }


    @Override
    public void init() {
        bluetoothManager = DeviceManager.getInstance().getClient();
        DeviceManager.getConnectionNotifier().addConnectionListener(connectionListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new BluetoothStateReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(stateReceiver, intentFilter);
        }
    }

    @Override
    public void onDataReady() {
        ivMore.setOnClickListener(this);
        tvConnectRemind.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        clAddOne.setOnClickListener(this);
        clSubOne.setOnClickListener(this);
        clFunMode.setOnClickListener(this);
        clGameMode.setOnClickListener(this);
        clTraditionalMode.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        this.responseListener = new Magic10ResponseListener(this);
        bluetoothManager.registerResponseListener(responseListener);
        this.notifyListener = new Magic10NotifyListener(this);
        bluetoothManager.registerNotifyListener(notifyListener);
    }

    @Override
    public void onPageShown() {
    }

    /**
     * Charging overrides the battery level, and volume sets both the icon and the slider. Each
     * mode tile is highlighted (dark stroke, coloured icon, bold text) when it matches mode and
     * dimmed otherwise, so mode 1 lights only the game tile. Mode -1 or anything above 2 leaves
     * the tiles as they were, and any other negative value dims all three.
     */
    public void refreshModeUi() {
        if (isCharging) {
            bvBattery.setCharge(true);
        } else {
            bvBattery.setLevelHeight(batteryLevel);
        }
        ivVolume.setImageResource(volume == 0 ? R.mipmap.icon_mute : R.mipmap.icon_volume);
        seekbar.setProgress(volume);
        if (mode != -1) {
            if (mode <= 2) {
                clFunMode.setBackgroundResource(mode == 0 ? R.drawable.shape_10_stroke_717ea0 : R.drawable.shape_10_stroke_c8d3e9);
                // Each tile must hold its icon at child 0 and its label at child 1; the casts fail
                // if the layout order changes.
                ImageView funView = (ImageView) clFunMode.getChildAt(0);
                funView.setImageResource(mode == 0 ? R.drawable.icon_fun_mode : R.drawable.icon_fun_mode_grey);
                TextView textView = (TextView) clFunMode.getChildAt(1);
                textView.setTextColor(mode == 0 ? getColor(R.color.color_717ea0) : getColor(R.color.color_c8d3e9));
                textView.setTypeface(mode == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

                clGameMode.setBackgroundResource(mode == 1 ? R.drawable.shape_10_stroke_717ea0 : R.drawable.shape_10_stroke_c8d3e9);
                ImageView gameView = (ImageView) clGameMode.getChildAt(0);
                gameView.setImageResource(mode == 1 ? R.drawable.icon_game_mode : R.drawable.icon_game_mode_grey);
                TextView gameText = (TextView) clGameMode.getChildAt(1);
                gameText.setTextColor(mode == 1 ? getColor(R.color.color_717ea0) : getColor(R.color.color_c8d3e9));
                gameText.setTypeface(mode == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

                clTraditionalMode.setBackgroundResource(mode == 2 ? R.drawable.shape_10_stroke_717ea0 : R.drawable.shape_10_stroke_c8d3e9);
                ImageView trandView = (ImageView) clTraditionalMode.getChildAt(0);
                trandView.setImageResource(mode == 2 ? R.drawable.icon_traditional_mode : R.drawable.icon_traditional_mode_grey);
                TextView trandText = (TextView) clTraditionalMode.getChildAt(1);
                trandText.setTextColor(mode == 2 ? getColor(R.color.color_717ea0) : getColor(R.color.color_c8d3e9));
                trandText.setTypeface(mode == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    @Override
    public void initView() {
        // Gives the presenter this activity as its view and the shared model.
        presenter.view = this;
        presenter.model = model;
    }

    /**
     * 同步信息
     */
    @Override
    public void initData() {
        // Shows the connected UI and queries status, or shows the disconnected UI with a reminder
        // matching the adapter state; the title is refreshed from SessionManager in both cases.
        if (!DeviceManager.getCurrentDevice().isConnected()) {
            setConnectedUi(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        } else {
            setConnectedUi(true);
            queryDeviceStatus();
        }
        tvTitle.setText(SessionManager.getDeviceTitle());
    }

    /**
     * 是否连接
     */
    public void setConnectedUi(boolean isConnected) {
        // Scrolls the content back to the top only when switching to disconnected; INVISIBLE
        // rather than GONE keeps the hidden views' space in the layout.
        if (!isConnected) {
            svContent.fullScroll(ScrollView.FOCUS_UP);
        }
        ivIconAudio.setVisibility(isConnected ? View.VISIBLE : View.INVISIBLE);
        bvBattery.setVisibility(isConnected ? View.VISIBLE : View.INVISIBLE);
        unconnectMaskView.setVisibility(isConnected ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(isConnected ? View.INVISIBLE : View.VISIBLE);
    }


}
