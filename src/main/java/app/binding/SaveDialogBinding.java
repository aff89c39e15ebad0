package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;
import com.github.chrisbanes.photoview.PhotoView;

import net.robinx.lib.blurview.BlurBehindView;

/**
 * Binding for the save dialog layout. The constructor reads its views from the bindings array by
 * fixed index: 1 is the PhotoView, 2 the save image, 3, 6 and 7 come from VIEW_INDEX_MAP, and 0 is
 * the root ConstraintLayout.
 */
public final class SaveDialogBinding
        extends PictureBinding {
    public static final SparseIntArray VIEW_INDEX_MAP;
    /**
     * Starts with every bit set. The constructor's i() call then narrows it to 0x2. Bit 0x1 marks
     * a new click listener.
     */
    public long dirtyFlags = -1;

    static {
        // Each value is an index into the bindings array, and it must match the cast in the
        // private constructor. For example, blur_save maps to 6, which is cast to BlurBehindView.
        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(R.id.img_loading, 3);
        VIEW_INDEX_MAP.put(R.id.fl_top, 4);
        VIEW_INDEX_MAP.put(R.id.iv_back, 5);
        VIEW_INDEX_MAP.put(R.id.blur_save, 6);
        VIEW_INDEX_MAP.put(R.id.img_save_defalut_color, 7);
    }

    public SaveDialogBinding(View root, androidx.databinding.f_2 bindingComponent) {
        // Every index used below, up to 7, must fit inside the 8 passed here.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 8, null, VIEW_INDEX_MAP));
    }

    private SaveDialogBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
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
        this.photoView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Setting bit 0x2 makes the first d() pass apply the listener even when setOnClick is
        // never called, so both views start with a null listener.
        i();
    }

    @Override
    public void setOnClick(
            View.OnClickListener onClick) {
        this.onClickListener = onClick;
        synchronized (this) {
            // The bit is set under the same lock d() uses to read and clear the flags, so a change
            // made during a pass survives into the next one.
            dirtyFlags |= 0x1L;
        }
        c(4);
        n();
    }

    @Override
    public final void d() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        View.OnClickListener onClick = this.onClickListener;
        // The 0x3 mask covers both the listener bit and the initial-bind bit.
        if ((dirtyFlags & 0x3L) != 0) {
            this.saveImage
                    .setOnClickListener(onClick);
            this.photoView
                    .setOnClickListener(onClick);
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            // The binding is pending while any bit is still set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void i() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        n();
    }

    @Override
    public final boolean l(int localFieldId, int fieldId,
                           Object object) {
        // No observable fields are tracked here, so a change report never marks anything dirty.
        return false;
    }
}
