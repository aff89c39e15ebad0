/*
 * Keeps nine views as final public fields: an avatar image, three images, a LinearLayout, three
 * text views and a plain divider View, all supplied by a subclass after it finds them in the
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FeedbackItemBaseBinding extends ViewDataBinding {

    public final ShapeableImageView avatarImage;
    public final AppCompatImageView picOne;
    public final AppCompatImageView picThree;
    public final AppCompatImageView picTwo;
    public final LinearLayout picLayout;
    public final AppCompatTextView contentText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView timeText;
    /**
     * The subclass fills this from the view with id v_divide_line, not v_bottom.
     */
    public final View dividerView;

    public FeedbackItemBaseBinding(Object _bindingComponent, View _root, ShapeableImageView avatarImage, AppCompatImageView picOne, AppCompatImageView picThree, AppCompatImageView picTwo, LinearLayout picLayout, AppCompatTextView contentText, AppCompatTextView nameText, AppCompatTextView timeText, View dividerView) {
        // Passes 0 observed local fields, so the base class creates no field listeners for this
        // binding.
        super(_bindingComponent, _root, 0);
        this.avatarImage = avatarImage;
        this.picOne = picOne;
        this.picThree = picThree;
        this.picTwo = picTwo;
        this.picLayout = picLayout;
        this.contentText = contentText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.dividerView = dividerView;
    }
}
