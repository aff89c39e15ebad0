/*
 * Finds the title text and the MusicPlayView in SoundPlayActivity's layout, casts each to its
 * field type and nulls both fields on unbind; a second unbind throws because target is already
 * null.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.MusicPlayView;

import butterknife.internal.Utils;

public class SoundPlayActivity_ViewBinding implements Unbinder {
    public SoundPlayActivity target;

    public SoundPlayActivity_ViewBinding(SoundPlayActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view at music_play_widget must be a MusicPlayView, otherwise castView fails during
        // binding.
        target.musicPlayWidget = Utils.castView(Utils.findRequiredView(source, R.id.music_play_widget, "field 'musicPlayWidget'"), R.id.music_play_widget, "field 'musicPlayWidget'", MusicPlayView.class);
    }

    @Override
    public final void unbind() {
        SoundPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.musicPlayWidget = null;
    }
}
