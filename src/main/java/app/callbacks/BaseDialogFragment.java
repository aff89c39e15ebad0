/*
 * Base for dialogs whose layout and window are set by subclasses and public fields. onCreate
 * applies the no-title style and caches the layout id from getLayoutId. onCreateView inflates that
 * layout and passes a ViewHolder over the view to bindView. onStart then sizes, places and dims
 * the window from the fields, so the fields must be set before the dialog starts, and show adds
 * the fragment under a time-based tag.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.ViewHolder;
import app.util.RxUtils;

import com.zensatix.headset.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Holder over the inflated root; it stays null until onCreateView runs.
     */
    public ViewHolder presenter;

    public int layoutId;
    public boolean atBottom;
    public int gravity;

    public int widthDp;
    public int heightDp;
    public int sideMargin = 0;
    public int offsetX;
    public int offsetY;
    public float dimAmount = 0.3f;
    public boolean cancelable = true;

    /**
     * 获取布局的id
     */
    public abstract int getLayoutId();

    /**
     * 绑定 View
     */
    public abstract void bindView(ViewHolder holder, BaseDialogFragment dialog);


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when it is called before the dialog is created, so it has to
        // stay here, ahead of onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
        layoutId = getLayoutId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        presenter = new ViewHolder(view);
        bindView(presenter, this);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = dimAmount;
            // atBottom is applied first so that any nonzero gravity field overrides it.
            if (atBottom) {
                attributes.gravity = Gravity.BOTTOM;
            }
            if (gravity != Gravity.NO_GRAVITY) {
                attributes.gravity = gravity;
            }
            // A zero width fills the screen minus sideMargin on each side. On a 1080 px screen, if
            // dpToPx turns a 16 dp margin into 48 px, the width is 1080 - 96 = 984 px.
            if (widthDp == 0) {
                attributes.width = getContext().getResources().getDisplayMetrics().widthPixels - RxUtils.dpToPx(getContext(), sideMargin) * 2;
            } else {
                attributes.width = RxUtils.dpToPx(getContext(), widthDp);
            }
            if (heightDp == 0) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                attributes.height = RxUtils.dpToPx(getContext(), heightDp);
            }
            // Zero offsets leave the window's current x and y untouched.
            if (offsetX != 0) {
                attributes.x = RxUtils.dpToPx(getContext(), offsetX);
            }
            if (offsetY != 0) {
                attributes.y = RxUtils.dpToPx(getContext(), offsetY);
            }
            window.setAttributes(attributes);
        }

        setCancelable(cancelable);
    }

    public final void show(FragmentManager manager) {
        // The tag is the current time in milliseconds, and commitAllowingStateLoss lets the add go
        // through even after the host's state was saved.
        String tag = String.valueOf(System.currentTimeMillis());
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

}
