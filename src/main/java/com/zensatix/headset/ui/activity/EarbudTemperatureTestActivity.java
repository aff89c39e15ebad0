/*
 * Test screen that asks the temperature tester for sensor 0x07 readings and prints the left and
 * right values as they arrive. The listener set in onDataReady passes each packet to
 * updateTemperature. onDestroy removes that listener, so no later packet reaches this screen's
 * views.
 */
package com.zensatix.headset.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import command.TemperatureTester;
import gaia.client.GaiaClientService;
import app.protocol.packet.NotificationPacket;

public class EarbudTemperatureTestActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public TemperatureTester temperatureTester;

    /**
     * Shows the left and right readings from a command 7 notification. Other commands and payloads
     * shorter than two bytes are ignored. Bytes 0 and 1 are shown as signed values, so anything above 127 prints
     * as negative.
     */
    public static void updateTemperature(EarbudTemperatureTestActivity activity, NotificationPacket packet) {
        byte[] bytes = packet.payload;
        if (null == bytes || bytes.length < 2) return;
        if (7 != packet.header.command) return;
        activity.tvLeft.setText("左耳温度:" + bytes[0] + "℃");
        activity.tvRight.setText("右耳温度:" + bytes[1] + "℃");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_earbud_temperature;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onLayoutLoaded() {
        tvTitle.setText(getString(R.string.get_earbud_temperature));
        temperatureTester = GaiaClientService.getQtilRouter().getTemperatureTester();
        // The request goes out as soon as the layout is ready. Replies are handled by the listener
        // installed in onDataReady.
        temperatureTester.requestSensor(0x07);
    }

    @Override
    public final void onDataReady() {
        temperatureTester.setOnReceiveResponseListener(packet -> {
            // Every response is cast to NotificationPacket; updateTemperature then drops any
            // packet whose command is not 7.
            NotificationPacket notification = (NotificationPacket) packet;
            updateTemperature(this, notification);
        });
    }

    @Override
    public final void initData() {

    }

    @Override
    public void onDestroy() {
        // Stays null if onLayoutLoaded never ran, so the listener is cleared only when a tester
        // was obtained.
        if (temperatureTester != null) {
            temperatureTester.setOnReceiveResponseListener(null);
        }
        super.onDestroy();
    }
}
