/*
 * Routes one click handler to one of four screens, chosen by action. 0 submits an account
 * change-binding request. 1 handles leaving the OTA screen. 2 hands back navigation on the guide
 * screen to a static helper. Any other value clears the nickname field. target must be the
 * activity type that the chosen branch casts to, and a mismatch throws ClassCastException at click
 * time, not at construction.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import app.callbacks.CheckedChangeListener;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;

import connection.ConnectionManager;
import db.Device;
import app.ui.PickerDialog;
import app.util4.ClickUtil;
import app.firmware.ToastUtils;
import app.firmware.UpgradeManager;
import app.util.RxUtils;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values other than 0, 1 and 2 all fall through to the nickname
     * branch.
     */
    public final int action;
    public final BaseActivity target;

    public ActionClickListener2(BaseActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final AccountChangeBindNextActivity activity0 = (AccountChangeBindNextActivity) target;
                // Rapid repeat taps are dropped before any field is read, so a burst of taps does
                // not queue several requests.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                final String account = activity0.etAccount.getText().toString();
                // Only the auth code is trimmed. The account text goes to validation and into the
                // request exactly as typed.
                final String code = ClickUtil.trimText(activity0.etAuthcode.getText().toString());
                // The account must pass either the phone check or the email check. If it fails
                // both, only a toast is shown and no request starts.
                if (!RxUtils.isValidPhone(account) && !RxUtils.isValidEmail(account)) {
                    ToastUtils.showToastRes(R.string.input_correct_account);
                } else {
                    // Loading starts before the presenter call so the button shows progress while
                    // the change-phone request runs.
                    activity0.btnSure.startLoading();
                    // The constructor arguments are in the order code, then account.
                    ChangeNewPhoneRequest request = new ChangeNewPhoneRequest(code, account);
                    activity0.presenter.changeNewPhone(request);
                }
                break;
            case 1:
                final DeviceOtaAcitivity activity1 = (DeviceOtaAcitivity) target;
                boolean upgrading = false;
                // upgrading becomes true only when an OTA client exists and the current device
                // reports an upgrading status. A null device counts as not upgrading.
                if (UpgradeManager.getInstance().otaClient != null) {
                    final Device device = ConnectionManager.getDeviceManager().getCurrentDevice();
                    upgrading = device != null && device.getUpgradeStatus().isUpgrading();
                }
                if (upgrading) {
                    // Ask before leaving while an upgrade is running
                    PickerDialog dialog = new PickerDialog();
                    dialog.layoutId = R.layout.dialog_comfrim_cancel;
                    dialog.callback = new CheckedChangeListener(3, activity1);
                    dialog.sideMargin = 50;
                    // Marked non-cancelable so that leaving during an upgrade needs an explicit
                    // choice in the dialog.
                    dialog.cancelable = false;
                    dialog.show(activity1.getSupportFragmentManager());
                } else {
                    activity1.finish();
                }
                break;
            case 2:
                GuideActivity.superBackPressed((GuideActivity) target);
                break;
            default:
                // Reached for every action outside 0 to 2.
                final NicknameEditActivity activity3 = (NicknameEditActivity) target;
                activity3.et_nickname.setText("");
                break;
        }
    }
}
