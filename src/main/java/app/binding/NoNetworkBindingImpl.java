/*
 * Binds an included no-network layout, where the page view model drives a RelativeLayout's
 * background color and visibility and a layout variable sets its click listener. The setters set
 * bits 0x4 (view model) and 0x8 (listener), the backgroundColor and emptyVisibility
 * ObservableFields set 0x1 and 0x2 through onFieldChange, and invalidateAll sets 0x10.
 * executeBindings takes and clears the bits, re-reads only the matched observables and applies
 * them to the root. The feedback-record binding supplies the view model and runs this pass through
 * executeBindingsOn.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.R;

import app.callbacks.BasePageViewModel;
import app.callbacks.PageViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
public final class NoNetworkBindingImpl extends NoNetworkBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // img_no_network goes to slot 1 of a 2-slot array; the constructor keeps only slot 0, the
        // root layout.
        sViewsWithIds.put(R.id.img_no_network, 1);
    }
    public NoNetworkBindingImpl(
            View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NoNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RelativeLayout) bindings[0]
        );
        RelativeLayout root2 = (RelativeLayout)
                bindings[0];
        root2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * 0x1 marks a backgroundColor change, 0x2 an emptyVisibility change, 0x4 the view model, 0x8
     * the click listener and 0x10 an invalidate. The -1 start value becomes 0x10 when the
     * constructor runs invalidateAll.
     */
    public long dirtyFlags = -1;

    /** Sets a layout variable by its BR id, as the layout's generated binding does. */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // The BR ids match the no-data binding, 2 for the view model and 4 for the listener;
        // anything else returns false.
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
            // Every mask in executeBindings includes 0x10, so a full pass follows.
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
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in masks 0x15 and 0x16, so both ObservableFields are re-read and registered
            // against the new model, or unregistered if it is null.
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
            // Only the 0x18 mask tests 0x8, so a listener change does not re-read the view model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Id 0 matches updateRegistration(0, backgroundColor) in d(), and id 1 matches updateRegistration(1, emptyVisibility). Only
        // fieldId 0 marks a bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBackgroundColor((ObservableField) observable, fieldId);
            case 1:
                return onChangeViewModelEmptyVisibility((ObservableField) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBackgroundColor(ObservableField
                                                             observable, int fieldId) {
        // 0x1 is set only for fieldId 0, a whole-value change, and the 0x15 mask then re-applies
        // the background.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelEmptyVisibility(ObservableField
                                                             observable, int fieldId) {
        // Likewise, 0x2 is set only for fieldId 0, and visibility is re-applied through the 0x16
        // mask.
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
            // Taking and clearing the bits under one lock keeps any change made mid-pass for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PageViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener onClick = this.mOnClick;
        @Nullable Integer viewModelBackgroundColor = null;
        @Nullable Integer viewModelEmptyVisibility = null;
        int viewModelBackgroundColorValue = 0;
        int viewModelEmptyVisibilityViewVISIBLEViewGONE = 0;
        ObservableField viewModelBackgroundColor1 = null;
        ObservableField viewModelEmptyVisibility1 = null;

        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor1 = viewModel.backgroundColor;

                }
                updateRegistration(0, viewModelBackgroundColor1);


                if (viewModelBackgroundColor1 != null) {
                    // read viewModel.backgroundColor.get()
                    viewModelBackgroundColor = (Integer) viewModelBackgroundColor1.get();
                }
                // A null field or value unboxes to 0, a transparent background.
                viewModelBackgroundColorValue = safeUnbox(viewModelBackgroundColor);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyVisibility
                    viewModelEmptyVisibility1 = viewModel.emptyVisibility;
                }
                updateRegistration(1, viewModelEmptyVisibility1);


                if (viewModelEmptyVisibility1 != null) {
                    // read viewModel.emptyVisibility.get()
                    viewModelEmptyVisibility = (Integer) viewModelEmptyVisibility1.get();
                }
                // Null unboxes to 0, View.VISIBLE, so the layout shows unless emptyVisibility
                // holds another value such as View.GONE.
                viewModelEmptyVisibilityViewVISIBLEViewGONE = safeUnbox(viewModelEmptyVisibility);
            }
        }
        // batch finished
        if (
                (dirtyFlags & 0x18L) != 0) {
            this.rootLayout.setOnClickListener(onClick);
        }
        if (
                (dirtyFlags & 0x15L) != 0) {
            this.rootLayout.setBackgroundColor(viewModelBackgroundColorValue);
        }
        if (
                (dirtyFlags & 0x16L) != 0) {
            this.rootLayout.setVisibility(viewModelEmptyVisibilityViewVISIBLEViewGONE);
        }
    }
}
