package mvp;

import android.view.View;

import app.callbacks.MultiClickListener;

/**
 * Click handler of the splash screen's advert link; {@code kind} picks the action and
 * {@code target} is the screen.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 2:
            default:
                // Opens the advert's shop or item in the shopping app, or its web link, by the
                // advert's jump type (MultiClickListener's kind 2).
                new MultiClickListener(2, this.target).onClick(v);
        }
    }
}
