package app.callbacks;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * PageViewModel paging combined with OnRefreshLoadMoreListener; adds no members.
 */
public abstract class BasePageViewModel extends PageViewModel implements OnRefreshLoadMoreListener {
}
