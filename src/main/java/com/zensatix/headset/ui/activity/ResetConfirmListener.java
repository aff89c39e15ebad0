/*
 * Handles the reset dialog's confirm button. Without a Gaia transport connection it only shows a
 * toast. Otherwise it picks default gesture indices by the stored "device_type" and writes them to
 * the activity's fields, SpUtils and labels. It also clears the stored quick dial number and sends
 * a five-byte command through the activity's headsetController. The dialog is dismissed in both
 * cases.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import com.zensatix.headset.R;

import app.callbacks.BaseDialogFragment;
import gaia.client.GaiaClientService;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

public final class ResetConfirmListener implements View.OnClickListener {
    public ResetConfirmListener(ResetDialogCallback callback, BaseDialogFragment dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!GaiaClientService.getTransportManager().isConnected()) {
            ToastUtils.showToastText(callback.activity.getString(R.string.device_not_connect));
        } else {
            // device_type 3 sets the long-touch indices to 4 (left) and 2 (right). Type 0, also
            // read when nothing is stored, sets them to 2 and 3. Both set the double clicks to 0.
            // Any other type matches no case, so the current indices are kept but still persisted
            // and sent.
            int type = (int) SpUtils.get(callback.activity.baseActivity,
                    "device_type", CustomKeyAcitivity.DEFAULT_FUNCTION_TYPE);
            switch (type) {
                case 3:
                    callback.activity.leftDoubleClickFunction = 0;
                    callback.activity.rightDoubleClickFunction = 0;
                    callback.activity.leftLongTouchFunction = 4;
                    callback.activity.rightLongTouchFunction = 2;
                    break;
                case 0:
                    callback.activity.leftDoubleClickFunction = 0;
                    callback.activity.rightDoubleClickFunction = 0;
                    callback.activity.leftLongTouchFunction = 2;
                    callback.activity.rightLongTouchFunction = 3;
                    break;
            }
            SpUtils.remove(callback.activity.baseActivity, "quick_dial_number");
            SpUtils.put(callback.activity.baseActivity, "left_double_click", callback.activity.leftDoubleClickFunction);
            SpUtils.put(callback.activity.baseActivity, "left_long_touch", callback.activity.leftLongTouchFunction);
            SpUtils.put(callback.activity.baseActivity, "right_double_click", callback.activity.rightDoubleClickFunction);
            SpUtils.put(callback.activity.baseActivity, "right_long_touch", callback.activity.rightLongTouchFunction);
            // Labels are updated from the same fields just saved, so the screen matches what is
            // stored and sent.
            callback.activity.tvLeftDoubleClickOperation.setText(callback.activity.functionNames[callback.activity.leftDoubleClickFunction]);
            callback.activity.tvLeftLongTouchOperate.setText(callback.activity.functionNames[callback.activity.leftLongTouchFunction]);
            callback.activity.tvRightDoubleClickOperation.setText(callback.activity.functionNames[callback.activity.rightDoubleClickFunction]);
            callback.activity.tvRightLongTouchOperate.setText(callback.activity.functionNames[callback.activity.rightLongTouchFunction]);
            // The payload is a leading 0x04 followed by the four indices in the order left double,
            // left long, right double, right long, each narrowed to a byte. For example, type 0
            // gives {0x04, 0, 2, 0, 3}.
            byte[] operation = {0x04,
                    (byte) callback.activity.leftDoubleClickFunction,
                    (byte) callback.activity.leftLongTouchFunction,
                    (byte) callback.activity.rightDoubleClickFunction,
                    (byte) callback.activity.rightLongTouchFunction};
            callback.activity.headsetController.sendCommand(operation, 5);
        }
        // Runs after either branch, so the dialog closes even when the device is not connected.
        dialog.dismiss();
    }

    private final ResetDialogCallback callback;
    private final BaseDialogFragment dialog;
}
