/*
 * Shows the serial numbers of the left and right earbuds. Saved values are displayed first, and
 * then a command is sent through the command sender, whose response and notification listeners are
 * attached in onDataReady and detached in onDestroy. init must run before the other hooks, since
 * it is where deviceClient is obtained.
 */
package com.zensatix.headset.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import app.firmware.SpUtils;
import command.CommandSender2;
import gaia.client.GaiaClientService;

public class DeviceSnActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_sn)
    TextView tvLeftSn;
    @BindView(R.id.tv_right_sn)
    TextView tvRightSn;
    /**
     * Obtained in init; the other hooks and onDestroy use it without a null check.
     */
    public CommandSender2 deviceClient;
    public DeviceSnPacketListener responseListener;
    public DeviceSnMacListener notifyListener;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_sn;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.device_sn));
    }

    @Override
    public final void onDataReady() {
        responseListener = new DeviceSnPacketListener(this);
        deviceClient.registerResponseListener(responseListener);
        notifyListener = new DeviceSnMacListener(this);
        deviceClient.registerNotifyListener(notifyListener);
    }

    @Override
    public final void onLayoutLoaded() {
        // Missing entries default to empty strings, so a field stays blank until a value has been
        // saved.
        String leftSn = (String) SpUtils.get(baseActivity, "left_sn", "");
        String rightSn = (String) SpUtils.get(baseActivity, "right_sn", "");
        tvLeftSn.setText(leftSn);
        tvRightSn.setText(rightSn);
        //获取序列号
        deviceClient.sendCommand(20);
    }

    @Override
    public final void init() {
        deviceClient = GaiaClientService.getQtilRouter().getCommandSender();
    }

    @Override
    public final void onDestroy() {
        // The same listener instances created in onDataReady are passed back, so exactly those are
        // removed from the shared sender.
        deviceClient.unRegisterResponseListener(responseListener);
        deviceClient.unRegisterNotifyListener(notifyListener);
        super.onDestroy();
    }
}
