/*
 * Shows an accelerometer test screen that asks the connected device for its sensor axes and
 * displays them. onLayoutLoaded takes the DeviceController from the Gaia client router.
 * onDataReady registers a DispatchListener for responses, onViewClicked sends command 6, and
 * updateAxisValues writes the X, Y and Z values into three text views. onDestroy removes the
 * listener.
 */
package com.zensatix.headset.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import java.nio.ByteBuffer;
import device.DeviceController;
import app.callbacks.DispatchListener;
import gaia.client.GaiaClientService;
import app.protocol.packet.NotificationPacket;
import app.util4.ClickUtil;

public class GsensorTestActivity extends BaseActivity {
    public DeviceController sensorController;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_x)
    TextView tvX;
    @BindView(R.id.tv_y)
    TextView tvY;
    @BindView(R.id.tv_z)
    TextView tvZ;

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.activity_gsensor_test;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onLayoutLoaded() {
        tvTitle.setText(getString(R.string.gsensor_test));
        // onDataReady and onViewClicked both use this controller, so it has to be set before them.
        sensorController = GaiaClientService.getQtilRouter().getDeviceController();
    }

    @Override
    public final void onDataReady() {
        // The listener keeps a reference to this activity, so it must be removed in onDestroy.
        this.sensorController.setOnReceiveResponseListener(new DispatchListener(5, this));
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before onLayoutLoaded set the controller.
        if (this.sensorController != null) {
            this.sensorController.setOnReceiveResponseListener(null);
        }
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        this.sensorController.sendCommand(6);
    }

    // Shows the three axis values carried by a command 6 response.
    public static void updateAxisValues(GsensorTestActivity activity, final NotificationPacket data) {
        byte[] payload = data.payload;
        // Only a non-empty payload from command 6 is read. Any other packet is ignored.
        if ((payload != null && payload.length != 0) && data.header.command == 6) {
            // ByteBuffer reads big-endian by default, and X, Y and Z are taken from byte offsets
            // 4, 2 and 0, so the payload must hold at least six bytes. The arithmetic shift by 2
            // keeps the sign. For example, bytes 0x01 0x00 give 256 >> 2 = 64, and 0xFF 0xFC gives
            // -4 >> 2 = -1.
            short tmp = (short) (ByteBuffer.wrap(data.payload).getShort(4) >> 2);
            final short y = (short) (ByteBuffer.wrap(data.payload).getShort(2) >> 2);
            final short z = (short) (ByteBuffer.wrap(data.payload).getShort(0) >> 2);
            activity.tvX.setText(activity.getString(R.string.x_data, new Object[] {Integer.valueOf(tmp)}));
            activity.tvY.setText(activity.getString(R.string.y_data, new Object[] {Integer.valueOf(y)}));
            activity.tvZ.setText(activity.getString(R.string.z_data, new Object[] {Integer.valueOf(z)}));
        }
    }
}
