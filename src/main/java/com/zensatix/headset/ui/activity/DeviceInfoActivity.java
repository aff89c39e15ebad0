/*
 * Screen that shows the stored MAC addresses of the left and right earbuds. In init it takes the
 * command sender from the GaiaClientService router and registers a DeviceInfoLeftMacListener on
 * it, and onDestroy unregisters that same instance. onLayoutLoaded reads both addresses from
 * SpUtils and shows each side only if HeadsetSetActivity's static flags mark that side as
 * connected.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import command.CommandSender2;
import gaia.client.GaiaClientService;
import app.firmware.SpUtils;

public class DeviceInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_mac)
    TextView tvLeftMac;
    @BindView(R.id.tv_right_mac)
    TextView tvRightMac;

    /**
     * Held in a field so the same instance that was registered can be unregistered in onDestroy.
     */
    public DeviceInfoLeftMacListener notifyListener;
    public CommandSender2 headsetManager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText("设备信息");
    }

    @Override
    public final void init() {
        headsetManager = GaiaClientService.getQtilRouter().getCommandSender();
        notifyListener = new DeviceInfoLeftMacListener(this);
        headsetManager.registerNotifyListener(notifyListener);
    }

    @Override
    public final void onDestroy() {
        headsetManager.unRegisterNotifyListener(notifyListener);
        super.onDestroy();
    }

    @Override
    public final void onLayoutLoaded() {
        // The value from SpUtils.get is cast to String; when nothing is stored, the "" default
        // leaves the text view empty.
        String lAddress = (String) SpUtils.get(baseActivity, "left_mac", "");
        String rAddress = (String) SpUtils.get(baseActivity, "right_mac", "");

        tvLeftMac.setText(lAddress);
        tvRightMac.setText(rAddress);

        // GONE rather than INVISIBLE, so a disconnected side takes up no space in the layout.
        tvLeftMac.setVisibility(HeadsetSetActivity.leftConnected ? View.VISIBLE : View.GONE);
        tvRightMac.setVisibility(HeadsetSetActivity.rightConnected ? View.VISIBLE : View.GONE);
    }
}
