/*
 * Drives a paged list screen: loadData picks refresh or load-more, adjusts pageIndex and calls
 * loadPage, which stamps the start time and hands a page request to intentListener. Results come
 * back through onDataResult, which puts the batch into items; syncItems then publishes it to
 * allItems and visibleItems, and updateViewState or showErrorView choose between the loading,
 * content, empty and error views. Every finish waits until a minimum time since the request start
 * has passed, using delayed Rx timers registered through addDisposable. The loadMore flag written
 * by loadData is shared state read by onDataResult and syncItems, so each result must answer the
 * latest loadData call.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.RefreshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;

import app.listener.ActivityResultHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableField;
/**
 * Extends RxViewModel so that pending delayed finish timers are disposed together with the view
 * model.
 */
public class PageViewModel extends RxViewModel {

    /**
     * 总页面数据
     */
    public ArrayList items;

    /**
     * Set in loadPage; every finish path subtracts it from the current time to decide whether it
     * still has to wait out the minimum delay.
     */
    public long requestStartTime;

    /**
     * Mode of the request in flight, written by loadData; onDataResult picks its load-more or
     * refresh branch from it, and syncItems appends instead of replacing when it is true.
     */
    public boolean loadMore;

    /**
     * Receives the page request built in loadPage; when it is null, loadPage only stamps the time
     * and sends nothing.
     */
    public ActivityResultHandler intentListener;

    /**
     * When true, a refresh always restarts at firstPageIndex; when false, it keeps the current
     * pageIndex unless visibleItems is empty.
     */
    public boolean resetOnRefresh = true;

    /**
     * 整个页面的刷新状态
     */
    public enum RefreshState {
        None(0, false, false),
        Refreshing(1, false, false),
        RefreshFinishErr(1, true, false),
        RefreshFinishSuccess(1, true, true),
        Loading(2, false, false),
        LoadFinishErr(2, true, false),
        LoadFinishSuccess(2, true, true);
        /**
         * The type argument encodes the phase: 1 sets refreshing, 2 sets loading, 0 sets neither;
         * for example LoadFinishErr gives loading true, finished true, succeeded false.
         */
        RefreshState(int type, boolean finish, boolean success) {
            this.refreshing = type == 1;
            this.loading = type == 2;
            this.finished = finish;
            this.succeeded = success;
        }
        public final boolean refreshing;
        public final boolean loading;
        /**
         * succeeded is true only for the two FinishSuccess values, and both of those are also
         * finished.
         */
        public final boolean finished;
        public final boolean succeeded;
    }

    /**
     * Always true, so loadPage checks connectivity on every request.
     */
    public final boolean checkNetwork = true;

    /**
     * Set to true by each refresh that returns a non-null list.
     */
    public final MutableLiveData<Boolean> refreshDone;

    /**
     * 是否有加载更多
     */
    public final MutableLiveData<Boolean> hasMoreData;

    /**
     * 同步数据错误
     */
    public final MutableLiveData<Boolean> loadError;

    /**
     * 空的数据
     */
    public final MutableLiveData<Boolean> isEmptyResult;

    /**
     * 刷新状态
     */
    public final MutableLiveData<RefreshState> refreshState;

    /**
     * 错误视图
     */
    public final ObservableField<Integer> errorVisibility;

    /**
     * 空数据视图
     */
    public final ObservableField<Integer> emptyVisibility;

    /**
     * 加载视图
     */
    public final ObservableField<Integer> loadingVisibility;

    /**
     * 数据视图
     */
    public final ObservableField<Integer> contentVisibility;

    /**
     * Both colors start fully transparent in the constructor.
     */
    public final ObservableField<Integer> backgroundColor;
    public final ObservableField<Integer> toolbarColor;

    /**
     * 展示的数据
     */
    public final MutableLiveData<List> visibleItems;

    /**
     * 最近一次获取到的数据
     */
    public final MutableLiveData<List> allItems;

    // 时间变量

    /**
     * 普通刷新加载耗时
     */
    public final int refreshDelayMs;

    /**
     * 加载更多耗时
     */
    public final int loadDelayMs;

    /**
     * 首次刷新耗时
     */
    public final int firstRefreshDelayMs;

    // 分页变量

    /**
     * 每页数据数
     */
    public int pageSize;
    /**
     * 第一页数据索引
     */
    public int firstPageIndex;

    /**
     * 当前在第几页
     */
    public int pageIndex;
    /**
     * 是否是第一次加载
     */
    public boolean initialLoad;

