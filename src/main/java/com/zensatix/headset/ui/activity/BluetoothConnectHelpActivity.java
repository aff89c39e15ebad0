/*
 * Shows a help screen where a confirm checkbox gates a button that opens the system Bluetooth
 * settings, and a back icon closes the screen. Both clicks come through the binding class's
 * SureClickListener and BackClickListener into onViewClicked, which switches on the view id.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

public class BluetoothConnectHelpActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_confrim)
    CheckBox cbConfrim;
    @BindView(R.id.bt_sure)
    Button btSure;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bluetooth_connect_help;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void onDataReady() {
        // The button's enabled state follows the checkbox on every change; its state before the
        // first change comes from the layout.
        cbConfrim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    btSure.setEnabled(true);
                } else {
                    btSure.setEnabled(false);
                }
            }
        });
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.help));
    }

    /**
     * Both bound listeners call this method, so each click is told apart only by the view id.
     */
    @OnClick({R.id.bt_sure, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                // Opens the system Bluetooth settings screen without finishing this one.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
