package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

import app.callbacks.BasePageViewModel;
import app.callbacks.PageViewModel;

/**
 * Dirty bits: 0x1 loadingVisibility, 0x2 toolbarColor, 0x4 viewModel, 0x8 onClick, and 0x10 full
 * rebind.
 */
public final class NoDataBindingImpl extends NoDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // txt_no_data_tips takes index 1, next to the root at 0. This fits the array size of 2
        // passed below.
        sViewsWithIds.put(R.id.txt_no_data_tips, 1);
    }

    public NoDataBindingImpl(
            View root, androidx.databinding.f_2 bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NoDataBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[0]
        );
        LinearLayout root2 = (LinearLayout)
                bindings[0];
        root2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    public long dirtyFlags = -1;

    @Override
    public final void i() {
        synchronized (this) {
            // A full rebind sets only 0x10, and 0x10 is part of every mask in d().
            dirtyFlags = 0x10L;
        }
        n();
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(
            @Nullable BasePageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model sets bit 0x4, which both read masks contain, so both values are
            // read again.
            dirtyFlags |= 0x4L;
        }
        c(2);
        n();
    }

    @Override
    public void setOnClick(
            @Nullable android.view.View.OnClickListener onClick) {
        this.mOnClick = onClick;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        c(4);
        n();
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object
            observable) {
        // Id 0 corresponds to r(0, loadingVisibility) and id 1 to r(1, toolbarColor) in d(). Any
        // other fieldId leaves the flags unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingVisibility((androidx.databinding.i_2) observable, fieldId);
            case 1:
                return onChangeViewModelToolbarColor((androidx.databinding.i_2) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisibility(androidx.databinding.i_2
                                                               observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelToolbarColor(androidx.databinding.i_2
                                                          observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public final void d() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step keeps bits set during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PageViewModel viewModel = this.viewModel;
        View.OnClickListener onClick = this.mOnClick;
        @Nullable Integer viewModelLoadingVisibility = null;
        @Nullable Integer viewModelToolbarColor = null;
        int viewModelLoadingVisibilityViewVISIBLEViewGONE = 0;
        int viewModelToolbarColorValue = 0;
        androidx.databinding.i_2 viewModelToolbarColor1 = null;
        androidx.databinding.i_2 viewModelLoadingVisibility1 = null;

        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingVisibility
                    viewModelLoadingVisibility1 = viewModel.loadingVisibility;
                }
                // This step runs with a null observable when no view model is set.
                r(0, viewModelLoadingVisibility1);


                if (viewModelLoadingVisibility1 != null) {
                    // read viewModel.loadingVisibility.get()
                    viewModelLoadingVisibility = (Integer) viewModelLoadingVisibility1.b;
                }
                viewModelLoadingVisibilityViewVISIBLEViewGONE = o(viewModelLoadingVisibility);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.toolbarColor
                    viewModelToolbarColor1 = viewModel.toolbarColor;
                }
                r(1, viewModelToolbarColor1);


                if (viewModelToolbarColor1 != null) {
                    // read viewModel.toolbarColor.get()
                    viewModelToolbarColor = (Integer) viewModelToolbarColor1.b;
                }
                viewModelToolbarColorValue = o(viewModelToolbarColor);
            }
        }
        // batch finished
        if (
                (dirtyFlags & 0x18L) != 0) {
            // The click listener is attached to the entire root layout.
            this.rootLayout.setOnClickListener(onClick);
        }
        if (
                (dirtyFlags & 0x16L) != 0) {
            // The root background comes from toolbarColor, not from a dedicated background field.
            this.rootLayout.setBackgroundColor(viewModelToolbarColorValue);
        }
        if (
                (dirtyFlags & 0x15L) != 0) {
            // Visibility follows loadingVisibility and is reapplied on bits 0x1, 0x4 or 0x10.
            this.rootLayout.setVisibility(viewModelLoadingVisibilityViewVISIBLEViewGONE);
        }
    }
}
