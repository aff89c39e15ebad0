/*
 * Sets up the AI assistant settings screen on top of DeviceBaseActivity, using halo10 wake-up
 * texts. The two voice wake methods keep AiAgentUtils, the inherited wake-up state and the switch
 * in step. A connection listener, registered in init and removed in onDestroy, reacts to
 * disconnects.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.bean.CommonSelectBean;
import device.connection.ConnectionError;
import device.connection.ConnectionState;
import db.Device;
import dialog.AgreementDialog;
import app.firmware.ToastUtils;
import logging.Logger;
import device.DeviceBaseActivity;
import device.DeviceManager;
import databinding.PL20ActivityBinding;
import listener.ConnectionListener;

public class Halo10AiAssistantActivity extends DeviceBaseActivity {

    public static final int defaultState = 0;

    @Override
    public final void initData() {
        super.initData();
        // The entry is created selected, since its second argument is true. notifyDataSetChanged
        // must follow the add, or the adapter will not show the new entry.
        selectItems.add(new CommonSelectBean(getString(R.string.deep_seek), true));
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void initTexts() {
        // super runs first. The texts are then set through a cast that throws ClassCastException
        // unless the inherited binding is a PL20ActivityBinding.
        super.initTexts();
        ((PL20ActivityBinding) binding).wakeUpTitle.setText(getString(R.string.halo10_wake_up_setting_title));
        ((PL20ActivityBinding) binding).wakeUpDesc.setText(getString(R.string.halo10_wake_up_setting_desc));
        ((PL20ActivityBinding) binding).agentDesc.setText(getString(R.string.halo_agent_setting_desc));
    }

    @Override
    public final void disableVoiceWake() {
        // **禁用唤醒的逻辑**
        AiAgentUtils.setVoiceWakeEnabled(false);
        setWakeUpState(Boolean.FALSE);
        ((PL20ActivityBinding) binding).wakeUpSwitch.setChecked(false);

        // After the flag, the state and the switch are all turned off, this dialog offers a way
        // back: confirm dismisses it and calls enableVoiceWake, while cancel only dismisses it and
        // leaves wake disabled.
        AgreementDialog dialog = new AgreementDialog();
        dialog.layoutId = R.layout.dialog_comfrim_cancel;
        dialog.listener = (view, dialog1) -> {
            // A click on any other view fails both checks, so the dialog stays open.
            if (view.getId() == R.id.tv_confirm) {
                dialog1.dismiss();
                enableVoiceWake();
            } else if (view.getId() == R.id.tv_cancel) {
                dialog1.dismiss();
            }
        };
        dialog.height = 50;
        dialog.cancelable = false;
        dialog.show(getSupportFragmentManager());
    }

    /**
     * This is also the confirm path of the dialog in disableVoiceWake, so the agent flag, the
     * state and the switch are all set back to true together.
     */
    @Override
    public final void enableVoiceWake() {
        // **启用唤醒的逻辑**
        AiAgentUtils.setVoiceWakeEnabled(true);
        setWakeUpState(Boolean.TRUE);
        ((PL20ActivityBinding) binding).wakeUpSwitch.setChecked(true);
    }

    @Override
    public final void init() {
        super.init();
        // This registration is paired with the removal in onDestroy. The listener is an
        // inner-class instance that holds a reference to this activity.
        DeviceManager.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeConnectionListener(connectionListener);
    }

    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public final void onConnectionStateChanged(Device device, ConnectionState connectionState) {
            // Only DISCONNECTED is acted on: it logs, shows a toast and clears the inherited
            // connected flag. Other states and connection errors are ignored.
            if (connectionState == ConnectionState.DISCONNECTED) {
                Logger.log(getClass().getName(), "DISCONNECTED");
                ToastUtils.showToastRes(R.string.device_not_connect);
                int state = Halo10AiAssistantActivity.defaultState;
                connected = false;
            }
        }

        @Override
        public final void onConnectionError(Device device, ConnectionError connectionError) {

        }
    };
}
