/*
 * Builds the AI assistant screen binding from the inflated tree. mapBindings gathers the root and
 * six id'd views into seven slots, and the constructor casts each slot to its base-class field. It
 * also wraps the title bar through TitleLayoutBinding.bind and records the root. With no variables
 * or observed fields, setVariable rejects every id, onFieldChange ignores every change, and a
 * rebind only clears the pending flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;

/**
 * activity_ai_assistant has no layout variables: the only dirty bit is 0x1, the full rebind, and
 * executeBindings has nothing to set.
 */
public class PL20ActivityBindingImpl extends PL20ActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.wake_up_title, 2);
        sViewsWithIds.put(R.id.wake_up_desc, 3);
        sViewsWithIds.put(R.id.wake_up_switch, 4);
        sViewsWithIds.put(R.id.agent_desc, 5);
        sViewsWithIds.put(R.id.rv_agent, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public PL20ActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PL20ActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order: agentDesc is slot 5,
        // rvAgent 6, wakeUpDesc 3, wakeUpSwitch 4 and wakeUpTitle 2.
        super(bindingComponent, root, 0,
                (TextView) bindings[5],
                (RecyclerView) bindings[6],
                (bindings[1] != null) ? TitleLayoutBinding.bind((View) bindings[1]) : null,
                (TextView) bindings[3],
                (SwitchCompat) bindings[4],
                (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
