/*
 * Holds typed references to the ten id'd views of the video screen and two layout variables: a
 * click listener and a CoachVideoViewModel. The concrete subclass receives the views through the
 * constructor and, through its setters, decides how the variables reach the views. The getters
 * return the fields as last stored.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import viewmodel.CoachVideoViewModel;

/**
 * Binding of layout activity_coach_video: one field per view id, and the layout variables onClick
 * and viewModel, which CoachVideoBindingImpl applies to the views.
 */
public abstract class CoachVideoBinding extends ViewDataBinding {
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final LinearLayout topContainer;
    @NonNull
    public final ImageView titleBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView imgSmallWindow;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final LinearLayout controlPanel;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final ImageView imgSwitchLandPort;

    @Nullable
    public View.OnClickListener mOnClick;
    @Nullable
    public CoachVideoViewModel mViewModel;

    public CoachVideoBinding(Object bindingComponent, View root, int localFieldCount, PlayerView playerView,
                             LinearLayout topContainer, ImageView titleBar, TextView tvTitle, ImageView imgSmallWindow,
                             LinearLayout bottomContainer, LinearLayout controlPanel, ImageView imgPlay, SeekBar seekBar,
                             ImageView imgSwitchLandPort) {
        // The count sizes the library's table of observed fields; the subclass passes 1, for the
        // progress LiveData.
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
        this.topContainer = topContainer;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.imgSmallWindow = imgSmallWindow;
        this.bottomContainer = bottomContainer;
        this.controlPanel = controlPanel;
        this.imgPlay = imgPlay;
        this.seekBar = seekBar;
        this.imgSwitchLandPort = imgSwitchLandPort;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * Abstract so that the subclass can also flag the model as dirty and schedule a rebind when it
     * is set.
     */
    public abstract void setViewModel(@Nullable CoachVideoViewModel viewModel);

    @Nullable
    public CoachVideoViewModel getViewModel() {
        return mViewModel;
    }
}
