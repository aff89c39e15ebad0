package app.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;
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

/**
 * Builds the feedback reply bottom sheet. It works only as a FeedbackReplyDialog, since the
 * constructor casts this to that type.
 */
public abstract class BaseFeedbackReplyDialog extends BottomSheetDialog {
    public FeedbackEditBinding binding;

    public BaseFeedbackReplyDialog(Context ctx) {
        super(ctx, R.style.XinBottomSheetDialog);

        FeedbackReplyDialog dialog = ((FeedbackReplyDialog) this);
        dialog.binding2 = ((FeedbackEditBinding) ViewDataBinding.h(dialog.getLayoutInflater(), R.layout.dialog_feedback_reply));
        setContentView(dialog.binding2.e);
        BaseFeedbackReplyDialog base = this;
        // binding and binding2 refer to the same binding object.
        base.binding = ((FeedbackEditBinding) dialog.binding2);
        // The bottom sheet container is stretched to full height and made transparent, so only the
        // layout's own background shows.
        View sheet = base.findViewById(R.id.design_bottom_sheet);
        sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        sheet.setBackgroundColor(Color.TRANSPARENT);
        Window window = base.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setDimAmount(0.4f);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        base.binding.e.post(new androidx.activity.d(4, base));
        // Back and outside touches do not close the sheet.
        base.setCancelable(false);
        base.setCanceledOnTouchOutside(false);

        dialog.binding2.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext(), RecyclerView.HORIZONTAL, false));
        dialog.imgAdapter = new FeedbackReplyImgAdapter();
        dialog.binding2.recyclerView.setAdapter(dialog.imgAdapter);
        // The image row scrolls horizontally. Item child clicks go to the dialog through
        // CallbackDispatcher action 10.
        dialog.imgAdapter.setOnItemChildClickListener(new CallbackDispatcher(10, dialog));

        TextInputFilter inputFilter = new TextInputFilter();
        dialog.binding2.inputEdit.setFilters(new InputFilter[]{inputFilter});

        // Clear, submit and cancel all route to the dialog's own onClick.
        dialog.binding2.inputEdit.addTextChangedListener(new CharCountWatcher(dialog));
        dialog.binding2.clearButton.setOnClickListener(dialog);
        dialog.binding2.submitButton.setOnClickListener(dialog);
        dialog.binding2.cancelButton.setOnClickListener(dialog);
    }
}
