package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.adapter.FeedbackRecordAdapter;
import com.zensatix.headset.ui.view.refresh.BaseSmartRefreshLayout;

import java.util.List;

import app.bindingadapter.SmartRefreshBindings;
import app.callbacks.BasePageViewModel;
import app.callbacks.PageViewModel;
import app.listener.OnRefreshLoadMoreListener;
import app.refresh.DelayedRefreshTask;
import app.refresh.SmartRefreshCore;
import app.refresh.constant.RefreshStatus;

/**
 * Dirty bits: 0x1 loadError, 0x2 refreshState, 0x4 visibleItems, 0x8 hasMoreData, 0x10
 * errorVisibility, 0x20 isEmptyResult, 0x40 viewModel, 0x80 layoutManager, 0x100 refreshListener,
 * 0x200 adapter, 0x400 onClick, and 0x800 full rebind.
 */
public final class FeedbackRecordBindingImpl extends FeedbackRecordBinding {

    @Nullable
    public static final ViewDataBinding.e_2 sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.e_2();
        // Slot 5 is the FrameLayout that hosts two included layouts. Their bindings land in slots
        // 8 and 9. The name, slot and layout arrays must list them in the same order.
        sIncludes.a[5] = new String[]{"common_net_error", "common_no_feedback_record"};
        sIncludes.b[5] = new int[]{8, 9};
        sIncludes.c[5] = new int[]{R.layout.common_net_error, R.layout.common_no_feedback_record};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.iv_back, 12);
        sViewsWithIds.put(R.id.group_delete_and_cancel, 13);
        sViewsWithIds.put(R.id.footer, 14);
    }
    public final NoNetworkBinding noNetworkLayout;
    public final NoDataBinding noDataLayout;
    @NonNull
    public final LinearLayout bottomLayout;

    public FeedbackRecordBindingImpl(
            View root, androidx.databinding.f_2 bindingComponent) {
        // The 15 passed here covers indexes 0 to 14, the highest used being footer at 14.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FeedbackRecordBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Group) bindings[13],
                (AppCompatImageView) bindings[1],
                (AppCompatImageButton) bindings[12],
                (RecyclerView) bindings[7],
                (BaseSmartRefreshLayout) bindings[4],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3]
        );
        this.imageView.setTag(null);
        ConstraintLayout root2 = (ConstraintLayout)
                bindings[0];
        root2.setTag(null);
        FrameLayout root3 = (FrameLayout)
                bindings[5];
        root3.setTag(null);
        this.noNetworkLayout = (NoNetworkBinding) bindings[8];
        if (this.noNetworkLayout != null) {
            this.noNetworkLayout.p = this;
        }
        this.noDataLayout = (NoDataBinding) bindings[9];
        if (this.noDataLayout != null) {
            this.noDataLayout.p = this;
        }
        this.bottomLayout = (LinearLayout)
                bindings[6];
        this.bottomLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.deleteText.setTag(null);
        this.cancelText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This call must come after noNetworkLayout and noDataLayout are assigned, because i()
        // resets both of them.
        i();
    }

    public long dirtyFlags = -1;

    @Override
    public final void i() {
        synchronized (this) {
            // Only 0x800 is set. Every mask tested in d() includes 0x800, so a full rebind runs
            // every block once.
            dirtyFlags = 0x800L;
        }
        this.noNetworkLayout.i();
        this.noDataLayout.i();
        n();
    }

    @Override
    public final boolean g() {
        // The binding counts as pending if this binding or either included layout still has work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.noNetworkLayout.g()) {
            return true;
        }
        if (this.noDataLayout.g()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(
            @Nullable BasePageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Setting a new view model re-reads all six observables, since each of their masks
            // includes 0x40.
            dirtyFlags |= 0x40L;
        }
        c(6);
        n();
    }

    @Override
    public final void setLayoutManager(
            @Nullable LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        c(3);
        n();
    }

    @Override
    public void setOnRefreshLoadMoreListener(
            @Nullable OnRefreshLoadMoreListener refreshListener) {
        this.refreshListener = refreshListener;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        c(5);
        n();
    }

    @Override
    public void setOnClick(
            @Nullable android.view.View.OnClickListener onClick) {
        this.onClickListener = onClick;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        c(4);
        n();
    }

    @Override
    public final void setAdapter(
            @Nullable FeedbackRecordAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // Masks 0xa00 and 0xa44 both include 0x200, so a new adapter is attached and then
            // given the current visibleItems.
            dirtyFlags |= 0x200L;
        }
        c(1);
        n();
    }

    @Override
    public final void p(androidx.lifecycle.m_2 lifecycleOwner) {
        // The lifecycle owner is passed on to both included bindings, not only to this one.
        super.p(lifecycleOwner);
        this.noNetworkLayout.p(lifecycleOwner);
        this.noDataLayout.p(lifecycleOwner);
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object
            observable) {
        // Each localFieldId matches the first argument of a q or r call in d(). Only fieldId 0
        // marks a bit. Any other id returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleItemLoadError((androidx.lifecycle.q_2) observable, fieldId);
            case 1:
                return onChangeVisibleItemRefreshState((androidx.lifecycle.q_2) observable, fieldId);
            case 2:
                return onChangeVisibleItemListItems((androidx.lifecycle.q_2) observable, fieldId);
            case 3:
                return onChangeVisibleItemHasMoreData((androidx.lifecycle.q_2) observable, fieldId);
            case 4:
                return onChangeVisibleItemErrorVisibility((androidx.databinding.i_2) observable, fieldId);
            case 5:
                return onChangeVisibleItemIsEmptyResult((androidx.lifecycle.q_2) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibleItemLoadError(androidx.lifecycle.q_2
                                                         observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeVisibleItemRefreshState(androidx.lifecycle.q_2
                                                            observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeVisibleItemListItems(androidx.lifecycle.q_2
                                                         observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeVisibleItemHasMoreData(androidx.lifecycle.q_2
                                                           observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeVisibleItemErrorVisibility(androidx.databinding.i_2
                                                               observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeVisibleItemIsEmptyResult(androidx.lifecycle.q_2
                                                             observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    public final void d() {
        // The flags are copied and cleared in one locked step. Bits set by another thread during
        // this pass are kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BasePageViewModel viewModel = this.viewModel;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        OnRefreshLoadMoreListener refreshListener = this.refreshListener;
        BaseQuickAdapter adapter = this.adapter;
        View.OnClickListener onClick = this.onClickListener;
        boolean visibleItemLoadError = false;
        PageViewModel.RefreshState visibleItemRefreshState = null;
        List visibleItemListItems = null;
        boolean visibleItemHasMoreData = false;
        @Nullable Integer visibleItemErrorVisibility = null;
        int visibleItemErrorVisibilityViewVISIBLEViewGONE = 0;
        boolean visibleItemIsEmptyResult = false;
        @Nullable Boolean visibleItemLoadErrorValue = null;
        @Nullable Boolean visibleItemHasMoreDataValue = null;
        @Nullable Boolean visibleItemIsEmptyResultValue = null;
        @Nullable androidx.lifecycle.q_2<PageViewModel.RefreshState> visibleItemRefreshState1 = null;
        @Nullable androidx.lifecycle.q_2<List> visibleItemListItems1 = null;
        @Nullable androidx.databinding.i_2 visibleItemErrorVisibility1 = null;
        @Nullable androidx.lifecycle.q_2<Boolean> visibleItemIsEmptyResult1 = null;
        @Nullable androidx.lifecycle.q_2<Boolean> visibleItemHasMoreData1 = null;
        @Nullable androidx.lifecycle.q_2<Boolean> visibleItemLoadError1 = null;

        // 0xa7f is the union of every mask that reads from the view model: the six observable bits
        // plus 0x40, 0x200 and 0x800.
        if ((dirtyFlags & 0xa7fL) != 0) {


            if ((dirtyFlags & 0x841L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadError
                    visibleItemLoadError1 = viewModel.loadError;
                }
                // This step runs even when viewModel is null, with a null observable. Id 0 is the
                // one l() routes to onChangeVisibleItemLoadError.
                q(0, visibleItemLoadError1);


                if (visibleItemLoadError1 != null) {
                    // read viewModel.loadError.getValue()
                    visibleItemLoadErrorValue = visibleItemLoadError1.d();
                }
                // A missing or null value leaves the flag false.
                if (visibleItemLoadErrorValue != null) {
                    // read viewModel.loadError.getValue().booleanValue()
                    visibleItemLoadError = visibleItemLoadErrorValue.booleanValue();
                }
            }
            if ((dirtyFlags & 0x842L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshState
                    visibleItemRefreshState1 = viewModel.refreshState;
                }
                q(1, visibleItemRefreshState1);


                if (visibleItemRefreshState1 != null) {
                    // read viewModel.refreshState.getValue()
                    visibleItemRefreshState = visibleItemRefreshState1.d();
                }
            }
            // Besides its own and the view model's bits, this block runs on an adapter change
            // (0x200), so a newly set adapter is filled from the list.
            if ((dirtyFlags & 0xa44L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibleItems
                    visibleItemListItems1 = viewModel.visibleItems;
                }
                q(2, visibleItemListItems1);


                if (visibleItemListItems1 != null) {
                    // read viewModel.visibleItems.getValue()
                    visibleItemListItems = visibleItemListItems1.d();
                }
            }
            if ((dirtyFlags & 0x848L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasMoreData
                    visibleItemHasMoreData1 = viewModel.hasMoreData;
                }
                q(3, visibleItemHasMoreData1);


                if (visibleItemHasMoreData1 != null) {
                    // read viewModel.hasMoreData.getValue()
                    visibleItemHasMoreDataValue = visibleItemHasMoreData1.d();
                }
                if (visibleItemHasMoreDataValue != null) {
                    // read viewModel.hasMoreData.getValue().booleanValue()
                    visibleItemHasMoreData = visibleItemHasMoreDataValue.booleanValue();
                }
            }
            if ((dirtyFlags & 0x850L) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorVisibility
                    visibleItemErrorVisibility1 = viewModel.errorVisibility;
                }
                // errorVisibility is an i_2 rather than a q_2, so it goes through r instead of q.
                // It keeps id 4, the one l() routes to onChangeVisibleItemErrorVisibility.
                r(4, visibleItemErrorVisibility1);


                if (visibleItemErrorVisibility1 != null) {
                    // read viewModel.errorVisibility.get()
                    visibleItemErrorVisibility = (Integer) visibleItemErrorVisibility1.b;
                }
                visibleItemErrorVisibilityViewVISIBLEViewGONE = o(visibleItemErrorVisibility);
            }
            if ((dirtyFlags & 0x860L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEmptyResult
                    visibleItemIsEmptyResult1 = viewModel.isEmptyResult;
                }
                q(5, visibleItemIsEmptyResult1);


                if (visibleItemIsEmptyResult1 != null) {
                    // read viewModel.isEmptyResult.getValue()
                    visibleItemIsEmptyResultValue = visibleItemIsEmptyResult1.d();
                }
                if (visibleItemIsEmptyResultValue != null) {
                    // read viewModel.isEmptyResult.getValue().booleanValue()
                    visibleItemIsEmptyResult = visibleItemIsEmptyResultValue.booleanValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc00L) != 0) {
            this.imageView.setOnClickListener(onClick);
            this.deleteText.setOnClickListener(onClick);
            this.cancelText.setOnClickListener(onClick);
        }
        // Both included layouts share this screen's view model, so they are updated whenever it
        // changes or on a full rebind.
        if (
                (dirtyFlags & 0x840L) != 0) {
            this.noNetworkLayout.setViewModel(viewModel);
            this.noDataLayout.setViewModel(viewModel);
        }
        if (
                (dirtyFlags & 0x850L) != 0) {
            this.bottomLayout.setVisibility(visibleItemErrorVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
        if (
                (dirtyFlags & 0x880L) != 0) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        // setNewData is skipped when either the adapter or the list is null, so the previous rows
        // stay on screen.
        if (
                (dirtyFlags & 0xa44L) != 0 && adapter != null && visibleItemListItems != null) {
            adapter.setNewData(visibleItemListItems);
        }
        if (
                (dirtyFlags & 0x841L) != 0) {
            BaseSmartRefreshLayout layout = this.refreshLayout;
            // A refresh starts only when loadError is true. A false value does nothing here.
            if (visibleItemLoadError) {
                // start a refresh right away when possible, otherwise after a short delay
                int delay;
                if (layout.refreshWithoutDelay) {
                    delay = 0;
                } else {
                    // postDelayed takes milliseconds, so the refresh is deferred by 400 ms.
                    delay = 400;
                }
                // This is the midpoint of the two drag rates. For example, lower 1.0 and upper 2.0
                // give 1.5.
                float dragRate = (layout.lowerDragRate + layout.upperDragRate) / 2.0F;
                if (layout.viceState == RefreshStatus.None && layout.canRefresh(layout.refreshEnabled)) {
                    DelayedRefreshTask refreshTask = new DelayedRefreshTask(layout, layout.animationDuration, dragRate);
                    // viceState is set to Refreshing before the task runs or is posted, so another
                    // loadError in the meantime fails the None check and queues nothing more.
                    layout.setViceState(RefreshStatus.Refreshing);
                    if (delay > 0) {
                        layout.handler.postDelayed(refreshTask, delay);
                    } else {
                        refreshTask.run();
                    }
                }
            }
        }
        if (
                (dirtyFlags & 0x860L) != 0) {
            this.refreshLayout.setNoMoreData(visibleItemIsEmptyResult);
        }
        if (
                (dirtyFlags & 0x842L) != 0) {
            SmartRefreshBindings.setRefreshState(this.refreshLayout, visibleItemRefreshState);
        }
        if (
                (dirtyFlags & 0x848L) != 0) {
            // This assignment comes after the canRefresh check above. Within one pass, that check
            // sees the previous refreshEnabled value, not the new hasMoreData.
            this.refreshLayout.refreshEnabled = visibleItemHasMoreData;
        }
        if ((dirtyFlags &
                0x900L) != 0) {
            SmartRefreshCore refreshCore = this.refreshLayout;
            // The same listener serves both refresh and load more.
            refreshCore.refreshListener = refreshListener;
            refreshCore.loadMoreListener = refreshListener;
            // This only ever turns load-more on. Once true, it stays true, even if the listener is
            // later set to null.
            refreshCore.loadMoreEnabled = refreshCore.loadMoreEnabled || !refreshCore.manualLoadMore && refreshListener != null;
        }
        // These two calls run on every pass, whatever bits were set.
        this.noNetworkLayout.e();
        this.noDataLayout.e();
    }

}
