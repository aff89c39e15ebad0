/*
 * Settings screen for choosing the headset's AI agent and applying its function mode, built on the
 * items list, adapter and binding inherited from DeviceBaseActivity. initData fills two selectable
 * rows and marks the current agent. The item listener keeps exactly one row selected, and the
 * confirm dialog sends the function-mode command. A connection callback added in init() and
 * removed in onDestroy() keeps the inherited connected flag in step with the headset. On finish
 * the current functionType goes back to the caller with result code 1002.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.bean.CommonSelectBean;

import device.DeviceBaseActivity;
import listener.ConnectionListener;
import command.DeviceCommandSender;
import databinding.PL20ActivityBinding;
import dialog.AgreementDialog;
import logging.Logger;
import device.DeviceManager;
import device.connection.ConnectionError;
import device.connection.ConnectionState;
import app.firmware.ToastUtils;

/**
 * @role PL20设置AI功能的界面
 */
public class PL20AiAssistantActivity extends DeviceBaseActivity {
    public int functionType;

    @Override
    public void init() {
        super.init();
        DeviceManager.getInstance().addCallback(connectionListener);
    }

    @Override
    public void initData() {
        super.initData();
        // The returned agent decides which row starts checked; row order matters because the
        // switch selects index 0 for Coach and index 1 for DeepSeek.
        AiAgentType agent = AiAgentUtils.getAgentType(AiAgentType.Coach);
        selectItems.add(new CommonSelectBean(getString(R.string.ai_fitness_coach), false));
        selectItems.add(new CommonSelectBean(getString(R.string.deep_seek), false));
        // Any other agent value leaves both rows unselected.
        switch (agent) {
            case Coach:
                ((CommonSelectBean) selectItems.get(0)).setSelect(true);
                break;
            case DeepSeek:
                ((CommonSelectBean) selectItems.get(1)).setSelect(true);
                break;
        }
        adapter.notifyDataSetChanged();
        // Defaults to 0 when the caller passed no key_function_type; finish() reports this value
        // unless applyFunctionMode() has replaced it.
        functionType = getIntent().getIntExtra("key_function_type", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeCallback(connectionListener);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Clicking row 1 of the two rows sets row 0 false and row 1 true, and saves the agent of
        // that row (0 Coach, 1 DeepSeek, the order initData uses) for the device button.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // 单选：只保留点击项为选中状态
            for (int index = 0; index < selectItems.size(); index++) {
                ((CommonSelectBean) selectItems.get(index)).setSelect(index == position);
            }
            AiAgentUtils.setAgentType(position == 0 ? AiAgentType.Coach : AiAgentType.DeepSeek);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initTexts() {
        super.initTexts();
        ((PL20ActivityBinding) binding).wakeUpTitle.setText(getString(R.string.pl20_wake_up_setting_title));
        ((PL20ActivityBinding) binding).wakeUpDesc.setText(getString(R.string.pl20_wake_up_setting_desc));
        ((PL20ActivityBinding) binding).agentDesc.setText(getString(R.string.pl20_agent_setting_desc));
    }

    public void applyFunctionMode() {
        // Records the mode requested by the command below, so finish() returns 6 instead of the
        // value read from the intent.
        functionType = 6;
        // The same command id 5 and payload {2, 6} are logged and then sent, so the log matches
        // what goes to the headset.
        Logger.logCommand(5, getClass().getName(), new byte[]{2, 6});
        DeviceCommandSender.getInstance(AppApplication.instance)
                .send(5, new byte[]{2, 6});
    }

    @Override
    public void finish() {
        // The result intent always carries functionType under result code 1002, whether or not a
        // mode was applied.
        Intent intent = new Intent();
        intent.putExtra("key_function_type", functionType);
        setResult(1002, intent);
        super.finish();
    }

    @Override
    public void disableVoiceWake() {
        // Wake-up is turned off through AiAgentUtils, the enabled state and the switch before the
        // dialog appears, so the screen already shows the disabled state while the dialog is open.
        AiAgentUtils.setWakeUpEnabled(false);
        setWakeUpState(Boolean.FALSE);
        ((PL20ActivityBinding) binding).wakeUpSwitch.setChecked(false);
        AgreementDialog cancelDialog = new AgreementDialog();
        cancelDialog.layoutId = R.layout.dialog_comfrim_cancel;
        cancelDialog.viewListener = (view, dialog) -> dialog.dismiss();
        cancelDialog.margin = 50;
        cancelDialog.cancelable = false;
        cancelDialog.show(getSupportFragmentManager());
    }

    @Override
    public void enableVoiceWake() {
        AgreementDialog confirmDialog = new AgreementDialog();
        confirmDialog.layoutId = R.layout.dialog_comfrim;
        // Any view callback from this dialog closes it and runs applyFunctionMode(), whichever
        // view was clicked.
        confirmDialog.viewListener = (view, dialog) -> {
            dialog.dismiss();
            applyFunctionMode();
        };
        confirmDialog.margin = 50;
        confirmDialog.cancelable = false;
        confirmDialog.show(getSupportFragmentManager());
    }

    /**
     * 耳机连接状态回调，断开时提示并记录连接状态
     */
    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            // Only DISCONNECTED and CONNECTED change the flag, and other states leave it as it
            // was; a disconnect shows a toast but does not close the screen.
            if (state == ConnectionState.DISCONNECTED) {
                Logger.log(getClass().getName(), "DISCONNECTED");
                ToastUtils.showToastRes(R.string.device_not_connect);
                connected = false;
            } else if (state == ConnectionState.CONNECTED) {
                connected = true;
            }
        }

        @Override
        public void onConnectionError(ConnectionError error) {

        }
    };
}
