package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

public final class PermissionDialogBinding extends PermissionDialogBaseBinding  {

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

    public PermissionDialogBinding(View view, androidx.databinding.f_2 bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.k(bindingComponent, view, 6, null, viewIds));
    }

    // Views are mapped once before the super constructor runs.
    private PermissionDialogBinding(View view, androidx.databinding.f_2 bindingComponent, Object[] bindings) {
        super(bindingComponent, view);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public final boolean l(int localFieldId, int dataFieldId, Object derivedDataId) {
        return false;
    }

    @Override
    public final void d() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void i() {
        synchronized(this) {
            this.dirtyFlags = 0x1;
        }
        n();
    }
}
