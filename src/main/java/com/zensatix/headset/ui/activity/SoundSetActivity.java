/*
 * Runs the headset control screen. When no headset transport is connected it covers itself with a
 * mask; when one is connected it asks the headset for status and shows the result as the
 * sound-mode text, halo image, light menu and battery icon. init must run before initData, because
 * init assigns headsetManager and initData uses it. parseDeviceStatus decodes a reply into the
 * public fields and refreshUi then draws them, so the two must run in that order. The playback and
 * sound-effect screens send their changes back through onActivityResult. A four-page guide is
 * shown until its finish is recorded in preferences.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryImageView;
import com.zensatix.headset.ui.view.ColorCircleMenuView;

import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.callbacks.DispatchListener;
import app.util4.ClickUtil;
import command.CommandSender;
import app.activity.compat.CallbackDispatcher;
import listener.ConnectionListener;
import com.zensatix.headset.mvp.contract.ActivityCallback;
import event.EventBus;
import gaia.client.GaiaClientService;
import guide.GuideBuilder;
import app.ui.listener.DataReplyListener;
import guidepage.GuideMask;
import session.SessionManager;
import app.transport.ConnectionError;
import app.transport.ConnectionState;
import app.firmware.SpUtils;

public class SoundSetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements ColorCircleMenuView.OnChangeListener, View.OnClickListener, ActivityCallback {

    @BindView(R.id.menu_button)
    ColorCircleMenuView menuButton;
    @BindView(R.id.rl_play)
    LinearLayoutCompat playLayout;
    @BindView(R.id.rl_sound)
    LinearLayoutCompat soundLayout;
    @BindView(R.id.tv_sound_item)
    TextView tvSoundItem;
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
     * playStatus and volume are sent to SoundPlayActivity on click and replaced by what comes back
     * under request 3003. Both are also filled from bytes 3 and 4 of a status reply.
     */
    public int playStatus;
    /**
     * Effect number comes from byte 0 of a status reply or from SoundEffectSetActivity. Only 1 to
     * 4 have a label in updateSoundModeText.
     */
    public int soundEffectMode;
    public int volume;
    /**
     * Decoded by parseDeviceStatus. It keeps its previous value, which is null before the first
     * decode, when a reply matches none of the known presets or pure colours.
     */
    public ColorCircleMenuView.ColorMode lightMode;
    /**
     * True when status byte 5 is 0. refreshUi restores the light mode on the menu only while this
     * is true.
     */
    public boolean menuOpen;
    public final static int DEFAULT_MODE = 0;
    /**
     * Both animations cycle the same three halo frames and differ only in frame length, 888 ms
     * against 333 ms. stopAnimations runs before either is set as background, so at most one of
     * them plays.
     */
    public AnimationDrawable slowHaloAnimation, fastHaloAnimation; //红-蓝-绿流动动画
    /**
     * Charging flag and level come from the optional status bytes 12 and 13. They keep their old
     * values when a reply is shorter.
     */
    public boolean batteryCharging = false;
    public DataReplyListener notifyListener;
    /**
     * Command channel assigned in init. Every status request and light command on this screen goes
     * through it.
     */
    public CommandSender headsetManager;
    public DeviceDataHandler responseListener;
    public int batteryLevel;
    public String deviceName;
    /**
     * Constant true, so a tap on the more icon always opens SoundMoreActivity.
     */
    public final boolean moreEnabled = true;
    /**
     * Pixel height of the system status bar, read in initData and added to guide layouts by
     * adjustStatusBarGuide.
     */
    public int statusBarHeight;
    public BluetoothStateReceiver bluetoothReceiver;


    /**
     * Handles only DISCONNECTED: it shows the mask and picks the hint text from whether the
     * adapter is on. That text later decides what a tap on the hint does in onClick. Reconnection
     * is not handled here; only initData and onNewIntent lift the mask.
     */
    public final ConnectionListener deviceStateListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED) {
                setConnectedState(false);
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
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


    @Override
    public final void initData() {

        // When not connected it shows the mask with either the Bluetooth-off or the disconnected
        // hint. When connected it hides the mask and requests status kinds 1, 2 and 4.
        if (!GaiaClientService.getTransportManager().isConnected()) {
            setConnectedState(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));

            }
        } else {
            setConnectedState(true);
            headsetManager.requestStatus(1);
            headsetManager.requestStatus(2);
            headsetManager.requestStatus(4);
        }
        menuButton.setOnChangeListener(this);
        playLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvConnectRemind.setOnClickListener(this);
        // Looks up the platform's status_bar_height dimension by name, because it has no public
        // resource constant.
        int statusHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(statusHeightId);
        tvTitle.setText(SessionManager.getDeviceName());

        // Frames are added in red, blue, green order and loop because one-shot is off. A full
        // cycle takes 3 × 888 = 2664 ms here and 3 × 333 = 999 ms for the fast animation.
        slowHaloAnimation = new AnimationDrawable();
        slowHaloAnimation.addFrame(getDrawable(R.mipmap.icon_halo_red), 888);
        slowHaloAnimation.addFrame(getDrawable(R.mipmap.icon_halo_blue), 888);
        slowHaloAnimation.addFrame(getDrawable(R.mipmap.icon_halo_green), 888);
        slowHaloAnimation.setOneShot(false);

        fastHaloAnimation = new AnimationDrawable();
        fastHaloAnimation.addFrame(getDrawable(R.mipmap.icon_halo_red), 333);
        fastHaloAnimation.addFrame(getDrawable(R.mipmap.icon_halo_blue), 333);
        fastHaloAnimation.addFrame(getDrawable(R.mipmap.icon_halo_green), 333);
        fastHaloAnimation.setOneShot(false);
        // The in-memory flag is checked first, so preferences are read only while the guide is not
        // yet recorded as finished. SoundSetGuideListener.onFinish sets both the flag and the
        // preference.
        if (!SessionManager.soundSetGuideShown) {
            SessionManager.soundSetGuideShown = (Boolean) SpUtils.get(AppApplication.instance, "is_show_sound_set_guide", Boolean.FALSE);
        }
        // Each of the four mask pages can be left only through its btn_guide_next view, because
        // everywhereCancelable is false. Skipping leaves the flag false, so the guide appears
        // again the next time initData runs.
        if (!SessionManager.soundSetGuideShown) {
            GuideBuilder builder = new GuideBuilder(this);
            builder.label = "sound_set";
            builder.listener = new SoundSetGuideListener();
            builder.alwaysShow = true;

            GuideMask firstPage = new GuideMask();
            firstPage.backgroundColor = getColor(R.color.color_6604040f);
            int[] firstClickIds = {R.id.btn_guide_next};
            firstPage.layoutRes = R.layout.layout_halo_mask_1;
            firstPage.clickViewIds = firstClickIds;
            firstPage.everywhereCancelable = false;
            // Like the later pages, the first page's view gets its status-bar guide lengthened.
            firstPage.listener = this::adjustStatusBarGuide;
            builder.addGuidePage(firstPage);

            GuideMask secondPage = new GuideMask();
            secondPage.backgroundColor = getColor(R.color.color_6604040f);
            int[] secondClickIds = {R.id.btn_guide_next};
            secondPage.layoutRes = R.layout.layout_halo_mask_2;
            secondPage.clickViewIds = secondClickIds;
            secondPage.everywhereCancelable = false;
            secondPage.listener = new DispatchListener(9, this);
            builder.addGuidePage(secondPage);

            GuideMask thirdPage = new GuideMask();
            thirdPage.backgroundColor = getColor(R.color.color_6604040f);
            int[] thirdClickIds = {R.id.btn_guide_next};
            thirdPage.layoutRes = R.layout.layout_halo_mask_3;
            thirdPage.clickViewIds = thirdClickIds;
            thirdPage.everywhereCancelable = false;
            thirdPage.listener = new ActionDispatcher(8, this);
            builder.addGuidePage(thirdPage);

            GuideMask fourthPage = new GuideMask();
            fourthPage.backgroundColor = getColor(R.color.color_6604040f);
            int[] fourthClickIds = {R.id.btn_guide_next};
            fourthPage.layoutRes = R.layout.layout_halo_mask_4;
            fourthPage.clickViewIds = fourthClickIds;
            fourthPage.everywhereCancelable = false;
            fourthPage.listener = new CallbackDispatcher(8, this);
            builder.addGuidePage(fourthPage);

            builder.show();
        }
    }

    /**
     * Maps effect numbers 1 to 4 to their labels. Any other value, such as 0 or a negative status
     * byte, leaves the previous text in place.
     */
    public final void updateSoundModeText() {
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
            case 4:
                tvSoundItem.setText(getString(R.string.high_mode));
                break;
        }
    }

    /**
     * Shows the halo for the given mode. When allowLightCommand is true it also sends command 7
     * with an empty payload, so passing false updates only the screen. Case 5 sends the command
     * whatever the flag says, closes the menu and shows the closed-halo image. Cases 0 and 4 start
     * the slow or fast looping background animation; cases 1 to 3 only swap the foreground image.
     */
    public final void applyLightMode(ColorCircleMenuView.ColorMode lightMode, boolean allowLightCommand) {
        // cases follow the declaration order of ColorCircleMenuView.ColorMode
        switch (lightMode.ordinal()) {
            case 0:
                if (allowLightCommand) {
                    headsetManager.sendCommand(new byte[]{}, 7);
                }
                // Clears both animations and the foreground image first, so the animated
                // background is not hidden under an earlier still image.
                stopAnimations();
                imgSoundPic.setBackground(slowHaloAnimation);
                slowHaloAnimation.start();
                break;
            case 1:
                if (allowLightCommand) {
                    headsetManager.sendCommand(new byte[]{}, 7);
                }
                imgSoundPic.setImageResource(R.mipmap.icon_halo_blue);
                break;
            case 2:
                if (allowLightCommand) {
                    headsetManager.sendCommand(new byte[]{}, 7);
                }
                imgSoundPic.setImageResource(R.mipmap.icon_halo_green);
                break;
            case 3:
                if (allowLightCommand) {
                    headsetManager.sendCommand(new byte[]{}, 7);
                }
                imgSoundPic.setImageResource(R.mipmap.icon_halo_red);
                break;
            case 4:
                if (allowLightCommand) {
                    headsetManager.sendCommand(new byte[]{}, 7);
                }
                stopAnimations();
                imgSoundPic.setBackground(fastHaloAnimation);
                fastHaloAnimation.start();
                break;
            case 5:
                headsetManager.sendCommand(new byte[]{}, 7);
                menuButton.setOpenState(false);
                stopAnimations();
                imgSoundPic.setImageResource(R.mipmap.icon_close_halo);
                break;
        }
    }

    @Override
    public final void onPageShown() {
    }


    /**
     * Mask and hint are always toggled together. INVISIBLE rather than GONE keeps their space in
     * the layout.
     */
    public final void setConnectedState(boolean connected) {
        unconnectMaskView.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
        tvConnectRemind.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Lengthens the page's guide_status_bar view by statusBarHeight; for example, a 0 px view on a
     * 72 px status bar becomes 72 px. The cast requires the view to sit in a ConstraintLayout.
     * Each call adds the height again.
     */
    public final void adjustStatusBarGuide(View view) {
        View statusBarGuide = view.findViewById(R.id.guide_status_bar);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusBarGuide.getLayoutParams();
        layoutParams.height += statusBarHeight;
        statusBarGuide.setLayoutParams(layoutParams);
    }

    /**
     * Request codes 3003 and 3004 are the ones onClick uses to start SoundPlayActivity and
     * SoundEffectSetActivity; 3100 is the system enable-Bluetooth request. Each is accepted only
     * with its matching result code. Missing extras fall back to play status 1, volume 0 and
     * effect mode 1.
     */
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
            updateSoundModeText();
        } else if (requestCode == 3100 && resultCode == RESULT_OK) {
            // From API level S, switching the adapter on needs BLUETOOTH_CONNECT, so without that
            // permission the result is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    /**
     * Gets the command sender, subscribes to connection changes and registers the adapter-state
     * receiver. The listener and the receiver are released in onDestroy.
     */
    @Override
    public final void init() {
        headsetManager = GaiaClientService.getQtilManager().getCommandSender();
        GaiaClientService.getPublicationManager().addListener(deviceStateListener);
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver = new BluetoothStateReceiver();
        // The overload with flags exists only from TIRAMISU, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothReceiver, bluetoothFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(bluetoothReceiver, bluetoothFilter);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick judges too close to the previous tap are dropped before
        // any screen is started.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_play://播放暂停点击
                intent = new Intent(baseActivity, SoundPlayActivity.class);
                intent.putExtra("play_status", playStatus);
                intent.putExtra("volume", volume);
                startActivityForResult(intent, 3003);
                break;
            case R.id.rl_sound://音效选择点击
                intent = new Intent(baseActivity, SoundEffectSetActivity.class);
                intent.putExtra("sound_effect_mode", soundEffectMode);
                startActivityForResult(intent, 3004);
                break;
            case R.id.iv_more://跳转到更多设置
                if(moreEnabled){
                    intent = new Intent(baseActivity, SoundMoreActivity.class);
                    startActivity(intent);
                }
                break;
            // The hint's current text works as the state. The Bluetooth-off text leads to the
            // system enable request (code 3100), and the disconnected text opens
            // SoundConnectionActivity with sound_type 4 and jump_type 2. Any other text does
            // nothing.
            case R.id.tv_unconnect:
                TextView tvMask = (TextView) v;
                if (getString(R.string.bluetooth_close_hint).equals(tvMask.getText())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3100);
                } else if (getString(R.string.sound_disconnect_hint).equals(tvMask.getText())) {
                    intent = new Intent(baseActivity, SoundConnectionActivity.class);
                    intent.putExtra("sound_type", 4);
                    intent.putExtra("jump_type", 2);
                    startActivity(intent);
                }
        }
    }

    /**
     * Gives the presenter this activity as its view and the activity's model.
     */
    @Override
    public final void initView() {
        BasePresenter presenter = this.presenter;
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sound_set;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Repeats the connection check from initData when the running activity receives a new intent,
     * so it can lift the mask and request fresh status.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!GaiaClientService.getTransportManager().isConnected()) {
            setConnectedState(false);
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
            } else {
                tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));
            }
        } else {
            setConnectedState(true);
            headsetManager.requestStatus(1);
            headsetManager.requestStatus(2);
            headsetManager.requestStatus(4);
        }
    }

    /**
     * Stops whichever halo animation is running and removes the foreground image. The background
     * drawable is left for the caller to replace.
     */
    public final void stopAnimations() {
        if (slowHaloAnimation.isRunning()) {
            slowHaloAnimation.stop();
        }
        if (fastHaloAnimation.isRunning()) {
            fastHaloAnimation.stop();
        }
        imgSoundPic.clearAnimation();
        imgSoundPic.setImageDrawable(null);
    }

    /**
     * Detaches the menu listener, connection listener, both headset listeners and the receiver
     * before the base teardown. The receiver must have been registered by init, or
     * unregisterReceiver throws.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void onDestroy() {
        menuButton.listener = null;
        GaiaClientService.getPublicationManager().removeListener(deviceStateListener);
        headsetManager.unRegisterResponseListener(responseListener);
        headsetManager.unRegisterNotifyListener(notifyListener);
        unregisterReceiver(bluetoothReceiver);
        if (fastHaloAnimation.isRunning()) {
            fastHaloAnimation.stop();
        }
        if (slowHaloAnimation.isRunning()) {
            slowHaloAnimation.stop();
        }
        super.onDestroy();
    }

    /**
     * Decodes a status reply of at least 12 bytes into the fields that refreshUi draws. Byte 0 is
     * the effect mode, 3 the play state, 4 the volume, 5 the menu flag (0 means open), 6 to 8 an
     * RGB colour and 11 a preset. Bytes 12 and 13, when present, give the charging flag and
     * battery level. Example: bytes 2,0,0,1,0xC8,0,0,0xFF,0,0,0,0 give effect 2, play 1, volume
     * 200, menu open and GREEN.
     */
    public final void parseDeviceStatus(byte[] responseAll) {

        soundEffectMode = responseAll[0];
        playStatus = responseAll[3];
        // Masking with 0xFF reads the byte unsigned, so 0xC8 becomes 200 instead of -56. Bytes 0,
        // 3 and 13 are copied signed.
        volume = responseAll[4] & 0xFF;
        menuOpen = responseAll[5] == 0x00;

            /*
              数字代表每种灯的效果，根据具体情况而定
             */

        byte presetMode = responseAll[11];
        // A non-zero preset overrides the colour bytes: 1 is COLORFUL and 2 is DJ, while any other
        // value keeps the previous mode.
        if (presetMode != 0) {
            switch (presetMode) {
                case 1:
                    lightMode = ColorCircleMenuView.ColorMode.COLORFUL;
                    break;
                case 2:
                    lightMode = ColorCircleMenuView.ColorMode.DJ;
                    break;
            }
        } else {
            int R = responseAll[6] & 0xFF;
            int G = responseAll[7] & 0xFF;
            int B = responseAll[8] & 0xFF;
            // Only pure red, green or blue match. A mixed colour such as 255,128,0 leaves
            // lightMode unchanged.
            if (R == 255 && G == 0 && B == 0) {
                lightMode = ColorCircleMenuView.ColorMode.RED;
            } else if (R == 0 && G == 255 && B == 0) {
                lightMode = ColorCircleMenuView.ColorMode.GREEN;
            } else if (R == 0 && G == 0 && B == 255) {
                lightMode = ColorCircleMenuView.ColorMode.BLUE;
            }
        }

        if (responseAll.length > 12) {
            batteryCharging = responseAll[12] == 0x01;
            if (responseAll.length > 13) {
                batteryLevel = responseAll[13];
            }
        }
    }

    /**
     * Draws the fields set by parseDeviceStatus. With the menu open it hands the saved lightMode
     * to the menu view. With the menu closed it stops the halo, shows the closed image and sets
     * the menu to NONE.
     */
    public final void refreshUi() {

        updateSoundModeText();

        menuButton.setOpenState(menuOpen);

        if (menuOpen) {
            menuButton.setColorMode(lightMode, false);
        } else {
            stopAnimations();
            imgSoundPic.setImageResource(R.mipmap.icon_close_halo);
            menuButton.setColorMode(ColorCircleMenuView.ColorMode.NONE, false);
        }

        ivBattery.setBatteryLevel(batteryLevel, batteryCharging);
    }

    /**
     * Stores the loaded device only when its id is not already in the database. It then makes that
     * device the application's current device and posts an empty event to MyDeviceFragment. A
     * stored id or null data changes nothing.
     */
    @Override
    public final void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response) {
        MyDeviceBean data = response.getData();
        if (data == null) return;
        if (!DaoManager.getInstance(baseActivity).isDeviceIdExist(data.getId())) {
            DaoManager.getInstance(baseActivity).saveDevice(data);
            AppApplication.sApplication.myDeviceBean = data;
            EventBus.getInstance().post(MyDeviceFragment.class, "");
        }
    }

    /**
     * Creates the response and notify listeners and registers them with the command sender. They
     * are kept in fields so onDestroy removes the same instances.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void onDataReady() {
        responseListener = new DeviceDataHandler(this, 1);
        headsetManager.registerResponseListener(responseListener);
        notifyListener = new DataReplyListener(this, 1);
        headsetManager.registerNotifyListener(notifyListener);
    }

    /**
     * Reacts only to the final OFF and ON adapter states; turning states, and a missing extra that
     * defaults to 1001, fall through. Both final states show the mask, since a newly enabled
     * adapter still has no headset connection. The hint text set here selects the tap action in
     * onClick.
     */
    public final class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            @SuppressWarnings("DataFlowIssue")
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1001);
                    switch (bluetoothState) {
                        case BluetoothAdapter.STATE_OFF:
                            setConnectedState(false);
                            tvConnectRemind.setText(getString(R.string.bluetooth_close_hint));
                            break;
                        case BluetoothAdapter.STATE_ON:
                            setConnectedState(false);
                            tvConnectRemind.setText(getString(R.string.sound_disconnect_hint));

                    }
                    break;
            }
        }
    }

}
