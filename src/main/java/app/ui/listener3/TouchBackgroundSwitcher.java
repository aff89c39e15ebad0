/*
 * Swaps a view's background while it is touched: args[0] is shown on down and move events, args[1]
 * on every other action, such as up or cancel. Returning false leaves the event to the view's
 * other handlers.
 */
package app.ui.listener3;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.crash.util.Logger;

/**
 * View Background Switcher by Touch Gesture
 */
public final class TouchBackgroundSwitcher implements View.OnTouchListener {

    public final Object[] args;

    public TouchBackgroundSwitcher(Object... objArr) {
        this.args = objArr;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            // Secondary-pointer actions do not match DOWN or MOVE, so they fall to the default
            // branch and restore args[1].
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    view.setBackgroundDrawable((Drawable) this.args[0]);
                    break;
                }
                default:
                    view.setBackgroundDrawable((Drawable) this.args[1]);
            }
        } catch (Exception e) {
            if(!Logger.logException(3, e)) e.printStackTrace();
        }
        return false;
    }
}
