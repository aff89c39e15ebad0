package dialog;

import android.view.View;
import android.view.ViewGroup;

import com.zensatix.headset.R;

import app.callbacks.BaseDialogFragment;
import app.ui.ViewHolder;

/**
 * A confirm/cancel style dialog: every view of its layout that has an id sends its clicks, with
 * the dialog, to listener (and viewListener). height and margin are in dp, like the base fields
 * they set.
 */
public final class AgreementDialog extends BaseDialogFragment {
    public ViewClickListener listener;
    public ViewClickListener viewListener;
    public int height;
    public int margin;

    public interface ViewClickListener {
        void onViewClick(View view, BaseDialogFragment dialog);
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    @Override
    public final void bindView(ViewHolder holder, BaseDialogFragment dialog) {
        heightDp = height;
        sideMargin = margin;
        // dialog_comfrim_cancel's Buttons answer PickerDialog users; this dialog's listeners take its TextView pair.
        View textButtons = holder.root.findViewById(R.id.ll_text_buttons);
        if (textButtons != null) {
            textButtons.setVisibility(View.VISIBLE);
            holder.root.findViewById(R.id.ll_buttons).setVisibility(View.GONE);
        }
        attach(holder.root, dialog);
    }

    private void attach(View view, final BaseDialogFragment dialog) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onViewClick(v, dialog);
                if (viewListener != null) viewListener.onViewClick(v, dialog);
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i), dialog);
            }
        }
    }
}
