package app.bindingadapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callbacks.PageViewModel;

/**
 * Binding adapter that ends the refresh layout's header or footer animation when the page's
 * refresh state reports a finished request; the in-flight and idle states leave it as it is.
 */
public final class SmartRefreshBindings {
    public static void setRefreshState(SmartRefreshLayout layout, PageViewModel.RefreshState state) {
        if (state == null || !state.finished) {
            return;
        }
        if (state.refreshing) {
            layout.finishRefresh(state.succeeded);
        } else if (state.loading) {
            layout.finishLoadMore(state.succeeded);
        }
    }
}
