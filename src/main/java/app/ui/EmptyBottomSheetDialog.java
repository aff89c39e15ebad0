/*
 * Declares a bottom sheet dialog subclass whose constructor passes a null context up to
 * BottomSheetDialog.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class EmptyBottomSheetDialog extends BottomSheetDialog {
    public static final int DEFAULT_FLAG = 0;

    protected EmptyBottomSheetDialog() {
        super(null);
    }
}
