/*
 * Runs a device settings screen that shows a connection mask and hint, a scene picture and
 * humidification controls, and routes taps to other screens or to the command sender. init takes
 * the CommandSender from GaiaClientService and subscribes to connection changes and to the
 * Bluetooth on/off broadcast. initData and onDataReady both use deviceController, so init must run
 * before them. initData shows the connection state, sends queries 1 and 4 when connected, and
 * builds the looping animation, while onDataReady wires the clicks and registers the packet and
 * notify listeners that hold this activity. parseStatus decodes a status byte array into the
 * public fields, refreshViews and showScene push those fields into the views, and onDestroy undoes
 * the registrations.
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
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.SceneSelectionView;

import app.transport.ConnectionError;
import app.transport.ConnectionState;
import com.zensatix.headset.mvp.contract.ActivityCallback;
import command.CommandSender;
import gaia.client.GaiaClientService;
import app.ui.listener.Aqua10PacketListener;
import app.ui.listener.Aqua10SetCallback;
import event.EventBus;
import listener.ConnectionListener;
import session.SessionManager;
import app.util4.ClickUtil;

public class Aqua10SetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements View.OnClickListener, ActivityCallback {

    /**
     * The bound views below are filled from these layout ids by Aqua10SetActivity_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.unconnect_mask)
    View unconnectMaskView;//未连接时的遮罩
    @BindView(R.id.tv_unconnect)
    TextView tvConnectRemind;//未连接时提示文字
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;//耳机名字
    @BindView(R.id.ll_play)
    LinearLayout llPlay;//暂停播放
    @BindView(R.id.view_scene_selection)
    SceneSelectionView viewSceneSelection;//场景
    @BindView(R.id.cb_humidification)
    CheckBox cbHumidification;//开关加湿
    @BindView(R.id.sb_humidification)
    SeekBar sbHumidification;//加湿等级
    @BindView(R.id.cl_humidification)
    ConstraintLayout clHumidification;
    @BindView(R.id.cl_scene)
    ConstraintLayout clScene;
    @BindView(R.id.iv_sound_pic)
    ImageView ivSoundPic;


    /**
     * Built in initData with seven looping frames and null until then, so stopSoundAnimation, the
     * BREATHING scene and onDestroy depend on initData having run.
     */
    public AnimationDrawable waveAnimation;

    /** 当前的场景模式 */
    public SceneSelectionView.SceneMode sceneType;
    /** 当前场景等级 */
    public int sceneLevel;
    /**
     * MODE_TWO to MODE_SEVEN match the CUSTOM sceneLevel values that parseStatus derives from the
     * colour, and pick the image in showScene; being final ints set to constants, they can serve
     * as case labels.
     */
    public final int MODE_ONE = 1;
    public final int MODE_TWO = 2;
    public final int MODE_THREE = 3;
    public final int MODE_FOUR = 4;
    public final int MODE_FIVE = 5;
    public final int MODE_SIX = 6;
    public final int MODE_SEVEN = 7;
    public final int MODE_EIGHT = 8;
    /** 当前加湿等级 */
    public int humidificationLevel;
    /** 是否开启加湿 */
    public boolean humidificationOn;
    /**
     * playStatus and volume come either from status bytes 7 and 8 or from the result of
     * SoundPlayActivity, and are passed back into that screen when it opens.
     */
    public int playStatus;// 播放状态
    public int volume; //当前音量
    /**
     * Decides in onClick whether the play area opens the help web page or the play screen.
     */
    public boolean isSppConnected; //SPP是否连接

    /**
     * deviceController is set in init, the two listeners in onDataReady, and stateReceiver in
     * init; onDestroy releases all of them.
     */
    public CommandSender deviceController;
    public Aqua10PacketListener responseListener;
    public Aqua10SetCallback notifyListener;
    public StateChangeReceiver stateReceiver;
    public String deviceName;
    public final static int DEFAULT_VALUE = 0;

    /**
     * Clears whatever showScene drew last: the looping animation is stopped only if it is running,
     * and the background is removed so the next picture starts from an empty view.
     */
    public void stopSoundAnimation() {
        if (waveAnimation.isRunning()) {
            waveAnimation.stop();
        }
        ivSoundPic.clearAnimation();
        ivSoundPic.setBackground(null);
    }

    /**
     * Needs at least ten bytes, since indexes 0 to 9 are read and a shorter array throws
     * ArrayIndexOutOfBoundsException. Byte 0 picks the scene, bytes 1 to 3 are a colour, 4 and 5
     * the humidification level, then the humidification switch, play status, volume and SPP flag
     * follow. A value that matches no branch leaves that field as it was.
     */
    public void parseStatus(byte[] scenceStatus) {
        byte scenceMode = scenceStatus[0];
        // Masking with 0xFF turns the signed byte into 0 to 255, so the comparisons with 255, 139
        // and 128 can match; for example byte -1 becomes 255.
        int R = scenceStatus[1] & 0xFF;
        int G = scenceStatus[2] & 0xFF;
        int B = scenceStatus[3] & 0xFF;
        // Modes 1 to 7 each map to one fixed scene with level 1; any other mode value leaves
        // sceneType and sceneLevel unchanged.
        switch (scenceMode) {
            case 0x01: {
                sceneType = SceneSelectionView.SceneMode.CAMPFIRE;
                sceneLevel = 1;
                break;
            }
            case 0x02: {
                sceneType = SceneSelectionView.SceneMode.OCEAN;
                sceneLevel = 1;
                break;
            }
            case 0x03: {
                sceneType = SceneSelectionView.SceneMode.POETRY;
                sceneLevel = 1;
                break;
            }
            case 0x04: {
                sceneType = SceneSelectionView.SceneMode.FOREST;
                sceneLevel = 1;
                break;
            }
            case 0x05: {
                sceneType = SceneSelectionView.SceneMode.BREATHING;
                sceneLevel = 1;
                break;
            }
            case 0x06: {
                sceneType = SceneSelectionView.SceneMode.AURORA;
                sceneLevel = 1;
                break;
            }
            case 0x07: {
                sceneType = SceneSelectionView.SceneMode.SLEEP;
                sceneLevel = 1;
                break;
            }
            // Mode 8 is CUSTOM, and its level 2 to 7 comes from an exact colour match, e.g. (255,
            // 255, 0) gives level 4; any other colour keeps the previous scene and level.
            case 0x08: {
                if (R == 0 && G == 0 && B == 0) { // 当前颜色是白色
                    sceneType = SceneSelectionView.SceneMode.CUSTOM;
                    sceneLevel = 2;
                } else if (R == 255 && G == 0 && B == 0) { // 当前颜色是红色
                    sceneType = SceneSelectionView.SceneMode.CUSTOM;
                    sceneLevel = 3;
                } else if (R == 255 && G == 255 && B == 0) { // 当前颜色是黄色
                    sceneType = SceneSelectionView.SceneMode.CUSTOM;
                    sceneLevel = 4;
                } else if (R == 0 && G == 139 && B == 139) { // 当前颜色是青色
                    sceneType = SceneSelectionView.SceneMode.CUSTOM;
                    sceneLevel = 5;
                } else if (R == 0 && G == 0 && B == 255) { // 当前颜色是蓝色
                    sceneType = SceneSelectionView.SceneMode.CUSTOM;
                    sceneLevel = 6;
                } else if (R == 128 && G == 0 && B == 128) { // 当前颜色是紫色
                    sceneType = SceneSelectionView.SceneMode.CUSTOM;
                    sceneLevel = 7;
                }
                break;
            }
        }

        // Only the high byte varies, and the low byte must be zero: {0x04, 0x00} gives level 4,
        // while {0x03, 0x00} matches nothing and keeps the old level. The accepted levels 0, 1, 2,
        // 4 and 6 are what refreshViews maps onto the seek bar.
        byte highByte = scenceStatus[4];
        byte lowByte = scenceStatus[5];

        if (highByte == 0x00 && lowByte == 0x00) {
            humidificationLevel = 0;
        } else if (highByte == 0x01 && lowByte == 0x00) {
            humidificationLevel = 1;
        } else if (highByte == 0x02 && lowByte == 0x00) {
            humidificationLevel = 2;
        } else if (highByte == 0x04 && lowByte == 0x00) {
            humidificationLevel = 4;
        } else if (highByte == 0x06 && lowByte == 0x00) {
            humidificationLevel = 6;
        }

        // True only when byte 6 is exactly 0; the value also goes straight to the scene selector.
        humidificationOn = scenceStatus[6] == 0;
        viewSceneSelection.setHumidificationOpen(humidificationOn);

        // These bytes are widened without masking, so a byte of 0x80 would be stored as -128.
        playStatus = scenceStatus[7];
        volume = scenceStatus[8];
        // Counts as connected only when byte 9 is exactly 1.
        isSppConnected = scenceStatus[9] == 1;
    }

    /**
     * 设置耳机类型为连接状态
     *
     * @param connected 是否已连接
     */
    public void setConnectedView(boolean connected) {
        // INVISIBLE rather than GONE keeps the mask and hint in the layout, so nothing shifts when
        // they toggle.
        unconnectMaskView.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the picture for a scene, and each branch first calls stopSoundAnimation so an old
     * animation or background never stays behind. BREATHING is the only case that animates, by
     * using waveAnimation as the background. A null scene returns without touching the view.
     */
    public void showScene(SceneSelectionView.SceneMode sceneType, int sceneLevel) {
        if (sceneType == null) return;
        switch (sceneType) {
            case CAMPFIRE: {
                stopSoundAnimation();
                ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_campfire);

                break;
            }
            case OCEAN: {
                stopSoundAnimation();
                ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_blue);
                break;
            }
            case SLEEP: {
                stopSoundAnimation();
                ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_white);
                break;
            }
            case POETRY: {
                stopSoundAnimation();
                ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_poetry);
                break;
            }
            case BREATHING: {
                stopSoundAnimation();
                ivSoundPic.setBackground(waveAnimation);
                waveAnimation.start();
                break;
            }
            case FOREST: {
                stopSoundAnimation();
                ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_forest);
                break;
            }
            case AURORA: {
                stopSoundAnimation();
                ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_aurora);
                break;
            }
            case CUSTOM: {
                // For example CUSTOM with level 5 shows the cyan image; a level outside 2 to 7
                // falls to default and leaves the current picture and any running animation as
                // they are.
                switch (sceneLevel) {
                    case MODE_TWO: {
                        //白色
                        stopSoundAnimation();
                        ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_white);

                        break;
                    }
                    case MODE_THREE: {
                        //红色
                        stopSoundAnimation();
                        ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_red);
                        break;
                    }
                    case MODE_FOUR: {
                        //黄色
                        stopSoundAnimation();
                        ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_yellow);

                        break;
                    }
                    case MODE_FIVE: {
                        //青色
                        stopSoundAnimation();
                        ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_cyan);

                        break;
                    }
                    case MODE_SIX: {
                        //蓝色
                        stopSoundAnimation();
                        ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_blue);

                        break;
                    }
                    case MODE_SEVEN: {
                        //紫色
                        stopSoundAnimation();
                        ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_purple);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Copies the fields set by parseStatus into the checkbox, the seek bar and the scene selector,
     * passing false to selectScene.
     */
    public void refreshViews() {
        //开关加湿
        cbHumidification.setChecked(humidificationOn);

        //加湿等级
        switch (humidificationLevel) {
            // Maps device levels 0, 1, 2, 4 and 6 to seek bar positions 0 to 4, so level 4 gives
            // progress 3; any other level leaves the progress unchanged.
            case 0:
                sbHumidification.setProgress(0);
                break;
            case 1:
                sbHumidification.setProgress(1);
                break;
            case 2:
                sbHumidification.setProgress(2);
                break;
            case 4:
                sbHumidification.setProgress(3);
                break;
            case 6:
                sbHumidification.setProgress(4);
                break;
        }

        //场景模式
        viewSceneSelection.selectScene(sceneType, sceneLevel, false);
        // When humidification is off, this runs after the scene selection and sets the off image,
        // whatever scene is selected.
        if (!humidificationOn) {
            stopSoundAnimation();
            ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_off);

        }
    }

    /**
     * 耳机连接状态监听器
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        // Only DISCONNECTED is handled: the mask is shown, and the hint text is chosen by the
        // adapter state. That text is what onClick compares later to decide what a tap on the hint
        // does.
        @Override
        public void onConnectionStateChanged(ConnectionState connectionState) {
            if (connectionState == ConnectionState.DISCONNECTED) {
                setConnectedView(false);

                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                } else {
                    tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
                }
            }
        }

        @Override
        public void onConnectionError(ConnectionError connectionError) {

        }
    };

    /**
     * Gives the presenter this activity as its view and the activity's model as its model.
     */
    @Override
    public void initView() {
        BasePresenter basePresenter = presenter;
        basePresenter.view = this;
        basePresenter.model = model;
    }

    /**
     * Stores the device only if its id is not saved yet, and only then makes it the application's
     * current device and sends an event to MyDeviceFragment; null data or a known id does nothing.
     */
    @Override
    public void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response) {
        MyDeviceBean deviceBean = response.getData();
        if (deviceBean != null) {
            if (!DaoManager.getInstance(baseActivity).isDeviceIdExist(deviceBean.getId())) {
                DaoManager.getInstance(baseActivity).saveDevice(deviceBean);
                AppApplication.sApplication.myDeviceBean = deviceBean;
                //第一次设置成功，通知“我的设备”刷新
                EventBus.getInstance().send(MyDeviceFragment.class, "");
            }
        }
    }

    @Override
    public void init() {
        deviceController = GaiaClientService.getQtilManager().getCommandSender();

        //注册连接状态监听
        GaiaClientService.getPublicationManager().subscribe(connectionListener);

        IntentFilter filter = new IntentFilter();
        //监听蓝牙开关状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new StateChangeReceiver();
        // The overload with an export flag exists only from API 33 (TIRAMISU), so older versions
        // use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * 蓝牙开关监听
     */
    public final class StateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // If the extra is missing, the default 1001 matches neither STATE_ON nor
                    // STATE_OFF, so the views stay unchanged.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON: {
                            setConnectedView(false);
                            tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
                            break;
                        }
                        case BluetoothAdapter.STATE_OFF: {
                            setConnectedView(false);
                            tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Request 3003 is the play screen opened in onClick; its result code 3005 returns play status
     * and volume, defaulting to 1 and 0 when extras are absent. Request 3100 is the
     * enable-Bluetooth prompt, and on RESULT_OK the adapter is enabled, unless API 31 or later
     * lacks BLUETOOTH_CONNECT.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3003 && resultCode == 3005) {//暂停播放回传
            if (data != null) {
                playStatus = data.getIntExtra("play_status", 1);
                volume = data.getIntExtra("volume", 0);
            }
        } else if (requestCode == 3100 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_more: {
                startActivity(new Intent(baseActivity, SoundMoreActivity.class));
                break;
            }
            // The action depends on the hint text currently shown, as set by the connection
            // listener, the receiver, initData or onNewIntent; any other text makes the tap do
            // nothing.
            case R.id.tv_unconnect: //未连接蓝牙时，tvConnectRemind文字点击
                TextView textView = (TextView) v;
                if (getString(R.string.bluetooth_close_hint).equals(textView.getText())) {//手机蓝牙关闭时添加点击监听，弹出系统蓝牙选项
                    // On API 31 and later without BLUETOOTH_CONNECT, the tap ends here with no
                    // prompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 3100);
                } else if (getString(R.string.sound_disconnect_hint).equals(textView.getText())) {//手机蓝牙开启且耳机未连接
                    //跳转蓝牙连接引导页面
                    Intent intent1 = new Intent(baseActivity, SoundConnectionActivity.class);
                    intent1.putExtra("sound_type", 7);
                    intent1.putExtra("jump_type", 2);
                    startActivity(intent1);
                }
                break;

            case R.id.ll_play:
                // Without an SPP link the help page opens by string resource id. Otherwise the
                // play screen gets the current state and reports back through request code 3003.
                if (!isSppConnected) {
                    //启动WebView
                    Intent intent = new Intent(baseActivity, WebviewActivity.class);
                    intent.putExtra("url_res_id", R.string.music_connect_help_aqua10_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(baseActivity, SoundPlayActivity.class);
                    intent.putExtra("play_status", playStatus);
                    intent.putExtra("volume", volume);
                    intent.putExtra("is_spp_connect", isSppConnected);
                    startActivityForResult(intent, 3003);
                }
                break;
        }
    }

    /**
     * Uses objects created in init, onDataReady and initData, so all three must have run. The
     * animation is stopped before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        //注销连接状态监听
        GaiaClientService.getPublicationManager().unsubscribe(connectionListener);
        deviceController.unRegisterResponseListener(responseListener);
        deviceController.unRegisterNotifyListener(notifyListener);
        unregisterReceiver(stateReceiver);
        if (waveAnimation.isRunning()) {
            waveAnimation.stop();
        }
        super.onDestroy();
    }

    /**
     * Repeats the connection check from initData when the activity receives a new intent. The mask
     * and hint then match the current state, and a connected device is queried again with requests
     * 1 and 4.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!GaiaClientService.getTransportManager().isConnected()) {
            setConnectedView(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        } else {
             setConnectedView(true);
            //查询
            deviceController.requestData(1);
            //查询场景模式，加湿等数据
            deviceController.requestData(4);
        }
    }

    @Override
    public void onPageShown() {

    }

    /**
     * The packet and notify listeners are given this activity and registered on deviceController,
     * so init must already have set it.
     */
    @Override
    public void onDataReady() {
        //跳转设备更多设置界面
        ivMore.setOnClickListener(this);
        //检查连接状态并提示
        tvConnectRemind.setOnClickListener(this);
        //响应监听
        responseListener = new Aqua10PacketListener(this);
        deviceController.registerResponseListener(responseListener);
        //下发监听
        notifyListener = new Aqua10SetCallback(this);
        deviceController.registerNotifyListener(notifyListener);
        llPlay.setOnClickListener(this);
        viewSceneSelection.setOnModeChangeListener(new ActionDispatcher(3, this));

        //加湿开关
        cbHumidification.setOnCheckedChangeListener(new MultiActionCheckedChangeListener(this, 0));

        sbHumidification.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Acts only when the finger lifts, not on each progress change, so one drag sends a
            // single command for the final position 0 to 4.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                switch (seekBar.getProgress()) {
                    case 0:
                        deviceController.sendData(new byte[]{}, 9);
                        break;

                    case 1:
                        deviceController.sendData(new byte[]{}, 9);
                        break;

                    case 2:
                        deviceController.sendData(new byte[]{}, 9);
                        break;

                    case 3:
                        deviceController.sendData(new byte[]{}, 9);
                        break;

                    case 4:
                        deviceController.sendData(new byte[]{}, 9);
                        break;
                }
            }
        });
    }

    /**
     * The connected branch needs deviceController from init. The animation is built after this
     * check, so it exists before onDestroy or a BREATHING scene uses it.
     */
    @Override
    public void initData() {
        tvDeviceName.setText(SessionManager.getDeviceName());
        if (!GaiaClientService.getTransportManager().isConnected()) {
            setConnectedView(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        } else {
             setConnectedView(true);
            //查询
            deviceController.requestData(1);
            //查询场景模式，加湿等数据
            deviceController.requestData(4);
        }



        // Seven frames of 888 ms give a cycle of 7 × 888 = 6216 ms, and setOneShot(false) repeats
        // it until stopSoundAnimation or onDestroy stops it.
        waveAnimation = new AnimationDrawable();
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_red), 888);
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_campfire), 888);
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_yellow), 888);
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_forest), 888);
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_cyan), 888);
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_blue), 888);
        waveAnimation.addFrame(getDrawable(R.mipmap.icon_aqua10_purple), 888);
        waveAnimation.setOneShot(false);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aqua10_set;
    }
}
