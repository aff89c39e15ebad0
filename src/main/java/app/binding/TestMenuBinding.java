/*
 * Binds a layout rooted in a ConstraintLayout, mapping ten id-tagged views into a slot array and
 * passing eight text views to TestMenuBaseBinding. No variables or observed fields exist, so
 * dirtyFlags is the only state: the constructor sets it and requests a rebind, executeBindings
 * clears it without touching any view, and hasPendingBindings reports whether that is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
public final class TestMenuBinding extends TestMenuBaseBinding  {

    /**
     * Slot number per view id; slot 0 is the root, so the ten ids take slots 1 to 10.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_option, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.txt_test_china, 3);
        viewIds.put(R.id.txt_test_india, 4);
        viewIds.put(R.id.txt_test_production_china, 5);
        viewIds.put(R.id.txt_test_production_india, 6);
        viewIds.put(R.id.txt_production, 7);
        viewIds.put(R.id.txt_develop_china, 8);
        viewIds.put(R.id.txt_develop_india, 9);
        viewIds.put(R.id.txt_cancel, 10);
    }

    public long dirtyFlags;

    public TestMenuBinding(View view, DataBindingComponent bindingComponent) {
        // 11 covers root slot 0 plus slots 1 to 10.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIds));
    }

    // Views are mapped once and handed over here so they can be passed to the super constructor.
    private TestMenuBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 1 and 2 (ll_option, tv_title) are mapped but not kept; the rest follow the base
        // constructor's parameter order, so txtCancel gets slot 10 and txtTestChina slot 3.
        super(bindingComponent, view, 
                (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[6]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores the binding under the dataBinding tag key, where the data binding library looks
        // it up for this root view.
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 above with 0x1 and requests a rebind, so hasPendingBindings is true
        // until executeBindings clears it.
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
