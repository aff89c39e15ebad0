/*
 * Shows a bottom-anchored, non-cancellable dialog whose options pick a server and region
 * configuration. The constructor casts this to FeedbackActionsDialog, so only that subclass works.
 * It first sets centred defaults, then overrides width, gravity and animation before writing them
 * to the window attributes. The window is dimmed to 0.4, and all eight option views, cancel
 * included, report their clicks to the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

import app.binding.TestMenuBaseBinding;
import app.ui.FeedbackActionsDialog;
import app.util.RxUtils;

import androidx.databinding.DataBindingUtil;
public abstract class ServerUrlConfigDialog extends Dialog {
    public int width;
    public final int height;
    public int gravity;
    public int animationRes;
    public final float dimAmount;

    public ServerUrlConfigDialog(Context ctx) {
        super(ctx, R.style.BaseDialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; width, gravity and animation are replaced
        // below, while height keeps WRAP_CONTENT.
        this.width = -1;
        this.height = -2;
        this.gravity = Gravity.CENTER;
        this.animationRes = R.style.CenterAnimation;
        this.dimAmount = 0.4f;

        FeedbackActionsDialog dialog = ((FeedbackActionsDialog) this);
        dialog.binding = DataBindingUtil.inflate(dialog.getLayoutInflater(), R.layout.dialog_server_url_android_location_config, null, false);
        setContentView(dialog.binding.getRoot());

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Screen width less 16dp: on a 1080-pixel-wide screen at density 3, 1080 − 48 = 1032
        // pixels.
        dialog.width = dialog.getContext().getResources().getDisplayMetrics().widthPixels - RxUtils.dpToPx(dialog.getContext(), 16.0f);
        dialog.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialog.animationRes = R.style.TipsDialogAnimBottom;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The fields only take effect once copied into the window attributes here; changing them
        // after this point has no effect on the window.
        attributes.width = dialog.width;
        attributes.height = dialog.height;
        attributes.gravity = dialog.gravity;
        window.setDimAmount(dialog.dimAmount);
        window.setAttributes(attributes);
        window.setWindowAnimations(dialog.animationRes);
        dialog.binding.txtProductionChina.setOnClickListener(dialog);
        dialog.binding.txtProductionIndia.setOnClickListener(dialog);
        dialog.binding.txtTestChina.setOnClickListener(dialog);
        dialog.binding.txtTestIndia.setOnClickListener(dialog);
        dialog.binding.txtProduction.setOnClickListener(dialog);
        dialog.binding.txtDevelopChina.setOnClickListener(dialog);
        dialog.binding.txtDevelopIndia.setOnClickListener(dialog);
        dialog.binding.txtCancel.setOnClickListener(dialog);
    }
}
