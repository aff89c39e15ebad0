/*
 * Binds an included empty-state layout, where the view model drives a LinearLayout's background
 * color and visibility and a layout variable sets its click listener. setViewModel and setOnClick
 * set bits 0x4 and 0x8, the two ObservableField registrations set 0x1 and 0x2 through
 * onFieldChange, and invalidateAll sets 0x10. executeBindings clears the bits and applies only the
 * properties whose masks match. FeedbackRecordBindingImpl hands it the view model and runs its
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

import app.callbacks.BasePageViewModel;
import app.callbacks.PageViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
public final class NoDataBindingImpl extends NoDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // One id is mapped: the text view lands in slot 1 of the 2-slot array, but the constructor
        // reads only slot 0, the root.
        sViewsWithIds.put(R.id.txt_no_data_tips, 1);
    }

    public NoDataBindingImpl(
            View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[0]
        );
        LinearLayout root2 = (LinearLayout)
                bindings[0];
        root2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a loadingVisibility change, 0x2 a toolbarColor change, 0x4 the view model, 0x8
     * the click listener and 0x10 a full invalidate. The constructor's invalidateAll replaces the
     * initial -1 with 0x10.
     */
    public long dirtyFlags = -1;

    /** Sets a layout variable by its BR id, as the layout's generated binding does. */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Here BR id 2 is the view model and 4 the click listener, while the container layout uses
        // 6 for its own view model; other ids return false.
        switch (variableId) {
            case 2:
                setViewModel((BasePageViewModel) variable);
                return true;
            case 4:
                setOnClick((android.view.View.OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask checked by executeBindings, so the next pass re-applies the
            // listener, background and visibility.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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

    @Override
    public final void setViewModel(
            @Nullable BasePageViewModel viewModel) {
        // A BasePageViewModel is stored in the PageViewModel field. 0x4 is in masks 0x15 and 0x16,
        // so both observables are re-read and re-registered.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setOnClick(
            @Nullable android.view.View.OnClickListener onClick) {
        this.mOnClick = onClick;
        synchronized (this) {
            // 0x8 is tested only through the 0x18 mask, so a new listener reaches the root without
            // re-reading the view model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Id 0 corresponds to updateRegistration(0, loadingVisibility) and id 1 to updateRegistration(1, toolbarColor) in d(). Any
        // other fieldId leaves the flags unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingVisibility((ObservableField) observable, fieldId);
            case 1:
                return onChangeViewModelToolbarColor((ObservableField) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisibility(ObservableField
                                                               observable, int fieldId) {
        // Only fieldId 0, a whole-value change, sets 0x1; the 0x15 mask then re-reads
        // loadingVisibility and re-applies visibility.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelToolbarColor(ObservableField
                                                          observable, int fieldId) {
        // The same rule holds for toolbarColor: fieldId 0 sets 0x2, which matches the 0x16 mask.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are swapped out under the lock, so changes made during the pass are kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PageViewModel viewModel = this.viewModel;
        View.OnClickListener onClick = this.mOnClick;
        @Nullable Integer viewModelLoadingVisibility = null;
        @Nullable Integer viewModelToolbarColor = null;
        int viewModelLoadingVisibilityViewVISIBLEViewGONE = 0;
        int viewModelToolbarColorValue = 0;
        ObservableField viewModelToolbarColor1 = null;
        ObservableField viewModelLoadingVisibility1 = null;

        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingVisibility
                    viewModelLoadingVisibility1 = viewModel.loadingVisibility;
                }
                // With a null view model this unregisters id 0, so the previous model's
                // loadingVisibility no longer triggers rebinds.
                updateRegistration(0, viewModelLoadingVisibility1);


                if (viewModelLoadingVisibility1 != null) {
                    // read viewModel.loadingVisibility.get()
                    viewModelLoadingVisibility = (Integer) viewModelLoadingVisibility1.get();
                }
                // A null field or value unboxes to 0, View.VISIBLE, so the root shows by default.
                viewModelLoadingVisibilityViewVISIBLEViewGONE = safeUnbox(viewModelLoadingVisibility);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.toolbarColor
                    viewModelToolbarColor1 = viewModel.toolbarColor;
                }
                updateRegistration(1, viewModelToolbarColor1);


                if (viewModelToolbarColor1 != null) {
                    // read viewModel.toolbarColor.get()
                    viewModelToolbarColor = (Integer) viewModelToolbarColor1.get();
                }
                // A null field or value unboxes to color 0, which is fully transparent.
                viewModelToolbarColorValue = safeUnbox(viewModelToolbarColor);
            }
        }
        // batch finished
        if (
                (dirtyFlags & 0x18L) != 0) {
            this.rootLayout.setOnClickListener(onClick);
        }
        if (
                (dirtyFlags & 0x16L) != 0) {
            // The root's background follows toolbarColor through the 0x16 mask.
            this.rootLayout.setBackgroundColor(viewModelToolbarColorValue);
        }
        if (
                (dirtyFlags & 0x15L) != 0) {
            this.rootLayout.setVisibility(viewModelLoadingVisibilityViewVISIBLEViewGONE);
        }
    }
}