    /**
     * Defaults: a 500 ms minimum for each kind of finish, pages of 10 starting at index 1, the
     * content view visible, and empty lists inside both list LiveData, which syncItems and
     * showErrorView rely on because they call methods on getValue() without a null check.
     */
    public PageViewModel() {
        refreshState = new MutableLiveData<>();
        loadingVisibility = new ObservableField<>();
        emptyVisibility = new ObservableField<>();
        errorVisibility = new ObservableField<>();
        contentVisibility = new ObservableField<>();
        ObservableField<Integer> unusedColor = new ObservableField<>();
        backgroundColor = new ObservableField<>();
        toolbarColor = new ObservableField<>();
        isEmptyResult = new MutableLiveData<>();
        hasMoreData = new MutableLiveData<>();
        loadError = new MutableLiveData<>();
        refreshDone = new MutableLiveData<>();
        items = new ArrayList<>();
        refreshDelayMs = 500;
        loadDelayMs = 500;
        firstRefreshDelayMs = 500;
        pageSize = 10;
        firstPageIndex = 1;
        pageIndex = 1;
        // live data
        visibleItems = new MutableLiveData<>();
        allItems = new MutableLiveData<>();
        // status
        isEmptyResult.setValue(false);
        loadError.setValue(false);
        refreshDone.setValue(false);
        hasMoreData.setValue(true);
        // Marks the first load, so showInitialLoading shows the full loading view and the first
        // result uses firstRefreshDelayMs.
        initialLoad = true;
        // set default view
        loadingVisibility.set(View.GONE);
        contentVisibility.set(View.VISIBLE);
        emptyVisibility.set(View.GONE);
        errorVisibility.set(View.GONE);
        refreshState.setValue(RefreshState.None);
        visibleItems.setValue(new ArrayList<>());
        allItems.setValue(new ArrayList<>());
        loadingVisibility.set(View.GONE);
        contentVisibility.set(View.VISIBLE);
        emptyVisibility.set(View.GONE);
        errorVisibility.set(View.GONE);

        unusedColor.set(Color.parseColor("#00000000"));
        backgroundColor.set(Color.parseColor("#00000000"));
        toolbarColor.set(Color.parseColor("#00000000"));
    }

    public void setOnIntentListener(ActivityResultHandler intentListener) {
        this.intentListener = intentListener;
    }

    /**
     * 具体业务数据获取和相关处理，子类继续
     */
    public void loadPage(int pageIndex) {
        // Stamped before the request is sent, so the elapsed time measured in onDataResult covers
        // the whole round trip.
        requestStartTime = System.currentTimeMillis();
        // Without a connection only a toast is shown; the request below is still sent.
        if (checkNetwork && !NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
            ToastUtils.showToastText(AppApplication.instance.getString(R.string.no_net));
        }
        if (intentListener != null) {
            // The request carries the GET_PAGE_DATA action and the page number chosen by loadData.
            RefreshBean refreshBean = new RefreshBean();
            refreshBean.setAction("GET_PAGE_DATA");
            refreshBean.setPageCurrent(pageIndex);
            intentListener.onResult(refreshBean);
        }
    }

    /**
     * allItems is cleared and refilled with the batch; visibleItems is replaced on refresh and
     * appended to on load-more. Both LiveData keep the same list instance, and setValue is called
     * with it again so observers see the in-place change. Example: with 10 items visible, a
     * load-more batch of 10 leaves visibleItems at 20 and allItems at 10.
     */
    public final void syncItems() {
        MutableLiveData<List> allItemsLive = this.allItems;
        List allItemsDefault = allItemsLive.getValue();
        allItemsDefault.clear();
        allItemsDefault.addAll(items);
        allItemsLive.setValue(allItemsDefault);

        MutableLiveData<List> visibleItemsLive = this.visibleItems;
        List visibleItemsDefault = visibleItemsLive.getValue();
        if (!loadMore) {
            visibleItemsDefault.clear();
        }
        visibleItemsDefault.addAll(items);
        visibleItemsLive.setValue(visibleItemsDefault);
        visibleItemsLive.getValue().size();
    }

