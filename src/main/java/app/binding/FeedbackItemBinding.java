/*
 * Binds a layout rooted in a ConstraintLayout, mapping eleven id-tagged views into a slot array
 * and passing nine of them to FeedbackItemBaseBinding. The layout has no variables or observed
 * fields, so dirtyFlags is the only state: construction sets it and requests a rebind,
 * executeBindings clears it without touching any view, and hasPendingBindings reports whether that
 * is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
public final class FeedbackItemBinding extends FeedbackItemBaseBinding  {

    /**
     * Slot number per view id; slot 0 is left for the root, so the eleven ids take slots 1 to 11.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.img_avatar, 1);
        viewIds.put(R.id.txt_name, 2);
        viewIds.put(R.id.txt_time, 3);
        viewIds.put(R.id.txt_content, 4);
        viewIds.put(R.id.recyclerView, 5);
        viewIds.put(R.id.ll_pic, 6);
        viewIds.put(R.id.img_pic_one, 7);
        viewIds.put(R.id.img_pic_two, 8);
        viewIds.put(R.id.img_pic_three, 9);
        viewIds.put(R.id.v_bottom, 10);
        viewIds.put(R.id.v_divide_line, 11);
    }

    public long dirtyFlags;

    public FeedbackItemBinding(View view, DataBindingComponent bindingComponent) {
        // 12 covers root slot 0 plus slots 1 to 11.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIds));
    }

    // Views are mapped once and handed over here so they can be passed to the super constructor.
    private FeedbackItemBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 5 and 10 (recyclerView and v_bottom) are mapped but not kept; dividerView takes
        // slot 11, and the picture views are passed in the order one, three, two, from slots 7, 9
        // and 8.
        super(bindingComponent, view, 
                (ShapeableImageView) bindings[1],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[8],
                (LinearLayout) bindings[6],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3],
                (View) bindings[11]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores the binding under the dataBinding tag key, where the data binding library looks
        // it up for this root view.
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 above with 0x1 and asks for a rebind, so hasPendingBindings is true
        // until executeBindings resets it to 0.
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
