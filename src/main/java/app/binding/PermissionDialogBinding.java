/*
 * Binds a layout rooted in a ConstraintLayout with five id-tagged children, none of which is kept
 * as a field. The slot array is used only to reach the root, whose tag is cleared; construction
 * sets dirtyFlags and requests a rebind, and executeBindings clears it with no view updates.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
public final class PermissionDialogBinding extends PermissionDialogBaseBinding  {

    /**
     * Slots 1 to 5 are filled by mapBindings but not read afterwards.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_des, 1);
        viewIds.put(R.id.txt_permission, 2);
        viewIds.put(R.id.v_divide_line, 3);
        viewIds.put(R.id.bt_cancel, 4);
        viewIds.put(R.id.bt_confirm, 5);
    }

    public long dirtyFlags;

    public PermissionDialogBinding(View view, DataBindingComponent bindingComponent) {
        // 6 is the five ids plus root slot 0.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    // Views are mapped once before the super constructor runs.
    private PermissionDialogBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 0x1 over the -1 above and requests a rebind; hasPendingBindings stays
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object derivedDataId, int dataFieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    /** The layout declares no variables, so any id is accepted and ignored. */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }
}
