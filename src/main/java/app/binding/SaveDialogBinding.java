/*
 * Binds a layout holding a blur view, three image views and a PhotoView, whose only layout
 * variable is a click listener. setOnClick stores the listener and sets bit 0x1, and invalidateAll
 * sets 0x2. executeBindings attaches the listener to the two inherited views whenever either bit
 * is set. No observable is registered, so data changes never schedule a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;
import com.github.chrisbanes.photoview.PhotoView;

import net.robinx.lib.blurview.BlurBehindView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
public final class SaveDialogBinding
        extends PictureBinding {
    /**
     * Slots 3 to 7 of the 8-slot array are found by view id; the constructor passes slots 6, 3, 2,
     * 7 and 1 to the superclass.
     */
    public static final SparseIntArray VIEW_INDEX_MAP;
    /**
     * Bit 0x1 marks a new click listener and 0x2 a full invalidate; the constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(R.id.img_loading, 3);
        VIEW_INDEX_MAP.put(R.id.fl_top, 4);
        VIEW_INDEX_MAP.put(R.id.iv_back, 5);
        VIEW_INDEX_MAP.put(R.id.blur_save, 6);
        VIEW_INDEX_MAP.put(R.id.img_save_defalut_color, 7);
    }

    public SaveDialogBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_INDEX_MAP));
    }

    private SaveDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast types must match the PictureBinding constructor's parameters, in this order.
        super(bindingComponent, root,
                (BlurBehindView) bindings[6],
                (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[7],
                (PhotoView) bindings[1]
        );
        this.saveImage.setTag(null);
        ConstraintLayout root2 = (ConstraintLayout)
                bindings[0];
        root2.setTag(null);
        this.pictureView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setOnClick(
            View.OnClickListener onClick) {
        this.onClickListener = onClick;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // BR id 4 is the click-listener id used by every binding in this package.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        View.OnClickListener onClick = this.onClickListener;
        // 0x3 covers both bits, so a new listener or an invalidate attaches it to both views; a
        // null listener clears their click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.saveImage
                    .setOnClickListener(onClick);
            this.pictureView
                    .setOnClickListener(onClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /** Sets a layout variable by its BR id, as the layout's generated binding does. */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 4:
                setOnClick((View.OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registrations, no field change can request a rebind.
        return false;
    }
}
