/*
 * Drives a headset control screen: it shows battery, sound mode, play state and volume, and turns
 * taps on the play, skip and volume controls into device commands. init gets the shared command
 * sender and subscribes to connection events and Bluetooth adapter broadcasts; onDataReady then
 * registers the click, response and notify listeners, and onDestroy removes the subscription, both
 * command listeners and the receiver. initData and onNewIntent either cover the screen with a mask
 * and a hint, or, when connected, query statuses 1, 2 and 4. parseStatus stores device values in
 * fields and refreshUi copies them to the widgets. The hint text doubles as state: a tap on it
 * chooses between enabling Bluetooth and opening the connection screen by comparing that text.
 */
package com.zensatix.headset.ui.activity;

import android.Manifest;
import android.app.Activity;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryView;

import com.zensatix.headset.mvp.contract.ActivityCallback;
import command.CommandSender;
import listener.ConnectionListener;
import event.EventBus;
import gaia.client.GaiaClientService;
import app.util4.ClickUtil;
import app.ui.listener.DataReplyListener;
import app.ui.listener.PL10ModeListener;
import app.callbacks.BaseMvpActivity;
import session.SessionManager;
import app.transport.ConnectionError;
import app.transport.ConnectionState;

public class PL10SetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements View.OnClickListener, ActivityCallback {

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.unconnect_mask)
    View unconnectMaskView;  // 没有连接蒙版

    /**
     * Hint shown over the mask; its text is always set to one of two string resources, and onClick
     * reads it back to choose an action, so any new text must also be handled there.
     */
    @BindView(R.id.tv_unconnect)
    TextView tvConnectRemind;

    @BindView(R.id.bv_battery)
    BatteryView bvBattery;

    @BindView(R.id.rg_sound)
    RadioGroup rgSound;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.img_previous_song)
    ImageView imgPreviousSong;

    @BindView(R.id.img_control_song)
    ImageView imgControlSong;

    @BindView(R.id.img_next_song)
    ImageView imgNextSong;

    @BindView(R.id.iv_volume)
    ImageView ivVolume;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    /**
     * Set by parseStatus; refreshUi maps 1 to outdoor and 2 to indoor and ignores other values.
     */
    public int soundMode;             //声音模式

    public int batteryLevel;

    /**
     * Local play state: set from play-state bytes 2 and 3 in parseStatus and flipped by the song
     * buttons before any reply, and the play/pause button chooses its command from it.
     */
    public boolean isPlaying = false;          // 音乐播放状态

    /**
     * Used as the seek bar progress in refreshUi; 0 also selects the mute icon.
     */
    public int volume;                         // 音量值

    /**
     * Assigned in init; onDataReady, initData, onNewIntent and onDestroy all use it, so init must
     * run before them.
     */
    public CommandSender commandSender;

    /**
     * Kept, like notifyListener, so onDestroy can unregister the same instances that onDataReady
     * registered.
     */
    public DeviceDataHandler responseListener;

    public DataReplyListener notifyListener;

    public String deviceAddress;

    public BluetoothStateReceiver stateReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pl10_set;
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void init() {
        commandSender = GaiaClientService.getQtilManager().getCommandSender();
        // Stays subscribed until onDestroy, so disconnects reach connectionListener while the
        // activity exists.
        GaiaClientService.getPublicationManager().subscribe(connectionListener);

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new BluetoothStateReceiver();
        // From API 33 registerReceiver takes an explicit export flag; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(stateReceiver, bluetoothFilter, Context.RECEIVER_EXPORTED);
        else
            registerReceiver(stateReceiver, bluetoothFilter);
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onDataReady() {
        ivMore.setOnClickListener(this);
        tvConnectRemind.setOnClickListener(this);
        imgControlSong.setOnClickListener(this);
        imgPreviousSong.setOnClickListener(this);
        imgNextSong.setOnClickListener(this);

        // Both handlers are built with this activity and 0 and registered on the shared sender;
        // onDestroy removes both.
        responseListener = new DeviceDataHandler(this, 0);
        commandSender.registerResponseListener(responseListener);

        notifyListener = new DataReplyListener(this, 0);
        commandSender.registerNotifyListener(notifyListener);

        // Only releasing the thumb sends a volume command; dragging and the setProgress call in
        // refreshUi fire only onProgressChanged, which is empty, so refreshing the widgets never
        // sends a command back.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() == 0)
                    ivVolume.setImageResource(R.mipmap.icon_mute);
                else
                    ivVolume.setImageResource(R.mipmap.icon_volume);

                // Sends the progress as the byte after 0x02, narrowed by the cast; a progress of
                // 15 gives {0x02, 0x0F}.
                commandSender.sendCommand(new byte[]{0x02, ((byte)seekBar.getProgress())}, 0x08);
            }
        });

        // This listener also fires when refreshUi calls check with an id other than the current
        // one.
        rgSound.setOnCheckedChangeListener(new PL10ModeListener(this));
    }

    @Override
    public void initView() {
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public void initData() {
        // Shows the session's device name, then either the masked state with a hint that depends
        // on whether the adapter is on, or the connected state followed by status queries 1, 2 and
        // 4.
        tvDeviceName.setText(SessionManager.getDeviceName());

        // 检查设备连接状态
        if (!GaiaClientService.getTransportManager().isConnected()) {
            showConnectionState(false);
            BluetoothAdapter mBtAdapter =  BluetoothAdapter.getDefaultAdapter();
            if(!mBtAdapter.isEnabled())
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            else
                tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
        } else {
            showConnectionState(true);
            commandSender.queryStatus(1);
            commandSender.queryStatus(2);
            commandSender.queryStatus(4);
        }
    }

    /**
     * Reads fixed offsets: byte 0 is the sound mode, 2 the battery level, 4 the play state and 5
     * the volume, so data needs at least six bytes or an ArrayIndexOutOfBoundsException is thrown;
     * bytes 1 and 3 are ignored. Play state 2 sets playing, 3 clears it, any other value keeps the
     * previous flag. For {1, 0, 80, 0, 2, 10} this stores mode 1, battery 80, playing and volume
     * 10. It only stores values; refreshUi must follow to update the widgets.
     */
    public void parseStatus(byte[] data) {
        soundMode = data[0];
        batteryLevel = data[2];
        byte playState = data[4];
        volume = data[5];
        if (playState == 2)
            isPlaying = true;
        else if (playState == 3)
            isPlaying = false;
    }

    /**
     * INVISIBLE keeps the mask and hint in the layout, so hiding them does not shift other views.
     */
    public void showConnectionState(boolean connected) {
        unconnectMaskView.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Copies the fields set by parseStatus to the widgets without sending any command; since it
     * touches views it must run on the main thread.
     */
    public void refreshUi() {
        bvBattery.setLevelHeight(batteryLevel);                            //更新电池电量
        // A sound mode other than 1 or 2 leaves the current radio selection unchanged.
        if(soundMode == 1)
            rgSound.check(R.id.rb_outdoor);
        else if(soundMode == 2)
            rgSound.check(R.id.rb_indoor);

        //更新音乐播放状态
        if (isPlaying)
            imgControlSong.setImageResource(R.mipmap.icon_pause);
        else
            imgControlSong.setImageResource(R.mipmap.icon_play);

        if (volume == 0)
            ivVolume.setImageResource(R.mipmap.icon_mute);
        else
            ivVolume.setImageResource(R.mipmap.icon_volume);

        // setProgress does not trigger onStopTrackingTouch, so this does not send a volume
        // command.
        seekBar.setProgress(volume);
    }

    @Override
    public void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response) {
        // Stores a returned device only if the database has no entry with its id; a null payload
        // or a known id does nothing. A new device also becomes the application's current device,
        // and an empty event is dispatched to MyDeviceFragment.
        MyDeviceBean data = response.getData();
        if (data != null && !DaoManager.getInstance(baseActivity).hasDevice(data.getId())) {
            DaoManager.getInstance(baseActivity).insertDevice(data);
            AppApplication.sApplication.myDeviceBean = data;
            EventBus.getInstance().dispatch(MyDeviceFragment.class, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil counts as too fast are dropped before any command is sent.
        if(ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            // Skipping a track shows the pause icon and sets isPlaying at once, without waiting
            // for a status reply.
            case R.id.img_previous_song: {
                // 音乐上一首
                imgControlSong.setImageResource(R.mipmap.icon_pause);
                isPlaying = true;
                commandSender.sendCommand(new byte[]{0x01, 0x01}, 0x08);
                break;
            }
            case R.id.img_next_song: {
                // 音乐下一首
                imgControlSong.setImageResource(R.mipmap.icon_pause);
                isPlaying = true;
                commandSender.sendCommand(new byte[]{0x01, 0x02}, 0x08);
                break;
            }
            case R.id.img_control_song: {
                // Icon and flag change as soon as the command is sent, so they reflect the request
                // rather than a confirmed device state.
                if (isPlaying) {
                    imgControlSong.setImageResource(R.mipmap.icon_play);
                    // 音乐暂停
                    commandSender.sendCommand(new byte[]{0x00, 0x02}, 0x08);
                    isPlaying = false;
                } else {
                    imgControlSong.setImageResource(R.mipmap.icon_pause);
                    //音乐播放
                    commandSender.sendCommand(new byte[]{0x00, 0x01}, 0x08);
                    isPlaying = true;
                }
                break;
            }
            case R.id.iv_more: {
                startActivity(new Intent(baseActivity, SoundMoreActivity.class));
                break;
            }
            case R.id.tv_unconnect: {
                // The hint text set by initData, onNewIntent or the listeners decides the action;
                // any other text does nothing.
                CharSequence connectHint = ((TextView)v).getText();
                if(getString(R.string.bluetooth_close_hint).equals(connectHint)) {
                    // On Android 12 and later, without the BLUETOOTH_CONNECT permission the tap
                    // returns with no feedback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 3100 is matched in onActivityResult.
                    startActivityForResult(i, 3100);
                } else if(getString(R.string.earbud_disconnect_hint).equals(connectHint)) {
                    Intent intent = new Intent(baseActivity, SoundConnectionActivity.class);
                    intent.putExtra("sound_type", 6);
                    intent.putExtra("jump_type", 2);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Repeats the initData connection check each time a new intent reaches this instance, so a
     * reused screen shows the current state and re-queries status.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!GaiaClientService.getTransportManager().isConnected()) {
            showConnectionState(false);
            BluetoothAdapter mBtAdapter =  BluetoothAdapter.getDefaultAdapter();
            if(!mBtAdapter.isEnabled())
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            else
                tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
        } else {
            showConnectionState(true);
            commandSender.queryStatus(1);
            commandSender.queryStatus(2);
            commandSender.queryStatus(4);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the four registrations made in init and onDataReady before the superclass tears
        // down.
        GaiaClientService.getPublicationManager().unsubscribe(connectionListener);
        commandSender.unRegisterResponseListener(responseListener);
        commandSender.unRegisterNotifyListener(notifyListener);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    /**
     * Only DISCONNECTED is handled: it shows the mask and picks the hint from the adapter state;
     * other states leave the screen unchanged and errors are ignored.
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState connectionState) {
            if (connectionState == ConnectionState.DISCONNECTED) {
                showConnectionState(false);
                BluetoothAdapter mBtAdapter =  BluetoothAdapter.getDefaultAdapter();
                if(!mBtAdapter.isEnabled())
                    tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                else
                    tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
            }
        }

        @Override
        public void onConnectionError(ConnectionError connectionError) {

        }
    };

    /**
     * Acts only on request 3100 with RESULT_OK, and on Android 12 and later still requires
     * BLUETOOTH_CONNECT before calling enable.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3100 && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return;
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    /**
     * Receives the adapter state broadcasts registered in init and updates the mask and hint.
     */
    public final class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // The default 1001 matches neither case below, so a missing extra changes
                    // nothing; the turning-on and turning-off states are ignored as well.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF: {
                            showConnectionState(false);
                            tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                            break;
                        }
                        // The mask stays up after the adapter turns on; only the hint changes,
                        // which makes the next tap open the connection screen instead of the
                        // enable request.
                        case BluetoothAdapter.STATE_ON: {
                            showConnectionState(false);
                            tvConnectRemind.setText(getString(R.string.earbud_disconnect_hint));
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }
}
