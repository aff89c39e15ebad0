/*
 * Shows and edits the four customizable earbud gestures: left and right double click and long
 * touch. onLayoutLoaded reads the connect status from the launching intent and subscribes to
 * EventBus for later HeadsetConnectStatus updates. It then loads the four stored function indices
 * from SpUtils and shows their names from the function_list array. Tapping a row starts
 * SetCustomKeyActivity with request code 100, and onActivityResult copies the returned index into
 * the matching field and label. The reset icon opens a PickerDialog whose ResetDialogCallback and
 * ResetConfirmListener overwrite these same public fields and labels, and onDestroy unregisters
 * the EventBus subscription.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.HeadsetConnectStatus;

import app.util4.ClickUtil;
import event.EventBus;
import command.CommandSender2;
import app.ui.PickerDialog;
import gaia.client.GaiaClientService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.firmware.SpUtils;

public class  CustomKeyAcitivity extends BaseActivity {
    @BindView(R.id.cl_left)
    ConstraintLayout clLeft;
    @BindView(R.id.cl_right)
    ConstraintLayout clRight;
    @BindView(R.id.iv_reset)
    ImageView ivReset;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_double_click_operation)
    TextView tvLeftDoubleClickOperation;
    @BindView(R.id.tv_left_long_touch_operate)
    TextView tvLeftLongTouchOperate;
    @BindView(R.id.tv_right_double_click_operation)
    TextView tvRightDoubleClickOperation;
    @BindView(R.id.tv_right_long_touch_operate)
    TextView tvRightLongTouchOperate;

    /**
     * Taken from GaiaClientService's router in onLayoutLoaded; ResetConfirmListener sends the
     * reset command through it.
     */
    public CommandSender2 headsetController;
    /**
     * Each of the four function fields is an index into functionNames, and every label update
     * indexes the array with it, so a stored or returned value outside the array's range throws
     * ArrayIndexOutOfBoundsException. They are public so ResetConfirmListener can overwrite them.
     */
    public int leftDoubleClickFunction;
    public int leftLongTouchFunction;
    public int rightDoubleClickFunction;
    public int rightLongTouchFunction;
    public HeadsetConnectStatus connectStatus;
    /**
     * Loaded from R.array.function_list; position i is the label shown for function index i.
     */
    public String[] functionNames;
    /**
     * Fallback index when no gesture setting is stored, so with nothing saved all four labels show
     * functionNames[0]; ResetConfirmListener also uses it as the default for "device_type".
     */
    public static final int DEFAULT_FUNCTION_TYPE = 0;

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_custom_key_acitivity;
    }

    @Override
    public final void onLayoutLoaded() {
        // The launching intent must carry a "heatset_connect_status" extra, because
        // refreshConnectState calls methods on connectStatus right away.
        connectStatus = (HeadsetConnectStatus) getIntent().getSerializableExtra("heatset_connect_status");
        refreshConnectState();
        // Later connection changes arrive through the EventBus under this class's key. observeOn
        // the main thread is needed because refreshConnectState touches views. Events of any other
        // type are ignored.
        EventBus.getInstance()
                .register(CustomKeyAcitivity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof HeadsetConnectStatus) {
                        connectStatus = (HeadsetConnectStatus) event;
                        refreshConnectState();//设备连接状态刷新页面
                    }
                });
        headsetController = GaiaClientService.getQtilRouter().getCommandSender();
        functionNames = getResources().getStringArray(R.array.function_list);
        //从缓存中读自定义按键设置信息
        leftDoubleClickFunction = (int) SpUtils.get(baseActivity, "left_double_click", DEFAULT_FUNCTION_TYPE);
        leftLongTouchFunction = (int) SpUtils.get(baseActivity, "left_long_touch", DEFAULT_FUNCTION_TYPE);
        rightDoubleClickFunction = (int) SpUtils.get(baseActivity, "right_double_click", DEFAULT_FUNCTION_TYPE);
        rightLongTouchFunction = (int) SpUtils.get(baseActivity, "right_long_touch", DEFAULT_FUNCTION_TYPE);
        tvLeftDoubleClickOperation.setText(functionNames[leftDoubleClickFunction]);
        tvLeftLongTouchOperate.setText(functionNames[leftLongTouchFunction]);
        tvRightDoubleClickOperation.setText(functionNames[rightDoubleClickFunction]);
        tvRightLongTouchOperate.setText(functionNames[rightLongTouchFunction]);
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.key_custom));
    }

    /**
     * 设备连接状态刷新UI
     */
    public final void refreshConnectState() {
        // Each side's container is enabled only while that earbud is connected, and reset needs
        // both. For example, left connected and right not gives clLeft enabled, clRight disabled
        // and ivReset disabled.
        ClickUtil.setViewEnabled(clLeft, connectStatus.isLeftConnected());
        ClickUtil.setViewEnabled(clRight, connectStatus.isRightConnected());
        if (connectStatus.isLeftConnected() && connectStatus.isRightConnected()) {
            ivReset.setEnabled(true);
        } else {
            ivReset.setEnabled(false);
        }

    }

    /**
     * Shared handler for the six clickable views wired by CustomKeyAcitivity_ViewBinding, where
     * each listener forwards here. ClickUtil.isFastClick drops rapid repeat taps on top of the
     * listeners' own debouncing.
     */
    @OnClick
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) {
            return; //此方法阻断是否ADD高频点击
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_reset:
                // The dialog is not cancelable, so it closes only through the confirm or cancel
                // buttons that ResetDialogCallback attaches.
                PickerDialog dialog = new PickerDialog();
                dialog.layoutId = R.layout.dialog_reset;
                dialog.callback = new ResetDialogCallback(this);
                dialog.widthDp = 50;
                dialog.cancelable = false;
                dialog.show(getSupportFragmentManager());
                break;
            // The four row cases differ only in the operate type (0 to 3) and which field is sent
            // as key_function_type. All four current indices also go along so the next screen sees
            // the whole mapping. The operate type numbers must match the cases in
            // onActivityResult.
            case R.id.rl_left_double_click:
                intent = new Intent(baseActivity, SetCustomKeyActivity.class);
                intent.putExtra("key_operate_type", 0);
                intent.putExtra("key_function_type", leftDoubleClickFunction);
                intent.putExtra("heatset_connect_status", connectStatus);
                intent.putExtra("left_double_click", leftDoubleClickFunction);
                intent.putExtra("left_long_touch", leftLongTouchFunction);
                intent.putExtra("right_double_click", rightDoubleClickFunction);
                intent.putExtra("right_long_touch", rightLongTouchFunction);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_left_long_touch:
                intent = new Intent(baseActivity, SetCustomKeyActivity.class);
                intent.putExtra("key_operate_type", 1);
                intent.putExtra("key_function_type", leftLongTouchFunction);
                intent.putExtra("heatset_connect_status", connectStatus);
                intent.putExtra("left_double_click", leftDoubleClickFunction);
                intent.putExtra("left_long_touch", leftLongTouchFunction);
                intent.putExtra("right_double_click", rightDoubleClickFunction);
                intent.putExtra("right_long_touch", rightLongTouchFunction);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_right_double_click:
                intent = new Intent(baseActivity, SetCustomKeyActivity.class);
                intent.putExtra("key_operate_type", 2);
                intent.putExtra("key_function_type", rightDoubleClickFunction);
                intent.putExtra("heatset_connect_status", connectStatus);
                intent.putExtra("left_double_click", leftDoubleClickFunction);
                intent.putExtra("left_long_touch", leftLongTouchFunction);
                intent.putExtra("right_double_click", rightDoubleClickFunction);
                intent.putExtra("right_long_touch", rightLongTouchFunction);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_right_long_touch:
                intent = new Intent(baseActivity, SetCustomKeyActivity.class);
                intent.putExtra("key_operate_type", 3);
                intent.putExtra("key_function_type", rightLongTouchFunction);
                intent.putExtra("heatset_connect_status", connectStatus);
                intent.putExtra("left_double_click", leftDoubleClickFunction);
                intent.putExtra("left_long_touch", leftLongTouchFunction);
                intent.putExtra("right_double_click", rightDoubleClickFunction);
                intent.putExtra("right_long_touch", rightLongTouchFunction);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data is applied whatever the requestCode or resultCode. For example,
        // data with key_operate_type 3 and key_function_type 2 sets rightLongTouchFunction to 2
        // and shows functionNames[2]. Missing extras fall back to 0, which updates the left double
        // click. Nothing is written to SpUtils here.
        if (data != null) {
            int opeartion = data.getIntExtra("key_operate_type", 0);
            int functionType = data.getIntExtra("key_function_type", 0);
            // Operate types outside 0 to 3 match no case and change nothing.
            switch (opeartion) {
                case 0:
                    leftDoubleClickFunction = functionType;
                    tvLeftDoubleClickOperation.setText(functionNames[functionType]);
                    break;
                case 1:
                    leftLongTouchFunction = functionType;
                    tvLeftLongTouchOperate.setText(functionNames[functionType]);
                    break;
                case 2:
                    rightDoubleClickFunction = functionType;
                    tvRightDoubleClickOperation.setText(functionNames[functionType]);
                    break;
                case 3:
                    rightLongTouchFunction = functionType;
                    tvRightLongTouchOperate.setText(functionNames[functionType]);
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering by the class key ends the subscription made in onLayoutLoaded.
        EventBus.getInstance().unregister(CustomKeyAcitivity.class);
        super.onDestroy();
    }
}
