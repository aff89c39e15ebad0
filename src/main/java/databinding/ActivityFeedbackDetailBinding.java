/*
 * Maps the layout's views into final fields and pushes four variables onto them. Each setter
 * stores its value, ORs a bit into dirtyFlags and requests a rebind. executeBindings then takes
 * and clears the flags under the lock and reapplies only the parts whose bit, or the full-rebind
 * bit 0x20, is set. The view model's refreshState LiveData is observed as local field 0, and its
 * changes return through onFieldChange as bit 0x1.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.refresh.BaseSmartRefreshLayout;

import app.bindingadapter.SmartRefreshBindings;
import app.callbacks.PageViewModel;

/**
 * Binding of activity_feedback_detail. Dirty bits: 0x1 refreshState, 0x2 viewModel, 0x4
 * layoutManager, 0x8 refresh listener, 0x10 onClick, 0x20 full rebind.
 */
public final class ActivityFeedbackDetailBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.refresh_layout, 1);
        viewIds.put(R.id.refresh_header, 2);
        viewIds.put(R.id.recyclerView, 3);
        viewIds.put(R.id.reply_bar_divider, 4);
        viewIds.put(R.id.reply_bar, 5);
        viewIds.put(R.id.btn_replay, 6);
        viewIds.put(R.id.txt_close, 7);
    }

    public final BaseSmartRefreshLayout refreshLayout;
    public final View refreshHeader;
    public final RecyclerView recyclerView;
    public final View replyBarDivider;
    public final LinearLayout replyBar;
    public final View replyButton;
    public final View closeButton;
    public PageViewModel viewModel;
    public RecyclerView.LayoutManager layoutManager;
    public OnRefreshLoadMoreListener refreshListener;
    public View.OnClickListener onClick;
    /**
     * Starts with every bit set, until invalidateAll in the constructor replaces it with 0x20.
     */
    public long dirtyFlags = -1L;

    public ActivityFeedbackDetailBinding(View root, DataBindingComponent bindingComponent) {
        // 8 slots: the root plus the seven views listed in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ActivityFeedbackDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local fields, namely refreshState.
        super(bindingComponent, root, 1);
        refreshLayout = (BaseSmartRefreshLayout) bindings[1];
        refreshHeader = (View) bindings[2];
        recyclerView = (RecyclerView) bindings[3];
        replyBarDivider = (View) bindings[4];
        replyBar = (LinearLayout) bindings[5];
        replyButton = (View) bindings[6];
        closeButton = (View) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit so the first executeBindings applies everything.
        invalidateAll();
    }

    public void setViewModel(@Nullable PageViewModel viewModel) {
        this.viewModel = viewModel;
        markDirty(0x2L);
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        markDirty(0x4L);
    }

    public void setOnRefreshLoadMoreListener(@Nullable OnRefreshLoadMoreListener refreshListener) {
        this.refreshListener = refreshListener;
        markDirty(0x8L);
    }

    public void setOnClick(@Nullable View.OnClickListener onClick) {
        this.onClick = onClick;
        markDirty(0x10L);
    }

    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so variables can be set only through the typed setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x20 alone matches every mask in executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) on local field 0 marks refreshState dirty.
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0x23 covers refreshState, viewModel and full rebind. After setViewModel the flags are
        // 0x2, which matches, and updateLiveDataRegistration moves observation to the new model's
        // LiveData, or drops it when the model is null.
        if ((flags & 0x23L) != 0) {
            MutableLiveData<PageViewModel.RefreshState> state = viewModel != null ? viewModel.refreshState : null;
            updateLiveDataRegistration(0, state);
            SmartRefreshBindings.setRefreshState(refreshLayout, state != null ? state.getValue() : null);
        }
        // 0x24 is the layoutManager bit plus full rebind; 0x28 below is the refresh listener bit
        // plus full rebind.
        if ((flags & 0x24L) != 0) recyclerView.setLayoutManager(layoutManager);
        if ((flags & 0x28L) != 0) refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // 0x30 is the onClick bit plus full rebind; both buttons share one listener, which has to
        // tell them apart by view.
        if ((flags & 0x30L) != 0) {
            replyButton.setOnClickListener(onClick);
            closeButton.setOnClickListener(onClick);
        }
    }
}
