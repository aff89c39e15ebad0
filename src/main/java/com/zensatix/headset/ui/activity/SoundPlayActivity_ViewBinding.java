package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.MusicPlayView;

import j1.c_2;

/**
 * Binds only the title and the play widget. Play events reach the activity through the widget's
 * own listener.
 */
public class SoundPlayActivity_ViewBinding implements Unbinder {
    public SoundPlayActivity target;

    public SoundPlayActivity_ViewBinding(SoundPlayActivity target, View source) {
        this.target = target;

        target.tvTitle = c_2.a(c_2.b(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.musicPlayWidget = c_2.a(c_2.b(R.id.music_play_widget, source, "field 'musicPlayWidget'"), R.id.music_play_widget, "field 'musicPlayWidget'", MusicPlayView.class);
    }

    @Override
    public final void unbind() {
        SoundPlayActivity target = this.target;
        // A repeated unbind() throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.musicPlayWidget = null;
    }
}
