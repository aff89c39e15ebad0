/*
 * Holds the view references of a text-entry layout: an edit field with a clear icon, a list, a
 * title, two LoadingButton buttons and a divider, all fixed once by the constructor. It declares
 * no layout variables or setters, so callers work with the exposed views directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.ui.view.LoadingButton;

public abstract class FeedbackEditBinding
        extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText inputEdit;
    @NonNull
    public final AppCompatImageView clearButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingButton submitButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final LoadingButton cancelButton;

    @NonNull
    public final View dividerView;

    public static final int LAYOUT_ID_UNSET = 0;

    public FeedbackEditBinding(Object bindingComponent, View root, AppCompatEditText inputEdit,
                               AppCompatImageView clearButton, RecyclerView recyclerView,
                               LoadingButton submitButton, AppCompatTextView titleText,
                               LoadingButton cancelButton, View dividerView) {
        // The third argument is the number of observable fields the binding may register; passing
        // 0 means no observable change can ever trigger a rebind of this binding.
        super(bindingComponent, root, LAYOUT_ID_UNSET);
        this.inputEdit = inputEdit;
        this.clearButton = clearButton;
        this.recyclerView = recyclerView;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.dividerView = dividerView;
    }


}
