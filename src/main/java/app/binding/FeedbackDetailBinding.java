/*
 * Binds a layout rooted in a ConstraintLayout, mapping eleven id-tagged views into a slot array
 * and passing eight of them to FeedbackDetailBaseBinding. No variables are declared, so dirtyFlags
 * is the only state: the constructor sets it and requests a rebind, executeBindings clears it
 * without updating views, and hasPendingBindings reports whether that clearing is still due.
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

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
public final class FeedbackDetailBinding extends FeedbackDetailBaseBinding  {

    /**
     * Slot number per view id; slot 0 is the root, so the eleven ids use 1 to 11, and the order of
     * the puts does not matter.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_des, 1);
        viewIds.put(R.id.txt_time, 2);
        viewIds.put(R.id.txt_status, 3);
        viewIds.put(R.id.cl_content, 4);
        viewIds.put(R.id.txt_title, 5);
        viewIds.put(R.id.recyclerView, 6);
        viewIds.put(R.id.ll_pic, 7);
        viewIds.put(R.id.img_pic_one, 8);
        viewIds.put(R.id.img_pic_two, 9);
        viewIds.put(R.id.img_pic_three, 10);
        viewIds.put(R.id.txt_problem, 11);
    }

    public long dirtyFlags;

    public FeedbackDetailBinding(View view, DataBindingComponent bindingComponent) {
        // 12 is the eleven ids plus the root slot; the array must reach the highest slot, 11.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIds));
    }

    // Views are mapped once and handed over here so they can be passed to the super constructor.
    private FeedbackDetailBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 1, 4 and 6 are mapped but not kept; picOne, picThree and picTwo come from slots 8,
        // 10 and 9, matching img_pic_one, img_pic_three and img_pic_two.
        super(bindingComponent, view, 
                (AppCompatImageView) bindings[8],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[9],
                (LinearLayout) bindings[7],
                (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[5]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
