/*
 * Touch interceptor for the folder popup that dismisses it when a touch lands outside the window.
 */
package app.ui.misc;

import android.view.MotionEvent;
import android.view.View;

public final class PopupDismissTouchListener implements View.OnTouchListener {
    public final ImageFolderPopupWindow popup;

    public PopupDismissTouchListener(ImageFolderPopupWindow p) {
        popup = p;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
        }
        // Returns false so the popup still handles every event itself.
        return false;
    }
}
