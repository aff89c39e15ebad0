/*
 * Binds a FrameLayout root by searching it for two required option layouts and a divider, failing
 * when any is absent. bind checks the views in a fixed order and returns a PickerBinding holding
 * the root and both layouts.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util3.CommonUtils;

import com.zensatix.headset.R;

/**
 * View binding for a layout offering an album option and a take-picture option.
 **/
public final class PickerBinding {
    public final FrameLayout rootView;

    public final LinearLayoutCompat albumLayout;

    public final LinearLayoutCompat takePictureLayout;


    public PickerBinding(FrameLayout rootView,
                          LinearLayoutCompat albumLayout, LinearLayoutCompat takePictureLayout) {
        this.rootView = rootView;
        this.albumLayout = albumLayout;
        this.takePictureLayout = takePictureLayout;
    }

    public static PickerBinding bind(View rootView) {
        // Throws ClassCastException if the given root is not a FrameLayout.
        FrameLayout root = (FrameLayout) rootView;
        // id always names the view being looked for, so when a lookup returns null the message
        // below names that view; a missing divider, for example, leaves id at R.id.v_divide_line.
        int id = R.id.ll_album;
        LinearLayoutCompat albumLayout = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(R.id.ll_album, rootView);
        if (null != albumLayout) {
            id = R.id.ll_take_picture;
            LinearLayoutCompat takePictureLayout = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(R.id.ll_take_picture, rootView);
            if (null != takePictureLayout) {
                id = R.id.v_divide_line;
                // The divider must exist but is not stored.
                View viewDivider = CommonUtils.findViewByIdRecursive(R.id.v_divide_line, rootView);
                if (null != viewDivider) {
                    return new PickerBinding(root, albumLayout, takePictureLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
