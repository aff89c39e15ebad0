/*
 * Retries a failed page: with no network the click does nothing; otherwise it hides the activity's
 * netErrorView and calls onLayoutLoaded to load again.
 */
package app.callbacks;

import android.view.View;

import com.zensatix.headset.base.BaseActivity;

import app.firmware.NetworkUtils;

public final class ReloadClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ReloadClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable())
            return;
        BaseActivity page = activity;
        page.netErrorView.setVisibility(View.GONE);
        page.onLayoutLoaded();
    }
}
