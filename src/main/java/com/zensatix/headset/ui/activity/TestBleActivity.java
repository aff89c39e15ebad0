/*
 * Bluetooth test screen with five buttons. They start and stop an LE scan that logs named devices,
 * connect through the transport router over GATT, disconnect the GATT client, and send command 7
 * with payload 0,0.
 */
package com.zensatix.headset.ui.activity;

import android.bluetooth.le.BluetoothLeScanner;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import command.CommandSender;
import app.util3.CommonUtils;
import gaia.client.GaiaClientService;
import app.bluetooth.gatt.BusModule;
import app.client.GattClient;
import app.transport.GaiaTransport;

import com.zensatix.headset.R;

/**
 * Desc：蓝牙连接测试
 */
public class TestBleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One instance serves both start and stop, because stopScan identifies a scan by its callback.
     */
    public final TestScanCallback scanCallback = new TestScanCallback();
    public BluetoothLeScanner scanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ble);
        // getBluetoothLeScanner returns null while the adapter is off, which is why onClick checks
        // the scanner for null.
        scanner = CommonUtils.getBluetoothAdapter(this).getBluetoothLeScanner();
        findViewById(R.id.bt_startscan).setOnClickListener(this);
        findViewById(R.id.bt_stopscan).setOnClickListener(this);
        findViewById(R.id.bt_start_connect).setOnClickListener(this);
        findViewById(R.id.bt_break_connect).setOnClickListener(this);
        findViewById(R.id.bt_open_light).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_startscan:
                if (scanner != null) {
                    scanner.startScan(scanCallback);
                }
                break;
            case R.id.bt_stopscan:
                if (scanner != null) {
                    scanner.stopScan(scanCallback);
                }
                break;
            case R.id.bt_start_connect:
                GaiaClientService.getTransportRouter()
                        .connect(this, "", GaiaTransport.GAIA_TRANSPORT_GATT);
                break;
            case R.id.bt_break_connect:
                // The router's bus module is cast to BusModule to reach its GATT client, which is
                // checked for null before disconnecting.
                GattClient client = ((BusModule) (GaiaClientService.getTransportRouter().busModule)).client;
                if (client != null) {
                    client.disconnect();
                }
                break;
            case R.id.bt_open_light:
                CommandSender headsetManager = GaiaClientService.getQtilManager().getCommandSender();
                headsetManager.sendCommand(new byte[]{0, 0}, 7);
                break;
        }
    }
}
