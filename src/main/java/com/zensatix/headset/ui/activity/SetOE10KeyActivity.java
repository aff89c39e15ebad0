package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.ui.adapter.SetOE10KeyAdapter;

import java.util.ArrayList;

import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.ui.PickerDialog;
import app.ui.listener.OE10QuickDialBinder;
import app.ui.listener.PL20OrOE10ResponseCallback;
import ble.BleDevice;

/**
 * Picks the function of one OE10 gesture. operateType 1/2 are the left single/triple touch, 3/4 the
 * right ones. The chosen function code goes back to OE10SetActivity as result 1002 and to the
 * earbuds over BLE.
 */
public class SetOE10KeyActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /** Function code of quick dialing; its number is kept under "oe10_quick_dial_number". */
    public static final int QUICK_DIAL = 6;

    public final ArrayList<FunctionTypeBean> functionList = new ArrayList<>();
    public SetOE10KeyAdapter adapter;
    public int operateType;
    public int functionType;
    /** Whether the earbud of this gesture is connected; status notifications keep it current. */
    public boolean isConnected;
    public PL20OrOE10ResponseCallback notifyListener;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_custom_key;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        operateType = intent.getIntExtra("key_operate_type", 1);
        functionType = intent.getIntExtra("key_function_type", 0);
        isConnected = intent.getBooleanExtra("is_connect", false);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(operateType <= 2 ? R.string.left_ear : R.string.right_ear));
        findViewById(R.id.tv_opreate).setVisibility(View.GONE);
        // Codes 1 to 6 are the ones OE10SetActivity shows as labels.
        int[] names = {R.string.pre_song, R.string.next_song, R.string.volume_plus, R.string.volume_minus,
                R.string.voice_assistant, R.string.quick_dialing};
        for (int i = 0; i < names.length; i++) {
            functionList.add(new FunctionTypeBean(getString(names[i]), i + 1 == functionType, i + 1, 0));
        }
        adapter = new SetOE10KeyAdapter(functionList);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public final void onDataReady() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onFunctionClick(functionList.get(position)));
        notifyListener = new PL20OrOE10ResponseCallback(this, 1);
        BleDevice.getInstance(AppApplication.instance).registerNotifyListener(notifyListener);
    }

    /** Reselecting a function does nothing, except quick dialing, whose number can be edited again. */
    public final void onFunctionClick(FunctionTypeBean bean) {
        if (bean.isSelect() && bean.getIndex() != QUICK_DIAL) {
            return;
        }
        if (!isConnected) {
            ToastUtils.showToastRes(operateType <= 2 ? R.string.left_ear_not_connect : R.string.right_eare_not_connect);
            return;
        }
        if (bean.getIndex() == QUICK_DIAL) {
            // The dialog's confirm button selects the row and calls saveKeyConfig.
            PickerDialog dialog = new PickerDialog();
            dialog.layoutId = R.layout.dialog_set_quick_number;
            dialog.callback = new OE10QuickDialBinder(this, bean);
            dialog.sideMargin = 50;
            dialog.cancelable = false;
            dialog.show(getSupportFragmentManager());
            return;
        }
        for (FunctionTypeBean item : functionList) {
            item.setSelect(false);
        }
        bean.setSelect(true);
        adapter.notifyDataSetChanged();
        functionType = bean.getIndex();
        saveKeyConfig();
    }

    /**
     * Returns the gesture and its function as result 1002, then sends them as key command 5, as
     * SetCustomKeyActivity does for the earbuds; quick dialing sends the gesture byte and the stored
     * number as command 10 instead.
     */
    public final void saveKeyConfig() {
        Intent intent = new Intent();
        intent.putExtra("key_operate_type", operateType);
        intent.putExtra("key_function_type", functionType);
        setResult(1002, intent);
        BleDevice bleDevice = BleDevice.getInstance(AppApplication.instance);
        if (functionType != QUICK_DIAL) {
            bleDevice.sendCommand(new byte[]{(byte) operateType, (byte) functionType}, 5);
        } else {
            byte[] number = ((String) SpUtils.get(baseActivity, "oe10_quick_dial_number", "")).getBytes();
            byte[] payload = new byte[number.length + 1];
            payload[0] = (byte) operateType;
            System.arraycopy(number, 0, payload, 1, number.length);
            bleDevice.sendCommand(payload, 10);
        }
    }

    @Override
    public final void onDestroy() {
        BleDevice.getInstance(AppApplication.instance).unRegisterNotifyListener(notifyListener);
        super.onDestroy();
    }
}
