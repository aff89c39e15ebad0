/*
 * Runs the earbud settings screen. It chooses artwork by device type, listens for Bluetooth
 * adapter and headset-profile broadcasts, and works out whether the stored device is linked, then
 * shows either the connected layout or a hint that disables the settings. showConnected and
 * showHint set the static leftConnected and rightConnected flags together with boxConnected.
 * updateConnectState turns those flags into view visibility, dimming and HeadsetConnectStatus
 * events for the two key-setting screens. SliceAnimator and PollHandler are self-reposting Handler
 * runnables that run until removeCallbacks stops them. onLayoutLoaded creates them and the
 * receiver, so it must run before showHint, updateConnectState or onDestroy.
 */
package com.zensatix.headset.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.HeadsetConnectStatus;
import com.zensatix.headset.bean.MainSetItem;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.mvp.contract.MainContract$Model;
import com.zensatix.headset.mvp.model.MainModel;
import com.zensatix.headset.mvp.presenter.MainPresenter;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.view.BatteryView;
import com.zensatix.headset.ui.view.ColorPickerView;

import event.EventBus;
import command.CommandSender2;
import session.SessionManager;
import com.zensatix.headset.mvp.contract.ActivityCallback;
import gaia.client.GaiaClientService;
import guide.GuideBuilder;
import guidepage.GuideMask;
import app.util4.ClickUtil;
import app.ui.listener.HeadsetSetCheckedListener;
import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.callbacks.UiDispatcher;
import app.ui.misc.ColorPickerPaddingTask;
import app.ui.misc.ColorPickerPickTask;
import queue.RouterQueue;
import app.transport.ConnectionError;
import app.transport.GaiaTransport;
import app.firmware.BluetoothDeviceUtils;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class HeadsetSetActivity extends BaseMvpActivity<MainPresenter, MainModel> implements View.OnClickListener, ActivityCallback {
    /**
     * Toggled by the iv_model click. While true, SliceAnimator tints the slices with lightRed,
     * lightGreen and lightBlue instead of the default colour. Being static, it keeps its value
     * across instances of this screen.
     */
    public static boolean customModeOn;
    /**
     * Blue channel of the custom light colour. With lightRed and lightGreen it is fed to
     * Color.argb and ColorPickerPickTask, and onResume treats all three at zero as no colour to
     * restore.
     */
    public static int lightBlue;
    public static int lightGreen;
    /**
     * Left-earbud link state, static so other code can read it. showConnected and showHint set it
     * together with rightConnected; updateConnectState and the key-setting click read both.
     */
    public static boolean leftConnected;
    public static int lightRed;
    public static boolean rightConnected;
    public static boolean ancSwitchAvailable = true;
    /** Whether the earbuds have a firmware upgrade waiting, as last found by updateRedDot. */
    public static boolean isNeedDfu;

    @BindView(R.id.bv_box)
    BatteryView bvBox;

    @BindView(R.id.bv_left)
    BatteryView bvLeft;

    @BindView(R.id.bv_right)
    BatteryView bvRight;

    @BindView(R.id.cb_ear)
    CheckBox cbEar;

    @BindView(R.id.cb_latency)
    CheckBox cbLatency;

    @BindView(R.id.cb_light)
    CheckBox cbLight;

    @BindView(R.id.cl_f20_pro)
    ConstraintLayout clF20Pro;

    @BindView(R.id.cl_head)
    ConstraintLayout clHead;

    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;

    @BindView(R.id.cl_s10)
    ConstraintLayout clS10;

    @BindView(R.id.cl_t1)
    ConstraintLayout clT1;

    @BindView(R.id.color_picker)
    ColorPickerView colorPicker;
    /**
     * The device this screen manages, copied from the application in onLayoutLoaded. StateReceiver
     * ignores headset broadcasts for any other address, and ConnectCheckTask reconnects to it.
     */
    public BluetoothDevice connectedDevice;

    @BindView(R.id.img_picker)
    ImageView imgPicker;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_box)
    ImageView ivBox;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_left_disconnected)
    ImageView ivLeftDisconnected;

    @BindView(R.id.iv_left_slice)
    ImageView ivLeftSlice;

    @BindView(R.id.iv_model)
    ImageView ivModel;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.iv_right_disconnected)
    ImageView ivRightDisconnected;

    @BindView(R.id.iv_right_slice)
    ImageView ivRightSlice;

    @BindView(R.id.ll_battery_box)
    LinearLayout llBatteryBox;

    @BindView(R.id.ll_battery_left)
    LinearLayout llBatteryLeft;

    @BindView(R.id.ll_battery_right)
    LinearLayout llBatteryRight;

    @BindView(R.id.ll_light)
    LinearLayout llLight;

    @BindView(R.id.ll_light_group)
    LinearLayout llLightGroup;

    @BindView(R.id.rl_anc_mode)
    RelativeLayout rlAncMode;

    @BindView(R.id.rl_dormant)
    RelativeLayout rlDormant;

    @BindView(R.id.rl_ear)
    RelativeLayout rlEar;

    @BindView(R.id.rl_find_earbud_f20_pro)
    RelativeLayout rlFindEarbudF20Pro;

    @BindView(R.id.rl_find_earbud_s10)
    RelativeLayout rlFindEarbudS10;

    @BindView(R.id.rl_find_earbud_t1)
    RelativeLayout rlFindEarbudT1;

    @BindView(R.id.rl_key_f20_pro)
    RelativeLayout rlKeyF20Pro;

    @BindView(R.id.rl_key_s10)
    RelativeLayout rlKeyS10;

    @BindView(R.id.rl_key_t1)
    RelativeLayout rlKeyT1;

    @BindView(R.id.rl_latency)
    RelativeLayout rlLatency;

    @BindView(R.id.rl_light)
    RelativeLayout rlLight;

    @BindView(R.id.rl_light_toggle)
    RelativeLayout rlLightToggle;

    @BindView(R.id.rl_sound_s10)
    RelativeLayout rlSoundS10;

    @BindView(R.id.sb_brightness)
    AppCompatSeekBar sbBrightness;

    @BindView(R.id.sb_rate)
    AppCompatSeekBar sbRate;

    @BindView(R.id.sv_bottom)
    ScrollView svBottom;

    @BindView(R.id.tv_anc_mode)
    TextView tvAncMode;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.tv_dormant)
    TextView tvDormant;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.tv_sound_s10)
    TextView tvSoundS10;
    /**
     * Last dormant setting name from applySetItem, passed to DormantActivity as the "dormant"
     * extra.
     */
    public String dormantMode;
    public String dormantName;
    public String ancName;
    public String soundEffectLabel;
    /**
     * Last sound-effect name from applySetItem, passed to HeadsetSoundEffectSetActivity as the
     * "sound" extra.
     */
    public String soundEffectName;
    public int ancModeValue;
    /**
     * ANC mode from applySetItem, passed to AncSetActivity as the "anc_mode" extra.
     */
    public int ancMode;
    /**
     * Peak alpha of the slice pulse. The brightness seek bar sets it to progress / 100 * 255,
     * truncated, so progress 50 gives 127.
     */
    public int brightness;
    /**
     * Current slice alpha, which SliceAnimator keeps between 0 and brightness.
     */
    public int sliceAlpha;
    /**
     * Divisor for the SliceAnimator step. The rate seek bar sets it to progress / 6 * 5 + 5,
     * truncated, so progress 0 gives 5 and progress 3 gives 7. It must not be 0, because
     * SliceAnimator divides by it.
     */
    public int sliceRate = 7;
    /**
     * Pulse direction. SliceAnimator flips it at the top, when alpha reaches brightness, and at
     * the bottom, when alpha reaches 0.
     */
    public boolean alphaIncreasing = true;
    public CommandSender2 deviceController;
    public StateReceiver stateReceiver;
    /**
     * Charging-case state. When it is false while an earbud is linked, the box battery stays
     * visible but disabled and dimmed.
     */
    public boolean boxConnected = true;
    /**
     * Gates the slice pulse: updateSliceAnimation runs SliceAnimator only when this is true, and
     * updateConnectState enables the light row from it.
     */
    public boolean sliceAnimEnabled;
    public DeviceDataListener responseListener;
    public StatusListener notifyListener;
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public SliceAnimator sliceAnimator;
    /**
     * Copied from SessionManager in onLayoutLoaded. Values 0 and 2 select image sets; any other
     * value keeps the layout's own images.
     */
    public int deviceType;
    public PollHandler pollHandler;
    /**
     * Slice tint used while customModeOn is false; onLayoutLoaded sets it to 199, 255, 9.
     */
    public int defaultRed;
    public int defaultGreen;
    public int defaultBlue;
    /**
     * Created in init and posted 300 ms after a headset-connected broadcast for connectedDevice;
     * onDestroy cancels it. DisconnectTask follows the same path for the disconnected broadcast.
     */
    public ConnectCheckTask connectCheckTask;
    public DisconnectTask disconnectTask;
    /**
     * Seek bar progress is divided by these: brightness progress is scaled by 255 /
     * brightnessScale, and rate progress by 5 / rateScale plus an offset of 5.
     */
    public final float brightnessScale = 100.0f;
    public final float rateScale = 6.0f;

    /**
     * Re-establishes the GAIA transport after the headset profile reports connected. It drops any
     * current link and reconnects to connectedDevice's address, and it shows the connected layout
     * only when connect returns ALREADY_CONNECTED; any other result leaves the screen unchanged
     * here. It is posted only when connectedDevice is non-null.
     */
    public final class ConnectCheckTask implements Runnable {
        @Override
        public final void run() {
            GaiaClientService.getTransportRouter().disconnect();
            RouterQueue routerQueue = GaiaClientService.getTransportRouter();
            HeadsetSetActivity activity = HeadsetSetActivity.this;
            if (routerQueue.connect(activity.baseActivity, activity.connectedDevice.getAddress(), GaiaTransport.GAIA_TRANSPORT_DEFAULT) == ConnectionError.ALREADY_CONNECTED) {
                activity.showConnected();
            }
        }
    }

    /**
     * Posted 300 ms after a headset-disconnected broadcast for connectedDevice. It drops the
     * screen into its unlinked state through showHint.
     */
    public final class DisconnectTask implements Runnable {
        @Override
        public final void run() {
            HeadsetSetActivity headsetSetActivity = HeadsetSetActivity.this;
            headsetSetActivity.showHint(headsetSetActivity.getString(R.string.earbud_disconnect_hint));
        }
    }

    // Re-sends the status query to the device every minute.
    public final class PollHandler extends Handler implements Runnable {
        public static final int pollMessage = 0;

        /**
         * Queries status with argument 2 and reposts itself 60 s later. Once posted, it keeps
         * going until removeCallbacks(this) in showHint or onDestroy.
         */
        @Override
        public final void run() {
            HeadsetSetActivity.this.deviceController.requestStatus(2);
            postDelayed(this, 60000L);
        }
    }

    // Pulses the alpha of the earbud light slices up and down.
    public final class SliceAnimator extends Handler implements Runnable {
        public static final int sliceMessage = 0;
        /**
         * Snapshot of which slices to show, written by updateSliceAnimation before each restart;
         * the loop does not refresh these while it runs.
         */
        public boolean leftSliceVisible;
        public boolean rightSliceVisible;

        @Override
        public final void run() {
            HeadsetSetActivity headsetSetActivity = HeadsetSetActivity.this;
            // The step per tick is brightness / sliceRate in integer maths; dividing by 1.0 and
            // casting back leaves sliceRate unchanged. With brightness 255 and sliceRate 7 the
            // step is 36. Alpha climbs 36, 72 … 252, then the eighth tick gives 288, which is
            // clamped to 255 and turns the pulse down. It then falls 219 … 3, and -33 is clamped
            // to 0, so one cycle takes 16 ticks, about 8 s. With brightness 0 the step is 0, so
            // alpha stays at 0 while the direction flips each tick.
            int i = (int) (headsetSetActivity.sliceRate / 1.0d);
            int i2 = headsetSetActivity.brightness / i;
            if (HeadsetSetActivity.this.alphaIncreasing) {
                HeadsetSetActivity.this.sliceAlpha += i2;
                if (HeadsetSetActivity.this.sliceAlpha >= HeadsetSetActivity.this.brightness) {
                    HeadsetSetActivity headsetSetActivity2 = HeadsetSetActivity.this;
                    headsetSetActivity2.sliceAlpha = headsetSetActivity2.brightness;
                    HeadsetSetActivity.this.alphaIncreasing = false;
                }
            } else {
                // Brightness may have been lowered since the last tick, so alpha is first clamped
                // to the new peak before stepping down.
                if (HeadsetSetActivity.this.sliceAlpha > HeadsetSetActivity.this.brightness) {
                    HeadsetSetActivity headsetSetActivity3 = HeadsetSetActivity.this;
                    headsetSetActivity3.sliceAlpha = headsetSetActivity3.brightness;
                }
                HeadsetSetActivity.this.sliceAlpha -= i2;
                if (HeadsetSetActivity.this.sliceAlpha <= 0) {
                    HeadsetSetActivity.this.sliceAlpha = 0;
                    HeadsetSetActivity.this.alphaIncreasing = true;
                }
            }
            // The view work is skipped when either slice view is null, but the tick is still
            // rescheduled below.
            if (HeadsetSetActivity.this.ivLeftSlice != null && HeadsetSetActivity.this.ivRightSlice != null) {
                if (HeadsetSetActivity.customModeOn) {
                    HeadsetSetActivity.this.ivLeftSlice.setColorFilter(Color.argb(HeadsetSetActivity.this.sliceAlpha, HeadsetSetActivity.lightRed, HeadsetSetActivity.lightGreen, HeadsetSetActivity.lightBlue));
                    HeadsetSetActivity.this.ivRightSlice.setColorFilter(Color.argb(HeadsetSetActivity.this.sliceAlpha, HeadsetSetActivity.lightRed, HeadsetSetActivity.lightGreen, HeadsetSetActivity.lightBlue));
                } else {
                    HeadsetSetActivity.this.ivLeftSlice.setColorFilter(Color.argb(HeadsetSetActivity.this.sliceAlpha, HeadsetSetActivity.this.defaultRed, HeadsetSetActivity.this.defaultGreen, HeadsetSetActivity.this.defaultBlue));
                    HeadsetSetActivity.this.ivRightSlice.setColorFilter(Color.argb(HeadsetSetActivity.this.sliceAlpha, HeadsetSetActivity.this.defaultRed, HeadsetSetActivity.this.defaultGreen, HeadsetSetActivity.this.defaultBlue));
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden slice keeps its layout
                // space.
                if (this.leftSliceVisible) {
                    HeadsetSetActivity.this.ivLeftSlice.setVisibility(0);
                } else {
                    HeadsetSetActivity.this.ivLeftSlice.setVisibility(4);
                }
                if (this.rightSliceVisible) {
                    HeadsetSetActivity.this.ivRightSlice.setVisibility(0);
                } else {
                    HeadsetSetActivity.this.ivRightSlice.setVisibility(4);
                }
            }
            // Reposts every 500 ms until updateSliceAnimation, showHint or onDestroy calls
            // removeCallbacks(this).
            postDelayed(this, 500L);
        }
    }

    /**
     * Handles the two broadcasts registered in onLayoutLoaded. Adapter changes use
     * BluetoothAdapter states. Headset changes use profile states and act only for a device that
     * passes isAllwayDevice and whose address matches connectedDevice, ignoring case.
     */
    public final class StateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean equals = action.equals(BluetoothAdapter.ACTION_STATE_CHANGED);
            HeadsetSetActivity activity = HeadsetSetActivity.this;
            if (!equals) {
                if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    // 0 is STATE_DISCONNECTED and 2 is STATE_CONNECTED. The -1 missing-extra
                    // default and the transitional states do nothing.
                    int intExtra2 = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                    if (intExtra2 != 0) {
                        if (intExtra2 == 2) {
                            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                            if (BluetoothDeviceUtils.isAllwayDevice(activity.baseActivity, bluetoothDevice)) {
                                BluetoothDevice bluetoothDevice2 = activity.connectedDevice;
                                if (bluetoothDevice2 != null && bluetoothDevice2.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                                    // The reconnect check runs 300 ms later on the main thread,
                                    // through the application's poster.
                                    AppApplication.sApplication.postDelayedOnMainThread(activity.connectCheckTask, 300L);
                                }
                            }
                        }
                    } else {
                        BluetoothDevice bluetoothDevice3 = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (BluetoothDeviceUtils.isAllwayDevice(activity.baseActivity, bluetoothDevice3)) {
                            BluetoothDevice bluetoothDevice4 = activity.connectedDevice;
                            if (bluetoothDevice4 != null && bluetoothDevice4.getAddress().equalsIgnoreCase(bluetoothDevice3.getAddress())) {
                                AppApplication.sApplication.postDelayedOnMainThread(activity.disconnectTask, 300L);
                            }
                        }
                    }
                }
            } else {
                // 10 is STATE_OFF and 12 is STATE_ON. 1000 is the default when the extra is
                // missing; like the turning states, it is ignored.
                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 1000);
                if (intExtra != 10) {
                    if (intExtra == 12) {
                        // Bluetooth coming back on still shows the earbud-disconnected hint; this
                        // path does not restore the connected layout.
                        String string = activity.getString(R.string.earbud_disconnect_hint);
                        activity.showHint(string);
                    }
                } else {
                    // When the adapter turns off, the transport link is dropped first and then the
                    // Bluetooth-off hint is shown; tapping that hint asks the user to enable
                    // Bluetooth.
                    GaiaClientService.getTransportRouter().disconnect();
                    String string2 = activity.getString(R.string.bluetooth_close_hint);
                    activity.showHint(string2);
                }
            }
        }
    }

    /**
     * Applies a chosen setting by the item's resource id, and each handled item also sets its
     * label. The ANC item updates ancMode, the dormant item stores its name in dormantMode, and
     * the sound item stores it in soundEffectName. Any other id is ignored.
     */
    public static void applySetItem(HeadsetSetActivity activity, MainSetItem mainSetItem) {
        int resouceId = mainSetItem.getResouceId();
        if (resouceId != R.id.tv_anc_mode) {
            if (resouceId != R.id.tv_dormant) {
                if (resouceId == R.id.tv_sound_s10) {
                    String name = activity.soundEffectName = mainSetItem.getName();
                    activity.tvSoundS10.setText(name);
                }
            } else {
                String name = activity.dormantMode = mainSetItem.getName();
                activity.tvDormant.setText(name);
            }
        } else {
            activity.tvAncMode.setText(mainSetItem.getName());
            activity.ancMode = mainSetItem.getAncMode();
        }
    }

    /**
     * Links the presenter to this activity as its view and to this activity's model.
     */
    @Override
    public final void initView() {
        BasePresenter basePresenter = (MainPresenter) this.presenter;
        MainContract$Model mainModel = this.model;
        basePresenter.view = this;
        basePresenter.model = mainModel;
    }

    /**
     * Shows str as the hint and puts the screen into its unlinked state, then refreshes the views.
     * The settings are disabled, polling and the pulse stop, the slices are hidden and all three
     * parts are marked disconnected. The hint text matters, because the tv_hint click compares it
     * with string resources to choose its action.
     */
    public final void showHint(String str) {
        this.tvHint.setVisibility(0);
        this.tvHint.setText(str);
        ClickUtil.setViewEnabled(this.svBottom, false);
        PollHandler pollHandler = this.pollHandler;
        int i = PollHandler.pollMessage;
        // Requires onLayoutLoaded to have already created pollHandler and sliceAnimator.
        pollHandler.removeCallbacks(pollHandler);
        SliceAnimator sliceAnimator = this.sliceAnimator;
        int i2 = SliceAnimator.sliceMessage;
        sliceAnimator.removeCallbacks(sliceAnimator);
        this.ivLeftSlice.setVisibility(4);
        this.ivRightSlice.setVisibility(4);
        leftConnected = false;
        rightConnected = false;
        this.boxConnected = false;
        updateConnectState();
    }

    /**
     * Turns the three link flags into events and views. With neither earbud linked, it posts
     * (false, false), hides all battery rows and disconnect markers, and dims all three images to
     * 0.4 whatever boxConnected says. Otherwise it posts the matching pair and shows a battery or
     * a disconnect marker per side. It also restarts or stops the pulse and shows the box battery,
     * enabled or dimmed according to boxConnected.
     */
    public final void updateConnectState() {
        boolean left = leftConnected;
        if (!left && !rightConnected) {
            // Both key-setting screens get the same status through EventBus, addressed by class.
            EventBus.getInstance().post(CustomKeyAcitivity.class, new HeadsetConnectStatus(false, false));
            EventBus.getInstance().post(SetCustomKeyActivity.class, new HeadsetConnectStatus(false, false));
            this.llBatteryLeft.setVisibility(4);
            this.llBatteryRight.setVisibility(4);
            this.llBatteryBox.setVisibility(4);
            this.ivLeftDisconnected.setVisibility(4);
            this.ivRightDisconnected.setVisibility(4);
            this.ivLeft.setAlpha(0.4f);
            this.ivRight.setAlpha(0.4f);
            this.ivBox.setAlpha(0.4f);
        } else {
            if (left && rightConnected) {
                EventBus.getInstance().post(CustomKeyAcitivity.class, new HeadsetConnectStatus(true, true));
                EventBus.getInstance().post(SetCustomKeyActivity.class, new HeadsetConnectStatus(true, true));
            } else if (left) {
                EventBus.getInstance().post(CustomKeyAcitivity.class, new HeadsetConnectStatus(true, false));
                EventBus.getInstance().post(SetCustomKeyActivity.class, new HeadsetConnectStatus(true, false));
            } else if (rightConnected) {
                EventBus.getInstance().post(CustomKeyAcitivity.class, new HeadsetConnectStatus(false, true));
                EventBus.getInstance().post(SetCustomKeyActivity.class, new HeadsetConnectStatus(false, true));
            }
            ClickUtil.setViewEnabled(this.rlLight, this.sliceAnimEnabled);
            if (leftConnected) {
                this.llBatteryLeft.setVisibility(0);
                this.ivLeftDisconnected.setVisibility(4);
                this.ivLeft.setAlpha(1.0f);
            } else {
                this.llBatteryLeft.setVisibility(4);
                this.ivLeftDisconnected.setVisibility(0);
                this.ivLeft.setAlpha(0.4f);
            }
            if (rightConnected) {
                this.llBatteryRight.setVisibility(0);
                this.ivRightDisconnected.setVisibility(4);
                this.ivRight.setAlpha(1.0f);
            } else {
                this.ivRight.setAlpha(0.4f);
                this.llBatteryRight.setVisibility(4);
                this.ivRightDisconnected.setVisibility(0);
            }
            // Runs after the flags are applied here, so the pulse shows exactly the linked sides.
            updateSliceAnimation();
            this.llBatteryBox.setVisibility(0);
            if (this.boxConnected) {
                ClickUtil.setViewEnabled(this.llBatteryBox, true);
                this.ivBox.setAlpha(1.0f);
            } else {
                ClickUtil.setViewEnabled(this.llBatteryBox, false);
                this.ivBox.setAlpha(0.4f);
            }
        }
    }

    /**
     * Clears the hint, enables the settings, marks every part linked and refreshes the views. It
     * then asks the device for its status with argument 1; the poll uses 2.
     */
    public final void showConnected() {
        this.tvHint.setVisibility(4);
        ClickUtil.setViewEnabled(this.svBottom, true);
        leftConnected = true;
        rightConnected = true;
        this.boxConnected = true;
        updateConnectState();
        this.deviceController.requestStatus(1);
    }

    /**
     * Restarts the pulse with the current link flags, or stops it and hides both slices when
     * sliceAnimEnabled is false. Pending runs are removed before posting so that only one loop
     * runs; two chains would each step alpha on every tick.
     */
    public final void updateSliceAnimation() {
        if (this.sliceAnimEnabled) {
            SliceAnimator sliceAnimator = this.sliceAnimator;
            boolean left = leftConnected;
            boolean right = rightConnected;
            int i = SliceAnimator.sliceMessage;
            sliceAnimator.removeCallbacks(sliceAnimator);
            sliceAnimator.leftSliceVisible = left;
            sliceAnimator.rightSliceVisible = right;
            sliceAnimator.post(sliceAnimator);
        } else {
            SliceAnimator sliceAnimator = this.sliceAnimator;
            int i = SliceAnimator.sliceMessage;
            sliceAnimator.removeCallbacks(sliceAnimator);
            this.ivLeftSlice.setVisibility(4);
            this.ivRightSlice.setVisibility(4);
        }
    }

    public final void updateRedDot() {
        // Caches the upgrade check in the static flag. The dot is shown when an upgrade exists and
        // is otherwise removed from the layout with View.GONE (8).
        isNeedDfu = UpgradeChecker.hasDeviceUpgrade();
        if (isNeedDfu) {
            this.ivRedDot.setVisibility(0);
        } else {
            this.ivRedDot.setVisibility(8);
        }
    }

    /**
     * Stores the device record from the response once. A null payload or an id already in the
     * database does nothing; otherwise the record is saved, becomes the application's current
     * device, and an empty string is posted to MyDeviceFragment.
     */
    @Override
    public final void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> baseResponse) {
        MyDeviceBean data = baseResponse.getData();
        if (data == null || DaoManager.getInstance(this.baseActivity).isDeviceIdExist(data.getId())) {
            return;
        }
        DaoManager.getInstance(this.baseActivity).saveDevice(data);
        AppApplication.sApplication.myDeviceBean = data;
        EventBus.getInstance().post(MyDeviceFragment.class, "");
    }

    /**
     * Creates the delayed connection tasks, fetches the command sender from GaiaClientService, and
     * subscribes on the main thread to events addressed to this class; onDestroy unregisters that
     * subscription.
     */
    @Override
    public final void init() {
        this.connectCheckTask = new ConnectCheckTask();
        this.disconnectTask = new DisconnectTask();
        this.deviceController = GaiaClientService.getQtilRouter().getCommandSender();
        EventBus.getInstance().register(HeadsetSetActivity.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(6, this));
    }

    /**
     * Continues only for the enable-Bluetooth request (code 3100, sent from the tv_hint click)
     * with RESULT_OK (-1). It then enables the adapter when running below API 31 or when
     * BLUETOOTH_CONNECT is granted.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != 3100 || i2 != -1) {
            return;
        }
        if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(this.baseActivity, "android.permission.BLUETOOTH_CONNECT") == 0) {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    /**
     * Returns to MainActivity after the default back handling.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this.baseActivity, MainActivity.class));
    }

    /**
     * Routes clicks by view id; most targets open another screen, passing the state it needs as
     * extras.
     */
    @Override
    public void onClick(View view) {
        // iv_model is exempt from the fast-click guard, so toggling the light mode is never
        // swallowed; every other view ignores clicks that ClickUtil reports as too fast.
        if (view.getId() != R.id.iv_model && ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this.baseActivity, MainActivity.class));
                finish();
                return;
            case R.id.iv_model:
                // Both branches send an empty payload with command 7. Entering custom mode makes
                // the picker touchable and, 300 ms later, moves it to the stored custom colour.
                customModeOn = !customModeOn;
                if (customModeOn) {
                    this.llLightGroup.setVisibility(0);
                    this.imgPicker.setVisibility(0);
                    this.ivModel.setImageResource(R.mipmap.icon_random);
                    this.deviceController.sendCommand(new byte[0], 7);
                    this.colorPicker.setTouchBle(true);
                    ColorPickerView colorPickerView = this.colorPicker;
                    int i = lightRed;
                    int i2 = lightGreen;
                    int i3 = lightBlue;
                    colorPickerView.postDelayed(new ColorPickerPickTask(colorPickerView, i, i2, i3), 300L);
                    return;
                }
                this.llLightGroup.setVisibility(8);
                this.imgPicker.setVisibility(4);
                this.ivModel.setImageResource(R.mipmap.icon_custom);
                this.deviceController.sendCommand(new byte[0], 7);
                this.colorPicker.setTouchBle(false);
                return;
            case R.id.iv_more:
                startActivity(new Intent(this.baseActivity, DeviceManagerActivity.class));
                return;
            case R.id.rl_anc_mode:
                Intent intent = new Intent(this.baseActivity, AncSetActivity.class);
                intent.putExtra("anc_mode", this.ancMode);
                startActivity(intent);
                return;
            case R.id.rl_dormant:
                Intent intent2 = new Intent(this.baseActivity, DormantActivity.class);
                intent2.putExtra("dormant", this.dormantMode);
                startActivity(intent2);
                return;
            case R.id.rl_find_earbud_f20_pro:
            case R.id.rl_find_earbud_s10:
            case R.id.rl_find_earbud_t1:
                // Until the is_know_find_earbud preference is true, the help screen opens first,
                // with that extra set to false.
                if ((Boolean) SpUtils.get(this.baseActivity, "is_know_find_earbud", Boolean.FALSE)) {
                    startActivity(new Intent(this.baseActivity, FindEarbudActivity.class));
                    return;
                }
                Intent intent3 = new Intent(this.baseActivity, FindEarbudHelpActivity.class);
                intent3.putExtra("is_know_find_earbud", false);
                startActivity(intent3);
                return;
            case R.id.rl_key_f20_pro:
            case R.id.rl_key_s10:
            case R.id.rl_key_t1:
                Intent intent4 = new Intent(this.baseActivity, CustomKeyAcitivity.class);
                // The key screen receives the current link flags; later changes reach it through
                // the EventBus posts in updateConnectState.
                intent4.putExtra("heatset_connect_status", new HeadsetConnectStatus(leftConnected, rightConnected));
                startActivity(intent4);
                return;
            case R.id.rl_sound_s10:
                Intent intent5 = new Intent(this.baseActivity, HeadsetSoundEffectSetActivity.class);
                intent5.putExtra("sound", this.soundEffectName);
                startActivity(intent5);
                return;
            case R.id.tv_hint:
                TextView hintView = (TextView) view;
                // The action follows the hint text. The Bluetooth-off hint asks the system to
                // enable Bluetooth with request code 3100, but only below API 31 or with
                // BLUETOOTH_CONNECT granted. The earbud-disconnected hint opens the system
                // Bluetooth settings, and any other text does nothing.
                if (getString(R.string.bluetooth_close_hint).equals(hintView.getText())) {
                    if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(this.baseActivity, "android.permission.BLUETOOTH_CONNECT") == 0) {
                        startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 3100);
                        return;
                    }
                    return;
                } else if (getString(R.string.earbud_disconnect_hint).equals(hintView.getText())) {
                    startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Detaches this screen's listeners from the command sender, which comes from GaiaClientService
     * rather than being owned here. It then stops both handler loops, unregisters the receiver and
     * the event subscription, and cancels pending connection tasks. It relies on onLayoutLoaded
     * and onDataReady having created what it releases.
     */
    @Override
    public final void onDestroy() {
        this.deviceController.setOnStartedListener(null);
        this.deviceController.setOnStopeddListener(null);
        this.deviceController.unRegisterResponseListener(this.responseListener);
        this.deviceController.unRegisterNotifyListener(this.notifyListener);
        SliceAnimator sliceAnimator = this.sliceAnimator;
        int i = SliceAnimator.sliceMessage;
        sliceAnimator.removeCallbacks(sliceAnimator);
        PollHandler pollHandler = this.pollHandler;
        int i2 = PollHandler.pollMessage;
        pollHandler.removeCallbacks(pollHandler);
        unregisterReceiver(this.stateReceiver);
        EventBus.getInstance().unregister(HeadsetSetActivity.class);
        AppApplication.sApplication.cancelOnMainThread(this.disconnectTask);
        AppApplication.sApplication.cancelOnMainThread(this.connectCheckTask);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the earbud version is known, this re-runs the upgrade check and refreshes the red
        // dot through updateRedDot.
        if (DeviceUpgradeActivity.earbudVersion != null) {
            DeviceUpgradeActivity.checkEarbudVersion(this::updateRedDot, null, this);
        }
        int red = lightRed;
        // An all-zero custom colour counts as unset; otherwise the picker is moved to the colour
        // 300 ms later.
        if (red != 0 || lightGreen != 0 || lightBlue != 0) {
            ColorPickerView colorPickerView = this.colorPicker;
            int green = lightGreen;
            int blue = lightBlue;
            colorPickerView.postDelayed(new ColorPickerPickTask(colorPickerView, red, green, blue), 300L);
        }
    }

    @Override
    public final void initData() {
    }

    /**
     * Prepares the header images, receiver, handlers and default colour, then decides the first
     * connection state. If Bluetooth is off, it shows the Bluetooth-off hint. A null
     * connectedDevice leaves the hint and flags untouched. Otherwise the device counts as linked
     * only when it appears among the connected bonded devices found below.
     */
    @Override
    public final void onLayoutLoaded() {
        this.deviceType = SessionManager.deviceType;
        this.tvDeviceName.setText(SessionManager.getDeviceName());
        // Types 0 and 2 swap in their own earbud, slice, case and header images.
        if (this.deviceType == 0) {
            this.clHead.setBackgroundResource(R.mipmap.card_bg);
            this.ivLeft.setImageResource(R.mipmap.headset_left_t1);
            this.ivLeftSlice.setImageResource(R.mipmap.left_slice_t1);
            this.ivRight.setImageResource(R.mipmap.headset_right_t1);
            this.ivRightSlice.setImageResource(R.mipmap.right_slice_t1);
            this.ivBox.setImageResource(R.mipmap.charge_t1);
        } else if (this.deviceType == 2) {
            this.clHead.setBackgroundResource(R.mipmap.headset_set_top_bg);
            this.ivLeft.setImageResource(R.mipmap.headset_left_f20_pro);
            this.ivLeftSlice.setImageResource(R.mipmap.left_slice_f20_pro);
            this.ivRight.setImageResource(R.mipmap.headset_right_f20_pro);
            this.ivRightSlice.setImageResource(R.mipmap.right_slice_f20_pro);
            this.ivBox.setImageResource(R.mipmap.charge_f20_pro);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        this.stateReceiver = new StateReceiver();
        // On API 33 and above, the receiver is registered with flag 2, Context.RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.stateReceiver, intentFilter, 2);
        } else {
            registerReceiver(this.stateReceiver, intentFilter);
        }
        // Both handlers must exist before showHint or showConnected below, which stop or start
        // them.
        this.sliceAnimator = new SliceAnimator();
        this.pollHandler = new PollHandler();
        this.defaultRed = 199;
        this.defaultGreen = 255;
        this.defaultBlue = 9;
        // The picker ignores touches until custom mode is switched on in onClick.
        this.colorPicker.setTouchBle(false);
        this.connectedDevice = AppApplication.sApplication.bluetoothDevice;
        if (!this.bluetoothAdapter.isEnabled()) {
            showHint(getString(R.string.bluetooth_close_hint));
        } else if (this.connectedDevice != null) {
            BaseActivity baseActivity = this.baseActivity;
            ArrayList<String> list = new ArrayList<>();
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // Collect addresses of bonded devices that are currently connected, through hidden APIs.
            try {
                Method declaredMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", null);
                declaredMethod.setAccessible(true);
                // The adapter's getConnectionState returns 2 (connected) when some profile is
                // linked. Only then, and with BLUETOOTH_CONNECT granted on API 31 and above, are
                // bonded devices checked with isConnected; a device is kept when isMatchingDevice
                // accepts it with argument 3.
                if (((Integer) declaredMethod.invoke(defaultAdapter, null)).intValue() == 2
                        && (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(baseActivity, "android.permission.BLUETOOTH_CONNECT") == 0)) {
                    for (BluetoothDevice device : defaultAdapter.getBondedDevices()) {
                        Method declaredMethod1 = BluetoothDevice.class.getDeclaredMethod("isConnected", null);
                        declaredMethod.setAccessible(true);
                        if ((Boolean) declaredMethod1.invoke(device, null) && BluetoothDeviceUtils.isMatchingDevice(baseActivity, device, 3)) {
                            list.add(device.getAddress());
                        }
                    }
                }
            } catch (Exception e) {
                // Any reflection failure is printed, and the check continues with the addresses
                // gathered so far.
                e.printStackTrace();
            }
            // Only a matching address counts as linked. connect returning ALREADY_CONNECTED shows
            // the connected layout; any other result leaves the screen as it is here.
            if (!list.isEmpty() && list.contains(this.connectedDevice.getAddress())) {
                if (GaiaClientService.getTransportRouter().connect(this.baseActivity, this.connectedDevice.getAddress(), GaiaTransport.GAIA_TRANSPORT_DEFAULT) == ConnectionError.ALREADY_CONNECTED) {
                    showConnected();
                }
            } else {
                showHint(getString(R.string.earbud_disconnect_hint));
            }
        }
    }

    /**
     * Wires every click target to onClick and the colour wheel to ColorSelectListener, and sets up
     * the two seek bars and three check boxes. It also installs the command sender's start, stop,
     * response and notify listeners. The response and notify listeners are kept in fields so that
     * onDestroy can remove the same instances.
     */
    @Override
    public final void onDataReady() {
        this.ivModel.setOnClickListener(this);
        this.tvHint.setOnClickListener(this);
        this.rlAncMode.setOnClickListener(this);
        this.rlSoundS10.setOnClickListener(this);
        this.rlDormant.setOnClickListener(this);
        this.rlFindEarbudT1.setOnClickListener(this);
        this.rlFindEarbudS10.setOnClickListener(this);
        this.rlFindEarbudF20Pro.setOnClickListener(this);
        this.rlKeyT1.setOnClickListener(this);
        this.rlKeyS10.setOnClickListener(this);
        this.rlKeyF20Pro.setOnClickListener(this);
        this.ivMore.setOnClickListener(this);
        this.ivBack.setOnClickListener(this);
        this.colorPicker.setColorChangedListener(new ColorSelectListener(this));
        this.sbRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress 6 gives 6 / 6 * 5 + 5 = 10, so at brightness 255 each SliceAnimator
                // step is 25. The device gets sub-command 3 with the raw progress under command 7.
                HeadsetSetActivity.this.sliceRate = (int) (((progress / HeadsetSetActivity.this.rateScale) * 5.0f) + 5.0f);
                HeadsetSetActivity.this.deviceController.sendCommand(new byte[]{3, (byte) progress}, 7);
            }
        });
        this.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress 40 gives 40 / 100 * 255 = 102. The device gets sub-command 2 with the
                // raw progress under command 7, not the scaled value.
                HeadsetSetActivity.this.brightness = (int) ((progress / HeadsetSetActivity.this.brightnessScale) * 255.0f);
                HeadsetSetActivity.this.deviceController.sendCommand(new byte[]{2, (byte) progress}, 7);
            }
        });
        this.cbLight.setOnCheckedChangeListener(new HeadsetSetCheckListener(this));
        this.cbEar.setOnCheckedChangeListener(new HeadsetSetCheckedListener(this));
        this.cbLatency.setOnCheckedChangeListener(new MultiActionCheckedChangeListener(this, 1));
        this.deviceController.setOnStartedListener(new UiDispatcher(2, this));
        // If the command sender stops, the screen drops to its unlinked state with the
        // earbud-disconnected hint.
        this.deviceController.setOnStopeddListener(() -> showHint(getString(R.string.earbud_disconnect_hint)));
        this.responseListener = new DeviceDataListener(this);
        this.deviceController.registerResponseListener(this.responseListener);
        this.notifyListener = new StatusListener(this);
        this.deviceController.registerNotifyListener(this.notifyListener);
        // The picker and the first-use guide are set up once the listeners are in place.
        initShow();
    }

    @Override
    public final void onPageShown() {
    }

    /**
     * Binds the picker to its background image and a padding of 13 dp rounded to pixels; density 3
     * gives 39.5, cast to 39. It posts ColorPickerPaddingTask 10 ms later and then runs the guide
     * check.
     */
    public final void initShow() {
        ColorPickerView colorPickerView = this.colorPicker;
        BaseActivity baseActivity = this.baseActivity;
        colorPickerView.bgImageView = this.imgPicker;
        colorPickerView.padding = (int) (13 * baseActivity.getResources().getDisplayMetrics().density + 0.5f);
        new Handler().postDelayed(new ColorPickerPaddingTask(colorPickerView), 10L);
        // The saved flag is read only while the session flag is still false; once either is true,
        // the guide is skipped for this session.
        if (!SessionManager.guideShown) {
            SessionManager.guideShown = (Boolean) SpUtils.get(AppApplication.instance, "is_show_app_guide", Boolean.FALSE);
        }
        if (!SessionManager.guideShown) {
            // Shows two guide pages on a tinted mask: the first closes with bt_next and the second
            // with bt_begin, and tapping elsewhere does not dismiss them. AppGuideCallback records
            // completion only on finish, so a skipped guide will show again.
            GuideBuilder guideBuilder = new GuideBuilder(this);
            guideBuilder.label = "1";
            guideBuilder.listener = new AppGuideCallback();
            guideBuilder.alwaysShow = true;
            GuideMask guideMask = new GuideMask();
            guideMask.backgroundColor = getResources().getColor(R.color.color_6604040f);
            guideMask.layoutRes = R.layout.fragment_main_mask1;
            guideMask.clickViewIds = new int[]{R.id.bt_next};
            guideMask.everywhereCancelable = false;
            guideBuilder.addGuidePage(guideMask);
            GuideMask guideMask2 = new GuideMask();
            guideMask2.backgroundColor = getResources().getColor(R.color.color_6604040f);
            guideMask2.layoutRes = R.layout.fragment_main_mask2;
            guideMask2.clickViewIds = new int[]{R.id.bt_begin};
            guideMask2.everywhereCancelable = false;
            guideBuilder.addGuidePage(guideMask2);
            guideBuilder.show();
        }
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_headset_set;
    }

    /** The colour wheel's listener: ColorPickerTouchListener sends the picked colour through its activity. */
    public static final class ColorSelectListener implements ColorPickerView.OnColorChangedListener {
        public final HeadsetSetActivity activity;

        public ColorSelectListener(HeadsetSetActivity activity) {
            this.activity = activity;
        }
    }
}
