package listener;

import android.view.View;

import app.ui.listener.MultiClickListener;

/**
 * Click handler of the player screen; {@code kind} picks the action and {@code target} is the screen.
 */
public final class IndexedClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
            default:
                // The collect button toggles the playing music's collected state (kind 0 of
                // MultiClickListener sends the request).
                new MultiClickListener(0, this.target).onClick(v);
        }
    }
}
