/*
 * Runs a settings screen for a connected sound device: it decodes status bytes into fields, shows
 * them in the views, and sends commands through a CommandSender. init fetches the sender and
 * registers a connection listener and a Bluetooth state receiver. initData wires the click
 * handlers, builds the shared light animation and requests status when a transport is connected,
 * and onDataReady registers response and notify listeners that are handed this activity. onClick
 * opens sub-screens carrying the current fields, onActivityResult copies their results back, and
 * onDestroy undoes every registration; stopAnimation, applyLightMode and onDestroy need the
 * colorAnimation built in initData.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.zensatix.headset.mvp.contract.ActivityCallback;
import gaia.client.GaiaClientService;
import command.CommandSender;
import listener.ConnectionListener;
import event.EventBus;
import app.callbacks.BaseMvpActivity;
import session.SessionManager;
import app.transport.ConnectionError;
import app.transport.ConnectionState;
import app.util4.ClickUtil;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryImageView;
import com.zensatix.headset.ui.view.Halo20LightSetView;
import com.zensatix.headset.ui.view.Halo20LightSetView.ColorMode;

public class Halo20SoundSetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements Halo20LightSetView.ModeChangeListener,
        View.OnClickListener, ActivityCallback {

    public static final int INITIAL_VALUE = 0;

    @BindView(R.id.rl_play)
    LinearLayoutCompat playLayout;
    @BindView(R.id.rl_sound)
    LinearLayoutCompat soundLayout;
    @BindView(R.id.tv_sound_item)
    TextView tvSoundItem;
    @BindView(R.id.light_set_view)
    Halo20LightSetView lightSetView;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_sound_pic)
    ImageView imgSoundPic;
    @BindView(R.id.iv_battery)
    BatteryImageView ivBattery;
    @BindView(R.id.iv_shadow)
    ImageView ivShadow;
    @BindView(R.id.unconnect_mask)
    View unconnectMaskView;
    @BindView(R.id.tv_unconnect)
    TextView tvConnectRemind;
    @BindView(R.id.tv_device_name)
    TextView tvTitle;
    /**
     * Set from result[0] in parseStatus or from the sound-effect screen's result;
     * updateSoundItemText only reacts to 1, 2 and 3.
     */
    public int soundEffectMode;//1: 普通模式 2: 重低音模式 3: 人声模式
    /**
     * Read from result[3]; a result from the play screen without the extra sets it to 1.
     */
    public int playStatus;//播放状态
    /**
     * Masked with 0xFF in parseStatus, so it ranges over 0 to 255 rather than the signed byte
     * range.
     */
    public int volume;
    /**
     * Together with audioSourceMode, decides in onClick whether rl_play opens the help page or the
     * play screen.
     */
    public boolean sppConnected;
    public int audioSourceMode; //音源模式

    /**
     * Stays null until parseStatus assigns it, and an unmatched colour or colour mode leaves the
     * previous value in place.
     */
    public ColorMode lightMode;

    /**
     * One AnimationDrawable shared by the DANCE, COLORFUL, WATER and FLAME modes; it is created in
     * initData, so earlier calls to stopAnimation would throw.
     */
    public AnimationDrawable colorAnimation;
    public CommandSender deviceCommander;
    /**
     * Both listeners are created in onDataReady and unregistered in onDestroy.
     */
    public Halo20SoundPacketListener responseListener;
    public Halo20StatusListener notifyListener;
    public BluetoothStateReceiver stateReceiver;
    public String statusText;
    /**
     * Only written when parseStatus is told the status carries an effect index; otherwise it keeps
     * its last value.
     */
    public int lightEffectIndex;
    public boolean playing = false;
    /**
     * Being final and true, the check in onClick for iv_more always passes.
     */
    public final boolean moreEnabled = true;

    @Override
    public final void initView() {
        presenter.view = this;
        presenter.model = model;
    }

    /**
     * Halts the shared animation only if it is running, then clears the view animation and the
     * foreground image so the next mode starts from an empty picture.
     */
    public final void stopAnimation() {
        if (colorAnimation.isRunning()) {
            colorAnimation.stop();
        }
        imgSoundPic.clearAnimation();
        imgSoundPic.setImageDrawable(null);
    }

    /**
     * Indexes 0, 3 and 4 hold effect, play status and volume, 5 to 11 describe the light, and the
     * tail moves by two bytes when supportIndexEffect is true; the array needs 14 bytes, or 16 in
     * that case, or the reads throw ArrayIndexOutOfBoundsException.
     */
    public final void parseStatus(byte[] result, boolean supportIndexEffect) {
        soundEffectMode = result[0];
        playStatus = result[3];
        volume = result[4] & 0xFF;
        // Only a zero byte at index 5 counts as light on; any other value gives ColorMode.OFF and
        // the colour bytes are ignored.
        boolean openLight = result[5] == 0;
        byte colorMode = result[11];
        if (openLight) {
            switch (colorMode) {
                case 0:
                    // Masking turns the signed bytes into 0 to 255, so a raw byte of -1 compares
                    // as 255 in the triples below.
                    int r = result[6] & 0xFF;
                    int g = result[7] & 0xFF;
                    int b = result[8] & 0xFF;
                    // Only these four exact RGB triples are recognised; for example 255, 96, 0
                    // gives YELLOW, while 255, 96, 1 matches none and leaves lightMode unchanged.
                    if (r == 255 && g == 0 && b == 212) {
                        lightMode = ColorMode.PEACH;
                    } else if (r == 0 && g == 255 && b == 0) {
                        lightMode = ColorMode.GREEN;
                    } else if (r == 0 && g == 0 && b == 255) {
                        lightMode = ColorMode.SKYBLUE;
                    } else if (r == 255 && g == 96 && b == 0) {
                        lightMode = ColorMode.YELLOW;
                    }
                    break;
                case 1:
                    lightMode = ColorMode.COLORFUL;
                    break;
                case 2:
                    lightMode = ColorMode.DANCE;
                    break;

                case 3:
                    lightMode = ColorMode.FLAME;
                    break;

                case 4:
                    lightMode = ColorMode.WATER;
                    break;
            }
        } else {
            lightMode = ColorMode.OFF;
        }
        // Without the index effect, bytes 12 and 13 hold source mode and link flag; with it, 12 is
        // the playing flag, 13 the effect index, and source mode and link flag move to 14 and 15.
        if (supportIndexEffect) {
            audioSourceMode = result[14];
            sppConnected = result[15] == 1;
        } else {
            audioSourceMode = result[12];
            sppConnected = result[13] == 1;
        }
        if (supportIndexEffect) {
            playing = result[12] == 1;
            lightEffectIndex = result[13];
        }
    }

    /**
     * With sendCmd true each mode first sends command 7 with an empty payload, and false only
     * redraws; switching on a null colorMode throws NullPointerException.
     */
    public final void applyLightMode(ColorMode colorMode, boolean sendCmd) {
        switch (colorMode) {
            case OFF:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                // Stopping first keeps a running animation from continuing under the static image
                // set next.
                stopAnimation();
                imgSoundPic.setImageResource(R.mipmap.icon_halo20_light_off);
                break;

            case DANCE:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                // The animated modes show colorAnimation as the background and restart it after
                // stopAnimation halted any earlier run.
                imgSoundPic.setBackground(colorAnimation);
                colorAnimation.start();
                break;

            case COLORFUL:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setBackground(colorAnimation);
                colorAnimation.start();
                break;

            case SKYBLUE:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setImageResource(R.mipmap.icon_halo20_light_blue);
                break;

            case PEACH:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setImageResource(R.mipmap.icon_halo20_light_peach);
                break;

            case GREEN:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setImageResource(R.mipmap.icon_halo20_light_green);
                break;

            case YELLOW:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setImageResource(R.mipmap.icon_halo20_light_yellow);
                break;

            case WATER:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setBackground(colorAnimation);
                colorAnimation.start();
                break;

            case FLAME:
                if (sendCmd) {
                    deviceCommander.sendCommand(new byte[]{}, 7);
                }
                stopAnimation();
                imgSoundPic.setBackground(colorAnimation);
                colorAnimation.start();
                break;

            default:
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the mask's and hint's layout space, so the screen does not
     * shift when the connection changes.
     */
    public final void updateConnectionViews(boolean isConnected) {
        unconnectMaskView.setVisibility(isConnected ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(isConnected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Any other value leaves the label showing whatever text it had before.
     */
    public final void updateSoundItemText() {
        switch (soundEffectMode) {
            case 1:
                tvSoundItem.setText(getString(R.string.normal_mode));
                break;
            case 2:
                tvSoundItem.setText(getString(R.string.heavy_bass));
                break;
            case 3:
                tvSoundItem.setText(getString(R.string.vocal_enhance));
                break;
        }
    }

    @Override
    public final void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response) {
        MyDeviceBean device = response.getData();
        if (device != null) {
            if (!DaoManager.getInstance(baseActivity).isDeviceIdExist(device.getId())) {
                DaoManager.getInstance(baseActivity).saveDevice(device);
                AppApplication.sApplication.myDeviceBean = device;
                EventBus.getInstance().post(MyDeviceFragment.class, "");
            }
        }
    }

    @Override
    public final void init() {
        deviceCommander = GaiaClientService.getQtilManager().getCommandSender();
        GaiaClientService.getPublicationManager().addConnectionListener(mConnectionListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new BluetoothStateReceiver();
        // From API 33 the overload taking an export flag is used; older releases only have the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3003 && resultCode == 3005) {
            if (data != null) {
                playStatus = data.getIntExtra("play_status", 1);
                volume = data.getIntExtra("volume", 0);
            }
        } else if (requestCode == 3004 && resultCode == 3006) {
            soundEffectMode = data.getIntExtra("sound_effect_mode", 1);
            updateSoundItemText();
        } else if (requestCode == 3100 && resultCode == Activity.RESULT_OK) {
            // From API 31 enable() needs BLUETOOTH_CONNECT, so without that grant the result is
            // dropped silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil reports as too fast are ignored before any screen is opened.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_play:
                // With no SPP link and source mode 3 a help page opens instead; otherwise the play
                // screen gets the current state and answers with request code 3003.
                if (!sppConnected && audioSourceMode == 3) {
                    startActivity(new Intent(baseActivity, WebviewActivity.class)
                            .putExtra("url_res_id", R.string.music_connect_help_halo20_url));
                } else {
                    startActivityForResult(new Intent(baseActivity, SoundPlayActivity.class)
                                    .putExtra("play_status", playStatus)
                                    .putExtra("volume", volume)
                                    .putExtra("audio_souce_mode", audioSourceMode)
                                    .putExtra("is_spp_connect", sppConnected),
                            3003);
                }
                break;
            case R.id.rl_sound:
                startActivityForResult(new Intent(baseActivity, SoundEffectSetActivity.class)
                                .putExtra("sound_effect_mode", soundEffectMode),
                        3004);
                break;
            case R.id.iv_more:
                if (moreEnabled) {
                    startActivity(new Intent(baseActivity, SoundMoreActivity.class));
                }
                break;
            case R.id.tv_unconnect:
                TextView textView = (TextView) v;
                // The action follows the hint text set by initData, onNewIntent, the connection
                // listener or the receiver: the Bluetooth-off hint asks to enable Bluetooth, the
                // disconnected hint opens the connection screen.
                if (getString(R.string.bluetooth_close_hint).equals(textView.getText())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3100);
                } else if (getString(R.string.sound_disconnect_hint).equals(textView.getText())) {
                    startActivity(new Intent(baseActivity, SoundConnectionActivity.class)
                            .putExtra("sound_type", 5)
                            .putExtra("jump_type", 2));
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        GaiaClientService.getPublicationManager().removeConnectionListener(mConnectionListener);
        deviceCommander.unRegisterResponseListener(responseListener);
        deviceCommander.unRegisterNotifyListener(notifyListener);
        unregisterReceiver(stateReceiver);
        if (colorAnimation.isRunning()) {
            colorAnimation.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void onDataReady() {
        responseListener = new Halo20SoundPacketListener(this);
        deviceCommander.registerResponseListener(responseListener);
        notifyListener = new Halo20StatusListener(this);
        deviceCommander.registerNotifyListener(notifyListener);
        lightSetView.setOnModeChangeListener(this);
    }

    @Override
    public final void initData() {
        if (GaiaClientService.getTransportManager().isConnected()) {
            updateConnectionViews(true);
            deviceCommander.requestStatus(1);
            deviceCommander.requestStatus(2);
            deviceCommander.requestStatus(4);
        } else {
            updateConnectionViews(false);
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        }
        playLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvConnectRemind.setOnClickListener(this);
        tvTitle.setText(SessionManager.getDeviceName());
        // Four frames of 888 ms each make one cycle of 3552 ms, running peach, green, blue,
        // yellow.
        colorAnimation = new AnimationDrawable();
        colorAnimation.addFrame(getDrawable(R.mipmap.icon_halo20_light_peach), 888);
        colorAnimation.addFrame(getDrawable(R.mipmap.icon_halo20_light_green), 888);
        colorAnimation.addFrame(getDrawable(R.mipmap.icon_halo20_light_blue), 888);
        colorAnimation.addFrame(getDrawable(R.mipmap.icon_halo20_light_yellow), 888);
        // Loop the frames continuously
        colorAnimation.setOneShot(false);
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_halo20_sound_set;
    }

    /**
     * Only DISCONNECTED changes the views here; other states and all connection errors are
     * ignored, so the mask is cleared again only by initData or onNewIntent.
     */
    public final ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED) {
                updateConnectionViews(false);
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                } else {
                    tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
                }
            }
        }

        @Override
        public void onConnectionError(ConnectionError error) {
        }
    };

    /**
     * Listens for adapter power changes: off shows the Bluetooth-off hint and on shows the
     * disconnected hint, with the mask kept in both cases because the headset link is still down.
     */
    public final class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra falls back to 1001, which matches neither case, and the
                    // turning-on and turning-off states are also left unhandled.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001)) {
                        case BluetoothAdapter.STATE_OFF:
                            updateConnectionViews(false);
                            tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                            break;
                        case BluetoothAdapter.STATE_ON:
                            updateConnectionViews(false);
                            tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!GaiaClientService.getTransportManager().isConnected()) {
            updateConnectionViews(false);
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        } else {
            updateConnectionViews(true);
            deviceCommander.requestStatus(1);
            deviceCommander.requestStatus(2);
            deviceCommander.requestStatus(4);
        }
    }
}