    /**
     * Shared entry point for both gestures. Example: while on page 2, a push requests page 3, and
     * a pull with resetOnRefresh true requests firstPageIndex 1.
     */
    public final void loadData(boolean isLoadMore) {
        // Recorded before loadPage so onDataResult and syncItems know which kind of request the
        // next result answers.
        loadMore = isLoadMore;
        MutableLiveData<RefreshState> refreshStateLive = this.refreshState;
        if (!isLoadMore) {
            // load or refresh
            showInitialLoading();
            refreshStateLive.setValue(RefreshState.Refreshing);
            if (resetOnRefresh) {
                pageIndex = firstPageIndex;
            } else {
                // With resetOnRefresh off, an empty list still restarts from the first page
                // because there is nothing to continue from.
                List visible = visibleItems.getValue();
                if (visible.isEmpty()) {
                    pageIndex = firstPageIndex;
                }
            }
        } else {
            // Incremented before the request; onDataResult decrements it again if this page fails
            // or comes back empty, so the next push asks for the same page.
            pageIndex = pageIndex + 1;
            refreshStateLive.setValue(RefreshState.Loading);
        }
        loadPage(pageIndex);
    }

    /**
     * Error finish for any refresh after the first: shows the error view and sets
     * RefreshFinishErr, at once if refreshDelayMs has already passed since requestStartTime,
     * otherwise after the remainder. Example: with a 500 ms minimum and 120 ms elapsed, it waits
     * 380 ms.
     */
    public final void delayRefreshFinish() {
        long currentTime = System.currentTimeMillis();
        long requestDuration = currentTime - requestStartTime;
        if (requestDuration > this.refreshDelayMs) {
            showErrorView();
            refreshState.setValue(RefreshState.RefreshFinishErr);
        } else {
            // add interval if request time less than min refresh time
            long delayTime = this.refreshDelayMs - requestDuration;
            // The timer result is observed on the main thread because LiveData.setValue must run
            // there, and addDisposable ties it to the view model so onCleared cancels it.
            addDisposable(Observable.just(1).delay(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    integer -> {
                        showErrorView();
                        refreshState.setValue(RefreshState.RefreshFinishErr);
                    }));
        }
    }

