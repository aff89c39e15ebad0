/*
 * Abstract data-binding base for the picture viewer. It holds the layout's five views, resolved
 * once at construction, and the click-listener variable, which a concrete subclass writes through
 * setOnClick.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import net.robinx.lib.blurview.BlurBehindView;

/**
 * Views and the click variable of the picture viewer layout (activity_feedback_detail_picture);
 * SaveDialogBinding binds them.
 */
public abstract class PictureBinding extends ViewDataBinding {
    @NonNull
    public final BlurBehindView blurView;
    @NonNull
    public final AppCompatImageView loadingView;
    @NonNull
    public final AppCompatImageView saveImage;
    @NonNull
    public final AppCompatImageView backgroundView;
    @NonNull
    public final PhotoView pictureView;

    /** The click listener of the save button and the picture. */
    @Nullable
    public View.OnClickListener onClickListener;

    protected PictureBinding(Object bindingComponent, View root, BlurBehindView blurView, AppCompatImageView loadingView,
                             AppCompatImageView saveImage, AppCompatImageView backgroundView, PhotoView pictureView) {
        // The last argument is the count of observable local fields; it is 0 because the only
        // variable is the plain listener.
        super(bindingComponent, root, 0);
        this.blurView = blurView;
        this.loadingView = loadingView;
        this.saveImage = saveImage;
        this.backgroundView = backgroundView;
        this.pictureView = pictureView;
    }

    /**
     * Left abstract so the concrete binding decides how the stored listener reaches the save
     * button and picture views.
     */
    public abstract void setOnClick(@Nullable View.OnClickListener onClick);
}
