/*
 * Binds a layout rooted in a LinearLayout by collecting its id-tagged child views into a slot
 * array and passing seven of them to FeedbackEditBinding. With no variables or observed fields,
 * dirtyFlags is the only state: construction sets it and requests a rebind, executeBindings clears
 * it without updating any view, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingButton;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
public final class FeedbackBinding extends FeedbackEditBinding  {

    /**
     * Gives each view id its slot in the mapped array; slot 0 holds the root, so the ten ids take
     * slots 1 to 10.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_title, 1);
        viewIds.put(R.id.constraint_content, 2);
        viewIds.put(R.id.et_content, 3);
        viewIds.put(R.id.txt_indicator, 4);
        viewIds.put(R.id.txt_attachment, 5);
        viewIds.put(R.id.v_img_photo, 6);
        viewIds.put(R.id.img_photo, 7);
        viewIds.put(R.id.recyclerView, 8);
        viewIds.put(R.id.txt_cancel_message, 9);
        viewIds.put(R.id.txt_submit_message, 10);
    }

    public long dirtyFlags;

    public FeedbackBinding(View view, DataBindingComponent bindingComponent) {
        // Length 11 is the ten mapped ids plus the root slot, enough for the highest slot, 10.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIds));
    }

    // Views are mapped once and handed over here so they can be passed to the super constructor.
    private FeedbackBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 1, 2 and 5 are found but not kept; a view of another type under any passed id
        // makes its cast throw ClassCastException.
        super(bindingComponent, view,
                (AppCompatEditText) bindings[3],
                (AppCompatImageView) bindings[7],
                (RecyclerView) bindings[8],
                (LoadingButton) bindings[10],
                (AppCompatTextView) bindings[4],
                (LoadingButton) bindings[9],
                (View) bindings[6]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 above with 0x1, so hasPendingBindings stays true until the requested
        // rebind runs executeBindings.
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
