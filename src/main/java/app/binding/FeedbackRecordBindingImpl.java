/*
 * Binds a paged list layout, applying five layout variables (view model, adapter, layout manager,
 * refresh listener, click listener) to a RecyclerView, a refresh layout and three clickable views.
 * Each setter stores its value, sets one bit in dirtyFlags and requests a rebind, while changes in
 * six view-model observables set bits 0x1 to 0x20 through onFieldChange. executeBindings takes and
 * clears those bits, re-reads and re-registers only the observables whose masks match, and applies
 * the results to the views. It then runs the two included empty-state bindings, which share this
 * binding's view model and lifecycle owner.
 */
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
public final class FeedbackRecordBindingImpl extends FeedbackRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout maps to 15 binding slots; the view in slot 5 hosts two included layouts,
        // whose bindings land in slots 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(5, new String[]{"common_net_error", "common_no_feedback_record"},
                new int[]{8, 9}, new int[]{R.layout.common_net_error, R.layout.common_no_feedback_record});
        // Views found by resource id go to slots 10 to 14; of these, only 12 and 13 are passed on
        // to the superclass.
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
            View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated view tree once and returns the 15-slot array that the
        // private constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FeedbackRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order (group, image, back button, list,
        // refresh layout, delete text, cancel text). Changing the slot numbers or this order fails
        // with a ClassCastException or binds the wrong view.
        super(bindingComponent, root,
                (Group) bindings[13],
                (AppCompatImageView) bindings[1],
                (AppCompatImageButton) bindings[12],
                (RecyclerView) bindings[7],
                (BaseSmartRefreshLayout) bindings[4],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3]
        );
        // Clearing the tags of the mapped views removes the layout's binding tags once mapBindings
        // has used them.
        this.imageView.setTag(null);
        ConstraintLayout root2 = (ConstraintLayout)
                bindings[0];
        root2.setTag(null);
        FrameLayout root3 = (FrameLayout)
                bindings[5];
        root3.setTag(null);
        this.noNetworkLayout = (NoNetworkBinding) bindings[8];
        // setContainedBinding makes this binding the container, so a rebind requested by the
        // included binding is handled through this binding's pass.
        setContainedBinding(this.noNetworkLayout);
        this.noDataLayout = (NoDataBinding) bindings[9];
        setContainedBinding(this.noDataLayout);
        this.bottomLayout = (LinearLayout)
                bindings[6];
        this.bottomLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.deleteText.setTag(null);
        this.cancelText.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding(root) return
        // this instance.
        root.setTag(R.id.dataBinding, this);
        // This call must come after the included bindings are assigned, because invalidateAll
        // calls into both of them.
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x20 mark changes in the six view-model observables (registration ids 0 to 5).
     * 0x40 marks the view model, 0x80 the layout manager, 0x100 the refresh listener, 0x200 the
     * adapter, 0x400 the click listener and 0x800 a full invalidate. The initial -1 is replaced by
     * 0x800 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    /** Sets a layout variable by its BR id, as the layout's generated binding does. */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes by BR id: 1 is the adapter, 3 the layout manager, 4 the click listener, 5 the
        // refresh listener and 6 the view model. Any other id, such as 2, returns false so the
        // caller knows this layout has no such variable.
        switch (variableId) {
            case 1:
                setAdapter((FeedbackRecordAdapter) variable);
                return true;
            case 3:
                setLayoutManager((LinearLayoutManager) variable);
                return true;
            case 4:
                setOnClick((android.view.View.OnClickListener) variable);
                return true;
            case 5:
                setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) variable);
                return true;
            case 6:
                setViewModel((BasePageViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits are replaced by 0x800. Every mask
            // tested in executeBindings contains 0x800, so the next pass re-reads and re-applies
            // everything.
            dirtyFlags = 0x800L;
        }
        // The included bindings are invalidated too, so the executeBindingsOn calls at the end of
        // the next pass run their full passes as well.
        this.noNetworkLayout.invalidateAll();
        this.noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Work counts as pending if this binding or either included binding still has dirty
            // bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.noNetworkLayout.hasPendingBindings()) {
            return true;
        }
        if (this.noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(
            @Nullable BasePageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every view-model mask. One call therefore re-reads and re-registers all
            // six observables and forwards the model to both included bindings on the next pass. A
            // null model unregisters them and resets the booleans to false.
            dirtyFlags |= 0x40L;
        }
        // Property-change callbacks are notified under BR id 6, the same id setVariable routes to
        // this setter.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setLayoutManager(
            @Nullable LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        synchronized (this) {
            // 0x80 is tested only by the 0x880 mask, so a new layout manager reaches the
            // RecyclerView without re-reading the view model.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setOnRefreshLoadMoreListener(
            @Nullable OnRefreshLoadMoreListener refreshListener) {
        this.refreshListener = refreshListener;
        synchronized (this) {
            // 0x100 feeds only the 0x900 mask, which hands the listener to the refresh layout.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setOnClick(
            @Nullable android.view.View.OnClickListener onClick) {
        this.onClickListener = onClick;
        synchronized (this) {
            // 0x400 feeds the 0xc00 mask, which attaches this one listener to the image view and
            // both text views.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setAdapter(
            @Nullable FeedbackRecordAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // 0x200 is in both the 0xa00 and 0xa44 masks. The next pass sets the adapter on the
            // list and, if the view model's item list is non-null, feeds that list to the new
            // adapter, so swapping adapters keeps the current items.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so the included bindings use the same lifecycle owner. LiveData
        // registrations in a data binding receive updates only once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.noNetworkLayout.setLifecycleOwner(lifecycleOwner);
        this.noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the registration id used in executeBindings: 0 loadError, 1
        // refreshState, 2 visibleItems, 3 hasMoreData, 4 errorVisibility, 5 isEmptyResult.
        // Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleItemLoadError((MutableLiveData) observable, fieldId);
            case 1:
                return onChangeVisibleItemRefreshState((MutableLiveData) observable, fieldId);
            case 2:
                return onChangeVisibleItemListItems((MutableLiveData) observable, fieldId);
            case 3:
                return onChangeVisibleItemHasMoreData((MutableLiveData) observable, fieldId);
            case 4:
                return onChangeVisibleItemErrorVisibility((ObservableField) observable, fieldId);
            case 5:
                return onChangeVisibleItemIsEmptyResult((MutableLiveData) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibleItemLoadError(MutableLiveData
                                                         observable, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData or ObservableField reports. Any
        // other property id is ignored here and in the five handlers below, and no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeVisibleItemRefreshState(MutableLiveData
                                                            observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeVisibleItemListItems(MutableLiveData
                                                         observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeVisibleItemHasMoreData(MutableLiveData
                                                           observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeVisibleItemErrorVisibility(ObservableField
                                                               observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeVisibleItemIsEmptyResult(MutableLiveData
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock. A change that arrives during this
            // pass therefore sets a fresh bit and triggers another pass instead of being lost.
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
        @Nullable MutableLiveData<PageViewModel.RefreshState> visibleItemRefreshState1 = null;
        @Nullable MutableLiveData<List> visibleItemListItems1 = null;
        @Nullable ObservableField visibleItemErrorVisibility1 = null;
        @Nullable MutableLiveData<Boolean> visibleItemIsEmptyResult1 = null;
        @Nullable MutableLiveData<Boolean> visibleItemHasMoreData1 = null;
        @Nullable MutableLiveData<Boolean> visibleItemLoadError1 = null;

        // 0xa7f joins the invalidate, adapter and view-model bits with the six observable bits. A
        // pass caused only by the layout manager, refresh listener or click listener skips this
        // block.
        if ((dirtyFlags & 0xa7fL) != 0) {


            if ((dirtyFlags & 0x841L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadError
                    visibleItemLoadError1 = viewModel.loadError;
                }
                // This step runs even when viewModel is null, with a null observable. Id 0 is the
                // one onFieldChange routes to onChangeVisibleItemLoadError.
                updateLiveDataRegistration(0, visibleItemLoadError1);


                if (visibleItemLoadError1 != null) {
                    // read viewModel.loadError.getValue()
                    visibleItemLoadErrorValue = visibleItemLoadError1.getValue();
                }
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
                updateLiveDataRegistration(1, visibleItemRefreshState1);


                if (visibleItemRefreshState1 != null) {
                    // read viewModel.refreshState.getValue()
                    visibleItemRefreshState = visibleItemRefreshState1.getValue();
                }
            }
            // 0xa44 includes the adapter bit, so the items are re-read when only the adapter
            // changed, for the setNewData call below.
            if ((dirtyFlags & 0xa44L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibleItems
                    visibleItemListItems1 = viewModel.visibleItems;
                }
                updateLiveDataRegistration(2, visibleItemListItems1);


                if (visibleItemListItems1 != null) {
                    // read viewModel.visibleItems.getValue()
                    visibleItemListItems = visibleItemListItems1.getValue();
                }
            }
            if ((dirtyFlags & 0x848L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasMoreData
                    visibleItemHasMoreData1 = viewModel.hasMoreData;
                }
                updateLiveDataRegistration(3, visibleItemHasMoreData1);


                if (visibleItemHasMoreData1 != null) {
                    // read viewModel.hasMoreData.getValue()
                    visibleItemHasMoreDataValue = visibleItemHasMoreData1.getValue();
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
                // errorVisibility is an ObservableField rather than a LiveData, so it goes through
                // updateRegistration. It keeps id 4, the one onFieldChange routes to
                // onChangeVisibleItemErrorVisibility.
                updateRegistration(4, visibleItemErrorVisibility1);


                if (visibleItemErrorVisibility1 != null) {
                    // read viewModel.errorVisibility.get()
                    visibleItemErrorVisibility = (Integer) visibleItemErrorVisibility1.get();
                }
                // safeUnbox maps a null Integer to 0, which is View.VISIBLE. A null
                // errorVisibility field or value therefore shows bottomLayout.
                visibleItemErrorVisibilityViewVISIBLEViewGONE = safeUnbox(visibleItemErrorVisibility);
            }
            if ((dirtyFlags & 0x860L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEmptyResult
                    visibleItemIsEmptyResult1 = viewModel.isEmptyResult;
                }
                updateLiveDataRegistration(5, visibleItemIsEmptyResult1);


                if (visibleItemIsEmptyResult1 != null) {
                    // read viewModel.isEmptyResult.getValue()
                    visibleItemIsEmptyResultValue = visibleItemIsEmptyResult1.getValue();
                }
                // A null isEmptyResult value leaves the flag false, so setNoMoreData(false) runs
                // below.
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
        if (
                (dirtyFlags & 0x840L) != 0) {
            // The included bindings only store the model and mark themselves dirty here; the
            // executeBindingsOn calls at the end of this pass apply it.
            this.noNetworkLayout.setViewModel(viewModel);
            this.noDataLayout.setViewModel(viewModel);
        }
        if (
                (dirtyFlags & 0x850L) != 0) {
            // Example: errorVisibility holding View.GONE hides bottomLayout, while null shows it.
            this.bottomLayout.setVisibility(visibleItemErrorVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // 0xa00 excludes the view-model bit, so a new view model keeps the current adapter.
            this.recyclerView.setAdapter(adapter);
        }
        if (
                (dirtyFlags & 0x880L) != 0) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        // Example: after setAdapter (0x200), with visibleItems holding 3 records, 0x200 & 0xa44 is
        // non-zero and the adapter receives those 3. If the adapter or the list is null, the call
        // is skipped.
        if (
                (dirtyFlags & 0xa44L) != 0 && adapter != null && visibleItemListItems != null) {
            adapter.setNewData(visibleItemListItems);
        }
        if (
                (dirtyFlags & 0x841L) != 0) {
            // Only true starts autoRefresh; false changes nothing, so a refresh already running is
            // not stopped here.
            if (visibleItemLoadError) {
                this.refreshLayout.autoRefresh();
            }
        }
        if (
                (dirtyFlags & 0x860L) != 0) {
            // isEmptyResult, not hasMoreData, drives setNoMoreData.
            this.refreshLayout.setNoMoreData(visibleItemIsEmptyResult);
        }
        if (
                (dirtyFlags & 0x842L) != 0) {
            // A null refreshState, as when there is no view model, is still passed to
            // SmartRefreshBindings.setRefreshState.
            SmartRefreshBindings.setRefreshState(this.refreshLayout, visibleItemRefreshState);
        }
        if (
                (dirtyFlags & 0x848L) != 0) {
            // This assignment comes after the canRefresh check above. It sets load more only, so
            // that check's refreshEnabled value is not changed by hasMoreData.
            this.refreshLayout.setEnableLoadMore(visibleItemHasMoreData);
        }
        if ((dirtyFlags &
                0x900L) != 0) {
            // 0x900 joins invalidate with the refresh-listener bit; a null listener is passed on
            // as it is.
            this.refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        }
        // These two calls run on every pass, whatever bits were set. executeBindingsOn runs the
        // included bindings directly: their executePendingBindings would hand back to this binding
        // while it is executing, which only requests another rebind on the next frame, forever.
        executeBindingsOn(this.noNetworkLayout);
        executeBindingsOn(this.noDataLayout);
    }

}
