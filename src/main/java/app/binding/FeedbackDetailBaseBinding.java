/*
 * Holds eight views as final public fields, three images, a LinearLayout and four text views, so
 * callers reach them directly; a subclass finds the views and passes them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FeedbackDetailBaseBinding extends ViewDataBinding {

    public final AppCompatImageView picOne;
    public final AppCompatImageView picThree;
    public final AppCompatImageView picTwo;
    public final LinearLayout picLayout;
    public final AppCompatTextView problemText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView titleText;

    public FeedbackDetailBaseBinding(Object _bindingComponent, View _root, AppCompatImageView picOne, AppCompatImageView picThree, AppCompatImageView picTwo, LinearLayout picLayout, AppCompatTextView problemText, AppCompatTextView statusText, AppCompatTextView timeText, AppCompatTextView titleText) {
        // The 0 is the count of observed local fields, so no field change listeners are created
        // for this binding.
        super(_bindingComponent, _root, 0);
        this.picOne = picOne;
        this.picThree = picThree;
        this.picTwo = picTwo;
        this.picLayout = picLayout;
        this.problemText = problemText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
    }
}
