/*
 * A pre-draw listener whose work is chosen by mode, with its inputs passed in order through args.
 * Mode 1 sizes a text view for an image, shows a "loading" text that grows one dot at a time until
 * a rounded drawable is built and cached on the owner, and then removes itself. Mode 3 resets the
 * height of a view group measured taller than 158dp. Modes other than 1, 2 and 3 cancel the draw,
 * and any exception is logged and also cancels it.
 */
package app.beta.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.crash.util.Logger;
import app.ui.listener3.BetaManager;
import app.ui.listener3.DisplayUtil;

public final class PreDrawTask implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Mode 1 expects the owner, the TextView, the Bitmap and an Integer style; mode 3 expects the
     * ViewGroup and a Context.
     */
    public final Object[] args;
    public final int mode;
    public StringBuilder dotText;
    /**
     * Starts at 0, so on the first pass the elapsed time exceeds 300 ms and the text updates at
     * once.
     */
    public long lastUpdateTime;

    public PreDrawTask(int mode, Object... args) {
        this.dotText = androidx.core.view.j_2.f("loading");
        this.mode = mode;
        this.args = args;
    }

    @Override
    public final boolean onPreDraw() {
        try {
            if (this.mode == 1) {
                // Sets the height to 3/7 of the width and shows a "loading" text until the drawable is ready
                DeviceInfoNotifyListener owner = (DeviceInfoNotifyListener)this.args[0];
                TextView textView = (TextView)this.args[1];
                Bitmap bitmap = (Bitmap)this.args[2];
                int style = ((Integer)this.args[3]).intValue();
                int width = textView.getMeasuredWidth();
                // The factor is 3/7, so a 700px-wide view gets a height of 300px.
                int height = (int)(width * 0.42857142857142855);
                textView.setHeight(height);
                // The drawable is cached on the owner, so it is built only once; once it exists
                // and is applied, the text is cleared and the listener removes itself so later
                // passes do no more work.
                if (owner.backgroundDrawable == null) {
                    if (style == 2) {
                        BetaManager.instance.getClass();
                        // The corner radius is 6dp for style 2 and 0 for any other style.
                        owner.backgroundDrawable = DisplayUtil.createRoundedDrawable(bitmap, width, height, DisplayUtil.dpToPx((Context)null, 6.0F));
                    } else {
                        BetaManager.instance.getClass();
                        owner.backgroundDrawable = DisplayUtil.createRoundedDrawable(bitmap, width, height, DisplayUtil.dpToPx((Context)null, 0.0F));
                    }

                    // If building fails and returns null, the loading text keeps animating on
                    // later passes and building is tried again.
                    if (owner.backgroundDrawable != null) {
                        textView.setText("");
                        textView.setBackgroundDrawable(owner.backgroundDrawable);
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                }

                long now = System.currentTimeMillis();
                // The text changes at most once every 300 ms however often pre-draw fires.
                if (now - this.lastUpdateTime > 300L) {
                    this.lastUpdateTime = now;
                    // After a reset to "loading" (7 characters) it grows to "loading..." (10
                    // characters), and the next update resets it, so at most three dots show.
                    if (this.dotText.length() > 9) {
                        this.dotText = new StringBuilder().append("loading");
                    } else {
                        this.dotText.append(".");
                    }

                    textView.setText(this.dotText.toString());
                }

                return true;
            } else {
                if (this.mode != 2) {
                    if (this.mode != 3) {
                        return false;
                    } else {
                        // Limits the height of a view group that grew too tall
                        ViewGroup viewGroup = (ViewGroup)this.args[0];
                        // Any measured height above 158dp is replaced by a fixed 200dp; returning
                        // true lets the current draw go ahead either way.
                        if (viewGroup.getMeasuredHeight() > DisplayUtil.dpToPx((Context)this.args[1], 158.0F)) {
                            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                            layoutParams.height = DisplayUtil.dpToPx((Context)this.args[1], 200.0F);
                            viewGroup.setLayoutParams(layoutParams);
                        }

                        return true;
                    }
                } else if (((Integer)this.args[2]).intValue() <= 0)  {
                    return true;
                } else {
                    ((Integer)this.args[0]).intValue();
                    TextView textView = (TextView)this.args[1];
                    textView.getMeasuredWidth();
                    textView.getMeasuredHeight();
                    BetaManager.instance.getClass();
                    throw null;
                }
            }
        } catch (Exception exception) {
            // The stack trace is printed only when the logger returns false; the method then
            // returns false, which cancels this draw pass.
            if (!Logger.logThrowable(3, exception)) {
                exception.printStackTrace();
            }
        }

        return false;
    }
}
