/*
 * Declares the binding for an included no-network layout with a RelativeLayout root. It keeps a
 * click listener and a page view model, declares their setters for the subclass, and reserves two
 * observable registration slots.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.callbacks.BasePageViewModel;
import app.callbacks.PageViewModel;

public abstract class NoNetworkBinding
        extends androidx.databinding.ViewDataBinding {
    public View.OnClickListener mOnClick;
    public PageViewModel viewModel;
    @NonNull
    public final RelativeLayout rootLayout;

    public NoNetworkBinding(Object bindingComponent, View root, RelativeLayout rootLayout) {
        super(bindingComponent, root, 2);
        this.rootLayout = rootLayout;
    }


    public abstract void setOnClick(
            View.OnClickListener onClick);


    public abstract void setViewModel(
            app.callbacks.BasePageViewModel viewModel);


}