    /**
     * 数据处理这里需要判断是否需要分页，然后进行数据处理。
     */
    public final void onDataResult(List data) {
        // A null list means the request failed; a non-null list, even an empty one, counts as a
        // result. Each branch chooses its minimum delay from loadMore and initialLoad:
        // firstRefreshDelayMs for the first refresh, refreshDelayMs for later refreshes,
        // loadDelayMs for load-more. It calls setValue directly, so it must be called on the main
        // thread.
        MutableLiveData<RefreshState> refreshStateLive = this.refreshState;
        // 接口返回异常
        if (null == data) {
            if (!loadMore) {
                if (initialLoad) {
                    // Cleared on failure too, so the next refresh is handled as a normal one.
                    initialLoad = false;
                    long currentTime = System.currentTimeMillis();
                    long requestDuration = currentTime - requestStartTime;
                    if (requestDuration > this.firstRefreshDelayMs) {
                        showErrorView();
                        refreshStateLive.setValue(RefreshState.RefreshFinishErr);
                    } else {
                        // add interval if request time less than min refresh time
                        long delayTime = this.firstRefreshDelayMs - requestDuration;
                        addDisposable(Observable.just(1).delay(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                integer -> {
                                    showErrorView();
                                    refreshStateLive.setValue(RefreshState.RefreshFinishErr);
                                }));
                    }
                } else {
                    delayRefreshFinish();
                }
            } else {
                // Undoes the increment from loadData so the failed page is requested again on the
                // next push.
                pageIndex--;
                long currentTime = System.currentTimeMillis();
                long requestDuration = currentTime - requestStartTime;
                if (requestDuration > this.loadDelayMs) {
                    showErrorView();
                    refreshStateLive.setValue(RefreshState.LoadFinishErr);
                } else {
                    // add interval if request time less than min refresh time
                    long delayTime = this.loadDelayMs - requestDuration;
                    addDisposable(Observable.just(1).delay(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            integer -> {
                                showErrorView();
                                refreshStateLive.setValue(RefreshState.LoadFinishErr);
                            }));
                }
            }

            return;
        }
        // 接收到数据
        // clear value
        items = new ArrayList();
        MutableLiveData<Boolean> isEmptyResultLive = this.isEmptyResult;
        if (!loadMore) {
            // load or refresh
            if (data.size() == 0) {
                isEmptyResultLive.setValue(true);
            } else {
                isEmptyResultLive.setValue(false);
            }
            items.addAll(data);
            if (initialLoad) {
                initialLoad = false;
                long currentTime = System.currentTimeMillis();
                long requestDuration = currentTime - requestStartTime;
                if (requestDuration > this.firstRefreshDelayMs) {
                    syncItems();
                    updateViewState();
                    refreshStateLive.setValue(RefreshState.RefreshFinishSuccess);
                } else {
                    // add interval if request time less than min refresh time
                    final long delayTime = this.firstRefreshDelayMs - requestDuration;
                    addDisposable(Observable.just(1)
                            .delay(delayTime, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                syncItems();
                                updateViewState();
                                refreshStateLive.setValue(RefreshState.RefreshFinishSuccess);
                            }));
                }
            } else {
                initialLoad = false;
                long currentTime = System.currentTimeMillis();
                long requestDuration = currentTime - requestStartTime;
                if (requestDuration > this.refreshDelayMs) {
                    syncItems();
                    updateViewState();
                    refreshStateLive.setValue(RefreshState.RefreshFinishSuccess);
                } else {
                    // add interval if request time less than min refresh time
                    final long delayTime = this.refreshDelayMs - requestDuration;
                    addDisposable(Observable.just(1)
                            .delay(delayTime, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                syncItems();
                                updateViewState();
                                refreshStateLive.setValue(RefreshState.RefreshFinishSuccess);
                            }));
                }
            }
            // Set immediately, so observers can see it before a delayed branch has updated the
            // list.
            refreshDone.setValue(true);
        } else {
            // if loadMore check data
            if (data.size() == 0) {
                // An empty page is not kept as the current one: pageIndex goes back, and syncItems
                // appends nothing because items is empty.
                pageIndex--;
                isEmptyResultLive.setValue(true);
            } else {
                isEmptyResultLive.setValue(false);
            }
            items.addAll(data);
            long currentTime = System.currentTimeMillis();
            long requestDuration = currentTime - requestStartTime;
            if (requestDuration > this.loadDelayMs) {
                syncItems();
                updateViewState();
                refreshStateLive.setValue(RefreshState.LoadFinishSuccess);
            } else {
                // add interval if request time less than min refresh time
                final long delayTime = this.loadDelayMs - requestDuration;
                // Captures this batch so the delayed callback appends it even if a newer result
                // has replaced items during the wait.
                final ArrayList batch = items;
                addDisposable(Observable.just(1)
                        .delay(delayTime, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            // items and loadMore are switched to the captured batch and to append
                            // mode only for the duration of syncItems, then restored, so a request
                            // started during the wait keeps its own state.
                            ArrayList currentItems = items;
                            boolean currentLoadMore = loadMore;
                            items = batch;
                            loadMore = true;
                            syncItems();
                            items = currentItems;
                            loadMore = currentLoadMore;
                            updateViewState();
                            refreshStateLive.setValue(RefreshState.LoadFinishSuccess);
                        }));
            }
        }
    }

    public final void showContentView() {
        errorVisibility.set(View.GONE);
        contentVisibility.set(View.VISIBLE);
        loadingVisibility.set(View.GONE);
        emptyVisibility.set(View.GONE);
    }

    public final void showEmptyView() {
        errorVisibility.set(View.GONE);
        contentVisibility.set(View.GONE);
        loadingVisibility.set(View.GONE);
        emptyVisibility.set(View.VISIBLE);
    }

    /**
     * Only the first load hides the content behind the loading view; later refreshes leave the
     * current views as they are.
     */
    public final void showInitialLoading() {
        if (initialLoad) {
            errorVisibility.set(View.GONE);
            contentVisibility.set(View.GONE);
            loadingVisibility.set(View.VISIBLE);
            emptyVisibility.set(View.GONE);
        }
    }

    /**
     * On failure, items already shown stay on screen; the error view appears only when nothing is
     * visible.
     */
    public final void showErrorView() {
        loadingVisibility.set(View.GONE);
        emptyVisibility.set(View.GONE);
        if (this.visibleItems.getValue().isEmpty()) {
            errorVisibility.set(View.VISIBLE);
            contentVisibility.set(View.GONE);
        } else {
            errorVisibility.set(View.GONE);
            contentVisibility.set(View.VISIBLE);
        }
    }

    /**
     * Chooses the content or empty view from visibleItems, so it must run after syncItems.
     */
    public void updateViewState() {
        if (!this.visibleItems.getValue().isEmpty()) {
            showContentView();
        } else {
            showEmptyView();
        }
    }
}
