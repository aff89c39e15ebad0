/*
 * Declares the binding for an included empty-state layout with a LinearLayout root. It keeps a
 * click listener and a page view model, declares their setters for the subclass, and reserves two
 * observable registration slots.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.callbacks.BasePageViewModel;
import app.callbacks.PageViewModel;

public abstract class NoDataBinding
        extends ViewDataBinding {
    public View.OnClickListener mOnClick;
    public PageViewModel viewModel;
    @NonNull
    public final LinearLayout rootLayout;

    public NoDataBinding(Object bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root, 2);
        this.rootLayout = rootLayout;
    }


    public abstract void setOnClick(
            View.OnClickListener onClick);


    public abstract void setViewModel(
            app.callbacks.BasePageViewModel viewModel);


}
