/*
 * Builds a full-screen bottom sheet for replying to feedback. The constructor casts this to
 * FeedbackReplyDialog, so it only works for that subclass; any other subclass fails with a
 * ClassCastException. It inflates the reply layout, stretches the sheet and window to full size,
 * expands it once laid out and makes it non-cancellable. It then sets up a horizontal image list,
 * an input filter, a character-count watcher, and the clear, submit and cancel buttons, which all
 * report to the dialog.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.adapter.FeedbackReplyImgAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.activity.compat.CallbackDispatcher;
import app.binding.FeedbackEditBinding;
import app.filter.TextInputFilter;
import app.ui.CharCountWatcher;
import app.ui.FeedbackReplyDialog;

import androidx.databinding.DataBindingUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
public abstract class BaseFeedbackReplyDialog extends BottomSheetDialog {
    public FeedbackEditBinding binding;

    public BaseFeedbackReplyDialog(Context ctx) {
        super(ctx, R.style.XinBottomSheetDialog);

        // The cast gives access to the subclass's fields (binding, imgAdapter) that the rest of
        // the constructor fills.
        FeedbackReplyDialog dialog = ((FeedbackReplyDialog) this);
        dialog.binding = DataBindingUtil.inflate(dialog.getLayoutInflater(), R.layout.dialog_feedback_reply, null, false);
        setContentView(dialog.binding.getRoot());
        BaseFeedbackReplyDialog base = this;
        // The dialog's binding and this one refer to the same binding object.
        base.binding = dialog.binding;
        // design_bottom_sheet is the material sheet container; giving it full height and a
        // transparent background lets the inflated layout fill the screen and show its own
        // background.
        View sheet = base.findViewById(R.id.design_bottom_sheet);
        sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        sheet.setBackgroundColor(Color.TRANSPARENT);
        Window window = base.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        // Content behind the sheet is dimmed to 40% black.
        window.setDimAmount(0.4f);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // Once laid out, the sheet opens fully.
        base.binding.getRoot().post(() -> base.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED));
        // Neither the back key nor outside touches close the sheet, so it closes only through the
        // dialog's own button handling.
        base.setCancelable(false);
        base.setCanceledOnTouchOutside(false);

        dialog.binding.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext(), RecyclerView.HORIZONTAL, false));
        dialog.imgAdapter = new FeedbackReplyImgAdapter();
        dialog.binding.recyclerView.setAdapter(dialog.imgAdapter);
        // Child-view clicks inside image items go to a CallbackDispatcher built with selector 10
        // and the dialog.
        dialog.imgAdapter.setOnItemChildClickListener(new CallbackDispatcher(10, dialog));

        TextInputFilter inputFilter = new TextInputFilter();
        dialog.binding.inputEdit.setFilters(new InputFilter[]{inputFilter});

        // The watcher receives the dialog so it can react to every text change in the input.
        dialog.binding.inputEdit.addTextChangedListener(new CharCountWatcher(dialog));
        // The three buttons share the dialog as one listener, which must tell them apart by view.
        dialog.binding.clearButton.setOnClickListener(dialog);
        dialog.binding.submitButton.setOnClickListener(dialog);
        dialog.binding.cancelButton.setOnClickListener(dialog);
    }
}
