package mvp;

import android.view.View;

import com.zensatix.headset.ui.activity.AdSplashActivity;

/**
 * Click handler of the splash screen; {@code kind} picks the action and {@code target} is the screen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1:
            default:
                // The skip button leaves the advert for the home or login screen.
                ((AdSplashActivity) this.target).navigateHomeIfPermitted();
        }
    }
}
