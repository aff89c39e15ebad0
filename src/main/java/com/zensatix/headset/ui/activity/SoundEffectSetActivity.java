/*
 * Lets the user pick one of four sound-effect modes for the connected headset and reports the
 * choice back to the calling screen. init fetches the CommandSender and subscribes to connection
 * changes, and onDataReady registers a notify listener on that sender, so it depends on init
 * having set device. onLayoutLoaded checks the radio button for the mode passed in the intent. A
 * user press on a button sends the mode as a one-byte command and sets result 3006 with the mode
 * in a "sound_effect_mode" extra. A disconnect closes the screen with a toast, and onDestroy
 * removes both listeners.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import app.transport.ConnectionError;
import app.transport.ConnectionState;
import command.CommandSender;
import listener.ConnectionListener;
import gaia.client.GaiaClientService;

import app.ui.listener.SoundEffectDisconnectListener;
import session.SessionManager;
import app.firmware.ToastUtils;

public class SoundEffectSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public CommandSender device;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.btn_high)
    RadioButton btnHigh;
    public SoundEffectDisconnectListener notifyListener;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sound_effect_set_ativity;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.sound_effect_set));
        // Device type 5 hides the highest-mode button, so only the normal, heavy and vocal choices
        // remain for that type.
        if (SessionManager.deviceType == 5) {
            btnHigh.setVisibility(View.GONE);
        }
        radioGroup.setOnCheckedChangeListener(this);

    }

    /**
     * Registered with GaiaClientService's publication manager from init until onDestroy; only a
     * DISCONNECTED state acts, and connection errors do nothing.
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public final void onConnectionStateChanged(ConnectionState connectState) {
            if (connectState == ConnectionState.DISCONNECTED) {
                finish();
                ToastUtils.showToastRes(R.string.device_not_connect);
            }
        }

        @Override
        public final void onConnectionError(ConnectionError cause) {

        }
    };

    @Override
    public final void init() {
        device = GaiaClientService.getQtilManager().getCommandSender();
        GaiaClientService.getPublicationManager().addConnectionListener(connectionListener);
    }

    @Override
    public final void onDataReady() {
        notifyListener = new SoundEffectDisconnectListener(this);
        device.registerNotifyListener(notifyListener);
    }

    @Override
    public final void onLayoutLoaded() {
        // A missing extra defaults to 1, the normal mode; a value outside 1 to 4 matches no case
        // and leaves the group with nothing checked.
        int soundEffectMode = getIntent().getIntExtra("sound_effect_mode", 1);
        switch (soundEffectMode) {
            case 4:
                radioGroup.check(R.id.btn_high);
                break;
            case 3:
                radioGroup.check(R.id.btn_vocal);
                break;
            case 2:
                radioGroup.check(R.id.btn_heavy);
                break;
            case 1:
                radioGroup.check(R.id.btn_normal);
                break;
        }

    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        // radioGroup.check in onLayoutLoaded also fires this callback, but isPressed is false
        // there, so restoring the incoming mode sends no command and sets no result. Example:
        // extra 2 checks btn_heavy silently, and only a tap on btn_vocal sends {3}.
        if (radioButton.isPressed()) {
            Intent intent = new Intent();
            byte[] data;
            switch (checkedId) {
                case R.id.btn_normal:
                    data = new byte[1];
                    data[0] = 1;
                    // Each branch sends one byte equal to the mode number with command code 6 and
                    // puts the same number in the result, so button, byte and extra stay one to
                    // one: heavy gives byte 2 and extra 2.
                    device.sendCommand(data, 6);
                    intent.putExtra("sound_effect_mode", 1);
                    break;
                case R.id.btn_heavy:
                    data = new byte[1];
                    data[0] = 2;
                    device.sendCommand(data, 6);
                    intent.putExtra("sound_effect_mode", 2);
                    break;
                case R.id.btn_vocal:
                    data = new byte[1];
                    data[0] = 3;
                    device.sendCommand(data, 6);
                    intent.putExtra("sound_effect_mode", 3);
                    break;
                case R.id.btn_high:
                    data = new byte[1];
                    data[0] = 4;
                    device.sendCommand(data, 6);
                    intent.putExtra("sound_effect_mode", 4);
                    break;
                default:
                    break;
            }
            // Set on every user press, so the caller gets the last chosen mode; for an unmatched
            // id the intent carries no mode extra.
            setResult(3006, intent);
        }
    }

    @Override
    public final void onDestroy() {
        // Removing both listeners stops the shared connection manager and the sender from calling
        // back into a finished activity.
        GaiaClientService.getPublicationManager().removeConnectionListener(connectionListener);
        device.unRegisterNotifyListener(notifyListener);
        super.onDestroy();
    }
}
