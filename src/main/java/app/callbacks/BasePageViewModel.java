package app.callbacks;

import j3.OnRefreshLoadMoreListener;

/**
 * PageViewModel paging combined with OnRefreshLoadMoreListener; adds no members.
 */
public abstract class BasePageViewModel extends PageViewModel implements OnRefreshLoadMoreListener {
}
