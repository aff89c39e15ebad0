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
import com.zensatix.headset.ui.adapter.SetPL20KeyAdapter;

import java.util.ArrayList;

import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.ui.PickerDialog;
import app.ui.listener.ItemViewBinder;
import ble.BleDevice;
import session.SessionManager;

/**
 * Picks the function of one PL20 gesture: operateType 1 is the single click, 2 the long touch. The
 * chosen function code goes back to PL20SetActivity as result 1002 and to the speaker over BLE.
 */
public class SetPL20KeyActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /** Function code of quick dialing; its number is kept under "pl20_quick_dial_number". */
    public static final int QUICK_DIAL = 7;

    public final ArrayList<FunctionTypeBean> functionList = new ArrayList<>();
    public SetPL20KeyAdapter adapter;
    public int operateType;
    public int functionType;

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
        ((TextView) findViewById(R.id.tv_title)).setText(SessionManager.getDeviceName());
        findViewById(R.id.tv_opreate).setVisibility(View.GONE);
        // Codes 1 to 7 are the ones PL20SetActivity shows as labels.
        int[] names = {R.string.pre_song, R.string.next_song, R.string.volume_plus, R.string.volume_minus,
                R.string.voice_assistant, R.string.eq_effect, R.string.quick_dialing};
        for (int i = 0; i < names.length; i++) {
            functionList.add(new FunctionTypeBean(getString(names[i]), i + 1 == functionType, i + 1, 0));
        }
        adapter = new SetPL20KeyAdapter(functionList);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public final void onDataReady() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onFunctionClick(functionList.get(position)));
    }

    /** Reselecting a function does nothing, except quick dialing, whose number can be edited again. */
    public final void onFunctionClick(FunctionTypeBean bean) {
        if (bean.isSelect() && bean.getIndex() != QUICK_DIAL) {
            return;
        }
        if (!BleDevice.getInstance(AppApplication.instance).isConnected()) {
            ToastUtils.showToastRes(R.string.device_not_connect);
            return;
        }
        if (bean.getIndex() == QUICK_DIAL) {
            // The dialog's save button selects the row and calls saveKeyConfig.
            PickerDialog dialog = new PickerDialog();
            dialog.layoutId = R.layout.dialog_set_quick_number;
            dialog.callback = new ItemViewBinder(0, this, bean);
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
            byte[] number = ((String) SpUtils.get(baseActivity, "pl20_quick_dial_number", "")).getBytes();
            byte[] payload = new byte[number.length + 1];
            payload[0] = (byte) operateType;
            System.arraycopy(number, 0, payload, 1, number.length);
            bleDevice.sendCommand(payload, 10);
        }
    }
}
