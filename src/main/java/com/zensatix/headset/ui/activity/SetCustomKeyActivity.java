/*
 * Lets the user choose which function one earbud gesture performs. operateType 0 to 3 selects left
 * double click, left long touch, right double click or right long touch. onLayoutLoaded reads the
 * current mapping from the intent, builds a function list that depends on the stored device type,
 * and marks the current function. onDataReady then attaches the item click handler. saveKeySetting
 * stores the choice in preferences, sets result code 101 with the choice, and sends a command
 * through the device's command sender. An event bus subscription opened in onLayoutLoaded is
 * closed in onDestroy.
 */
package com.zensatix.headset.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.bean.HeadsetConnectStatus;
import com.zensatix.headset.ui.adapter.SetKeyAdapter;

import java.util.ArrayList;

import app.util4.ClickUtil;

import app.activity.compat.CallbackDispatcher;

import app.callbacks.UiDispatcher;

import app.firmware.SpUtils;


import device.DeviceManager;

import event.EventBus;

import command.CommandSender2;

public class SetCustomKeyActivity extends com.zensatix.headset.base.BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_opreate)
    TextView tvOpreate;

    public SetKeyAdapter keyAdapter;
    public HeadsetConnectStatus connectStatus;
    /**
     * Values 0 to 3 pick the gesture. Any other value leaves the title unset and saves no
     * preference.
     */
    public int operateType;
    public int functionType;
    /**
     * The four gesture mappings start from intent extras and default to 0 when an extra is absent.
     */
    public int leftDoubleClickFunction;
    public int leftLongTouchFunction;
    public int rightDoubleClickFunction;
    public int rightLongTouchFunction;
    /**
     * Filled once in onLayoutLoaded and handed to keyAdapter.
     */
    public final ArrayList<FunctionTypeBean> functionList = new ArrayList<>();
    public CommandSender2 deviceController;
    public int deviceType;

    public final void saveKeySetting() {
        Intent intent = new Intent();

        intent.putExtra("key_operate_type", operateType);
        intent.putExtra("key_function_type", functionType);
        // The result is set on every save, before the switch, so the caller gets both extras
        // whatever operateType is.
        setResult(101, intent);
        // Only the chosen gesture's field and preference change. The other three keep the values
        // from the intent.
        switch (operateType) {
            case 0:
                leftDoubleClickFunction = functionType;
                SpUtils.put(baseActivity, "left_double_click", leftDoubleClickFunction);
                break;
            case 1:
                leftLongTouchFunction = functionType;
                SpUtils.put(baseActivity, "left_long_touch", leftLongTouchFunction);
                break;
            case 2:
                rightDoubleClickFunction = functionType;
                SpUtils.put(baseActivity, "right_double_click", rightDoubleClickFunction);
                break;
            case 3:
                rightLongTouchFunction = functionType;
                SpUtils.put(baseActivity, "right_long_touch", rightLongTouchFunction);
                break;
            default:
        }
        // When functionType is anything but 6, the command carries all four mappings. For example,
        // with operateType 1 and mappings 0, 5, 2, 1, the payload is {1, 0, 5, 2, 1}, sent with 5.
        if (functionType != 6) {
            byte[] payload = new byte[]{
                    (byte) operateType,
                    (byte) leftDoubleClickFunction,
                    (byte) leftLongTouchFunction,
                    (byte) rightDoubleClickFunction,
                    (byte) rightLongTouchFunction
            };
            deviceController.sendCommand(payload, 5);
        } else {
            // Defaults to "" when no number is stored. The cast assumes the stored value is a
            // String.
            String quickDialNumber = (String) SpUtils.get(baseActivity, "quick_dial_number", "");
            // getBytes() uses the platform default charset.
            byte[] numberBytes = quickDialNumber.getBytes();
            // One extra byte goes in front for operateType. For example, "123" gives {operateType,
            // '1', '2', '3'}, and an empty number gives a one-byte payload.
            byte[] payload = new byte[numberBytes.length + 1];
            payload[0] = (byte) operateType;
            // Copies payload.length - 1 bytes, which equals numberBytes.length, into positions 1
            // onward.
            System.arraycopy(numberBytes, 0, payload, 1, payload.length - 1);
            deviceController.sendCommand(payload, 10);
        }
    }


    @Override
    public final void onDestroy() {
        // Closes the subscription opened in onLayoutLoaded, matching it by the same class key.
        EventBus.getInstance().unregister(SetCustomKeyActivity.class);
        super.onDestroy();
    }

    /**
     * Declares no ids. ViewClickListener, which the binding attaches to iv_back, is what calls
     * this method.
     */
    @OnClick
    public void onViewClicked(View view) {
        // A rapid repeat tap is ignored before the id is checked.
        if (ClickUtil.isFastClick()) return;
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public final void onLayoutLoaded() {
        deviceController = DeviceManager.getInstance().getCommandSender();
        // Defaults to 0. The device type decides which functions are listed.
        deviceType = (Integer) SpUtils.get(baseActivity, "device_type", 0);
        Intent intent = getIntent();
        operateType    = intent.getIntExtra("key_operate_type", 0);
        functionType   = intent.getIntExtra("key_function_type", 0);
        leftDoubleClickFunction = intent.getIntExtra("left_double_click", 0);
        leftLongTouchFunction   = intent.getIntExtra("left_long_touch", 0);
        rightDoubleClickFunction = intent.getIntExtra("right_double_click", 0);
        rightLongTouchFunction  = intent.getIntExtra("right_long_touch", 0);
        // The extra key is spelled "heatset_connect_status". A lookup must use exactly this
        // spelling to read the value.
        connectStatus = (HeadsetConnectStatus) intent.getSerializableExtra("heatset_connect_status");
        // Events are delivered on the main thread to CallbackDispatcher with code 7.
        EventBus.getInstance()
                .register(SetCustomKeyActivity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(7, this));

        switch (operateType) {
            case 0:
                tvTitle.setText(getString(R.string.left_ear));
                tvOpreate.setText(getString(R.string.left_double_click));
                break;
            case 1:
                tvTitle.setText(getString(R.string.left_ear));
                tvOpreate.setText(getString(R.string.left_long_touch));
                break;
            case 2:
                tvTitle.setText(getString(R.string.right_ear));
                tvOpreate.setText(getString(R.string.right_double_click));
                break;
            case 3:
                tvTitle.setText(getString(R.string.right_ear));
                tvOpreate.setText(getString(R.string.right_long_touch));
                break;
            default:
        }
        FunctionTypeBean playFn                    = new FunctionTypeBean(R.drawable.play_selector,     getString(R.string.play),                false, 0, 0);
        FunctionTypeBean previousFn                = new FunctionTypeBean(R.drawable.pre_song_selector, getString(R.string.pre_song),            false, 1, 0);
        FunctionTypeBean nextFn                    = new FunctionTypeBean(R.drawable.next_song_selector, getString(R.string.next_song),           false, 2, 0);
        FunctionTypeBean ledFn                     = new FunctionTypeBean(R.drawable.led_selector,      getString(R.string.led),                 false, 3, 0);
        FunctionTypeBean ancFn                     = new FunctionTypeBean(R.drawable.led_selector,      getString(R.string.switch_anc),          false, 4, 0);
        FunctionTypeBean voiceFn                   = new FunctionTypeBean(R.drawable.voice_selector,    getString(R.string.voice_assistant),     false, 5, 0);
        FunctionTypeBean phoneFn                   = new FunctionTypeBean(R.drawable.phone_selector,    getString(R.string.quick_dialing),       false, 6, 0);
        FunctionTypeBean lowLatencyFn              = new FunctionTypeBean(R.drawable.phone_selector,    getString(R.string.low_latency_toggle),  false, 7, 0);
        FunctionTypeBean volumeUpFn                = new FunctionTypeBean(R.drawable.phone_selector,    getString(R.string.volume_plus),         false, 8, 0);
        FunctionTypeBean volumeDownFn              = new FunctionTypeBean(R.drawable.phone_selector,    getString(R.string.volume_minus),        false, 9, 0);
        // Types 0, 2 and 3 get 6, 9 and 10 entries. Any other type, including 1, gets an empty
        // list.
        if (deviceType == 0) {
            functionList.add(playFn);
            functionList.add(previousFn);
            functionList.add(nextFn);
            functionList.add(phoneFn);
            functionList.add(ledFn);
            functionList.add(voiceFn);
        } else if (deviceType == 2 ) {
            functionList.add(playFn);
            functionList.add(previousFn);
            functionList.add(nextFn);
            functionList.add(volumeUpFn);
            functionList.add(volumeDownFn);
            functionList.add(lowLatencyFn);
            functionList.add(phoneFn);
            functionList.add(ledFn);
            functionList.add(voiceFn);
        }
        else if (deviceType == 3) {
            functionList.add(playFn);
            functionList.add(previousFn);
            functionList.add(nextFn);
            functionList.add(volumeUpFn);
            functionList.add(volumeDownFn);
            functionList.add(ancFn);
            functionList.add(lowLatencyFn);
            functionList.add(phoneFn);
            functionList.add(ledFn);
            functionList.add(voiceFn);
        }

        // Marks every entry whose getIndex() equals functionType. If none matches, for example an
        // ANC function on type 0, whose list lacks ancFn, no entry is selected.
        for (FunctionTypeBean f: functionList) {
            if (f.getIndex() == functionType) {
                f.setSelect(true);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        keyAdapter = new SetKeyAdapter(functionList);
        rvList.setAdapter(keyAdapter);
    }

    @Override
    public final void onDataReady() {
        // Item clicks go to UiDispatcher with code 5. keyAdapter must already exist from
        // onLayoutLoaded.
        keyAdapter.setOnItemClickListener(new UiDispatcher(5, this));
    }

    @Override
    public final void initData() {

    }


    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_custom_key;
    }
}
