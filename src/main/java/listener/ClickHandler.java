package listener;

import android.view.View;

import app.callbacks.IdClickListener;

/**
 * Click handler of a guide screen; {@code kind} picks the action and {@code target} is the screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 3:
            default:
                // Skip: opens the settings screen of the logged-in product type and closes the
                // guide, as IdClickListener's kind 3 does.
                new IdClickListener(3, this.target).onClick(v);
        }
    }
}
