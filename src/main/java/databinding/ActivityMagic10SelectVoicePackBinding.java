/*
 * Holds typed references to the views of one inflated layout plus one click-listener variable. The
 * concrete subclass fills the view fields through the constructor and decides when the listener
 * reaches a view. Callers set the listener through setOnClick and read it back through getOnClick,
 * which returns the field as last stored.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.ViewDataBinding;

import com.zensatix.headset.ui.view.custom_tab_layout.SlidingTabLayout;

/**
 * Binding of layout activity_magic10_select_voice_pack: one field per view id, and the layout
 * variable onClick, which ActivityMagic10SelectVoicePackBindingImpl puts on the back icon.
 */
public abstract class ActivityMagic10SelectVoicePackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    @Nullable
    public View.OnClickListener mOnClick;

    public ActivityMagic10SelectVoicePackBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivBack,
                                                 TextView tvTitle, SlidingTabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }
}
