/*
 * Minimal data binding base that keeps no view fields and observes no local fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PermissionDialogBaseBinding extends ViewDataBinding {

    public PermissionDialogBaseBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
