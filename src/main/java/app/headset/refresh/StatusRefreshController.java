/*
 * Paging view model with the same setup, page 0 start and 10 items per page, but with the loading
 * view hidden. Each view-state update also sends a RefreshBean with action showStatusUi to the
 * intent listener, so the status UI is shown in its place.
 */
package app.headset.refresh;

import com.zensatix.headset.bean.RefreshBean;

import app.callbacks.BasePageViewModel;

public final class StatusRefreshController extends BasePageViewModel {

    /**
     * 创建构造函数,
     * 起始页为0, 或者根据具体情况修改起始页对应的值
     */
    public StatusRefreshController() {
        pageSize = 10;
        initialLoad = false;
        firstPageIndex = 0;
        pageIndex = 0;
        resetOnRefresh = true;
        // The status UI replaces the loading view, which stays hidden.
        loadingVisibility.set(8);
    }

    @Override
    public void updateViewState() {
        // The base update runs before the status notification, so the listener sees the already
        // updated state.
        super.updateViewState();
        // With no intent listener set, the update happens without any status notification.
        if (intentListener != null) {
            RefreshBean refreshBean = new RefreshBean();
            refreshBean.setAction("showStatusUi");
            intentListener.onResult(refreshBean);
        }
    }

    @Override
    public void loadPage(int pageIndex) {
        super.loadPage(pageIndex);
    }
}
