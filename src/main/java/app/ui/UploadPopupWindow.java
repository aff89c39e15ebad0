/*
 * Popup offering album and take-picture choices, shown below the given parent view by the
 * constructor itself. A click closes the popup and reports the view's id in an IntentBean to the
 * registered handler. The popup is already showing when the constructor returns, so
 * setOnIntentListener has to be called afterwards; until then clicks are ignored and the popup
 * stays open.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.binding.PickerBinding;
import app.util4.ClickUtil;
import app.listener.ActivityResultHandler;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.IntentBean;

public final class UploadPopupWindow extends PopupWindow implements View.OnClickListener {
    public PickerBinding binding;
    public ActivityResultHandler intentListener;

    public UploadPopupWindow(Context context, View parent) {
        super(context);
        binding =  PickerBinding.bind(LayoutInflater.from(context).inflate(R.layout.popup_window_upload, null, false));
        setContentView(binding.rootView);
        // -2 is WRAP_CONTENT, so the popup takes the size of its layout in both directions.
        setHeight(-2);
        setWidth(-2);
        // Being focusable lets the popup take key input such as the back press while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.pop_feedback_reply_anim_style);
        // A transparent color (0) is used as the background.
        setBackgroundDrawable(new ColorDrawable(0));
        binding.albumLayout.setOnClickListener(this);
        binding.takePictureLayout.setOnClickListener(this);
        // Zero offsets with gravity 80, which is Gravity.BOTTOM.
        showAsDropDown(parent, 0, 0, 80);
    }

    @Override
    public final void onClick(View view) {
        if (!ClickUtil.isFastClick()) {
            int id = view.getId();
            if (intentListener != null) {
                // The popup is dismissed before reporting, so it is already gone when the handler
                // runs.
                if (isShowing()) {
                    dismiss();
                }
                IntentBean intentBean = new IntentBean();
                intentBean.setId(id);
                intentListener.onResult(intentBean);
            }
        }
    }

    public void setOnIntentListener(ActivityResultHandler listener) {
        intentListener = listener;
    }
}
