/*
 * Paging view model set to start at page 0 with 10 items per page, no initial load and a reset on
 * refresh; loading is left to the base class.
 */
package app.headset.refresh;

import app.callbacks.BasePageViewModel;

public final class DefaultRefreshController extends BasePageViewModel {

    /**
     * 创建构造函数,
     * 起始页为0, 或者根据具体情况修改起始页对应的值
     */
    public DefaultRefreshController() {
        firstPageIndex = 0;
        pageIndex = 0;
        pageSize = 10;
        initialLoad = false;
        resetOnRefresh = true;
    }

    @Override
    public void loadPage(int pageIndex) {
        super.loadPage(pageIndex);
    }

}
