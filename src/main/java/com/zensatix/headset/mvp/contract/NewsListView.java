package com.zensatix.headset.mvp.contract;

import java.util.ArrayList;

import app.callbacks.MvpView;

/**
 * A news list page: the list so far, a failed first or later page, the end of the list.
 */
public interface NewsListView extends MvpView {
    void showList(ArrayList list);

    void stopRefresh();

    void onLoadMoreError();

    void onLoadEnd();
}
